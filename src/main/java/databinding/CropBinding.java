/*
 * Holds the crop screen's views as final fields set once by the constructor. These include the
 * CropImageView, six ratio buttons, two separate error TextViews and a ProgressBar, alongside the
 * top, bottom and ad separators shared with the other screens' bindings.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdator.android.photolayers.CropImageView;

/** The views of layout activity_crop, found once by CropActivity. */
public final class CropBinding {
    public final ConstraintLayout root;
    public final FrameLayout adFrame;
    public final View adMargin;
    public final View adSeparator1;
    public final View adSeparator2;
    /**
     * Typed TextView here, while the canvas binding's backButton is an ImageButton. Their only
     * common supertype is View, so code shared across both screens can treat them only as View.
     */
    public final TextView backButton;
    public final View bottomSeparator2;
    /**
     * Ratio buttons, one per field: 16x9, 1x1, 3x4, 4x3, 9x16 and free. The constructor takes them
     * in this same order.
     */
    public final TextView cropButton16x9;
    public final TextView cropButton1x1;
    public final TextView cropButton3x4;
    public final TextView cropButton4x3;
    public final TextView cropButton9x16;
    public final TextView cropButtonFree;
    /**
     * Load errors and crop errors have separate views, cropLoadErrorTextView and
     * cropCropErrorTextView, so each failure can be shown without touching the other's text.
     */
    public final TextView cropCropErrorTextView;
    /**
     * The one custom view in this binding, typed CropImageView from the app's own package.
     */
    public final CropImageView cropImageView;
    public final TextView cropLoadErrorTextView;
    public final TextView doneButton;
    public final TextView helpButton;
    public final View marginBottomView;
    /**
     * A plain ProgressBar held directly by the binding, unlike the canvas screen, which shows its
     * progress in LoadingDialog.
     */
    public final ProgressBar progressBar;
    public final View topSeparator1;
    public final View topSeparator2;
    public final View transparentView;

    /**
     * Takes 23 views in field order. Thirteen of them are TextViews and eight are plain Views or
     * FrameLayouts, often side by side, so a swapped pair compiles and only shows up as the wrong
     * view at run time.
     */
    public CropBinding(ConstraintLayout root, FrameLayout adFrame, View adMargin, View adSeparator1,
            View adSeparator2, TextView backButton, View bottomSeparator2, TextView cropButton16x9,
            TextView cropButton1x1, TextView cropButton3x4, TextView cropButton4x3, TextView cropButton9x16,
            TextView cropButtonFree, TextView cropCropErrorTextView, CropImageView cropImageView,
            TextView cropLoadErrorTextView, TextView doneButton, TextView helpButton, View marginBottomView,
            ProgressBar progressBar, View topSeparator1, View topSeparator2, View transparentView) {
        this.root = root;
        this.adFrame = adFrame;
        this.adMargin = adMargin;
        this.adSeparator1 = adSeparator1;
        this.adSeparator2 = adSeparator2;
        this.backButton = backButton;
        this.bottomSeparator2 = bottomSeparator2;
        this.cropButton16x9 = cropButton16x9;
        this.cropButton1x1 = cropButton1x1;
        this.cropButton3x4 = cropButton3x4;
        this.cropButton4x3 = cropButton4x3;
        this.cropButton9x16 = cropButton9x16;
        this.cropButtonFree = cropButtonFree;
        this.cropCropErrorTextView = cropCropErrorTextView;
        this.cropImageView = cropImageView;
        this.cropLoadErrorTextView = cropLoadErrorTextView;
        this.doneButton = doneButton;
        this.helpButton = helpButton;
        this.marginBottomView = marginBottomView;
        this.progressBar = progressBar;
        this.topSeparator1 = topSeparator1;
        this.topSeparator2 = topSeparator2;
        this.transparentView = transparentView;
    }
}
