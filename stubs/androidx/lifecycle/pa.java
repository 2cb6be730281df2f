// Stand-in for androidx.lifecycle's Observer under its shrunk name pa; an Observer, handed to LiveData as one.
package androidx.lifecycle;

public interface pa<T> extends Observer<T> {
}
