package com.google.android.gms.internal.mlkit_vision_mediapipe;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.View;

import callbacks.BackgroundTask;

/** The app's small view, dialog and bitmap helpers. */
public final class e7_2 {

    /** Replaces the canvas content with the bitmap. */
    public static void a(Canvas canvas, Bitmap bitmap) {
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
    }

    /** A mutable ARGB_8888 copy of the bitmap. */
    public static Bitmap b(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Dismisses the dialog if it shows. */
    public static void c(Dialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Hides a progress view. */
    public static void e(View view) {
        view.setVisibility(View.GONE);
    }

    public static void h(View view) {
        view.setVisibility(View.GONE);
    }

    public static void i(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Shows a progress view. */
    public static void j(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Runs the task once the view is laid out (at once if it already is). */
    public static void k(View view, BackgroundTask<?> task) {
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            task.invoke();
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                v.removeOnLayoutChangeListener(this);
                task.invoke();
            }
        });
    }
}
