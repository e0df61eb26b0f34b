/*
 * Keeps the root and its child views as final fields, set once through the constructor, so callers
 * reach each view by field instead of looking it up again. Nothing is checked for null here; the
 * constructor stores whatever it gets.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of layout activity_main, found once by MainActivity. */
public final class ActivityMainBinding {
    public final ConstraintLayout root;
    public final FrameLayout adFrame;
    public final TextView helpButton;
    public final TextView loadButton;
    public final TextView mailButton;
    /**
     * Typed as a plain View, unlike the button fields, which are TextViews.
     */
    public final View marginBottomView;
    public final TextView troubleButton;

    public ActivityMainBinding(ConstraintLayout root, FrameLayout adFrame, TextView helpButton, TextView loadButton,
            TextView mailButton, View marginBottomView, TextView troubleButton) {
        this.root = root;
        this.adFrame = adFrame;
        this.helpButton = helpButton;
        this.loadButton = loadButton;
        this.mailButton = mailButton;
        this.marginBottomView = marginBottomView;
        this.troubleButton = troubleButton;
    }
}
