/*
 * Turns a nullable pair into an already completed result. A null pair becomes AdResult(null, -1);
 * otherwise the pair's first and second values are used.
 */
package ads.runtime;

import app.media.ErrorReporter;

public final class PairToResultMapper implements AsyncMapper {
    public static final PairToResultMapper INSTANCE = new PairToResultMapper();

    @Override
    public final FutureResult apply(Object obj) {
        pairs.ValuePair pair = (pairs.ValuePair) obj;
        return pair == null ? ErrorReporter.immediate(new AdResult(null, -1)) : ErrorReporter.immediate(new AdResult(pair.first, pair.second));
    }
}
