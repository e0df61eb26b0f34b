/*
 * Immutable bundle of codec info, media format, callback and output surface that are handed
 * together to codec setup.
 */
package ads.runtime;

import android.media.MediaFormat;
import android.view.Surface;

public final class CodecConfig {
    public final CodecInfo codec;
    public final MediaFormat format;
    public final CodecCallback callback;
    public final Surface surface;

    public CodecConfig(CodecInfo codecRef, MediaFormat formatRef, CodecCallback callbackRef, Surface surfaceRef) {
        codec = codecRef;
        format = formatRef;
        callback = callbackRef;
        surface = surfaceRef;
    }
}
