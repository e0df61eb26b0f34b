/*
 * Holds the eraser screen's views as final fields assigned once by the constructor. There are six
 * mode buttons (AI, Auto, Magic, Manual, Repair, Zoom), undo and redo buttons, and an
 * EraserImageView. Four seek bars carry their own labels: auto, magic and width each have a title,
 * a value text and a ConstraintLayout Group, while offset has only a title. The separators, ad
 * views, back, done, help and background colour buttons match FeatherBinding by name and type.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.ixdator.android.photolayers.EraserImageView;

/** The views of layout activity_eraser, found once by EraserActivity. */
public final class EraserBinding {
    public final ConstraintLayout root;
    public final FrameLayout adFrame;
    public final View adMargin;
    public final View adSeparator1;
    public final View adSeparator2;
    /**
     * A separate error view for the AI mode, apart from any other message view in this binding.
     */
    public final TextView aiErrorTextView;
    /**
     * Auto slider row: this bar, its Group, its title and its value text.
     */
    public final SeekBar autoSeekBar;
    /**
     * A ConstraintLayout Group sets the visibility of every view it references at once. The whole
     * auto row is shown or hidden through this field rather than through each view.
     */
    public final Group autoSeekBarLayout;
    public final TextView autoSeekBarTitleTextView;
    public final TextView autoSeekBarValueTextView;
    public final TextView backButton;
    public final TextView bgColorButton;
    public final View blueLine;
    public final View bottomSeparator2;
    public final TextView doneButton;
    /**
     * Undo and redo buttons share the eraser prefix and come redo first in both the field and
     * argument order.
     */
    public final TextView eraserRedoButton;
    public final TextView eraserUndoButton;
    public final TextView helpButton;
    /**
     * Typed EraserImageView, the same custom view type that FeatherBinding's imageView uses.
     */
    public final EraserImageView imageView;
    /**
     * Magic slider row, laid out like the auto row: bar, Group, title, value text.
     */
    public final SeekBar magicSeekBar;
    public final Group magicSeekBarLayout;
    public final TextView magicSeekBarTitleTextView;
    public final TextView magicSeekBarValueTextView;
    public final View marginBottomView;
    /**
     * The offset bar has a title view but no Group and no value text among these fields. Unlike
     * the auto, magic and width rows, it cannot be hidden as one unit through this binding.
     */
    public final SeekBar offsetSeekBar;
    public final TextView offsetTitleTextView;
    public final ProgressBar progressBar;
    /**
     * Mode buttons in alphabetical order of suffix: AI, Auto, Magic, Manual, Repair, Zoom.
     */
    public final TextView selectButtonAI;
    public final TextView selectButtonAuto;
    public final TextView selectButtonMagic;
    public final TextView selectButtonManual;
    public final TextView selectButtonRepair;
    public final TextView selectButtonZoom;
    public final View topSeparator1;
    public final View topSeparator2;
    public final View transparentView;
    /**
     * Width slider row, the third Group-backed row, in the same bar, Group, title, value order.
     */
    public final SeekBar widthSeekBar;
    public final Group widthSeekBarLayout;
    public final TextView widthSeekBarTitleTextView;
    public final TextView widthSeekBarValueTextView;

    /**
     * Takes all 40 views in field order. Long runs share a type (TextView, SeekBar, Group, View),
     * so moving one argument a place compiles and silently shifts every later field of that type
     * onto the wrong view. No argument is checked, so a null one stays null in its field.
     */
    public EraserBinding(ConstraintLayout root, FrameLayout adFrame, View adMargin, View adSeparator1,
            View adSeparator2, TextView aiErrorTextView, SeekBar autoSeekBar, Group autoSeekBarLayout,
            TextView autoSeekBarTitleTextView, TextView autoSeekBarValueTextView, TextView backButton,
            TextView bgColorButton, View blueLine, View bottomSeparator2, TextView doneButton,
            TextView eraserRedoButton, TextView eraserUndoButton, TextView helpButton, EraserImageView imageView,
            SeekBar magicSeekBar, Group magicSeekBarLayout, TextView magicSeekBarTitleTextView,
            TextView magicSeekBarValueTextView, View marginBottomView, SeekBar offsetSeekBar,
            TextView offsetTitleTextView, ProgressBar progressBar, TextView selectButtonAI,
            TextView selectButtonAuto, TextView selectButtonMagic, TextView selectButtonManual,
            TextView selectButtonRepair, TextView selectButtonZoom, View topSeparator1, View topSeparator2,
            View transparentView, SeekBar widthSeekBar, Group widthSeekBarLayout,
            TextView widthSeekBarTitleTextView, TextView widthSeekBarValueTextView) {
        this.root = root;
        this.adFrame = adFrame;
        this.adMargin = adMargin;
        this.adSeparator1 = adSeparator1;
        this.adSeparator2 = adSeparator2;
        this.aiErrorTextView = aiErrorTextView;
        this.autoSeekBar = autoSeekBar;
        this.autoSeekBarLayout = autoSeekBarLayout;
        this.autoSeekBarTitleTextView = autoSeekBarTitleTextView;
        this.autoSeekBarValueTextView = autoSeekBarValueTextView;
        this.backButton = backButton;
        this.bgColorButton = bgColorButton;
        this.blueLine = blueLine;
        this.bottomSeparator2 = bottomSeparator2;
        this.doneButton = doneButton;
        this.eraserRedoButton = eraserRedoButton;
        this.eraserUndoButton = eraserUndoButton;
        this.helpButton = helpButton;
        this.imageView = imageView;
        this.magicSeekBar = magicSeekBar;
        this.magicSeekBarLayout = magicSeekBarLayout;
        this.magicSeekBarTitleTextView = magicSeekBarTitleTextView;
        this.magicSeekBarValueTextView = magicSeekBarValueTextView;
        this.marginBottomView = marginBottomView;
        this.offsetSeekBar = offsetSeekBar;
        this.offsetTitleTextView = offsetTitleTextView;
        this.progressBar = progressBar;
        this.selectButtonAI = selectButtonAI;
        this.selectButtonAuto = selectButtonAuto;
        this.selectButtonMagic = selectButtonMagic;
        this.selectButtonManual = selectButtonManual;
        this.selectButtonRepair = selectButtonRepair;
        this.selectButtonZoom = selectButtonZoom;
        this.topSeparator1 = topSeparator1;
        this.topSeparator2 = topSeparator2;
        this.transparentView = transparentView;
        this.widthSeekBar = widthSeekBar;
        this.widthSeekBarLayout = widthSeekBarLayout;
        this.widthSeekBarTitleTextView = widthSeekBarTitleTextView;
        this.widthSeekBarValueTextView = widthSeekBarValueTextView;
    }
}
