/*
 * Holds the share screen's views as final public fields, set once by the constructor. These are
 * the root, an ad frame, the buttons (plain TextViews), separator and spacer views, a progress bar
 * and an EraserImageView that shows the picture. Nothing is looked up, checked or changed here;
 * the caller passes each view already found.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdator.android.photolayers.EraserImageView;

/** The views of layout activity_share, found once by ShareActivity. */
public final class ShareActivityBinding {
    public final ConstraintLayout root;
    public final FrameLayout adFrame;
    public final TextView appButtonEraser;
    public final TextView appButtonJpeg;
    public final TextView appButtonStickers;
    public final TextView backButton;
    public final View bottomSeparator2;
    public final TextView doneButton;
    public final TextView helpButton;
    /**
     * Typed as EraserImageView rather than ImageView, so the layout's image view must be that
     * subclass for the caller to pass it in.
     */
    public final EraserImageView imageView;
    public final View marginBottomView;
    public final ProgressBar progressBar;
    public final TextView shareButton;
    public final View topSeparator1;
    public final View topSeparator2;
    public final View transparentView;

    /**
     * Arguments follow the field order. Many share the types View or TextView, for example the
     * three separators and transparentView. A swap among them compiles and binds the wrong view
     * without any error.
     */
    public ShareActivityBinding(ConstraintLayout root, FrameLayout adFrame, TextView appButtonEraser,
            TextView appButtonJpeg, TextView appButtonStickers, TextView backButton, View bottomSeparator2,
            TextView doneButton, TextView helpButton, EraserImageView imageView, View marginBottomView,
            ProgressBar progressBar, TextView shareButton, View topSeparator1, View topSeparator2,
            View transparentView) {
        this.root = root;
        this.adFrame = adFrame;
        this.appButtonEraser = appButtonEraser;
        this.appButtonJpeg = appButtonJpeg;
        this.appButtonStickers = appButtonStickers;
        this.backButton = backButton;
        this.bottomSeparator2 = bottomSeparator2;
        this.doneButton = doneButton;
        this.helpButton = helpButton;
        this.imageView = imageView;
        this.marginBottomView = marginBottomView;
        this.progressBar = progressBar;
        this.shareButton = shareButton;
        this.topSeparator1 = topSeparator1;
        this.topSeparator2 = topSeparator2;
        this.transparentView = transparentView;
    }
}
