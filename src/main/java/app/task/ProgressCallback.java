package app.task;

/** Receives (done, total) progress from a worker thread. */
public interface ProgressCallback {
    Object postProgressUpdate(Object done, Object total);
}
