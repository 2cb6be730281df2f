// Stand-in for a native library loader (a ReLinker-style helper that unpacks .so files from the APK); hands on
// to System.loadLibrary.
package support.nativelib.loader;

import android.content.Context;

public class NativeLibraryLoader {
    public static void loadLibrary(Context context, String libName) {
        System.loadLibrary(libName);
    }
}
