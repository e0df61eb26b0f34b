/*
 * Static helpers that load a photo at a bounded pixel count, read its EXIF rotation, redraw a
 * bitmap at a new size, and check or request storage read and write permissions. Decoding reads
 * the image size first and then picks a sample size. Failures in decoding, scaling or EXIF reading
 * return null or 0 instead of throwing.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.appcompat.app.AlertDialog;

import com.ixdator.android.photolayers.R;

import base.ActivityHolder;

import app.consent.PermissionDialogListener;

import ads.runtime.KotlinIntrinsics;

import androidx.exifinterface.media.ExifInterface;

import androidx.core.content.ContextCompat;

import callbacks.BackgroundTask;

public class AppUtils {

    public static final Bitmap decodeSampledBitmap(String path, int maxPixels) {

		BitmapFactory.Options opts = null;

		try {
			// A bounds-only pass fills outWidth and outHeight without allocating pixels, so the
			// sample size can be chosen before the real decode.
			opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
		} catch (Throwable ignored) {
			opts = null;
		}

		if ( opts == null ) {
			return null;
		}

		try {

			double size;
			int    sized;
			double measure;

			// Example: a 4000x3000 image with maxPixels 3,000,000 gives sqrt(12,000,000 /
			// 3,000,000) = 2, so it decodes at about 2000x1500.
			size = opts.outWidth * opts.outHeight;

			// sample size so that the decoded bitmap has at most about maxPixels pixels
			measure = Math.sqrt( size / maxPixels );
			sized   = (int) Math.ceil(measure);

			// The bounds flag must be cleared, or this second decode would again return no pixels.
			opts.inJustDecodeBounds = false;
			opts.inSampleSize       = sized;

			Bitmap bm;
			bm = BitmapFactory.decodeFile(path, opts);
			if (bm == null) {
				return null;
			}
			bm.getWidth();
			bm.getHeight();

			return bm;
		}
		catch (Throwable e) {
			return null;
		}
	}

	public static final boolean hasStoragePermissions(Context ctx) {

		KotlinIntrinsics.checkParameterNotNull(ctx, "context");

		boolean w;
		boolean r;

		// 0 is PackageManager.PERMISSION_GRANTED, and both permissions must be granted for this to
		// return true.
		w = ContextCompat.checkSelfPermission(ctx, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
		r = ContextCompat.checkSelfPermission(ctx, "android.permission.READ_EXTERNAL_STORAGE") == 0;

		if ( true == w &&
				true == r ) return true;

		return false;
	}

	public static final void requestStoragePermission(ActivityHolder act, BackgroundTask onGranted) {
		KotlinIntrinsics.checkParameterNotNull(act, "activity");
		if (hasStoragePermissions(act)) {
			onGranted.invoke();
			return;
		}

		// The dialog appears only if the system does not ask for a rationale on at least one
		// permission. If both want a rationale, nothing is shown and onGranted is not called.
		if (!act.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")
				|| !act.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {

			String title = act.getString(R.string.pls_permission_dialog_storage_title);
			KotlinIntrinsics.checkExpressionNotNull(title, "activity.getString( R.st\u2026_dialog_storage_title   )");
			String message = act.getString(R.string.pls_permission_dialog_storage_message);
			KotlinIntrinsics.checkExpressionNotNull(message, "activity.getString( R.st\u2026_dialog_storage_message )");
			String button = act.getString(R.string.pls_permission_dialog_storage_button);
			KotlinIntrinsics.checkExpressionNotNull(button, "activity.getString( R.st\u2026_dialog_storage_button  )");

			AlertDialog.Builder builder;
			builder = new AlertDialog.Builder(act);

			builder.setTitle(title);
			builder.setMessage(message);

			PermissionDialogListener listener = new PermissionDialogListener(act);

			builder.setPositiveButton(button, listener);

			builder.create().show();
		}
	}

    public static final Bitmap scaleBitmap(Bitmap bMap, int newWidth, int newHeight) {

		Bitmap scaledBitmap = null;

		try {

			// A null source rect draws the whole of bMap stretched into the full target. Filtering
			// and anti-aliasing smooth the resampling.
			scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(scaledBitmap);

			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);

			Rect src = null;
			Rect dst = new Rect();
			dst.left   = 0;
			dst.top    = 0;
			dst.right  = scaledBitmap.getWidth ();
			dst.bottom = scaledBitmap.getHeight();

			canvas.drawBitmap(bMap, src, dst, paint);
		}
		catch (Throwable ignored) {
			// Any failure, such as running out of memory for the new bitmap, yields null.
			scaledBitmap = null;
		}

		return scaledBitmap;
	}

	public static final int readExifRotation(String path) {

		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			// The EXIF codes 3, 6 and 8 map to clockwise degrees. Any other value, including a
			// missing tag (read as normal), gives 0.
			if (orientation == 3) {
				return 180;
			}

			if (orientation == 6) {
				return 90;
			}

			if (orientation == 8) {
				return 270;
			}
		}
		catch (Throwable ignored) {
		}

		return 0;
	}
}
