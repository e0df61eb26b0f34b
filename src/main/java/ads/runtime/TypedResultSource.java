/*
 * Source that exposes a pending result task alongside a directly readable value.
 */
package ads.runtime;

public interface TypedResultSource {
    public abstract PendingResult getResultTask();

    public abstract Object getValue();
}
