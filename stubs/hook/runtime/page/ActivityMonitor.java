// Stand-in for the page-lifecycle hook runtime (hook.runtime.page), which the build-time bytecode
// hooks feed with the pages (activities, fragments) shown and hidden. No hooks are woven into this
// build, so the registered listeners are kept and never told of a page.
package hook.runtime.page;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityMonitor {

    public interface PageListener {
        void onPageResume(Object page);

        void onPagePause(Object page);
    }

    private static final List<PageListener> listeners = new CopyOnWriteArrayList<>();

    public static void register(PageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(PageListener listener) {
        listeners.remove(listener);
    }
}
