package j.b.b.a;

/**
 * The shrunk name of aspectjrt's boxing conversions, used by the woven code to pass primitive
 * arguments through a closure's state: hands on to {@link org.aspectj.runtime.internal.Conversions}.
 */
public final class e_2 {
    private e_2() {
    }

    public static Object a(int i) {
        return org.aspectj.runtime.internal.Conversions.intObject(i);
    }

    public static Object a(long l) {
        return org.aspectj.runtime.internal.Conversions.longObject(l);
    }

    public static Object a(boolean b) {
        return org.aspectj.runtime.internal.Conversions.booleanObject(b);
    }

    public static boolean a(Object o) {
        return org.aspectj.runtime.internal.Conversions.booleanValue(o);
    }

    public static int f(Object o) {
        return org.aspectj.runtime.internal.Conversions.intValue(o);
    }

    public static long g(Object o) {
        return org.aspectj.runtime.internal.Conversions.longValue(o);
    }
}
