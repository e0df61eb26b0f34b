/*
 * Shows an editable bitmap inside a view that the user can pan with one finger and pinch-zoom with
 * two. It draws a mode-dependent cursor over it and converts screen points into bitmap pixel
 * coordinates. fitImageToView derives the base display size from the view and bitmap sizes; scale
 * and offsetX/offsetY then move and enlarge that rectangle around the view center. onDraw,
 * screenToImageX/Y and getVisibleRectOnImage all rebuild the same rectangle from these fields.
 * handleTouch updates the fields and, on release, animates them back into range. SavedState
 * carries scale and offsets across instance-state restores.
 */
package com.ixdator.android.photolayers;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.editor.EraserAnimListener;
import app.editor.EraserEnableAnimationListener;
import app.editor.EraserMode;

import app.util.MathClamp;

public final class EraserImageView extends View {
   public static final int ZERO_VALUE = 0;
   public float cursorOffsetDip;
   public float cursorRadiusDip;
   public float magicRadiusDip;
   /**
    * Null means the smoothing filter is unseeded, so the next raw point is taken as is.
    */
   public Float smoothedX;
   public Float smoothedY;
   public float lastTouchX;
   public float lastTouchY;
   public int lastPointerCount;
   /**
    * Zero means there is no two-finger distance to compare against, so the next pinch move only
    * records a baseline.
    */
   public float previousPinchDistance;
   public float pinchCenterX;
   public float pinchCenterY;
   public final float density;
   public float viewWidth;
   public float viewHeight;
   public float imageWidth;
   public float imageHeight;
   public float imageDisplayWidth;
   public float imageDisplayHeight;
   /**
    * Displacement of the image center from the view center, in view pixels.
    */
   public float offsetX;
   public float offsetY;
   /**
    * Multiplier on imageDisplayWidth/Height; 1 means the fitted size.
    */
   public float scale;
   public float maxScale;
   public final RectF imageRect;
   public final Paint bitmapPaint;
   public final Paint originalPaint;
   public Bitmap currentBitmap;
   public Bitmap originalBitmap;
   public EraserMode mode;
   public boolean showOriginal;
   public final Paint cursorOutlinePaint;
   public final Paint strokePaint;
   public final Paint fillPaint;
   public final Paint magicOuterPaint;
   /**
    * Smoothed finger position; the cursor is drawn cursorOffsetDip * density above targetY.
    */
   public float targetX;
   public float targetY;

   @Override
   public final Parcelable onSaveInstanceState() {
      SavedState saveState = null;
      Parcelable shelf = super.onSaveInstanceState();
      if (shelf != null) {
         saveState = new SavedState(shelf);
         saveState.scale = this.scale;
         saveState.offsetX = this.offsetX;
         saveState.offsetY = this.offsetY;
      }

      return saveState;
   }

   @Override
   public final void onRestoreInstanceState(Parcelable state) {
      try {
         // Only a SavedState carries view geometry; any other parcelable goes to the superclass
         // whole.
         if (state != null && state instanceof SavedState) {
            super.onRestoreInstanceState(((SavedState)state).getSuperState());
            this.scale = ((SavedState)state).scale;
            this.offsetX = ((SavedState)state).offsetX;
            this.offsetY = ((SavedState)state).offsetY;
         } else {
            super.onRestoreInstanceState(state);
         }

      } catch (Throwable ignored) {
      }
   }

   /**
    * View pixels per bitmap pixel, e.g. display width 800, scale 2, bitmap width 1600 gives 1.0.
    */
   private final float getOnePixelOnView() {
      return this.imageDisplayWidth * this.scale / this.imageWidth;
   }

   private final float getCursorRadiusOnViewCompensated() {
      float radius = this.cursorRadiusDip * this.density;
      // Keeps the drawn circle at least half a bitmap pixel wide when zoomed far in.
      float minRadius = this.getOnePixelOnView() / (float)2;
      if (radius < minRadius) {
         radius = minRadius;
      }

      return radius;
   }

   public final float getCursorRadiusOnImageCompensated() {
      // Divides the view radius by the view size of one bitmap pixel, giving a radius in bitmap
      // pixels with a floor of 0.3.
      float radius = this.cursorRadiusDip * this.density / this.getOnePixelOnView();
      if (radius < 0.3F) {
         radius = 0.3F;
      }

      return radius;
   }

   private final float getMagicRadiusOnView() {
      return this.magicRadiusDip * this.density;
   }

   private final float getMagicRadiusOnViewCompensated() {
      // Passes bounds of 10 and 100 bitmap pixels, given in view pixels, so the ring matches
      // getMagicRadiusOnImageCompensated at the current zoom.
      return MathClamp.clamp(this.getMagicRadiusOnView(), 10 * this.getOnePixelOnView(), 100 * this.getOnePixelOnView());
   }

   public final int getMagicRadiusOnImageCompensated() {
      return MathClamp.clamp((int)(this.magicRadiusDip * this.density / this.getOnePixelOnView()), 10, 100);
   }

   public final float getTargetPointXonImage() {
      return this.screenToImageX(this.targetX);
   }

   public final float getTargetPointYonImage() {
      // Uses the drawn cursor position, which sits above the finger, rather than the finger
      // itself.
      return this.screenToImageY(this.targetY - this.cursorOffsetDip * this.density);
   }

   // Fits the bitmap into the view with a 20dp margin on every side.
   public final void fitImageToView() {
      Bitmap bitmap = this.currentBitmap;
      if (bitmap != null && this.viewWidth > 0.0F && this.viewHeight > 0.0F) {
         this.imageWidth = (float)bitmap.getWidth();
         this.imageHeight = (float)this.currentBitmap.getHeight();
         float availableWidth = this.viewWidth - this.density * 20.0F * 2.0F;
         float availableHeight = this.viewHeight - 20.0F * this.density * 2.0F;
         // Picks the bound side by aspect ratio, e.g. view 1080x1920 at density 3 leaves 960x1800;
         // a 2000x1000 bitmap has ratio 2 > 0.53, so it gets 960x480 and maxScale 2000*5*3/960 =
         // 31.25, clamped to 30.
         if (this.imageWidth / this.imageHeight > availableWidth / availableHeight) {
            this.imageDisplayWidth = availableWidth;
            this.imageDisplayHeight = this.imageHeight * availableWidth / this.imageWidth;
            this.maxScale = MathClamp.clamp(this.imageWidth * 5 * this.density / availableWidth, 10.0F, 30.0F);
         } else {
            this.imageDisplayWidth = this.imageWidth * availableHeight / this.imageHeight;
            this.imageDisplayHeight = availableHeight;
            this.maxScale = MathClamp.clamp(this.imageHeight * 5 * this.density / availableHeight, 10.0F, 30.0F);
         }
      }

   }

   public final float screenToImageX(float screenX) {
      // Subtracts the image's left edge on screen and scales by bitmap pixels per view pixel; view
      // width 1000, offset 0, display 800, scale 1, bitmap 1600: edge at 100, screen 500 maps to
      // 400*2 = 800. Returns 0 without a bitmap.
      return this.currentBitmap != null ? (screenX - (this.viewWidth / (float)2 + this.offsetX - this.imageDisplayWidth * this.scale / (float)2)) * this.imageWidth / (this.imageDisplayWidth * this.scale) : 0.0F;
   }

   public final float screenToImageY(float screenY) {
      return this.currentBitmap != null ? (screenY - (this.viewHeight / (float)2 + this.offsetY - this.imageDisplayHeight * this.scale / (float)2)) * this.imageHeight / (this.imageDisplayHeight * this.scale) : 0.0F;
   }

   public final void resetSmoothing() {
      this.smoothedX = null;
      this.smoothedY = null;
   }

   // Moves the cursor towards the raw position, weighting the new point 4:1 against the previous one.
   public final void updateSmoothedPosition(float rawX, float rawY) {
      // The first point after resetSmoothing seeds the filter, so the cursor lands exactly on it.
      if (this.smoothedX == null) {
         this.smoothedX = rawX;
      }

      if (this.smoothedY == null) {
         this.smoothedY = rawY;
      }

      // Example: smoothed 100, raw 200 gives (100 + 800) / 5 = 180, which becomes the next
      // smoothed value.
      this.targetX = (this.smoothedX + rawX * 4.0F) / (float)5;
      this.targetY = (this.smoothedY + rawY * 4.0F) / (float)5;
      this.smoothedX = this.targetX;
      this.smoothedY = this.targetY;
   }

   public final boolean handleTouch(MotionEvent event) {
      event.getX();
      event.getY();
      // Action 0 is MotionEvent.ACTION_DOWN; it records a baseline only, with no movement applied.
      if (event.getAction() == 0) {
         int pointerCount = event.getPointerCount();
         if (pointerCount == 1) {
            this.previousPinchDistance = 0.0F;
            this.lastTouchX = event.getX(0);
            this.lastTouchY = event.getY(0);
         } else {
            this.pinchCenterX = (event.getX(0) + event.getX(1)) / (float)2;
            this.pinchCenterY = (event.getY(0) + event.getY(1)) / (float)2;
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            this.previousPinchDistance = (float)Math.sqrt((double)((float)Math.pow((double)dx, 2.0D) + (float)Math.pow((double)dy, 2.0D)));
         }

         this.lastPointerCount = pointerCount;
         return true;
      } else if (event.getAction() == 2) {
         int pointerCount = event.getPointerCount();
         if (pointerCount == 1) {
            this.previousPinchDistance = 0.0F;
            float x = event.getX(0);
            float y = event.getY(0);
            // Pans only when the previous event also had one pointer, so lifting one finger of a
            // pinch does not make the image jump to the remaining finger.
            if (this.lastPointerCount == 1) {
               this.offsetX = this.offsetX + x - this.lastTouchX;
               this.offsetY = this.offsetY + y - this.lastTouchY;
               this.invalidate();
            }

            this.lastTouchX = x;
            this.lastTouchY = y;
         } else {
            float centerX = (event.getX(0) + event.getX(1)) / (float)2;
            float centerY = (event.getY(0) + event.getY(1)) / (float)2;
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            float distance = (float)Math.sqrt((double)((float)Math.pow((double)dx, 2.0D) + (float)Math.pow((double)dy, 2.0D)));
            // The first two-finger move after a one-finger phase only stores the distance, because
            // previousPinchDistance was set to 0.
            if (this.previousPinchDistance > (float)0 && distance > (float)0) {
               float zoom = distance / this.previousPinchDistance;
               // Only the upper bound applies while pinching, e.g. scale 8, maxScale 10, zoom 1.5
               // gives 12, so zoom becomes 1.25; too small a scale is corrected on release.
               if (this.scale * zoom > this.maxScale) {
                  zoom = this.maxScale / this.scale;
               }

               // Zoom around the pinch center and follow its movement.
               float pivotX = this.pinchCenterX - (float)this.getWidth() / (float)2 - this.offsetX;
               float pivotY = this.pinchCenterY - (float)this.getHeight() / (float)2 - this.offsetY;
               float zoomDelta = zoom - (float)1;
               this.offsetX = centerX - this.pinchCenterX + this.offsetX - pivotX * zoomDelta;
               this.offsetY = centerY - this.pinchCenterY + this.offsetY - pivotY * zoomDelta;
               this.scale *= zoom;
               this.invalidate();
            }

            this.pinchCenterX = centerX;
            this.pinchCenterY = centerY;
            this.previousPinchDistance = distance;
         }

         this.lastPointerCount = pointerCount;
         return true;
      } else if (event.getAction() != 1 && event.getAction() != 3) {
         return false;
      } else {
         event.getPointerCount();
         this.previousPinchDistance = 0.0F;
         this.lastPointerCount = 0;
         if (this.currentBitmap != null) {
            // Scales below 0.8 are raised to 0.8 on release.
            float targetScale = this.scale < 0.8F ? 0.8F : this.scale;

            // Pull the image back so that none of its edges passes the view center.
            float viewCenterX = this.viewWidth / (float)2;
            float imageCenterX = viewCenterX + this.offsetX;
            float targetOffsetX = this.imageDisplayWidth * targetScale / (float)2;
            // Example: display width 400 at target scale 1 with offsetX 300 puts the left edge 100
            // right of center, so targetOffsetX becomes 200 and the edge settles on the center.
            if (!(imageCenterX - targetOffsetX > viewCenterX)) {
               if (imageCenterX + targetOffsetX < viewCenterX) {
                  targetOffsetX = -this.imageDisplayWidth * targetScale / (float)2;
               } else {
                  targetOffsetX = this.offsetX;
               }
            }

            float viewCenterY = this.viewHeight / (float)2;
            float imageCenterY = viewCenterY + this.offsetY;
            float targetOffsetY = this.imageDisplayHeight * targetScale / (float)2;
            if (!(imageCenterY - targetOffsetY > viewCenterY)) {
               if (imageCenterY + targetOffsetY < viewCenterY) {
                  targetOffsetY = -this.imageDisplayHeight * targetScale / (float)2;
               } else {
                  targetOffsetY = this.offsetY;
               }
            }

            // Animates only when something must move; the view is disabled first, and the property
            // names label the values EraserAnimListener reads from each frame.
            if (targetScale != this.scale || targetOffsetX != this.offsetX || targetOffsetY != this.offsetY) {
               this.setEnabled(false);
               ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("scale", this.scale, targetScale), PropertyValuesHolder.ofFloat("offsetX", this.offsetX, targetOffsetX), PropertyValuesHolder.ofFloat("offsetY", this.offsetY, targetOffsetY));
               animator.setDuration(50L);
               animator.addUpdateListener(new EraserAnimListener(this));
               animator.addListener(new EraserEnableAnimationListener(this));
               animator.start();
            }
         }

         return false;
      }
   }

   public final void setCurrentBitmap(Bitmap value) {
      this.currentBitmap = value;
      // Refits at once so the display size matches the new bitmap's dimensions.
      this.fitImageToView();
   }

   public final void setOriginalBitmap(Bitmap value) {
      this.originalBitmap = value;
   }

   public final void setMode(EraserMode value) {
      this.mode = value;
      int ordinal = value.ordinal();
      // Ordinals 0 to 2 share a red cursor and 3 a blue one; other modes keep the previous color.
      if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
         this.strokePaint.setColor(Color.argb(150, 255, 0, 0));
      } else if (ordinal == 3) {
         this.strokePaint.setColor(Color.argb(150, 0, 0, 255));
      }

      this.fillPaint.setColor(this.strokePaint.getColor());
      // Ordinal 0 draws a 6dp ring, all other modes a 1dp one.
      float strokeWidth = this.mode.ordinal() == 0 ? 6.0F : 1.0F;
      this.strokePaint.setStrokeWidth(this.density * strokeWidth);

      boolean showOriginalValue;
      // Ordinal 3 always shows the original underneath, ordinal 4 keeps the current choice, and
      // any other mode hides it.
      switch (this.mode.ordinal()) {
      case 0:
      case 1:
      case 2:
         showOriginalValue = false;
         break;
      case 3:
         showOriginalValue = true;
         break;
      case 4:
         showOriginalValue = this.showOriginal;
         break;
      default:
         showOriginalValue = false;
         break;
      }

      this.showOriginal = showOriginalValue;
   }

   public final void setCursorRadiusDip(float value) {
      this.cursorRadiusDip = value;
   }

   public final void setCursorOffsetDip(float value) {
      // Shifts targetY by the change in offset so the drawn cursor, at targetY - offset * density,
      // stays still while the finger marker moves.
      this.targetY = (value - this.cursorOffsetDip) * this.density + this.targetY;
      this.cursorOffsetDip = value;
   }

   @Override
   public final void onDraw(Canvas canvas) {
      if (this.currentBitmap != null) {
         // Same rectangle that screenToImageX/Y invert: centered at view center plus offset, sized
         // display size times scale.
         this.imageRect.set(this.viewWidth / (float)2 + this.offsetX - this.imageDisplayWidth * this.scale / (float)2, this.viewHeight / (float)2 + this.offsetY - this.imageDisplayHeight * this.scale / (float)2, this.viewWidth / (float)2 + this.offsetX + this.imageDisplayWidth * this.scale / (float)2, this.viewHeight / (float)2 + this.offsetY + this.imageDisplayHeight * this.scale / (float)2);
         if (this.showOriginal && this.originalBitmap != null) {
            // Drawn first and half transparent (alpha 100), so the current bitmap covers it
            // wherever it is opaque.
            canvas.drawBitmap(this.originalBitmap, (Rect)null, this.imageRect, this.originalPaint);
         }

         if (this.currentBitmap != null) {
            canvas.drawBitmap(this.currentBitmap, (Rect)null, this.imageRect, this.bitmapPaint);
         }

         switch (this.mode.ordinal()) {
         case 0: {
            // Crosshair cursor.
            float crossX = this.targetX;
            float crossY = this.targetY - this.cursorOffsetDip * this.density;
            float crossRadius = this.density * 35.0F;
            canvas.drawCircle(crossX, crossY, crossRadius, this.strokePaint);
            // Two 1dp bars form the cross, each inset 3dp from the ring on both ends.
            canvas.drawRect(crossX - crossRadius + this.density * (float)3, crossY - this.density / (float)2, crossX + crossRadius - this.density * (float)3, crossY + this.density / (float)2, this.fillPaint);
            canvas.drawRect(crossX - this.density / (float)2, crossY - crossRadius + this.density * (float)3, crossX + this.density / (float)2, crossY + crossRadius - this.density * (float)3, this.fillPaint);
            break;
         }
         case 1: {
            float magicRadius = this.getMagicRadiusOnView();
            float magicRadiusCompensated = this.getMagicRadiusOnViewCompensated();
            canvas.drawCircle(this.targetX, this.targetY - this.cursorOffsetDip * this.density, magicRadiusCompensated + this.density, this.cursorOutlinePaint);
            canvas.drawCircle(this.targetX, this.targetY - this.cursorOffsetDip * this.density, magicRadiusCompensated, this.strokePaint);
            // When the clamp changed the requested radius by more than 2dp, the requested size is
            // drawn as a grey ring as well.
            if (Math.abs(magicRadiusCompensated - magicRadius) > this.density * (float)2) {
               canvas.drawCircle(this.targetX, this.targetY - this.cursorOffsetDip * this.density, magicRadius + this.density, this.cursorOutlinePaint);
               canvas.drawCircle(this.targetX, this.targetY - this.cursorOffsetDip * this.density, magicRadius, this.magicOuterPaint);
            }

            // Center dot one fifth of the clamped radius, with a white outline behind it.
            canvas.drawCircle(this.targetX, this.targetY - this.cursorOffsetDip * this.density, (this.getMagicRadiusOnViewCompensated() + 1.0F) / (float)5, this.cursorOutlinePaint);
            canvas.drawCircle(this.targetX, this.targetY - this.cursorOffsetDip * this.density, this.getMagicRadiusOnViewCompensated() / (float)5, this.fillPaint);
            break;
         }
         case 2:
         case 3: {
            float cursorRadius = this.getCursorRadiusOnViewCompensated();
            canvas.drawCircle(this.targetX, this.targetY - this.cursorOffsetDip * this.density, cursorRadius + this.density, this.cursorOutlinePaint);
            canvas.drawCircle(this.targetX, this.targetY - this.cursorOffsetDip * this.density, cursorRadius, this.strokePaint);
            break;
         }
         default:
            break;
         }

         // Mark the finger position when the cursor is drawn away from it.
         int ordinal = this.mode.ordinal();
         if (ordinal != 4 && ordinal != 5 && this.cursorOffsetDip != 0.0F) {
            canvas.drawCircle(this.targetX, this.targetY, this.density * 6.0F, this.cursorOutlinePaint);
            canvas.drawCircle(this.targetX, this.targetY, this.density * 5.5F, this.fillPaint);
         }
      }

   }

   @Override
   public final void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      this.viewWidth = (float)w;
      this.viewHeight = (float)h;
      this.targetX = this.viewWidth / (float)2;
      // Puts the drawn cursor, which sits above targetY by the offset, in the middle of the view.
      this.targetY = this.cursorOffsetDip * this.density + this.viewHeight / (float)2;
      this.fitImageToView();
      this.invalidate();
   }

   public final EraserMode getMode() {
      return this.mode;
   }

   public final Rect getVisibleRectOnImage() {
      Bitmap bitmap = this.currentBitmap;
      Rect rect = null;
      if (bitmap != null) {
         float left = this.screenToImageX(0.0F);
         float right = this.screenToImageX((float)this.getWidth());
         float top = this.screenToImageY(0.0F);
         float bottom = this.screenToImageY((float)this.getHeight());
         // Returns null when the view does not overlap the bitmap at all.
         if (!(left >= (float)bitmap.getWidth()) && !(right <= 0.0F) && !(top >= (float)bitmap.getHeight()) && !(bottom <= 0.0F)) {
            // Rounds outward with floor and ceil, then trims to the bitmap bounds, e.g. left -3.2
            // becomes 0 and right 1200.4 in a 1000-wide bitmap becomes 1000.
            rect = new Rect((int)Math.max(0.0F, (float)Math.floor((double)left)), (int)Math.max(0.0F, (float)Math.floor((double)top)), (int)Math.min((float)bitmap.getWidth(), (float)Math.ceil((double)right)), (int)Math.min((float)bitmap.getHeight(), (float)Math.ceil((double)bottom)));
         }
      }

      return rect;
   }

   public final Bitmap getCurrentBitmap() {
      return this.currentBitmap;
   }

   public final Bitmap getOriginalBitmap() {
      return this.originalBitmap;
   }

   public final float getCursorOffsetDip() {
      return this.cursorOffsetDip;
   }

   public final float getCursorRadiusDip() {
      return this.cursorRadiusDip;
   }

   public final float getMagicRadiusDip() {
      return this.magicRadiusDip;
   }

   public final void setMagicRadiusDip(float value) {
      this.magicRadiusDip = value;
   }

   public EraserImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Used until fitImageToView derives a size-based limit.
      this.maxScale = 10.0F;
      this.setBackgroundColor(0);
      this.setFocusable(true);
      // Layer type 2 is View.LAYER_TYPE_HARDWARE.
      this.setLayerType(2, (Paint)null);
      // Stored as density and used for all dip-to-pixel conversions in this view.
      float scaledDensity = this.getResources().getDisplayMetrics().scaledDensity;
      this.density = scaledDensity;
      this.scale = 1.0F;
      this.imageRect = new RectF();

      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setFilterBitmap(true);
      this.bitmapPaint = paint;

      Paint originalBitmapPaint = new Paint();
      originalBitmapPaint.setAntiAlias(true);
      originalBitmapPaint.setFilterBitmap(true);
      originalBitmapPaint.setAlpha(100);
      this.originalPaint = originalBitmapPaint;

      this.mode = EraserMode.ERASER_ZOOM;

      Paint outlinePaint = new Paint();
      outlinePaint.setAntiAlias(true);
      outlinePaint.setColor(Color.argb(150, 255, 255, 255));
      outlinePaint.setStyle(Paint.Style.STROKE);
      outlinePaint.setStrokeWidth(scaledDensity * 1.0F);
      this.cursorOutlinePaint = outlinePaint;

      Paint cursorStrokePaint = new Paint();
      cursorStrokePaint.setAntiAlias(true);
      cursorStrokePaint.setStyle(Paint.Style.STROKE);
      this.strokePaint = cursorStrokePaint;

      Paint cursorFillPaint = new Paint();
      cursorFillPaint.setAntiAlias(true);
      cursorFillPaint.setStyle(Paint.Style.FILL);
      this.fillPaint = cursorFillPaint;

      Paint outerPaint = new Paint();
      outerPaint.setAntiAlias(true);
      outerPaint.setColor(Color.argb(150, 80, 80, 80));
      outerPaint.setStyle(Paint.Style.STROKE);
      outerPaint.setStrokeWidth(scaledDensity * 1.0F);
      this.magicOuterPaint = outerPaint;
   }

   public static final class SavedState extends View.BaseSavedState {
      /**
       * Rebuilds the state from a parcel; needed by the platform to restore a Parcelable.
       */
      public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
         @Override
         public final SavedState createFromParcel(Parcel source) {
            return new SavedState(source);
         }

         @Override
         public final SavedState[] newArray(int size) {
            return new SavedState[size];
         }
      };
      public float scale = 1.0F;
      public float offsetX;
      public float offsetY;

      public SavedState(Parcelable superState) {
         super(superState);
      }

      @Override
      public final void writeToParcel(Parcel out, int flags) {
         super.writeToParcel(out, flags);
         // Write order must match the read order in SavedState(Parcel): scale, offsetX, offsetY.
         out.writeFloat(this.scale);
         out.writeFloat(this.offsetX);
         out.writeFloat(this.offsetY);
      }

      public SavedState(Parcel source) {
         super(source);
         this.scale = source.readFloat();
         this.offsetX = source.readFloat();
         this.offsetY = source.readFloat();
      }
   }
}
