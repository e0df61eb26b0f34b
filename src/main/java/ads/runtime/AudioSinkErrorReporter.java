/*
 * Logs an audio sink failure, then posts an error task to the renderer's dispatcher handler so
 * listeners learn of it on that handler's thread. When the handler is null, only the log entry is
 * written.
 */
package ads.runtime;

import android.os.Handler;

public final class AudioSinkErrorReporter {
    public final AudioRenderer sink;

    public AudioSinkErrorReporter(AudioRenderer renderer) {
        this.sink = renderer;
    }

    public final void onAudioSinkError(Exception exc) {
        AdLog.error("Audio sink error", exc);
        EventDispatcher dispatcher = this.sink.eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            handler.post(new callbacks.ErrorTask(dispatcher, exc, 2));
        }
    }
}
