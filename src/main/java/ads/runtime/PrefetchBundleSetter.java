/*
 * Marks a Bundle as an SDK prefetch by setting sdk_prefetch to true; the argument must be a
 * Bundle.
 */
package ads.runtime;

import android.os.Bundle;

public final class PrefetchBundleSetter implements BundleEditor {
    public static final PrefetchBundleSetter INSTANCE = new PrefetchBundleSetter();

    @Override
    public final void apply(Object obj) {
        ((Bundle) obj).putBoolean("sdk_prefetch", true);
    }
}
