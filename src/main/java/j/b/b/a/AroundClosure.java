package j.b.b.a;

/**
 * The around-closure under its long name in the shrunk package: the same closure as {@link a_2}.
 */
public abstract class AroundClosure extends a_2 {
    public AroundClosure() {
        super();
    }

    public AroundClosure(Object[] state) {
        super(state);
    }
}
