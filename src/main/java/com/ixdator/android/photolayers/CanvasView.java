/*
 * A custom Android View that draws a stack of image layers with their shadows, a margin fill
 * around a centered highlighted layer, and editing handles on the selected layer, and turns
 * touches into moves, pinches, rotations, resizes and animated snaps. A LayerStack held in
 * itemLayerManager supplies the layers and the selected and highlighted layer. onTouchEvent
 * changes the selected layer's center, scale and degrees and calls updateMatrices, and onDraw then
 * draws the layers through their matrices. handleMode is chosen on ACTION_DOWN from where the
 * finger lands and decides how the later events of that gesture are handled, with the prev touch
 * fields carrying positions from one event to the next. Results go to an optional CanvasListener,
 * and while a snap or aspect animation runs the view is disabled and consumes touches without
 * acting on them.
 */
package com.ixdator.android.photolayers;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixdator.android.plslibrary.PLsApplication;

import java.util.ArrayList;
import java.util.EventListener;

import app.editor.ItemLayerView;
import app.editor.LayerStack;
import app.editor.ValueUpdateListener;
import app.editor.ScaleAnimListener;
import app.editor.ZoomAnimListener;

import ads.runtime.KotlinIntrinsics;

import androidx.core.content.ContextCompat;

/**
 * The annotation silences the lint check about onTouchEvent without performClick; the onTouchEvent
 * below never calls performClick and returns true for every event it receives.
 */
@SuppressLint("ClickableViewAccessibility")
public final class CanvasView extends View {

    public static final int NO_HANDLE = 0;

    /**
     * Margin shape, rebuilt by updateOutline on each size change and filled with paint in onDraw;
     * while the path is empty, onDraw skips it.
     */
    public final Path outlinePath;
    /**
     * Rectangle of the highlighted layer's scaled size centered in the view, or canvasRect's
     * values when nothing is highlighted; only updateOutline writes it.
     */
    public final RectF itemBounds;
    /**
     * View area shrunk by inset on every side, set in onSizeChanged and handed to the highlighted
     * layer's setBoundsCenter. getCanvasRectF returns this same object, so a caller that changes
     * it changes the view's rect.
     */
    public final RectF canvasRect;
    public final float inset;

    /**
     * White, anti-aliased paint whose color setBackgroundColor replaces.
     */
    public final Paint backgroundPaint;
    /**
     * Fill paint in the canvas_margin color, used for outlinePath.
     */
    public final Paint paint;
    // the black border round the background layer
    public Paint borderPaint;
    /**
     * One density-independent pixel; it is copied into borderPaint only when that paint is first
     * created in onDraw.
     */
    public float borderWidth;

    /**
     * Positions of pointer ids 0 and 1 in the current event. The prev fields hold the same
     * positions from the last event handled, so each MOVE applies only the change since then.
     */
    public float touchX;
    public float touchY;
    public float touch2X;
    public float touch2Y;
    public float prevTouchX;
    public float prevTouchY;
    public float prevTouch2X;
    public float prevTouch2Y;
    /**
     * Finger position at ACTION_DOWN on a tap handle (modes 6 to 8); a later move more than
     * tapSlop away on either axis drops the tap.
     */
    public float downX;
    public float downY;

    /**
     * Layer scale at the start of a handle drag (modes 0 to 4). Every MOVE multiplies these start
     * values by a fresh factor instead of the current scale, so per-event rounding does not pile
     * up.
     */
    public float startScaleX;
    public float startScaleY;
    /**
     * Distance from the layer center to the finger at ACTION_DOWN of a handle drag; if it is zero,
     * the distance > 0 guards skip all scaling in that drag.
     */
    public float startDistance;
    public float distance;
    /**
     * Working values of the pinch and handle math. Each is recomputed before use within an event;
     * only the touch fields above and startScale and startDistance carry over between events.
     */
    public float scaleFactor;
    public float angle;
    public float deltaAngle;
    public float midX;
    public float midY;
    public float prevMidX;
    public float prevMidY;
    public float pivotDx;
    public float pivotDy;
    public float newX;
    public float newY;

    public boolean showHandles;
    // Active handle: -1 none, 0 rotate and scale, 1 scale, 2 rotate, 3 width, 4 height,
    // 5 move or pinch, 6 snap rotation to 90 degrees, 7 match width to height, 8 match height to width
    public int handleMode;
    /**
     * MOVE events counted on a flipped layer since its ACTION_DOWN; it is reset only in that
     * flipped branch.
     */
    public int moveCount;

    /**
     * A flipped layer keeps its pending tap for this many MOVE events; with 5, the sixth move
     * clears tapPending.
     */
    public final int moveThreshold;
    public final float tapSlop;
    /**
     * Smallest and largest size a scaled side may reach, compared against halfFitWidth or
     * halfFitHeight times the scale; pinch and all handle drags clamp their factor to these.
     */
    public final float minSize;
    public final float maxSize;

    /**
     * True while the current touch began on the layer that was already selected and has not moved
     * it; lifting the finger in that state deselects the layer.
     */
    public boolean tapPending;
    /**
     * Last animator started by a tap handle. While it is started, onTouchEvent consumes every
     * event without acting on it.
     */
    public ValueAnimator animator;
    public CanvasListener listener;
    /**
     * Source of the layers and of the selected and highlighted layer. It may be null; each access
     * below checks it and then draws or changes nothing.
     */
    public LayerStack itemLayerManager;

    /**
     * Sets up paints and density-based sizes. The margin color is read through
     * PLsApplication.appContext, and checkNotNull throws if that context is still null when the
     * view is built.
     */
    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // density leaves out the user's font scale. With 3 these sizes are inset 18, tapSlop 120,
        // minSize 60 and maxSize 2400 px.
        float density = getResources().getDisplayMetrics().density;

        // Initialize dp-based float values
        this.inset = 6f * density;
        tapSlop = 40f * density;
        minSize = 20f * density;
        maxSize = 800f * density;
        // The border stroke is one dp wide.
        borderWidth = density;

        canvasRect = new RectF();
        itemBounds = new RectF();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(0xFFFFFFFF);
        backgroundPaint = paint;

        outlinePath = new Path();
        Paint marginPaint = new Paint();
        marginPaint.setAntiAlias(true);
        marginPaint.setFilterBitmap(true);
        PLsApplication.ApplicationHolder holder = PLsApplication.holder;
        Context appContext = PLsApplication.appContext;
        KotlinIntrinsics.checkNotNull(appContext);
        // ContextCompat resolves the color resource for the application context.
        marginPaint.setColor(ContextCompat.getColor(appContext, R.color.canvas_margin));
        marginPaint.setStyle(Paint.Style.FILL);

        this.paint = marginPaint;

        this.showHandles = true;
        // -1 means no gesture is active, so the next ACTION_DOWN chooses the mode.
        this.handleMode = -1;

        this.moveThreshold = 5;
        this.setClickable(true);
    }

    /**
     * Returns the live rect, not a copy.
     */
    public final RectF getCanvasRectF() {
        return this.canvasRect;
    }

    public final LayerStack getItemLayerManager() {
        return this.itemLayerManager;
    }

    /**
     * Only stores the stack; it neither redraws nor calls updateOutline.
     */
    public final void setItemLayerManager(LayerStack itemLayerManager) {
        this.itemLayerManager = itemLayerManager;
    }

    /**
     * checkNotNullParameter throws on null, so a listener, once set, cannot be cleared here;
     * before the first call the field is null and all notifications are skipped.
     */
    public final void setListener(CanvasListener listener) {
        KotlinIntrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    /**
     * Only recolors backgroundPaint; the View implementation is not called, so the view's own
     * background drawable is left as it is.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundPaint.setColor(backgroundColor);
    }

    /**
     * Recomputes canvasRect, refits the highlighted layer to it, carries every non-flipped layer
     * along by the same scale ratio, then rebuilds the outline from the new scales. Example: 1080
     * by 1920 px at density 3 gives inset 18 and canvasRect (18, 18, 1062, 1902). Nothing but the
     * rect and the outline changes when no highlighted layer exists.
     */
    @Override
    public final void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        // Compute the drawable area excluding margins
        float inset = this.inset;
        canvasRect.set(inset, inset, (float) w - inset, (float) h - inset);

        LayerStack manager = this.itemLayerManager;
        if (manager != null) {
            ItemLayerView highlightedLayer = manager.highlightedLayer;
            if (highlightedLayer != null) {

                // Capture original transform to enable relative remap after resize
                float oldScaleX = highlightedLayer.scaleX;
                float oldScaleY = highlightedLayer.scaleY;
                float oldCenterX = highlightedLayer.centerX;
                float oldCenterY = highlightedLayer.centerY;

                // Apply new transform based on resized canvas
                highlightedLayer.setBoundsCenter(this.canvasRect);
                highlightedLayer.updateMatrices();

                // Capture refreshed transform
                float newScaleX = highlightedLayer.scaleX;
                float newScaleY = highlightedLayer.scaleY;
                float newCenterX = highlightedLayer.centerX;
                float newCenterY = highlightedLayer.centerY;

                LayerStack manager2 = this.itemLayerManager;
                ArrayList<ItemLayerView> items = manager2 != null ? manager2.layers : null;
                if (items != null) {

                    // Update all other layers to match the new transform
                    for (ItemLayerView layer : items) {

                        // Skip flipped layers
                        if (layer.flipped)
                            continue;

                        // Each layer's scale is multiplied by the highlighted layer's scale ratio.
                        // Example: highlighted scale 2 becomes 1 and center (500, 800) becomes
                        // (540, 960); a layer at (700, 800) with scale 1 gets scale 0.5 and center
                        // ((700 - 500) * 0.5 + 540, 0 * 0.5 + 960) = (640, 960).
                        layer.setScale(layer.scaleX * newScaleX / oldScaleX, layer.scaleY * newScaleY / oldScaleY);

                        // Keep each layer's offset from the highlighted layer's center in proportion
                        float centerX = (layer.centerX - oldCenterX) * newScaleX / oldScaleX + newCenterX;
                        float centerY = (layer.centerY - oldCenterY) * newScaleY / oldScaleY + newCenterY;
                        layer.centerX = centerX;
                        layer.centerY = centerY;

                        // Compute the result transformation matrix
                        layer.updateMatrices();
                    }
                }
            }
        }

        // Rebuild outline path for current layout
        updateOutline();

        // Schedule redraw
        invalidate();

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Draws in four passes, each over the previous: layers with shadows, the margin fill, a black
     * frame for a flipped, non-dirty highlighted layer, and handles for the dirty selected layer
     * while showHandles is true.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        KotlinIntrinsics.checkNotNullParameter(canvas, "canvas");

        // Draw all layers back-to-front (index 0 is topmost)
        LayerStack manager = this.itemLayerManager;
        ArrayList<ItemLayerView> layers = manager != null ? manager.layers : null;
        if (layers != null) {
            for (int i = layers.size() - 1; i > -1; --i) {
                ItemLayerView layer = layers.get(i);
                // A shadow goes under its layer only when shadowAlpha is positive and a shadow
                // bitmap exists.
                if (layer.shadowAlpha > 0) {
                    Bitmap shadowBitmap = layer.shadowBitmap;
                    if (shadowBitmap != null) {
                        canvas.drawBitmap(shadowBitmap, layer.shadowMatrix, layer.paintSmooth);
                    }
                }
                // Drawn after its own shadow so the layer covers it.
                canvas.drawBitmap(layer.bitmapResult, layer.matrix, layer.paintOriginal);
            }
        }

        // Draw rectangular margins around the item's bounds
        if (!outlinePath.isEmpty()) {
            final Paint paint = this.paint;
            canvas.drawPath(outlinePath, paint);
        }

        // Draw a black border around the highlighted layer
        LayerStack manager2 = this.itemLayerManager;
        if (manager2 != null) {
            ItemLayerView highlightedLayer = manager2.highlightedLayer;
            // Only a highlighted layer that is flipped and not dirty gets this fixed black frame;
            // a selected, dirty, flipped layer gets its own borderPaint frame in the handle pass
            // instead.
            if (highlightedLayer != null && highlightedLayer.flipped && !highlightedLayer.dirty) {
                // The border paint is built once per view and then reused. A later change to
                // borderWidth does not reach it.
                if (borderPaint == null) {
                    (this.borderPaint = new Paint()).setAntiAlias(true);
                    Paint strokePaint = borderPaint;
                    KotlinIntrinsics.checkNotNull(strokePaint);
                    strokePaint.setStyle(Paint.Style.STROKE);
                    Paint widthPaint = borderPaint;
                    KotlinIntrinsics.checkNotNull(widthPaint);
                    widthPaint.setStrokeWidth(borderWidth);
                    Paint colorPaint = borderPaint;
                    KotlinIntrinsics.checkNotNull(colorPaint);
                    colorPaint.setColor(0xFF000000);
                }
                // The frame uses the axis-aligned bounds, with no canvas rotation.
                RectF bounds = highlightedLayer.bounds;
                Paint borderPaint = this.borderPaint;
                KotlinIntrinsics.checkNotNull(borderPaint);
                canvas.drawRect(bounds, borderPaint);
            }
        }

        // Handles show only for a selected layer whose dirty flag is set; ACTION_DOWN sets that
        // flag when it picks a layer by touch.
        if (showHandles) {
            LayerStack manager3 = this.itemLayerManager;
            if (manager3 != null) {
                ItemLayerView selectedLayer = manager3.selectedLayer;
                if (selectedLayer != null) {
                    int handleMode = this.handleMode;
                    if (selectedLayer.dirty) {
                        // A flipped layer gets only its frame and no handles, matching
                        // onTouchEvent, where a flipped layer has no handle hits.
                        if (selectedLayer.flipped) {
                            canvas.drawRect(selectedLayer.bounds, selectedLayer.borderPaint);
                        } else {
                            // Frame and side handles are drawn in the layer's rotated space
                            canvas.rotate(selectedLayer.degrees, selectedLayer.centerX, selectedLayer.centerY);
                            canvas.drawRect(selectedLayer.bounds, selectedLayer.borderPaint);
                            // The dashed rotatedBounds frame is added only when it differs from
                            // bounds; areEqual compares the two rects by value.
                            if (!KotlinIntrinsics.areEqual(selectedLayer.rotatedBounds, selectedLayer.bounds)) {
                                canvas.drawRect(selectedLayer.rotatedBounds, selectedLayer.dashedPaint);
                            }
                            RectF frame = selectedLayer.rotatedBounds;

                            // Each icon switches to its mask variant while its handle is the
                            // active handleMode, and its top-left is placed handleSize left of and
                            // above its anchor point. Here mode 1, scale, sits at the frame's
                            // bottom-right corner.
                            Bitmap scaleIcon = handleMode != 1 ? ItemLayerView.crossBitmap : ItemLayerView.crossMaskBitmap;
                            KotlinIntrinsics.checkNotNull(scaleIcon);
                            canvas.drawBitmap(scaleIcon, frame.right - ItemLayerView.handleSize,
                                    frame.bottom - ItemLayerView.handleSize, null);

                            // Mode 3, width, sits at the middle of the right edge and mode 4,
                            // height, at the middle of the bottom edge.
                            Bitmap widthIcon = handleMode != 3 ? ItemLayerView.starBitmap : ItemLayerView.starMaskBitmap;
                            KotlinIntrinsics.checkNotNull(widthIcon);
                            canvas.drawBitmap(widthIcon, frame.right - ItemLayerView.handleSize,
                                    (frame.top + frame.bottom) / 2f - ItemLayerView.handleSize, null);

                            Bitmap heightIcon = handleMode != 4 ? ItemLayerView.diamondBitmap : ItemLayerView.diamondMaskBitmap;
                            KotlinIntrinsics.checkNotNull(heightIcon);
                            canvas.drawBitmap(heightIcon, (frame.left + frame.right) / 2f - ItemLayerView.handleSize,
                                    frame.bottom - ItemLayerView.handleSize, null);

                            // Aspect ratio handles only while width and height scales differ
                            if (Math.abs(selectedLayer.scaleX) != selectedLayer.scaleY) {
                                // Mode 7 sits at the middle of the left edge and mode 8 at the
                                // middle of the top edge; both use the ring icon.
                                Bitmap matchWidthIcon = handleMode != 7 ? ItemLayerView.ringBitmap : ItemLayerView.ringMaskBitmap;
                                KotlinIntrinsics.checkNotNull(matchWidthIcon);
                                canvas.drawBitmap(matchWidthIcon, frame.left - ItemLayerView.handleSize,
                                        (frame.top + frame.bottom) / 2f - ItemLayerView.handleSize, null);

                                Bitmap matchHeightIcon = handleMode != 8 ? ItemLayerView.ringBitmap : ItemLayerView.ringMaskBitmap;
                                KotlinIntrinsics.checkNotNull(matchHeightIcon);
                                canvas.drawBitmap(matchHeightIcon, (frame.left + frame.right) / 2f - ItemLayerView.handleSize,
                                        frame.top - ItemLayerView.handleSize, null);
                            }
                            // Rotation is undone before the corner icons because cornerA, cornerB
                            // and cornerD are screen coordinates, the same ones onTouchEvent
                            // compares with raw touch positions.
                            canvas.rotate(-selectedLayer.degrees, selectedLayer.centerX, selectedLayer.centerY);

                            // Mode 6, snap rotation, is anchored at cornerA, mode 0, rotate and
                            // scale, at cornerB, and mode 2, rotate, at cornerD.
                            Bitmap rotateSnapIcon = handleMode != 6 ? ItemLayerView.dotBitmap : ItemLayerView.dotMaskBitmap;
                            KotlinIntrinsics.checkNotNull(rotateSnapIcon);
                            PointF cornerA = selectedLayer.cornerA;
                            canvas.drawBitmap(rotateSnapIcon, cornerA.x - ItemLayerView.handleSize,
                                    cornerA.y - ItemLayerView.handleSize, null);

                            Bitmap rotateScaleIcon = handleMode != 0 ? ItemLayerView.arrowBitmap : ItemLayerView.arrowMaskBitmap;
                            KotlinIntrinsics.checkNotNull(rotateScaleIcon);
                            PointF cornerB = selectedLayer.cornerB;
                            canvas.drawBitmap(rotateScaleIcon, cornerB.x - ItemLayerView.handleSize,
                                    cornerB.y - ItemLayerView.handleSize, null);

                            Bitmap rotateIcon = handleMode != 2 ? ItemLayerView.rotateBitmap : ItemLayerView.rotateMaskBitmap;
                            KotlinIntrinsics.checkNotNull(rotateIcon);
                            PointF cornerD = selectedLayer.cornerD;
                            canvas.drawBitmap(rotateIcon, cornerD.x - ItemLayerView.handleSize,
                                    cornerD.y - ItemLayerView.handleSize, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles one touch event. ACTION_DOWN chooses handleMode from the hit test and the selection;
     * then every event, the down included, is routed by handleMode: 5 moves or pinches, 0 to 4
     * drag a handle relative to the layer center, and 6 to 8 act on finger lift. Every path
     * returns true, so the view keeps receiving the whole gesture.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        KotlinIntrinsics.checkNotNullParameter(event, "event");
        // A disabled view, including one locked by lockForAnimation, swallows every event and only
        // reports each new touch through onTouchDisabled.
        if (!this.isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    CanvasListener listener = this.listener;
                    if (listener != null) {
                        listener.onTouchDisabled();
                    }
                    break;
                }

                default:
                    break;
            }
            return true; // event consumed
        }

        // A started animator also blocks input, even when the view is enabled.
        ValueAnimator runningAnimator = this.animator;
        if (runningAnimator != null && runningAnimator.isStarted()) {
            return true; // event consumed
        }

        // Index of the pointer this action concerns; for POINTER_UP it tells which finger left and
        // is compared below with the indexes of pointer ids 0 and 1.
        int pointerIndex = event.getActionIndex();
        int actionMasked = event.getActionMasked();
        event.getPointerId(pointerIndex);

        // ACTION_DOWN first hit-tests the selected layer's handles, then, if nothing stays
        // selected, selects a layer under the finger.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            LayerStack manager = this.itemLayerManager;
            ItemLayerView selectedLayer = manager != null ? manager.selectedLayer : null;
            if (selectedLayer != null) {
                float x = event.getX();
                float y = event.getY();
                // 1 outside, 2-9 the handle points, 10 inside the layer
                int handle = 10;
                // A flipped layer has no handles, so it only tells inside from outside.
                if (selectedLayer.flipped) {
                    if (!selectedLayer.isInside(x, y))
                        handle = 1;
                }
                else if (selectedLayer.isNearHandle(selectedLayer.cornerA, x, y))
                    handle = 2;
                else if (selectedLayer.isNearHandle(selectedLayer.cornerB, x, y))
                    handle = 3;
                else if (selectedLayer.isNearHandle(selectedLayer.cornerC, x, y))
                    handle = 4;
                else if (selectedLayer.isNearHandle(selectedLayer.cornerD, x, y))
                    handle = 5;
                else if (Math.abs(selectedLayer.scaleX) != selectedLayer.scaleY && selectedLayer.isNearHandle(selectedLayer.midAB, x, y))
                    handle = 6;
                else if (Math.abs(selectedLayer.scaleX) != selectedLayer.scaleY && selectedLayer.isNearHandle(selectedLayer.midBC, x, y))
                    handle = 7;
                else if (selectedLayer.isNearHandle(selectedLayer.midCD, x, y))
                    handle = 8;
                else if (selectedLayer.isNearHandle(selectedLayer.midDA, x, y))
                    handle = 9;
                else if (!selectedLayer.isInside(x, y))
                    handle = 1;

                // Example: a finger near cornerA gives handle 2, case 1, handleMode 6; near midCD
                // gives handle 8, case 7, handleMode 3. The tests run in order, so where handle
                // areas overlap the earlier corner wins, and midAB and midBC only count while the
                // scales differ, as in onDraw.
                switch (handle - 1) {
                    // A touch outside the selected layer deselects it; the selection step below
                    // may then pick another layer under the finger.
                    case 0: {
                        LayerStack manager1 = this.itemLayerManager;
                        if (manager1 != null)
                            manager1.deselectLayer(selectedLayer);
                        handleMode = -1;
                        break;
                    }
                    case 1:
                        handleMode = 6;
                        break;
                    case 2:
                        handleMode = 0;
                        break;
                    case 3:
                        handleMode = 1;
                        break;
                    case 4:
                        handleMode = 2;
                        break;
                    case 5:
                        handleMode = 7;
                        break;
                    case 6:
                        handleMode = 8;
                        break;
                    case 7:
                        handleMode = 3;
                        break;
                    case 8:
                        handleMode = 4;
                        break;
                    case 9:
                        handleMode = 5;
                        break;
                    default:
                        break;
                }
            }

            // If no layer is selected, select the topmost layer under the touch
            LayerStack manager2 = this.itemLayerManager;
            // Runs when nothing was selected before or when the touch just deselected the old
            // layer.
            if ((manager2 != null ? manager2.selectedLayer : null) == null) {
                handleMode = -1;

                ArrayList<ItemLayerView> layers = manager2 != null ? manager2.layers : null;
                if (layers != null) {
                    int size = layers.size();
                    // Index 0 is topmost, so the first hit is the layer drawn on top.
                    for (int j = 0; j < size; ++j) {
                        if (!layers.get(j).isInside(event.getX(), event.getY())) {
                            continue;
                        }

                        // Setting dirty makes onDraw show this layer's handles.
                        layers.get(j).dirty = true;
                        LayerStack manager3 = this.itemLayerManager;
                        if (manager3 != null)
                            manager3.selectLayer(layers.get(j));
                        // A fresh pick always starts a move or pinch, never a handle action, since
                        // no handles were shown before the pick.
                        handleMode = 5;
                        break;
                    }
                }
            }

            LayerStack manager4 = this.itemLayerManager;
            ItemLayerView newSelection = manager4 != null ? manager4.selectedLayer : null;
            // With no selection after the down, the gesture ends here. onEmptyAreaTapped fires
            // only when this touch removed an existing selection, not when nothing was selected to
            // begin with.
            if (newSelection == null) {
                handleMode = -1;

                // Invalidate to remove any previously drawn highlight
                invalidate();

                if (selectedLayer != null) {
                    CanvasListener listener = this.listener;
                    if (listener != null) {
                        listener.onEmptyAreaTapped();
                    }
                }
                return true; // event consumed
            }

            // A touch on the layer that was already selected may end as a tap
            if (selectedLayer != null) {
                // The same layer as before may end as a tap that deselects it; a different or new
                // selection reports onSelectionChanging first and rules the tap out.
                if (selectedLayer == newSelection) {
                    tapPending = true;
                }
                else {
                    CanvasListener listener = this.listener;
                    if (listener != null) {
                        listener.onSelectionChanging();
                    }
                    tapPending = false;
                }
            }
            else {
                CanvasListener listener = this.listener;
                if (listener != null) {
                    listener.onSelectionChanging();
                }
                tapPending = false;
            }

            // Marks the layer as held and reports it through onItemReleased at the start of the
            // gesture.
            if (this.handleMode != -1) {
                newSelection.setSelected(true);
                notifyItemReleased(newSelection);
            }
        }

        // This part runs for every event, including the ACTION_DOWN just handled, so each mode's
        // DOWN case records its starting values in the same call.
        LayerStack manager = this.itemLayerManager;
        ItemLayerView selectedItem = manager != null ? manager.selectedLayer : null;
        final int mode = this.handleMode;
        if (mode != -1 && selectedItem != null) {
            if (mode == 5) {
                // Move with one finger, move, scale and rotate with two
                int pointerIndex0 = event.findPointerIndex(0);
                int pointerIndex1 = event.findPointerIndex(1);

                // A cancelled gesture releases the layer and keeps the selection.
                if (actionMasked == MotionEvent.ACTION_CANCEL) {
                    handleMode = -1;
                    selectedItem.setSelected(false);
                    notifyItemReleased(selectedItem);
                    invalidate();
                    return true; // event consumed
                }

                if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_POINTER_UP) {
                    // When fewer than two tracked fingers remain, lifting one ends the gesture; a
                    // single-finger ACTION_UP always lands here.
                    if (pointerIndex0 == -1 || pointerIndex1 == -1) {
                        handleMode = -1;
                        boolean wasTap = this.tapPending;
                        selectedItem.setSelected(false);
                        if (wasTap) {
                            // A tap on the selected layer deselects it
                            LayerStack manager2 = this.itemLayerManager;
                            if (manager2 != null)
                                manager2.deselectLayer(selectedItem);
                            CanvasListener listener = this.listener;
                            if (listener != null)
                                listener.onEmptyAreaTapped();
                        }
                        else {
                            notifyItemReleased(selectedItem);
                        }
                        invalidate();
                        return true; // event consumed
                    }

                    // Release when the remaining finger is outside the layer
                    if (pointerIndex == pointerIndex0) {
                        if (!selectedItem.isInside(event.getX(pointerIndex1), event.getY(pointerIndex1))) {
                            handleMode = -1;
                            selectedItem.setSelected(false);
                            notifyItemReleased(selectedItem);
                            invalidate();
                            return true; // event consumed
                        }
                    }
                    else if (pointerIndex == pointerIndex1
                            && !selectedItem.isInside(event.getX(pointerIndex0), event.getY(pointerIndex0))) {
                        handleMode = -1;
                        selectedItem.setSelected(false);
                        notifyItemReleased(selectedItem);
                        invalidate();
                        return true; // event consumed
                    }
                }

                if (selectedItem.flipped) {
                    // Flipped layers do not move; enough moves cancel the pending tap
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Example: moveCount reaches 6 on the sixth MOVE since ACTION_DOWN, and 6
                        // > 5 drops the pending tap.
                        if (++moveCount > moveThreshold) {
                            tapPending = false;
                        }
                    }
                    else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        moveCount = 0;
                    }
                    invalidate();
                    return true; // event consumed
                }

                // One tracked finger, id 0: drag the layer by the finger's shift since the last
                // event.
                if (pointerIndex0 != -1) {
                    if (pointerIndex1 == -1) {
                        touchX = event.getX(pointerIndex0);
                        touchY = event.getY(pointerIndex0);
                        // Only MOVE shifts the layer; DOWN and other actions just set the
                        // baseline. Any move at all, however small, rules out the tap here, unlike
                        // the flipped case.
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            float centerX = selectedItem.centerX + touchX - prevTouchX;
                            float centerY = selectedItem.centerY + touchY - prevTouchY;
                            selectedItem.centerX = centerX;
                            selectedItem.centerY = centerY;
                            selectedItem.updateMatrices();
                            tapPending = false;
                        }
                        prevTouchX = touchX;
                        prevTouchY = touchY;
                    }
                    else {
                        touchX = event.getX(pointerIndex0);
                        touchY = event.getY(pointerIndex0);
                        touch2X = event.getX(pointerIndex1);
                        touch2Y = event.getY(pointerIndex1);
                        // POINTER_DOWN and POINTER_UP only update the prev positions, so a finger
                        // joining or leaving causes no jump on the next MOVE.
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            float dx = touchX - touch2X;
                            float dy = touchY - touch2Y;
                            distance = (float) Math.sqrt(dy * dy + dx * dx);
                            float prevDx = prevTouchX - prevTouch2X;
                            float prevDy = prevTouchY - prevTouch2Y;
                            float prevDistance = (float) Math.sqrt(prevDy * prevDy + prevDx * prevDx);
                            // Both distances must be positive, so two fingers at one spot never
                            // divide by zero.
                            if (distance > 0.0 && prevDistance > 0.0) {
                                // Example: fingers 100 px apart, then 120 px apart, give a factor
                                // of 1.2.
                                scaleFactor = distance / prevDistance;

                                float imgWidth = selectedItem.halfFitWidth * Math.abs(selectedItem.scaleX);
                                float newWidth = imgWidth * scaleFactor;
                                float imgHeight = selectedItem.halfFitHeight * selectedItem.scaleY;
                                float newHeight = scaleFactor * imgHeight;

                                // This clamps the factor so the larger side stays at or below
                                // maxSize and the smaller side at or above minSize, with at most
                                // one correction per event. Example with density 2 (maxSize
                                // 1600): width 1500 and factor 1.2 would give 1800, so the factor
                                // becomes 1600 / 1500 ≈ 1.067.
                                if (newWidth > newHeight) {
                                    // Image is wider — constrain by width first
                                    if (newWidth > maxSize)
                                        scaleFactor = maxSize / imgWidth;
                                    else if (newHeight < minSize)
                                        scaleFactor = minSize / imgHeight;
                                }
                                else {
                                    // Image is taller — constrain by height first
                                    if (newWidth < minSize)
                                        scaleFactor = minSize / imgWidth;
                                    else if (newHeight > maxSize)
                                        scaleFactor = maxSize / imgHeight;
                                }

                                // The angle of the vector from finger 0 to finger 1, now and at
                                // the last event; the difference is the twist in radians.
                                angle = (float) Math.atan2(touch2Y - touchY, touch2X - touchX);
                                float prevAngle = (float) Math.atan2(prevTouch2Y - prevTouchY, prevTouch2X - prevTouchX);
                                deltaAngle = angle - prevAngle;
                                midX = (touchX + touch2X) / 2f;
                                midY = (touchY + touch2Y) / 2f;
                                prevMidX = (prevTouchX + prevTouch2X) / 2f;
                                prevMidY = (prevTouchY + prevTouch2Y) / 2f;

                                // Scale and rotate the center around the previous midpoint
                                pivotDx = (selectedItem.centerX - prevMidX) * scaleFactor;
                                pivotDy = (selectedItem.centerY - prevMidY) * scaleFactor;
                                newX = pivotDx * (float) Math.cos(deltaAngle) + prevMidX - pivotDy * (float) Math.sin(deltaAngle);
                                newY = pivotDy * (float) Math.cos(deltaAngle) + (pivotDx * (float) Math.sin(deltaAngle) + prevMidY);

                                // Scale, degrees and center change together before one call to
                                // updateMatrices, and the listener then gets onItemChanged.
                                selectedItem.setScale(selectedItem.scaleX * scaleFactor, selectedItem.scaleY * scaleFactor);
                                selectedItem.degrees += (float) Math.toDegrees(deltaAngle);
                                float centerX = newX + midX - prevMidX;
                                float centerY = newY + midY - prevMidY;
                                selectedItem.centerX = centerX;
                                selectedItem.centerY = centerY;
                                selectedItem.updateMatrices();
                                notifyItemChanged(selectedItem);
                                tapPending = false;
                            }
                        }
                        // Stored for every action, so the next MOVE measures from this event.
                        prevTouchX = touchX;
                        prevTouchY = touchY;
                        prevTouch2X = touch2X;
                        prevTouch2Y = touch2Y;
                    }
                }
                else if (pointerIndex1 != -1) {
                    touch2X = event.getX(pointerIndex1);
                    touch2Y = event.getY(pointerIndex1);
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        float centerX = selectedItem.centerX + touch2X - prevTouch2X;
                        float centerY = selectedItem.centerY + touch2Y - prevTouch2Y;
                        selectedItem.centerX = centerX;
                        selectedItem.centerY = centerY;
                        selectedItem.updateMatrices();
                        tapPending = false;
                    }
                    prevTouch2X = touch2X;
                    prevTouch2Y = touch2Y;
                }
            }
            else if (mode >= 0 && mode <= 4) {
                // Drag handles: scale and rotate relative to the layer's center
                int pointerIndex0 = event.findPointerIndex(0);
                if (pointerIndex0 != -1) {
                    touchX = event.getX(pointerIndex0);
                    touchY = event.getY(pointerIndex0);

                    switch (actionMasked) {
                        case MotionEvent.ACTION_DOWN: {
                            // Record start values and touch position for relative updates
                            startScaleX = selectedItem.scaleX;
                            startScaleY = selectedItem.scaleY;
                            float dx = selectedItem.centerX - touchX;
                            float dy = selectedItem.centerY - touchY;
                            // Distance from the center to the finger at the start of the drag.
                            startDistance = (float) Math.sqrt(dy * dy + dx * dx);
                            break;
                        }

                        case MotionEvent.ACTION_MOVE: {
                            // Modes 0 and 1 scale both axes by the finger's distance from the
                            // center over startDistance. Example: start 100 px, now 150 px, factor
                            // 1.5, so start scale (1, -2) becomes (1.5, -3); abs keeps a negative
                            // scaleX from spoiling the size checks.
                            if (mode == 0 || mode == 1) {
                                float dx = selectedItem.centerX - touchX;
                                float dy = selectedItem.centerY - touchY;
                                distance = (float) Math.sqrt(dy * dy + dx * dx);
                                if (distance > 0f && startDistance > 0f) {
                                    float factor = distance / startDistance;

                                    float imgWidth = selectedItem.halfFitWidth * Math.abs(startScaleX);
                                    float newWidth = imgWidth * factor;
                                    float imgHeight = selectedItem.halfFitHeight * startScaleY;
                                    float newHeight = imgHeight * factor;

                                    if (newWidth > newHeight) {
                                        // Image is wider — constrain by width first
                                        if (newWidth > maxSize)
                                            factor = maxSize / imgWidth;
                                        else if (newHeight < minSize)
                                            factor = minSize / imgHeight;
                                    }
                                    else {
                                        // Image is taller — constrain by height first
                                        if (newWidth < minSize)
                                            factor = minSize / imgWidth;
                                        else if (newHeight > maxSize)
                                            factor = maxSize / imgHeight;
                                    }
                                    selectedItem.setScale(startScaleX * factor, startScaleY * factor);
                                    // Mode 1 updates and reports a resize at once; mode 0 leaves
                                    // that to the rotation step below, which calls updateMatrices
                                    // and reports onItemChanged instead.
                                    if (mode == 1) {
                                        selectedItem.updateMatrices();
                                        notifyItemResized(selectedItem);
                                    }
                                }
                            }

                            if (mode == 0 || mode == 2) {
                                // Compute angle delta and apply to current rotation
                                angle = (float) Math.atan2(selectedItem.centerY - touchY, selectedItem.centerX - touchX);
                                // Angles are of the vector from the finger to the center, now and
                                // at the previous event; prevTouch was set at the end of that
                                // event, at ACTION_DOWN for the first move.
                                float prevToCenterAngle = (float) Math.atan2(
                                        selectedItem.centerY - prevTouchY,
                                        selectedItem.centerX - prevTouchX
                                );
                                deltaAngle = angle - prevToCenterAngle;
                                selectedItem.degrees += (float) Math.toDegrees(deltaAngle);
                                selectedItem.updateMatrices();
                                notifyItemChanged(selectedItem);
                            }
                            else if (mode == 3) {
                                // Mode 3 stretches only the width by the same distance ratio,
                                // clamped for the width alone; scaleY stays as it is.
                                float dx = selectedItem.centerX - touchX;
                                float dy = selectedItem.centerY - touchY;
                                distance = (float) Math.sqrt(dy * dy + dx * dx);
                                if (distance > 0f && startDistance > 0f) {
                                    float factor = distance / startDistance;

                                    float imgWidth = selectedItem.halfFitWidth * Math.abs(startScaleX);
                                    float newWidth = imgWidth * factor;

                                    if (newWidth < minSize)
                                        factor = minSize / imgWidth;
                                    else if (newWidth > maxSize)
                                        factor = maxSize / imgWidth;
                                    selectedItem.setScale(startScaleX * factor, selectedItem.scaleY);
                                    selectedItem.updateMatrices();
                                    notifyItemResized(selectedItem);
                                }
                            }
                            else if (mode == 4) {
                                // Mode 4 stretches only the height in the same way; scaleX stays
                                // as it is.
                                float dx = selectedItem.centerX - touchX;
                                float dy = selectedItem.centerY - touchY;
                                distance = (float) Math.sqrt(dy * dy + dx * dx);
                                if (distance > 0f && startDistance > 0f) {
                                    float factor = distance / startDistance;

                                    float imgHeight = selectedItem.halfFitHeight * startScaleY;
                                    float newHeight = imgHeight * factor;

                                    if (newHeight < minSize)
                                        factor = minSize / imgHeight;
                                    else if (newHeight > maxSize)
                                        factor = maxSize / imgHeight;
                                    selectedItem.setScale(selectedItem.scaleX, startScaleY * factor);
                                    selectedItem.updateMatrices();
                                    notifyItemResized(selectedItem);
                                }
                            }
                            break;
                        }

                        // A cancelled drag releases the layer and keeps the selection.
                        case MotionEvent.ACTION_CANCEL: {
                            handleMode = -1;
                            selectedItem.setSelected(false);
                            notifyItemReleased(selectedItem);
                            break;
                        }

                        case MotionEvent.ACTION_POINTER_UP:
                        case MotionEvent.ACTION_UP: {
                            // Only the pointer at index 0 going up ends the drag; another finger
                            // lifting leaves the handle active.
                            if (pointerIndex == 0) {
                                handleMode = -1;
                                selectedItem.setSelected(false);
                                notifyItemReleased(selectedItem);
                            }
                            break;
                        }

                        default:
                            break;
                    }

                    // Stored for every action, so the rotation delta on the next MOVE starts here.
                    prevTouchX = touchX;
                    prevTouchY = touchY;
                }
            }
            else if (mode >= 6 && mode <= 8) {
                // Tap handles: animate on release unless the finger moved away
                int pointerIndex0 = event.findPointerIndex(0);
                if (pointerIndex0 != -1) {
                    touchX = event.getX(pointerIndex0);
                    touchY = event.getY(pointerIndex0);

                    switch (actionMasked) {

                        case MotionEvent.ACTION_DOWN: {
                            // Start point for the tapSlop check.
                            downX = touchX;
                            downY = touchY;
                            break;
                        }

                        case MotionEvent.ACTION_MOVE: {
                            if (Math.abs(touchX - downX) > tapSlop
                                    || Math.abs(touchY - downY) > tapSlop) {

                                // Setting handleMode to -1 makes the later ACTION_UP start no
                                // animation. With density 2, tapSlop is 80 px in either
                                // axis.
                                handleMode = -1;
                                selectedItem.setSelected(false);
                                notifyItemReleased(selectedItem);
                            }
                            break;
                        }

                        case MotionEvent.ACTION_CANCEL: {
                            // The guard avoids a second release when a move past tapSlop already
                            // released the layer.
                            if (handleMode != -1) {
                                handleMode = -1;
                                selectedItem.setSelected(false);
                                notifyItemReleased(selectedItem);
                            }
                            break;
                        }

                        case MotionEvent.ACTION_POINTER_UP:
                        case MotionEvent.ACTION_UP: {
                            if (pointerIndex == 0) {
                                // handleMode is read first; -1 here, after the finger strayed past
                                // tapSlop, leaves target null, so nothing animates.
                                int action = handleMode;
                                Animator.AnimatorListener animatorListener = null;
                                Animator target = null;
                                if (action == 6) {
                                    // Disables the view until the animator ends or is cancelled.
                                    lockForAnimation();

                                    // Normalize to [0, 360)
                                    double normalized = selectedItem.degrees % 360;
                                    if (normalized < 0.0) normalized += 360.0;
                                    // Example: degrees -30 becomes 330 because Java % keeps the
                                    // sign and 360 is then added; remainder 60 is at least 45, so
                                    // the target is 360. 100 gives remainder 10 and target 90;
                                    // exactly 180 gives 270.
                                    double remainder = normalized % 90.0;
                                    float targetRotation;
                                    if (remainder == 0.0) {
                                        // Exact multiple of 90 – rotate by a further 90°
                                        targetRotation = (float) (90.0 + normalized);
                                    }
                                    else if (remainder < 45.0) {
                                        // Closer to lower multiple
                                        targetRotation = (float) (normalized - remainder);
                                    }
                                    else {
                                        // Closer to upper multiple
                                        targetRotation = (float) (90.0 + (normalized - remainder));
                                    }
                                    // Runs from the normalized angle, not the stored degrees, over
                                    // 200 ms; ValueUpdateListener receives the layer and this
                                    // view.
                                    ValueAnimator animator2 = ValueAnimator.ofFloat((float) normalized, targetRotation);
                                    this.animator = animator2;
                                    KotlinIntrinsics.checkNotNull(animator2);
                                    animator2.setDuration(200L);
                                    animator2.addUpdateListener(new ValueUpdateListener(selectedItem, this));
                                    Animator animator3 = this.animator;
                                    KotlinIntrinsics.checkNotNull(animator3);
                                    // Cancel and end both unlock, so input returns whether the
                                    // animation finishes or is stopped.
                                    animatorListener = new Animator.AnimatorListener() {
                                        @Override
                                        public final void onAnimationCancel(Animator animation) {
                                            KotlinIntrinsics.checkNotNullParameter(animation, "animation");
                                            unlockAfterAnimation(CanvasView.this);
                                        }

                                        @Override
                                        public final void onAnimationEnd(Animator animation) {
                                            KotlinIntrinsics.checkNotNullParameter(animation, "animation");
                                            unlockAfterAnimation(CanvasView.this);
                                        }

                                        @Override
                                        public final void onAnimationRepeat(Animator animation) {
                                            KotlinIntrinsics.checkNotNullParameter(animation, "animation");
                                        }

                                        @Override
                                        public final void onAnimationStart(Animator animation) {
                                            KotlinIntrinsics.checkNotNullParameter(animation, "animation");
                                        }
                                    };
                                    target = animator3;
                                }
                                else if (action == 7) {
                                    lockForAnimation();

                                    // Animate the width scale to the height scale, keeping its sign
                                    float scaleY = selectedItem.scaleY;
                                    float scaleX = selectedItem.scaleX;
                                    // Example: scaleX -2 and scaleY 1.5 animate scaleX from -2 to
                                    // -1.5, keeping the negative sign.
                                    ValueAnimator animator2 = ValueAnimator.ofFloat(scaleX, scaleX < 0f ? scaleY * -1f : scaleY);
                                    this.animator = animator2;
                                    KotlinIntrinsics.checkNotNull(animator2);
                                    animator2.setDuration(200L);
                                    animator2.addUpdateListener(new ScaleAnimListener(selectedItem, this));
                                    Animator animator3 = this.animator;
                                    KotlinIntrinsics.checkNotNull(animator3);
                                    animatorListener = new Animator.AnimatorListener() {
                                        @Override
                                        public final void onAnimationCancel(Animator animation) {
                                            KotlinIntrinsics.checkNotNullParameter(animation, "animation");
                                            unlockAfterAnimation(CanvasView.this);
                                        }

                                        @Override
                                        public final void onAnimationEnd(Animator animation) {
                                            KotlinIntrinsics.checkNotNullParameter(animation, "animation");
                                            unlockAfterAnimation(CanvasView.this);
                                        }

                                        @Override
                                        public final void onAnimationRepeat(Animator animation) {
                                            KotlinIntrinsics.checkNotNullParameter(animation, "animation");
                                        }

                                        @Override
                                        public final void onAnimationStart(Animator animation) {
                                            KotlinIntrinsics.checkNotNullParameter(animation, "animation");
                                        }
                                    };
                                    target = animator3;
                                }
                                else if (action == 8) {
                                    lockForAnimation();

                                    // Animate the height scale to the absolute width scale
                                    float targetY = Math.abs(selectedItem.scaleX);
                                    // Example: scaleX -2 and scaleY 1.5 animate scaleY from 1.5 to
                                    // 2.
                                    ValueAnimator animator2 = ValueAnimator.ofFloat(selectedItem.scaleY, targetY);
                                    this.animator = animator2;
                                    KotlinIntrinsics.checkNotNull(animator2);
                                    animator2.setDuration(200L);
                                    animator2.addUpdateListener(new ZoomAnimListener(selectedItem, this));
                                    Animator animator3 = this.animator;
                                    KotlinIntrinsics.checkNotNull(animator3);
                                    animatorListener = new Animator.AnimatorListener() {
                                        @Override
                                        public final void onAnimationCancel(Animator animation) {
                                            KotlinIntrinsics.checkNotNullParameter(animation, "animation");
                                            unlockAfterAnimation(CanvasView.this);
                                        }

                                        @Override
                                        public final void onAnimationEnd(Animator animation) {
                                            KotlinIntrinsics.checkNotNullParameter(animation, "animation");
                                            unlockAfterAnimation(CanvasView.this);
                                        }

                                        @Override
                                        public final void onAnimationRepeat(Animator animation) {
                                            KotlinIntrinsics.checkNotNullParameter(animation, "animation");
                                        }

                                        @Override
                                        public final void onAnimationStart(Animator animation) {
                                            KotlinIntrinsics.checkNotNullParameter(animation, "animation");
                                        }
                                    };
                                    target = animator3;
                                }

                                // The listener is attached before start, so its end or cancel
                                // callback reaches unlockAfterAnimation.
                                if (target != null) {
                                    target.addListener(animatorListener);

                                    ValueAnimator animator4 = this.animator;
                                    KotlinIntrinsics.checkNotNull(animator4);
                                    animator4.start();
                                }

                                // The handle is released as soon as the animation starts; the
                                // animation goes on under its own listeners.
                                if (handleMode != -1) {
                                    handleMode = -1;
                                    selectedItem.setSelected(false);
                                    notifyItemReleased(selectedItem);
                                }
                            }
                            break;
                        }

                        default:
                            break;
                    }
                }
            }
        }

        // Every event that gets this far redraws and is consumed, whatever the mode.
        invalidate();
        return true; // event consumed
    }

    /**
     * Reports onAnimationStarted, then disables the view, so onTouchEvent takes its disabled
     * branch until unlockAfterAnimation.
     */
    public final void lockForAnimation() {
        CanvasListener listener = this.listener;
        if (listener != null)
            listener.onAnimationStarted();
        setEnabled(false);
    }

    /**
     * Reverses lockForAnimation: reports onAnimationFinished, then re-enables the given view.
     */
    public static final void unlockAfterAnimation(CanvasView view) {
        CanvasListener listener = view.listener;
        if (listener != null)
            listener.onAnimationFinished();
        view.setEnabled(true);
    }

    /**
     * Called after a pinch or a rotation; nothing happens without a listener.
     */
    public final void notifyItemChanged(ItemLayerView item) {
        CanvasListener listener = this.listener;
        if (listener != null)
            listener.onItemChanged(item);
    }

    /**
     * Called when a layer is grabbed on ACTION_DOWN and again when its gesture ends or is
     * cancelled.
     */
    public final void notifyItemReleased(ItemLayerView item) {
        CanvasListener listener = this.listener;
        if (listener != null)
            listener.onItemReleased(item);
    }

    /**
     * Called for the resizing handle modes 1, 3 and 4, not for a pinch.
     */
    public final void notifyItemResized(ItemLayerView item) {
        CanvasListener listener = this.listener;
        if (listener != null)
            listener.onItemResized(item);
    }

    /**
     * Rebuilds {@link #outlinePath}: a rectangle over the whole view and, when a
     * highlighted layer exists, a counter-wound rectangle of that layer's size
     * centered in the view, so that only the area around it is filled.
     */
    public final void updateOutline() {
        // The outer rectangle covers the view's current size; before layout, with width and height
        // 0, it has no area.
        outlinePath.reset();
        outlinePath.moveTo(0f, 0f);
        outlinePath.lineTo(getWidth(), 0f);
        outlinePath.lineTo(getWidth(), getHeight());
        outlinePath.lineTo(0f, getHeight());
        outlinePath.lineTo(0f, 0f);
        outlinePath.close();

        LayerStack manager = this.itemLayerManager;
        ItemLayerView highlightedLayer = manager != null ? manager.highlightedLayer : null;

        // With no highlighted layer the path holds only the outer rectangle, so onDraw fills the
        // whole view with the margin color.
        if (highlightedLayer == null) {
            itemBounds.set(canvasRect);
        }
        else {
            // Center the highlighted layer's size in the view
            float maxWidth = (float) getWidth();
            float maxHeight = (float) getHeight();
            float width = Math.abs(highlightedLayer.halfFitWidth * highlightedLayer.scaleX);
            float height = Math.abs(highlightedLayer.halfFitHeight * highlightedLayer.scaleY);
            itemBounds.set(
                    (maxWidth - width) / 2f, (maxHeight - height) / 2f,
                    (maxWidth + width) / 2f, (maxHeight + height) / 2f
            );
            // Traced left-top, left-bottom, right-bottom, right-top, the opposite way round from
            // the outer rectangle.
            outlinePath.moveTo(itemBounds.left, itemBounds.top);
            outlinePath.lineTo(itemBounds.left, itemBounds.bottom);
            outlinePath.lineTo(itemBounds.right, itemBounds.bottom);
            outlinePath.lineTo(itemBounds.right, itemBounds.top);
            outlinePath.lineTo(itemBounds.left, itemBounds.top);
            outlinePath.close();
        }
    }

    /**
     * Notifications from this view; each call site skips the call while no listener is set.
     */
    public interface CanvasListener extends EventListener {
        /**
         * Sent on each ACTION_DOWN while the view is disabled, which includes while an animation
         * holds it locked.
         */
        void onTouchDisabled();

        /**
         * Sent just before a tap handle disables the view for its animation.
         */
        void onAnimationStarted();

        /**
         * Sent when that animation ends or is cancelled, just before the view is enabled again.
         */
        void onAnimationFinished();

        /**
         * Sent on ACTION_DOWN when a different layer, or a layer after none, becomes selected.
         */
        void onSelectionChanging();

        /**
         * Sent after a pinch or a rotation changes the selected layer.
         */
        void onItemChanged(ItemLayerView item);

        /**
         * Sent after the scale, width or height handle changes the selected layer.
         */
        void onItemResized(ItemLayerView item);

        /**
         * Sent when a layer is grabbed and again when its gesture ends, is cancelled or strays off
         * a tap handle.
         */
        void onItemReleased(ItemLayerView item);

        /**
         * Sent when a touch clears an existing selection, either by landing outside every layer or
         * by a tap on the already selected layer.
         */
        void onEmptyAreaTapped();
    }
}
