package j.b.b.a;

/**
 * aspectjrt's boxing conversions in the shrunk package, under their long names and their shrunk ones
 * ({@link e_2}): hands on to {@link org.aspectj.runtime.internal.Conversions}.
 */
public final class Conversions {
    private Conversions() {
    }

    public static Object intObject(int i) {
        return org.aspectj.runtime.internal.Conversions.intObject(i);
    }

    public static Object longObject(long l) {
        return org.aspectj.runtime.internal.Conversions.longObject(l);
    }

    public static Object booleanObject(boolean b) {
        return org.aspectj.runtime.internal.Conversions.booleanObject(b);
    }

    public static int intValue(Object o) {
        return org.aspectj.runtime.internal.Conversions.intValue(o);
    }

    public static boolean a(Object o) {
        return e_2.a(o);
    }

    public static int f(Object o) {
        return e_2.f(o);
    }

    public static long g(Object o) {
        return e_2.g(o);
    }
}
