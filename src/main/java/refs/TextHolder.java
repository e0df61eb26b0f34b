package refs;

/**
 * A mutable reference shared between a thread and the runnables it posts; value starts null.
 */
public final class TextHolder<T> {
    public T value;
}
