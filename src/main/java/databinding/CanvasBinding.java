/*
 * Holds the canvas screen's views as final references, each set once by the single constructor and
 * never reassigned. Two fields are bindings themselves, so the colour and shadow panel views are
 * reached through colorEditorPanel and shadowEditorPanel rather than directly. When an editor
 * panel finishes closing, PanelAnimatorListener reads actionCloseButton, bottomCloseButton,
 * canvasView and layerSelector from the activity's binding. It hides both close buttons and
 * enables the other two again.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdator.android.photolayers.CanvasView;
import com.ixdator.android.photolayers.LayerSelector;

/** The views of layout activity_canvas, found once by CanvasActivity. */
public final class CanvasBinding {
    /**
     * The outermost view of the layout, taken as the constructor's first argument.
     */
    public final ConstraintLayout root;
    /**
     * Hidden together with bottomCloseButton when an editor panel finishes closing, so both fields
     * must hold real views for that path.
     */
    public final Button actionCloseButton;
    public final FrameLayout adFrame;
    public final View adMargin;
    public final View adSeparator1;
    public final View adSeparator2;
    public final Button addPhotoButton;
    /**
     * The only ImageButton here; every other button in this binding is a Button.
     */
    public final ImageButton backButton;
    public final Button bottomCloseButton;
    public final View bottomSeparator2;
    public final CanvasView canvasView;
    public final Button changeBackgroundButton;
    public final Button colorButton;
    /**
     * Nested binding: the colour panel's seek bars and cancel buttons are fields of that class,
     * not of this one.
     */
    public final ColorEditorPanelBinding colorEditorPanel;
    public final Button cutButton;
    public final Button doneButton;
    public final Button fitButton;
    public final Button flipButton;
    public final Button helpButton;
    /**
     * Enabled again by PanelAnimatorListener together with canvasView once a panel has closed.
     */
    public final LayerSelector layerSelector;
    public final View marginBottomView;
    public final Button removeButton;
    public final Button shadowButton;
    /**
     * Second nested binding, for the shadow panel, kept beside shadowButton in the argument order.
     */
    public final ShadowEditorPanelBinding shadowEditorPanel;
    public final View topSeparator1;
    public final View topSeparator2;
    public final FrameLayout transparentFL;

    /**
     * Takes all 27 views in field order. Many neighbouring parameters share a type (Button, View,
     * FrameLayout), so two arguments placed in each other's slots still compile and only show up
     * as the wrong view reacting. Nothing is checked here, so a null argument stays null in its
     * field until something uses it.
     */
    public CanvasBinding(ConstraintLayout root, Button actionCloseButton, FrameLayout adFrame, View adMargin,
            View adSeparator1, View adSeparator2, Button addPhotoButton, ImageButton backButton,
            Button bottomCloseButton, View bottomSeparator2, CanvasView canvasView, Button changeBackgroundButton,
            Button colorButton, ColorEditorPanelBinding colorEditorPanel, Button cutButton, Button doneButton,
            Button fitButton, Button flipButton, Button helpButton, LayerSelector layerSelector,
            View marginBottomView, Button removeButton, Button shadowButton,
            ShadowEditorPanelBinding shadowEditorPanel, View topSeparator1, View topSeparator2,
            FrameLayout transparentFL) {
        this.root = root;
        this.actionCloseButton = actionCloseButton;
        this.adFrame = adFrame;
        this.adMargin = adMargin;
        this.adSeparator1 = adSeparator1;
        this.adSeparator2 = adSeparator2;
        this.addPhotoButton = addPhotoButton;
        this.backButton = backButton;
        this.bottomCloseButton = bottomCloseButton;
        this.bottomSeparator2 = bottomSeparator2;
        this.canvasView = canvasView;
        this.changeBackgroundButton = changeBackgroundButton;
        this.colorButton = colorButton;
        this.colorEditorPanel = colorEditorPanel;
        this.cutButton = cutButton;
        this.doneButton = doneButton;
        this.fitButton = fitButton;
        this.flipButton = flipButton;
        this.helpButton = helpButton;
        this.layerSelector = layerSelector;
        this.marginBottomView = marginBottomView;
        this.removeButton = removeButton;
        this.shadowButton = shadowButton;
        this.shadowEditorPanel = shadowEditorPanel;
        this.topSeparator1 = topSeparator1;
        this.topSeparator2 = topSeparator2;
        this.transparentFL = transparentFL;
    }
}
