package callbacks;

/**
 * A piece of work with no arguments and no result, run through invoke(). T is the result type the
 * callers name (kotlin.Unit).
 */
public interface BackgroundTask<T> {
    void invoke();
}
