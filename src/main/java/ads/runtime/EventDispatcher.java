/*
 * Forwards notifications by posting a dispatch task to an optional Handler. With a null handler,
 * notifyListeners only briefly locks the snapshot.
 */
package ads.runtime;

import android.os.Handler;

public final class EventDispatcher {
    public final Handler handler;
    public final EventListener listeners;

    public EventDispatcher(Handler handler, EventListener listeners) {
        this.handler = handler;
        this.listeners = listeners;
    }

    public final void notifyListeners(CounterSnapshot invoker) {
        // The empty block takes and releases the snapshot's monitor. It therefore waits for any
        // thread that holds that lock, and the snapshot's writes made under the lock become
        // visible before the task is posted.
        synchronized (invoker) {
        }
        Handler h = this.handler;
        if (h != null) {
            h.post(new DispatchTask(this, invoker, 3));
        }
    }
}
