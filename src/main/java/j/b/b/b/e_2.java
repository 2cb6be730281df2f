package j.b.b.b;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * The shrunk name of aspectjrt's join-point factory, with which the woven classes make their static
 * join-point parts and join points: hands on to {@link org.aspectj.runtime.reflect.Factory}.
 */
public final class e_2 {
    private final Factory factory;

    public e_2(String fileName, Class<?> lexicalClass) {
        factory = new Factory(fileName, lexicalClass);
    }

    public JoinPoint.StaticPart b(String kind, Signature signature, int line) {
        return factory.makeSJP(kind, signature, line);
    }

    public MethodSignature b(String modifiers, String methodName, String declaringType, String paramTypes,
                             String paramNames, String exceptionTypes, String returnType) {
        return factory.makeMethodSig(modifiers, methodName, declaringType, paramTypes, paramNames,
                exceptionTypes, returnType);
    }

    public static JoinPoint a(JoinPoint.StaticPart staticPart, Object _this, Object target) {
        return Factory.makeJP(staticPart, _this, target);
    }

    public static JoinPoint a(JoinPoint.StaticPart staticPart, Object _this, Object target, Object arg) {
        return Factory.makeJP(staticPart, _this, target, arg);
    }

    public static JoinPoint a(JoinPoint.StaticPart staticPart, Object _this, Object target, Object arg0,
                              Object arg1) {
        return Factory.makeJP(staticPart, _this, target, arg0, arg1);
    }

    public static JoinPoint a(JoinPoint.StaticPart staticPart, Object _this, Object target, Object[] args) {
        return Factory.makeJP(staticPart, _this, target, args);
    }
}
