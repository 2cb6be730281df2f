/*
 * Loads the player's native libraries by name, logging each request before handing it to
 * System.loadLibrary. A private helper checks through reflection whether a class loader can
 * resolve a library path.
 */
package tv.danmaku.ijk.media.player;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class XmLibLoader implements IjkLibLoader
{
    private static final String TAG = "XmLibLoader";

    /**
     * Returns true only when the loader reports a non-empty path for the name; a null loader, an
     * empty path or any thrown error gives false.
     */
    private boolean findLibrary(String name, ClassLoader loader)
    {
        if (loader == null)
        {
            return false;
        }
        else
        {
            String path;
            try
            {
                // ClassLoader.findLibrary is protected, so it is called reflectively
                Class<?>[] parameterTypes = {String.class};
                Method method = ClassLoader.class.getDeclaredMethod("findLibrary", parameterTypes);
                method.setAccessible(true);
                path = (String) method.invoke(loader, name);
                if (!TextUtils.isEmpty(path))
                    return true;
            }
            catch (Throwable e)
            {
                // Errors are printed, not rethrown, so callers just see false.
                e.printStackTrace();
            }
            return false;
        }
    }

    @Override
    public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException
    {
        VideoLogger.i(TAG, "loadLibrary: " + libName);
        // Throws UnsatisfiedLinkError when the library cannot be found or linked.
        System.loadLibrary(libName);
    }
}
