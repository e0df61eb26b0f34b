/*
 * A scrollable vertical column of LayerButton views mirrors the layers of a LayerStack, one button
 * per layer, in the same order. syncButtons rebuilds the button list from the stack's layers,
 * selects the first dirty layer's button and shifts scrollOffset so that button is in view. Each
 * button's vertical position comes from buttonY, which adds scrollOffset to spacing based on its
 * index, and layoutButtons applies that position, animated or not. Dragging on the container
 * changes scrollOffset directly, and lifting the finger clamps it through snapScroll. selectButton
 * and deselectButton keep button state, the stack's selection and the listener in step.
 */
package com.ixdator.android.photolayers;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.Objects;

import app.editor.ItemLayerView;
import app.editor.LayerButton;
import app.editor.LayerDragListener;
import app.editor.LayerStack;

import kotlin.collections.CollectionsKt;

@SuppressLint("ClickableViewAccessibility")

public final class LayerSelector extends FrameLayout {


    /**
     * Callbacks for selection changes. onSelect and onDeselect fire only when a button's selected
     * state actually flips, and onDisabledTouch fires on a press while the view is disabled.
     */
    public interface SelectorListener extends EventListener {

        void onSelect();

        void onDeselect();

        void onDisabledTouch();

        void onRelease();

    }

    /**
     * May be null, and so may its layers list; syncButtons, selectButton and invalidateLayer then
     * do nothing.
     */
    public LayerStack itemLayerManager;

    public SelectorListener listener;

    /**
     * Despite its name, this holds the raw Y of the previous touch event once a drag is under way,
     * so each move scrolls only by the distance since the last event.
     */
    public float touchStartY;
    public float lastTouchY;
    public final float touchSlop = getResources().getDisplayMetrics().scaledDensity * 5.0F;

    public final ArrayList<LayerButton> buttons = new ArrayList<>();

    public final float buttonWidth = getResources().getDimension(R.dimen.layer_selector_button_width);
    public final float buttonHeight = getResources().getDimension(R.dimen.layer_selector_button_height);
    public final float buttonMargin = getResources().getDimension(R.dimen.layer_selector_button_margin);

    /**
     * At 0 the first button sits one buttonMargin below the top. Negative values scroll the column
     * up, and snapScroll resets positive values to 0.
     */
    public float scrollOffset = 0;

    public LayerSelector(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Selects only the given button and passes the matching layer to the stack. A button not in
     * the list has index -1, so getOrNull hands selectLayer null.
     */
    public static final void selectButton(LayerSelector receiver, LayerButton button) {
        ArrayList<ItemLayerView> layers;

        if (receiver.itemLayerManager != null) {
            layers = receiver.itemLayerManager.layers;
            if (layers != null) {
                // Read before the loop, because the loop sets the button's selected state.
                final boolean changed = !button.isSelected();
                for (int i = 0, size = receiver.buttons.size(); i < size; ++i) {
                    receiver.buttons.get(i).setSelected(Objects.equals(receiver.buttons.get(i), button));
                }
                if (receiver.itemLayerManager != null) {
                    receiver.itemLayerManager.selectLayer(CollectionsKt.getOrNull(layers, receiver.buttons.indexOf(button)));
                }
                if (changed) {
                    if (receiver.listener != null) {
                        receiver.listener.onSelect();
                    }
                }
                return;
            }
        }
    }

    /**
     * Clears the stack's selection even if the button was not selected, but notifies the listener
     * only on a real change.
     */
    public static final void deselectButton(LayerSelector receiver, LayerButton button) {
        boolean changed = button.isSelected();
        button.setSelected(false);
        if (receiver.itemLayerManager != null) {
            receiver.itemLayerManager.clearSelection();
        }
        if (changed) {
            if (receiver.listener != null) {
                receiver.listener.onDeselect();
            }
        }
    }

    /**
     * Buttons are matched to layers by tag. Each layer's button is moved or added to the end of
     * the list in layer order, so stale buttons collect at the front. Example: buttons [A,B,C] and
     * layers [C,A] give [B,C,A] after the loop, and removing one button from the front leaves
     * [C,A].
     */
    public final void syncButtons() {
        if (itemLayerManager != null) {
            final ArrayList<ItemLayerView> layers = itemLayerManager.layers;
            if (layers != null) {
                LayerButton newButton;
                for (int i = 0; i < layers.size(); i++) {
                    ItemLayerView layer = (ItemLayerView) layers.get(i);
                    newButton = null;
                    // Check if the button exists
                    for (int j = 0; j < buttons.size(); ++j) {
                        if (Objects.equals(layer.tag, buttons.get(j).getTag())) {
                            newButton = buttons.get(j);
                            break;
                        }
                    }
                    if (newButton != null) {
                        // If it does, move it to the end of the list
                        buttons.remove(newButton);
                        buttons.add(newButton);
                    } else {
                        // Create a button for this layer
                        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) buttonWidth, (int) buttonHeight);
                        final LayerDragListener listener = new LayerDragListener(this);

                        Context context = getContext();
                        newButton = new LayerButton(context, layer);
                        newButton.setLayoutParams(params);
                        newButton.setOnTouchListener(listener);
                        // A new button starts one button height above the top, so the animated
                        // layout at the end slides it into place.
                        newButton.setTranslationY(0 - buttonHeight);
                        // Add the button to the list and layout
                        buttons.add(newButton);
                        this.addView(newButton);
                    }
                }
                // Remove surplus buttons
                layers.size();
                buttons.size();
                int layerCount = layers.size();
                int diff = buttons.size() - layerCount;

                // Removes diff buttons from index 0, which holds only the stale ones left by the
                // loop above.
                for (int i = 0; i < diff; i++) {
                    LayerButton button = buttons.get(0);
                    this.removeView(button);
                    this.buttons.remove(button);
                }

                // Only the first dirty layer's button is selected, and every other button is
                // cleared.
                int selection = -1;
                for (int i = 0; i < layerCount; ++i) {
                    if (selection == -1 && layers.get(i).dirty) {
                        this.buttons.get(i).setSelected(true);
                        selection = i;
                    } else {
                        this.buttons.get(i).setSelected(false);
                    }
                }
                // Moves a selected button that lies off-screen back into view. Above the top, the
                // first button is pinned to the margin and any later one sits half a button lower,
                // so part of the previous button shows. Below the bottom, the last button ends one
                // margin above the edge and any other leaves half a button of room. Example:
                // margin 8, height 40, offset -200 and selection 3 give buttonY -48, so the target
                // is 28 and the offset becomes -124.
                if (selection != -1) {
                    float buttonY = buttonY(selection);
                    if (buttonY < this.buttonMargin) {
                        buttonY = this.buttonMargin;
                        if (selection != 0) {
                            buttonY = this.buttonMargin + this.buttonHeight / 2.0F;
                        }
                    } else if (buttonY + this.buttonHeight + this.buttonMargin > (float) this.getHeight()) {
                        buttonY = (float) this.getHeight();
                        float variable;
                        if (selection == this.buttons.size() - 1) {
                            variable = this.buttonHeight + this.buttonMargin;
                        } else {
                            buttonY -= this.buttonHeight + this.buttonMargin;
                            variable = this.buttonHeight / 2.0F;
                        }
                        buttonY -= variable;
                    }

                    this.scrollOffset = this.scrollOffset + (buttonY - this.buttonY(selection));
                }
                this.layoutButtons(true);
            }
        }
    }

    /**
     * Relies on buttons being index-aligned with layers, as syncButtons leaves them.
     */
    public final void invalidateLayer(ItemLayerView layer) {
        ArrayList<ItemLayerView> layers;
        if (this.itemLayerManager != null) {
            layers = this.itemLayerManager.layers;
            if (layers != null && layers.contains(layer)) {
                int position = layers.indexOf(layer);
                this.buttons.get(position).invalidate();
            }
        }
    }

    /**
     * A positive offset snaps back to the top. If a gap shows below the last button, the offset is
     * set so that button's bottom margin meets the view's bottom. If the content is shorter than
     * the view, the result is positive and is reset to 0.
     */
    public final void snapScroll() {
        float variable;
        if (this.scrollOffset > 0.0F) {
            this.scrollOffset = 0.0F;
        } else if (this.buttonY(this.buttons.size() - 1) + this.buttonHeight + this.buttonMargin < (float) this.getHeight()) {
            variable = (float) this.getHeight() - (this.buttonY(this.buttons.size() - 1) + this.buttonHeight + this.buttonMargin - this.scrollOffset);
            this.scrollOffset = variable;
            if (variable > 0.0F) {
                this.scrollOffset = 0.0F;
            }
        } else {
            return;
        }
        this.layoutButtons(true);
    }

    /**
     * Example: offset 0, margin 8 and height 40 put position 2 at 8 + 48 × 2 = 104.
     */
    public final float buttonY(int position) {
        return this.scrollOffset + this.buttonMargin + (this.buttonHeight + this.buttonMargin) * (float) position;
    }

    public final void moveButton(LayerButton button, boolean animated) {
        if (this.buttons.contains(button)) {
            float variable;
            if (animated) {
                // Animates from the button's current translation, so a button already in motion
                // eases from where it is to its slot over 200 ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(button, View.TRANSLATION_Y, new float[]{button.getTranslationY(), this.buttonY(this.buttons.indexOf(button))});
                animator.setDuration(200L);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.start();
            } else {
                variable = this.buttonY(this.buttons.indexOf(button));
                button.setTranslationY(variable);
            }
        }
    }

    public final void layoutButtons(boolean animated) {
        int i = 0;

        for (int size = this.buttons.size(); i < size; ++i) {
            LayerButton button = this.buttons.get(i);
            this.moveButton(button, animated);
        }

    }

    public final LayerStack getItemLayerManager() {
        return this.itemLayerManager;
    }

    public final void setItemLayerManager(LayerStack layer) {
        this.itemLayerManager = layer;
    }

    public final SelectorListener getListener() {
        return this.listener;
    }

    public final void setListener(SelectorListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so child buttons see touches first through their own touch listeners.
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {
            // Action 0 is ACTION_DOWN. Only a press while disabled is reported, not the moves or
            // releases that follow.
            if (event.getAction() == 0 && this.listener != null) {
                this.listener.onDisabledTouch();
            }
        } else {
            float variable;
            if (event.getAction() == 0) {
                variable = event.getRawY();
                this.lastTouchY = variable;
                this.touchStartY = variable;
            } else if (event.getAction() == 2) {
                this.lastTouchY = event.getRawY();
                this.scrollOffset = this.scrollOffset + (this.lastTouchY - this.touchStartY);
                this.layoutButtons(false);
                this.touchStartY = this.lastTouchY;
            } else if (event.getAction() == 1 || event.getAction() == 3) {
                this.snapScroll();
            }
        }

        // Always consumes the event, even when disabled, so the rest of the gesture keeps arriving
        // here.
        return true;
    }

}
