// Stand-in for the shrunk Optional of a small Java 8 stream backport (g.c.a.Ca): a value that may
// be absent, handing on to java.util.Optional. b(value) is ofNullable, b(consumer) is ifPresent.
package g.c.a;

import java.util.Optional;
import java.util.function.Consumer;

public final class Ca<T> {
    private final Optional<T> value;

    private Ca(Optional<T> value) {
        this.value = value;
    }

    public static <T> Ca<T> b(T value) {
        return new Ca<>(Optional.ofNullable(value));
    }

    public void b(Consumer<? super T> consumer) {
        value.ifPresent(consumer);
    }
}
