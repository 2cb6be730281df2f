package j.b.b.b;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * aspectjrt's join-point factory in the shrunk package, under its long names and its shrunk ones
 * ({@link e_2}): hands on to {@link org.aspectj.runtime.reflect.Factory}.
 */
public final class Factory {
    private final e_2 factory;

    public Factory(String fileName, Class<?> lexicalClass) {
        factory = new e_2(fileName, lexicalClass);
    }

    public JoinPoint.StaticPart makeSJP(String kind, Signature signature, int line) {
        return factory.b(kind, signature, line);
    }

    public JoinPoint.StaticPart b(String kind, Signature signature, int line) {
        return factory.b(kind, signature, line);
    }

    public MethodSignature makeMethodSig(String modifiers, String methodName, String declaringType,
                                         String paramTypes, String paramNames, String exceptionTypes,
                                         String returnType) {
        return factory.b(modifiers, methodName, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    public MethodSignature b(String modifiers, String methodName, String declaringType, String paramTypes,
                             String paramNames, String exceptionTypes, String returnType) {
        return factory.b(modifiers, methodName, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    public static JoinPoint makeJP(JoinPoint.StaticPart staticPart, Object _this, Object target) {
        return e_2.a(staticPart, _this, target);
    }

    public static JoinPoint makeJP(JoinPoint.StaticPart staticPart, Object _this, Object target, Object arg) {
        return e_2.a(staticPart, _this, target, arg);
    }

    public static JoinPoint makeJP(JoinPoint.StaticPart staticPart, Object _this, Object target, Object arg0,
                                   Object arg1) {
        return e_2.a(staticPart, _this, target, arg0, arg1);
    }

    public static JoinPoint makeJP(JoinPoint.StaticPart staticPart, Object _this, Object target, Object[] args) {
        return e_2.a(staticPart, _this, target, args);
    }

    public static JoinPoint a(JoinPoint.StaticPart staticPart, Object _this, Object target) {
        return e_2.a(staticPart, _this, target);
    }

    public static JoinPoint a(JoinPoint.StaticPart staticPart, Object _this, Object target, Object arg) {
        return e_2.a(staticPart, _this, target, arg);
    }

    public static JoinPoint a(JoinPoint.StaticPart staticPart, Object _this, Object target, Object[] args) {
        return e_2.a(staticPart, _this, target, args);
    }
}
