/*
 * Handles touches on layer selector buttons, either dragging a button to reorder layers or
 * scrolling the list and toggling selection on tap. ACTION_DOWN picks the mode: the left half of a
 * button whose layer is not flipped starts a drag, any other spot starts a scroll. The fields hold
 * one gesture's state between events: raw Y markers, the button's starting translation and whether
 * it still counts as a tap. While dragging, the button in the slot under the dragged one and its
 * layer move together in the selector's buttons and the LayerStack's layers, keeping both lists in
 * step.
 */
package app.editor;

import android.view.MotionEvent;
import android.view.View;

import com.ixdator.android.photolayers.LayerSelector;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class LayerDragListener implements View.OnTouchListener {
    public boolean isDragging;
    public boolean isTap;
    public final LayerSelector layerSelector;
    public float lastRawY;
    public float prevRawY;
    public float startRawY;
    public float initialTranslationY;

    public LayerDragListener(LayerSelector selector) {
        this.layerSelector = selector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // While disabled, every event is consumed so no gesture starts; only ACTION_DOWN notifies
        // the listener.
        if (!this.layerSelector.isEnabled()) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                LayerSelector.SelectorListener listener = this.layerSelector.getListener();
                if (listener != null) {
                    listener.onDisabledTouch();
                }
            }
            return true;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            LayerButton layerButton;
            // The left half of a movable layer's button is the reorder handle
            if (!(motionEvent.getX() > view.getWidth() / 2.0f) && !(layerButton = (LayerButton) view).layer.flipped) {
                isDragging = true;
                layerButton.setOrderButtonTouched(true);
                // Removing and re-adding moves the view to the end of the child list, which under
                // default drawing order draws it above its siblings while it moves.
                this.layerSelector.removeView(view);
                this.layerSelector.addView(view);
                startRawY = motionEvent.getRawY();
                initialTranslationY = view.getTranslationY();
                // Touching the handle of an unselected button selects it at once and returns with
                // isTap false, so the release will not deselect it.
                if (!view.isSelected()) {
                    isTap = false;
                    LayerSelector.selectButton(this.layerSelector, layerButton);
                    return true;
                }
            } else {
                // Scroll mode: all three Y markers start at the touch point, so the first move
                // delta is measured from here.
                isDragging = false;
                startRawY = motionEvent.getRawY();
                lastRawY = motionEvent.getRawY();
                prevRawY = lastRawY;
            }
            // Reached in scroll mode and for a handle touch on an already selected button; a
            // release within touchSlop then deselects it.
            isTap = true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (isDragging) {
                lastRawY = motionEvent.getRawY();
                view.setTranslationY(initialTranslationY + lastRawY - startRawY);
                if (Math.abs(lastRawY - startRawY) > this.layerSelector.touchSlop) {
                    isTap = false;
                }
                // Offset of the dragged button inside its slot and the slot it is over
                float slotOffset = (this.layerSelector.buttonHeight / 2.0f + (view.getTranslationY() - this.layerSelector.scrollOffset - this.layerSelector.buttonMargin)) % (this.layerSelector.buttonHeight + this.layerSelector.buttonMargin);
                int index = (int) ((this.layerSelector.buttonHeight / 2.0f + (view.getTranslationY() - this.layerSelector.scrollOffset - this.layerSelector.buttonMargin) - slotOffset) / (this.layerSelector.buttonHeight + this.layerSelector.buttonMargin));
                // No reorder when outside the list, over its own slot, or in the margin gap where
                // slotOffset exceeds buttonHeight.
                if (index < 0 || index >= this.layerSelector.buttons.size() || index == CollectionsKt.indexOf(this.layerSelector.buttons, view) || !(slotOffset <= this.layerSelector.buttonHeight)) {
                    return true;
                }
                Object obj = this.layerSelector.buttons.get(index);
                LayerButton layerButton2 = (LayerButton) obj;
                LayerStack itemLayerManager = this.layerSelector.getItemLayerManager();
                ArrayList<ItemLayerView> list = itemLayerManager != null ? itemLayerManager.layers : null;
                LayerStack itemLayerManager2 = this.layerSelector.getItemLayerManager();
                ItemLayerView itemLayerView2 = null;
                if (itemLayerManager2 != null) {
                    ArrayList<ItemLayerView> layers = itemLayerManager2.layers;
                    if (layers != null) {
                        itemLayerView2 = CollectionsKt.getOrNull(layers, index);
                    }
                }
                // Both lists must be available so the button list and the layer list move in step.
                if (list == null || itemLayerView2 == null) {
                    return true;
                }
                // Dragging toward higher indices, a button whose layer is flipped is never
                // displaced, so it stops the drag.
                if (index > CollectionsKt.indexOf(this.layerSelector.buttons, view)) {
                    if (this.layerSelector.buttons.get(index).layer.flipped) {
                        return true;
                    }
                    this.layerSelector.buttons.remove(layerButton2);
                    // The target button and its layer shift one slot toward the dragged button,
                    // which swaps them when adjacent.
                    this.layerSelector.buttons.add(index - 1, layerButton2);
                    list.remove(itemLayerView2);
                    list.add(index - 1, itemLayerView2);
                    this.layerSelector.moveButton(layerButton2, true);
                    LayerSelector.SelectorListener listener2 = this.layerSelector.getListener();
                    if (listener2 == null) {
                        return true;
                    }
                    // onRelease fires after each swap, not only when the finger lifts.
                    listener2.onRelease();
                    return true;
                } else if (index >= CollectionsKt.indexOf(this.layerSelector.buttons, view)) {
                    return true;
                } else {
                    this.layerSelector.buttons.remove(layerButton2);
                    this.layerSelector.buttons.add(index + 1, layerButton2);
                    list.remove(itemLayerView2);
                    list.add(index + 1, itemLayerView2);
                    this.layerSelector.moveButton(layerButton2, true);
                    LayerSelector.SelectorListener listener3 = this.layerSelector.getListener();
                    if (listener3 == null) {
                        return true;
                    }
                    listener3.onRelease();
                }
            } else {
                lastRawY = motionEvent.getRawY();
                if (Math.abs(lastRawY - startRawY) > this.layerSelector.touchSlop) {
                    isTap = false;
                }
                LayerSelector layerSelector2 = this.layerSelector;
                // scrollOffset grows by the delta since the previous move, so the list follows the
                // finger.
                layerSelector2.scrollOffset = layerSelector2.scrollOffset + (lastRawY - prevRawY);
                this.layerSelector.layoutButtons(false);
                prevRawY = lastRawY;
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            if (isDragging) {
                LayerButton layerButton3 = (LayerButton) view;
                layerButton3.setOrderButtonTouched(false);
                if (view.isSelected() && isTap) {
                    LayerSelector.deselectButton(this.layerSelector, layerButton3);
                }
                // The button is handed to moveButton whether the gesture was lifted or cancelled.
                this.layerSelector.moveButton(layerButton3, true);
            } else {
                // A cancelled scroll never toggles selection; snapScroll runs either way.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && isTap) {
                    if (view.isSelected()) {
                        LayerSelector.deselectButton(this.layerSelector, (LayerButton) view);
                    } else {
                        LayerSelector.selectButton(this.layerSelector, (LayerButton) view);
                    }
                }
                this.layerSelector.snapScroll();
            }
        }
        return true;
    }
}
