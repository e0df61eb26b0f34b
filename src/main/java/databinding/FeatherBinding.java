/*
 * Holds the feather screen's views as final fields set once by the constructor. They centre on an
 * EraserImageView and six smoothing buttons numbered 0 to 5. Apart from those buttons, each field
 * matches an EraserBinding field of the same name and type. This lets code written against those
 * shared views read the same way on both screens.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdator.android.photolayers.EraserImageView;

/** The views of layout activity_feather, found once by FeatherActivity. */
public final class FeatherBinding {
    public final ConstraintLayout root;
    public final FrameLayout adFrame;
    public final View adMargin;
    public final View adSeparator1;
    public final View adSeparator2;
    /**
     * Typed TextView, as in the eraser and crop bindings; only the canvas binding uses an
     * ImageButton for its back button.
     */
    public final TextView backButton;
    public final TextView bgColorButton;
    public final View blueLine;
    public final View bottomSeparator2;
    public final TextView doneButton;
    public final TextView helpButton;
    /**
     * The same EraserImageView type as the eraser screen's imageView.
     */
    public final EraserImageView imageView;
    public final View marginBottomView;
    /**
     * A ProgressBar held directly by the binding.
     */
    public final ProgressBar progressBar;
    /**
     * Six smoothing buttons, indexed 0 to 5 by name. The constructor takes them in ascending
     * order.
     */
    public final TextView smoothButton0;
    public final TextView smoothButton1;
    public final TextView smoothButton2;
    public final TextView smoothButton3;
    public final TextView smoothButton4;
    public final TextView smoothButton5;
    public final View topSeparator1;
    public final View topSeparator2;
    public final View transparentView;

    /**
     * Takes 23 views in field order. The six smoothing buttons are adjacent TextViews, so swapping
     * two of them compiles and only shows as the wrong level reacting to a tap.
     */
    public FeatherBinding(ConstraintLayout root, FrameLayout adFrame, View adMargin, View adSeparator1,
            View adSeparator2, TextView backButton, TextView bgColorButton, View blueLine, View bottomSeparator2,
            TextView doneButton, TextView helpButton, EraserImageView imageView, View marginBottomView,
            ProgressBar progressBar, TextView smoothButton0, TextView smoothButton1, TextView smoothButton2,
            TextView smoothButton3, TextView smoothButton4, TextView smoothButton5, View topSeparator1,
            View topSeparator2, View transparentView) {
        this.root = root;
        this.adFrame = adFrame;
        this.adMargin = adMargin;
        this.adSeparator1 = adSeparator1;
        this.adSeparator2 = adSeparator2;
        this.backButton = backButton;
        this.bgColorButton = bgColorButton;
        this.blueLine = blueLine;
        this.bottomSeparator2 = bottomSeparator2;
        this.doneButton = doneButton;
        this.helpButton = helpButton;
        this.imageView = imageView;
        this.marginBottomView = marginBottomView;
        this.progressBar = progressBar;
        this.smoothButton0 = smoothButton0;
        this.smoothButton1 = smoothButton1;
        this.smoothButton2 = smoothButton2;
        this.smoothButton3 = smoothButton3;
        this.smoothButton4 = smoothButton4;
        this.smoothButton5 = smoothButton5;
        this.topSeparator1 = topSeparator1;
        this.topSeparator2 = topSeparator2;
        this.transparentView = transparentView;
    }
}
