/*
 * Object whose role depends on mode. It creates handler threads named from the mode and a fixed
 * prefix, and it accepts codec events through handle(). The no-arg constructor sets mode 0, and
 * the adapter constructor sets mode 1.
 */
package ads.runtime;

import android.os.HandlerThread;

public final class HandlerThreadFactory implements EventCallback, ObjectSource {
    public final int mode;

    public HandlerThreadFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public Object createThread() {
        int mode = this.mode;
        return new HandlerThread(TextUtil.join(mode, "ExoPlayer:MediaCodecAsyncAdapter:"));
    }

    @Override
    public void handle(Object obj) {
        // Both branches only cast the object, so the one observable effect is a ClassCastException
        // when the object is not a CodecEvent.
        switch (this.mode) {
            case 0: {
                CodecEvent event = (CodecEvent) obj;
                return;
            }
            default: {
                CodecEvent event = (CodecEvent) obj;
                return;
            }
        }
    }

    public HandlerThreadFactory(CodecAdapter adapter, boolean z) {
        this.mode = 1;
    }

    public HandlerThreadFactory() {
        this.mode = 0;
    }
}
