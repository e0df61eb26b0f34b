package app.task;

/**
 * Receives a bitmap result (or null when there is none). The return value is not used.
 */
public interface BitmapCallback {
    Object onBitmapDecoded(Object result);
}
