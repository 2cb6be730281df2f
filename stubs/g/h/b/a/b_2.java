// Stand-in for BlockCanary's BlockCanaryContext (com.github.moduth.blockcanary), here under its shrunk name b_2:
// what the app tells the main-thread block detector.
package g.h.b.a;

public class b_2 {
    /** Whether a found block is shown to the developer (here: written to the log). */
    public boolean c() {
        return true;
    }

    /** The block threshold in milliseconds. */
    public int f() {
        return 1000;
    }

    /** The network type noted with each block. */
    public String j() {
        return "unknown";
    }

    /** The app's qualifier (version and channel) noted with each block. */
    public String l() {
        return "unknown";
    }

    /** The user id noted with each block. */
    public String m() {
        return "0";
    }
}
