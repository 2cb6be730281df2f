package j.b.b.a;

/**
 * The shrunk name of aspectjrt's around-closure, which the woven $AjcClosure classes extend: the closure
 * itself is aspectjrt's {@link org.aspectj.runtime.internal.AroundClosure}.
 */
public abstract class a_2 extends org.aspectj.runtime.internal.AroundClosure {
    public a_2() {
        super();
    }

    public a_2(Object[] state) {
        super(state);
    }
}
