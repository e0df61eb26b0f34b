/*
 * Handles a click in one of two ways, chosen by the kind code given at construction. Kind 0
 * animates the canvas's selected layer back to a centred, upright and fitted pose. Any other kind
 * tells the consent screen to return from partners. Each branch casts the holder to its own
 * activity type, so the holder must match the kind. In the canvas branch the new animator is
 * stored on the canvas view, so a later click finds it running and does nothing until it ends.
 */
package app.editor;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.CanvasView;
import com.ixdator.android.plslibrary.PLsConsentActivity;

import base.ActivityHolder;
import databinding.CanvasBinding;
import ads.runtime.KotlinIntrinsics;

public final class CanvasActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the canvas reset, every other value for the consent
     * return.
     */
    public final int kind;
    /**
     * Cast in onClick to CanvasActivity or PLsConsentActivity according to kind; a holder of the
     * other type makes that cast throw ClassCastException.
     */
    public final ActivityHolder activity;

    public CanvasActionClickListener2(ActivityHolder holder, int i) {
        this.kind = i;
        this.activity = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CanvasActivity canvasActivity = (CanvasActivity) this.activity;
                int i = CanvasActivity.superflags;
                KotlinIntrinsics.checkNotNullParameter(canvasActivity, "this$0");
                CanvasBinding canvasBinding = canvasActivity.viewBinding;
                if (canvasBinding == null) {
                    KotlinIntrinsics.throwUninitializedProperty("vb");
                    throw null;
                }
                CanvasView canvasView = canvasBinding.canvasView;
                ValueAnimator valueAnimator = canvasView.animator;
                // A click while the previous reset animation is still started is ignored, so a
                // second reset never replaces a running one mid-way.
                if (valueAnimator == null || !valueAnimator.isStarted()) {
                    LayerStack layerManager = canvasView.itemLayerManager;
                    ItemLayerView itemLayerView = layerManager != null ? layerManager.selectedLayer : null;
                    // Nothing happens when there is no layer manager or no selected layer.
                    if (itemLayerView != null) {
                        float width;
                        float height;
                        float imageWidth;
                        float imageHeight;
                        float scale;
                        // Fit the selected layer into the frame if there is one, otherwise into the canvas
                        if ((layerManager != null ? layerManager.highlightedLayer : null) != null && !canvasView.itemBounds.isEmpty()) {
                            width = canvasView.itemBounds.width();
                            height = canvasView.itemBounds.height();
                            imageWidth = itemLayerView.halfFitWidth;
                            imageHeight = itemLayerView.halfFitHeight;
                            // Compares aspect ratios: a layer relatively wider than the frame is
                            // limited by width, otherwise by height. Example: a 200x100 half-fit
                            // size in a 300x300 frame gives 2 > 1, so scale = 300 / 200 = 1.5.
                            if (!(imageWidth / imageHeight > width / height)) {
                                scale = height / imageHeight;
                            } else {
                                scale = width / imageWidth;
                            }
                        } else if (canvasView.canvasRect.isEmpty()) {
                            // With no usable frame and an empty canvas rectangle there is nothing
                            // to fit against, so the target scale falls back to a fixed 0.5.
                            scale = 0.5f;
                        } else {
                            width = canvasView.canvasRect.width();
                            height = canvasView.canvasRect.height();
                            imageWidth = itemLayerView.halfFitWidth;
                            imageHeight = itemLayerView.halfFitHeight;
                            // Same aspect test against the canvas rectangle; for example, 100x200
                            // into 400x300 gives 0.5 > 1.33 false, so scale = 300 / 200 = 1.5.
                            if (!(imageWidth / imageHeight > width / height)) {
                                scale = height / imageHeight;
                            } else {
                                scale = width / imageWidth;
                            }
                        }
                        // Normalize the rotation to (-180, 180] so it animates the short way back to 0
                        float degrees = itemLayerView.degrees % 360;
                        if (degrees < 0.0f) {
                            degrees += 360.0f;
                        }
                        // Example: 270 degrees becomes -90, so the layer turns back 90 degrees
                        // instead of 270; -30 becomes 330 after the modulo fix-up and then -30
                        // again.
                        float startDegrees = degrees > 180.0f ? degrees - 360.0f : degrees;
                        // All five properties run together from the layer's current values to the
                        // centre of the view's current size, the fitted scale on both axes and
                        // zero rotation.
                        ValueAnimator ofPropertyValuesHolder = ValueAnimator.ofPropertyValuesHolder(
                                PropertyValuesHolder.ofFloat("centerX", itemLayerView.centerX, canvasView.getWidth() / 2.0f),
                                PropertyValuesHolder.ofFloat("centerY", itemLayerView.centerY, canvasView.getHeight() / 2.0f),
                                PropertyValuesHolder.ofFloat("scaleX", itemLayerView.scaleX, scale),
                                PropertyValuesHolder.ofFloat("scaleY", itemLayerView.scaleY, scale),
                                PropertyValuesHolder.ofFloat("degrees", startDegrees, 0.0f));
                        // Stored before it is configured, so the isStarted check at the top sees
                        // this animator on the next click.
                        canvasView.animator = ofPropertyValuesHolder;
                        KotlinIntrinsics.checkNotNull(ofPropertyValuesHolder);
                        ofPropertyValuesHolder.setDuration(200L);
                        ValueAnimator valueAnimator2 = canvasView.animator;
                        KotlinIntrinsics.checkNotNull(valueAnimator2);
                        // Each animation frame goes to a PropertyAnimListener built with the layer
                        // and the canvas view.
                        valueAnimator2.addUpdateListener(new PropertyAnimListener(itemLayerView, canvasView));
                        ValueAnimator valueAnimator3 = canvasView.animator;
                        KotlinIntrinsics.checkNotNull(valueAnimator3);
                        valueAnimator3.start();
                    }
                }
                return;
            default:
                PLsConsentActivity pLsConsentActivity = (PLsConsentActivity) this.activity;
                PLsConsentActivity.Launcher launcher = PLsConsentActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(pLsConsentActivity, "this$0");
                // Any kind other than 0 lands here, so the holder must be the consent activity.
                pLsConsentActivity.returnFromPartners();
                return;
        }
    }
}
