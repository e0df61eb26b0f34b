package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.mlkit.vision.common.internal.MobileVisionBase;
import com.ixdator.android.photolayers.R;

import common.BitmapCopier;
import common.HexEncoder;
import common.ObjectFactory;
import common.SettingsDefaults;
import common.SettingsKeys;

import base.ActivityHolder;

import tasks.FailureListener;

import coroutine.CoroutineExceptionFallback;

import logging.Logger;

import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.CoroutineExceptionHandler;

import app.consent.PermissionDialogListener;

import ads.runtime.Condition;
import ads.runtime.CompositeCondition;
import ads.runtime.CurveHelper;
import ads.runtime.Disposer;
import ads.runtime.FieldMath;
import ads.runtime.Interpreter;
import ads.runtime.KeyedFactory;
import ads.runtime.KotlinIntrinsics;
import ads.runtime.RandomBytes;
import ads.runtime.SplitIterator;
import ads.runtime.SplitStrategy;
import ads.runtime.TextSplitter;
import ads.runtime.TypedFactory;

import instances.InstanceCreator;

import androidx.exifinterface.media.ExifInterface;

import androidx.core.content.ContextCompat;

import callbacks.BackgroundTask;

import exceptions.AdsInitializer;

import activity.ActivityHelper;

import context.ExecutionContext;

import lifecycle.Releasable;

import analytics.BundleHandler;

import script.ArgChecks;
import script.ArrayValue;
import script.FlagRegistry;
import script.NumberValue;
import script.ScriptMethod;
import script.ScriptValue;
import script.UndefinedValue;

public class AppUtils implements ObjectFactory, FailureListener, BundleHandler, Disposer, SplitStrategy, InstanceCreator {
	  public static final AppUtils FIRST = new AppUtils();
	  public static final AppUtils SECOND = new AppUtils();
	  public static final AppUtils THIRD = new AppUtils();
    public static final TypedFactory ZERO_FACTORY = new TypedFactory(0);
    public static final KeyedFactory ONE_FACTORY = new KeyedFactory(1);

    /**
     * Decodes the file at a power-of-two-style sample size so the bitmap holds roughly maxPixels
     * pixels. Returns null when the file can't be read or decoded, or on any error.
     */
    public static final Bitmap decodeSampledBitmap(String path, int maxPixels) {

		BitmapFactory.Options opts = null;

		try {
			opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			// The bounds-only pass fills outWidth and outHeight without allocating pixels.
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

			size = opts.outWidth * opts.outHeight;

			// sample size so that the decoded bitmap has at most about maxPixels pixels
			measure = Math.sqrt( size / maxPixels );
			sized   = (int) Math.ceil(measure);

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

	/**
	 * If the context has a handler, it takes the exception. Otherwise, or if the handler throws,
	 * the fallback handles it.
	 */
	public static final void handleCoroutineException(ExecutionContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.Key.q);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerError) {
            // A handler that rethrows the same exception passes it on unwrapped. Any other failure
            // is wrapped, with the original exception added as suppressed.
            if (exception != handlerError) {
                RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                AdsInitializer.addSuppressed(wrapped, exception);
                exception = wrapped;
            }
            CoroutineExceptionFallback.handle(context, exception);
            return;
        }
        CoroutineExceptionFallback.handle(context, exception);
    }

	public static final boolean hasStoragePermissions(Context ctx) {

		KotlinIntrinsics.checkParameterNotNull(ctx, "context");

		boolean w;
		boolean r;

		// 0 means granted. Both permissions are required.
		w = ContextCompat.checkSelfPermission(ctx, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
		r = ContextCompat.checkSelfPermission(ctx, "android.permission.READ_EXTERNAL_STORAGE") == 0;

		if ( true == w &&
				true == r ) return true;

		return false;
	}

	public static final void requestStoragePermission(ActivityHolder act, BackgroundTask onGranted) {
		KotlinIntrinsics.checkParameterNotNull(act, "activity");
		// onGranted runs synchronously, and only when both permissions are already held. The
		// dialog path below does not call it.
		if (hasStoragePermissions(act)) {
			onGranted.invoke();
			return;
		}

		int code = ActivityHelper.requestCode;

		// The dialog is shown when either rationale check returns false. When both return true,
		// nothing is shown.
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

	public static byte[] computeSharedSecret(byte[] privateKey, byte[] publicKey) throws InvalidKeyException {
        if (privateKey.length != 32) {
            throw new InvalidKeyException("Private key must have 32 bytes.");
        }
        long[] result = new long[11];
        // Works on a copy, so clamping never changes the caller's array.
        byte[] scalar = Arrays.copyOf(privateKey, 32);
        int bitIndex = 0;
        // clamp the scalar
        scalar[0] &= 0xf8;
        // Clears bit 255 and then sets bit 254. Together with the low three bits cleared above,
        // the scalar is a multiple of 8 whose top set bit is always bit 254.
        int lastByte = scalar[31] & 0x7f;
        scalar[31] = (byte) lastByte;
        scalar[31] = (byte) (lastByte | 0x40);
        if (publicKey.length != 32) {
            throw new InvalidKeyException("Public key length is not 32-byte");
        }
        byte[] npublicKey = Arrays.copyOf(publicKey, 32);
        // Bit 255 of the public key is ignored, so keys that differ only in that bit give the same
        // result and pass the same ban check.
        npublicKey[31] &= 0x7f;
        // Only the first 7 banned entries are checked, against the masked key and before any
        // arithmetic. A match throws InvalidKeyException naming that entry in hex.
        for (int k = 0; k < 7; k++) {
            byte[][] bannedKeys = CurveHelper.BANNED_PUBLIC_KEYS;
            if (BitmapCopier.equal(bannedKeys[k], npublicKey)) {
                throw new InvalidKeyException("Banned public key: ".concat(HexEncoder.encode(bannedKeys[k])));
            }
        }
        // unpack the public key into field limbs
        long[] coeff = new long[10];
        for (int k = 0; k < 10; k++) {
            int offset = FieldMath.LIMB_OFFSETS[k];
            // Reads 4 bytes little-endian at the limb offset, then shifts and masks them. The mask
            // alternates with k & 1, and 10 limbs cover the 255 masked bits.
            long low = npublicKey[offset] & 0xff | (long) (npublicKey[offset + 1] & 0xff) << 8 | (long) (npublicKey[offset + 2] & 0xff) << 16;
            coeff[k] = ((long) (npublicKey[offset + 3] & 0xff) << 24 | low) >> FieldMath.LIMB_SHIFTS[k] & FieldMath.LIMB_MASKS[k & 1];
        }
        // 19-limb buffers hold unreduced products until reduceSize folds them back. Only the first
        // 10 limbs are copied between steps.
        long[] diffX = new long[19];
        long[] diffZ = new long[19];
        diffZ[0] = 1L;
        long[] pointX = new long[19];
        pointX[0] = 1L;
        long[] pointZ = new long[19];
        long[] nextDiffX = new long[19];
        long[] nextDiffZ = new long[19];
        nextDiffZ[0] = 1L;
        long[] nextPointX = new long[19];
        long[] nextPointZ = new long[19];
        nextPointZ[0] = 1L;
        System.arraycopy(coeff, 0, diffX, 0, 10);
        int byteIndex = 0;
        // Montgomery ladder over the scalar bits, most significant first
        while (byteIndex < 32) {
            // Walks bytes 31 down to 0 and bits 7 down to 0, 256 steps in all. Bit 255 is always 0
            // after clamping.
            int byteValue = scalar[32 - byteIndex - 1] & 0xff;
            while (bitIndex < 8) {
                int bit = byteValue >> 7 - bitIndex & 1;
                // The same bit swaps the pairs before the step and again after it, so both bit
                // values run identical arithmetic.
                CurveHelper.conditionalSwap(pointX, diffX, bit);
                CurveHelper.conditionalSwap(pointZ, diffZ, bit);
                // The copy is needed because the sum on the next line overwrites pointX in place.
                long[] origX = Arrays.copyOf(pointX, 10);
                long[] zzz = new long[19];
                long[] xx = new long[19];
                long[] zz = new long[19];
                long[] xxPrime = new long[19];
                long[] zzPrime = new long[19];
                long[] zzzPrime = new long[19];
                long[] xxxPrime = new long[19];
                FieldMath.sum(pointX, pointX, pointZ);
                FieldMath.sub(pointZ, origX, pointZ);
                long[] origXPrime = Arrays.copyOf(diffX, 10);
                FieldMath.sum(diffX, diffX, diffZ);
                FieldMath.sub(diffZ, origXPrime, diffZ);
                FieldMath.product(xxPrime, diffX, pointZ);
                FieldMath.product(zzPrime, pointX, diffZ);
                FieldMath.reduceSize(xxPrime);
                FieldMath.reduceCoefficients(xxPrime);
                FieldMath.reduceSize(zzPrime);
                FieldMath.reduceCoefficients(zzPrime);
                long[] previousDiffX = diffX;
                System.arraycopy(xxPrime, 0, origXPrime, 0, 10);
                FieldMath.sum(xxPrime, xxPrime, zzPrime);
                FieldMath.sub(zzPrime, origXPrime, zzPrime);
                FieldMath.square(xxxPrime, xxPrime);
                FieldMath.square(zzzPrime, zzPrime);
                FieldMath.product(zzPrime, zzzPrime, coeff);
                FieldMath.reduceSize(zzPrime);
                FieldMath.reduceCoefficients(zzPrime);
                System.arraycopy(xxxPrime, 0, nextDiffX, 0, 10);
                System.arraycopy(zzPrime, 0, nextDiffZ, 0, 10);
                FieldMath.square(xx, pointX);
                FieldMath.square(zz, pointZ);
                FieldMath.product(nextPointX, xx, zz);
                FieldMath.reduceSize(nextPointX);
                FieldMath.reduceCoefficients(nextPointX);
                FieldMath.sub(zz, xx, zz);
                Arrays.fill(zzz, 10, 18, 0L);
                for (int k = 0; k < 10; k++) {
                    // 121665 is (486662 - 2) / 4, derived from the curve constant A used in the
                    // check below.
                    zzz[k] = zz[k] * 121665L;
                }
                FieldMath.reduceCoefficients(zzz);
                FieldMath.sum(zzz, zzz, xx);
                FieldMath.product(nextPointZ, zz, zzz);
                FieldMath.reduceSize(nextPointZ);
                FieldMath.reduceCoefficients(nextPointZ);
                CurveHelper.conditionalSwap(nextPointX, nextDiffX, bit);
                CurveHelper.conditionalSwap(nextPointZ, nextDiffZ, bit);
                bitIndex++;
                // Rotates buffers instead of allocating new ones. Every current/next pair must be
                // swapped in step, or the next bit reads stale limbs.
                diffX = nextDiffX;
                nextDiffX = previousDiffX;
                long[] swapZ = pointZ;
                pointZ = nextPointZ;
                nextPointZ = swapZ;
                long[] swapX = pointX;
                pointX = nextPointX;
                nextPointX = swapX;
                long[] swapDiffZ = diffZ;
                diffZ = nextDiffZ;
                nextDiffZ = swapDiffZ;
            }
            byteIndex++;
            bitIndex = 0;
        }
        // invert pointZ by repeated squaring and multiplication
        long[] inverse = new long[10];
        long[] z2 = new long[10];
        long[] z9 = new long[10];
        long[] z11 = new long[10];
        long[] z2To5 = new long[10];
        long[] z2To10 = new long[10];
        long[] z2To20 = new long[10];
        long[] z2To50 = new long[10];
        long[] z2To100 = new long[10];
        long[] t0 = new long[10];
        long[] t1 = new long[10];
        // Raises pointZ to p - 2 with p = 2^255 - 19, which gives its inverse. Each z2ToN holds
        // pointZ^(2^N - 1). A zero pointZ gives a zero inverse and so an all-zero result.
        FieldMath.square(z2, pointZ);
        FieldMath.square(t1, z2);
        FieldMath.square(t0, t1);
        FieldMath.multiply(z9, t0, pointZ);
        FieldMath.multiply(z11, z9, z2);
        FieldMath.square(t0, z11);
        FieldMath.multiply(z2To5, t0, z9);
        FieldMath.square(t0, z2To5);
        FieldMath.square(t1, t0);
        FieldMath.square(t0, t1);
        FieldMath.square(t1, t0);
        FieldMath.square(t0, t1);
        FieldMath.multiply(z2To10, t0, z2To5);
        FieldMath.square(t0, z2To10);
        FieldMath.square(t1, t0);
        // Starts at 2 to count the two squarings before the loop at the end. That loop adds 48
        // more, for 50 in total.
        int squareCount = 2;
        for (int k = 2; k < 10; k += 2) {
            FieldMath.square(t0, t1);
            FieldMath.square(t1, t0);
        }
        FieldMath.multiply(z2To20, t1, z2To10);
        FieldMath.square(t0, z2To20);
        FieldMath.square(t1, t0);
        for (int k = 2; k < 20; k += 2) {
            FieldMath.square(t0, t1);
            FieldMath.square(t1, t0);
        }
        FieldMath.multiply(t0, t1, z2To20);
        FieldMath.square(t1, t0);
        FieldMath.square(t0, t1);
        for (int k = 2; k < 10; k += 2) {
            FieldMath.square(t1, t0);
            FieldMath.square(t0, t1);
        }
        FieldMath.multiply(z2To50, t0, z2To10);
        FieldMath.square(t0, z2To50);
        FieldMath.square(t1, t0);
        for (int k = 2; k < 50; k += 2) {
            FieldMath.square(t0, t1);
            FieldMath.square(t1, t0);
        }
        FieldMath.multiply(z2To100, t1, z2To50);
        FieldMath.square(t1, z2To100);
        FieldMath.square(t0, t1);
        for (int k = 2; k < 100; k += 2) {
            FieldMath.square(t1, t0);
            FieldMath.square(t0, t1);
        }
        FieldMath.multiply(t1, t0, z2To100);
        FieldMath.square(t0, t1);
        FieldMath.square(t1, t0);
        for (; squareCount < 50; squareCount += 2) {
            FieldMath.square(t0, t1);
            FieldMath.square(t1, t0);
        }
        FieldMath.multiply(t0, t1, z2To50);
        FieldMath.square(t1, t0);
        FieldMath.square(t0, t1);
        FieldMath.square(t1, t0);
        FieldMath.square(t0, t1);
        FieldMath.square(t1, t0);
        FieldMath.multiply(inverse, t1, z11);
        FieldMath.multiply(result, pointX, inverse);
        // verify that the result is consistent with the curve equation
        long[] xTimesResult = new long[10];
        long[] xPlusResult = new long[10];
        long[] lhs = new long[11];
        long[] rhs = new long[11];
        long[] term = new long[11];
        FieldMath.multiply(xTimesResult, coeff, result);
        FieldMath.sum(xPlusResult, coeff, result);
        long[] curveA = new long[10];
        int limb = 0;
        // 486662 is the Curve25519 constant A.
        curveA[0] = 486662L;
        FieldMath.sum(rhs, xPlusResult, curveA);
        FieldMath.multiply(rhs, rhs, diffZ);
        FieldMath.sum(rhs, rhs, diffX);
        FieldMath.multiply(rhs, rhs, xTimesResult);
        FieldMath.multiply(rhs, rhs, diffX);
        for (; limb < 10; limb++) {
            lhs[limb] = rhs[limb] * 4L;
        }
        FieldMath.reduceCoefficients(lhs);
        FieldMath.multiply(rhs, xTimesResult, diffZ);
        FieldMath.sub(rhs, rhs, diffZ);
        FieldMath.multiply(term, xPlusResult, diffX);
        FieldMath.sum(rhs, rhs, term);
        FieldMath.square(rhs, rhs);
        if (!BitmapCopier.equal(FieldMath.contract(lhs), FieldMath.contract(rhs))) {
            throw new IllegalStateException("Arithmetic error in curve multiplication with the public key: "
                    .concat(HexEncoder.encode(publicKey)));
        }
        return FieldMath.contract(result);
    }


	@Override
	public void onFailure(Exception exc) {
		Logger logger = MobileVisionBase.u;
		if (!logger.isLoggable(6)) {
			return;
		}
		logger.log("Error preloading model resource");
	}

	@Override
	public Object get() {
		SettingsKeys keys = SettingsDefaults.KEYS;
		return FlagRegistry.SUPPLIER.get().value();
	}

    /**
     * Stretches the whole source to exactly newWidth x newHeight, so aspect ratio is not kept.
     * Returns null on any failure, including allocation errors.
     */
    public static final Bitmap scaleBitmap(Bitmap bMap, int newWidth, int newHeight) {

		Bitmap scaledBitmap = null;

		try {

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
			scaledBitmap = null;
		}

		return scaledBitmap;
	}

	/**
	 * Maps EXIF orientation 3, 6 and 8 to 180, 90 and 270 degrees. Every other value, a missing or
	 * unparsable tag, or any read error gives 0.
	 */
	public static final int readExifRotation(String path) {

		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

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


	// converts seconds since 1904-01-01 to a Date
	public static Date dateFromEpoch1904(long timestamp) {
		// Example: a timestamp of 2082844800 gives epoch millisecond 0. The arithmetic stays in
		// long.
		return new Date((timestamp + -2082844800) * 1000);
	}

	public static Condition combine(Condition first, Condition second) {
		// Only first is null-checked; a null second is stored as-is.
		Objects.requireNonNull(first);
		return new CompositeCondition(Arrays.asList( new Condition[]{first, second} ));
	}

	/**
	 * Calls the callback with (element, index, array) for each present index. Results are stored
	 * at their original index, so the output may be sparse.
	 */
	public static ArrayValue filter(ArrayValue array, Interpreter interpreter, ScriptMethod callback, Boolean stopValue, Boolean skipValue) {

		ArrayValue result = new ArrayValue();

		Iterator it;

		it = array.indices();

		while ( it.hasNext() ) {

			int i = (Integer) it.next();
			if (array.has(i)) {

				ScriptValue value = callback.call(interpreter, Arrays.asList(new ScriptValue[]{array.get(i), new NumberValue((double) i), array}));

				// Returns the results collected so far as soon as one result's boolean equals
				// stopValue. A null stopValue never matches.
				if ( value.asBoolean().equals(stopValue) ) return result;
				// With a non-null skipValue, results whose boolean differs from it are dropped.
				if ( (null != skipValue) && !value.asBoolean().equals(skipValue) ) continue;

				result.set(i, value);
			}
		}

		return result;
	}

	public static byte[] generatePrivateKey() {
        byte[] privateKey = RandomBytes.generate(32);
        privateKey[0] |= 7;
        int lastByte = privateKey[31] & 0x3f;
        privateKey[31] = (byte) lastByte;
        privateKey[31] = (byte) (lastByte | 0x80);
        return privateKey;
	}

	/**
	 * Accepts a callback and an optional initial value. The callback gets (accumulator, element,
	 * index, array), and an undefined result at any step throws.
	 */
	public static ScriptValue arrayReduce(ArrayValue array, Interpreter interpreter, List callArgs, boolean ascending) {
        ArgChecks.requireAtLeast("reduce", 1, callArgs);
        ArgChecks.requireAtMost("reduce", 2, callArgs);
        ArrayList args = (ArrayList) callArgs;
        ScriptValue composed = interpreter.evaluate((ScriptValue) args.get(0));
        if (!(composed instanceof ScriptMethod)) {
            throw new IllegalArgumentException("Callback should be a method");
        }
        ScriptValue accumulator;
        if (args.size() == 2) {
            accumulator = interpreter.evaluate((ScriptValue) args.get(1));
            if (accumulator instanceof UndefinedValue) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        } else {
            // Without an initial value, an empty array throws. A one-element array returns its
            // element without calling the callback.
            if (array.length() == 0) {
                throw new IllegalStateException("Empty array with no initial value error");
            }
            accumulator = null;
        }
        ScriptMethod callback = (ScriptMethod) composed;
        int n = array.length();
        int i;
        if (ascending) {
            i = 0;
        } else {
            i = n - 1;
        }
        int increment = -1;
        int forEdge = ascending ? n - 1 : 0;
        if (true == ascending) {
            increment = 1;
        }
        if (accumulator == null) {
            accumulator = array.get(i);
            i += increment;
        }
        // One condition serves both directions. Example: with n = 3 ascending, i runs 0..2 against
        // edge 2; descending, i runs 2..0 against edge 0.
        for (; (forEdge - i) * increment >= 0; i += increment) {
            if (array.has(i)) {
                accumulator = callback.call(interpreter, Arrays.asList(new ScriptValue[]{accumulator, array.get(i), new NumberValue((double) i), array}));
                if (accumulator instanceof UndefinedValue) {
                    throw new IllegalStateException("Reduce operation failed");
                }
            }
        }
        return accumulator;
    }

    public static byte[] derivePublicKey(byte[] privateKey) throws InvalidKeyException {
        if (privateKey.length != 32) {
            throw new InvalidKeyException("Private key must have 32 bytes.");
        }
        // The base point is u = 9 in little-endian form, so the result is the public key for the
        // clamped scalar.
        byte[] basePoint = new byte[32];
        basePoint[0] = 9;
        return computeSharedSecret(privateKey, basePoint);
    }

    @Override
    public void onCreate(Bundle bundle) {

    	boolean isLoggable;
		isLoggable = Log.isLoggable("FirebaseCrashlytics", 3);
	}

	@Override
	public Iterator split(TextSplitter separatorMatcher, CharSequence toSplit) {
		return new SplitIterator(separatorMatcher, toSplit);
	}


	@Override
	public void dispose(Object obj) {
		((Releasable) obj).release();
	}

	@Override
	public Object create() {
		// A LinkedHashSet keeps insertion order.
		return new LinkedHashSet();
	}
}
