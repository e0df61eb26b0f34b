/*
 * Ad backed by a native view and a web view, carrying a position, two option flags and a renderer.
 * The listener is the only mutable field.
 */
package ads.runtime;

import android.view.View;

public final class NativeViewAd extends BaseAd {
    public final View view;
    public final AdWebView webView;
    public final boolean primaryOption;
    public final boolean secondaryOption;
    public ViewListener listener;
    public final AdRenderer renderer;
    public final int position;

    public NativeViewAd(AdParams params, View view, AdWebView webView, AdContext adContext, int position, boolean primaryOption, boolean secondaryOption, AdRenderer renderer) {
        super(params);
        this.view = view;
        this.webView = webView;
        this.position = position;
        this.primaryOption = primaryOption;
        this.secondaryOption = secondaryOption;
        this.renderer = renderer;
    }

    public final boolean hasActiveOverlay() {
        // getOverlay is called twice, so the overlay must not change between the null check and
        // the cast. An overlay that is not an AdOverlay throws ClassCastException.
        return this.webView.getOverlay() != null && ((AdOverlay) this.webView.getOverlay()).isActive();
    }
}
