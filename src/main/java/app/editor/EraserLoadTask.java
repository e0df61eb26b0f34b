package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.os.StatFs;

import app.consent.BitmapCache;
import kotlin.Unit;
import callbacks.BackgroundTask;
import model.CropResult;
import ref.LambdaBase;

import com.google.android.gms.internal.mlkit_vision_mediapipe.e7_2;
import com.ixdator.android.photolayers.EraserActivity;

import java.util.List;
import java.util.NoSuchElementException;

import ads.runtime.KotlinIntrinsics;

/* Loads the bitmaps EraserActivity needs before editing.
 *
 * Non-empty undoList: the last entry is loaded as originalBitmap and the first entry as a
 *   copy into editBitmap, with a Canvas on it.
 *
 * Empty undoList: the keys are built from the item layer tag. The original bitmap is loaded
 *   and its key added to undoList; the erased bitmap is copied into editBitmap, and its key
 *   is added in front when it differs from the original.
 *
 * If either bitmap is missing, the activity is finished. Otherwise a BitmapShader on
 * originalBitmap is set on restoreBrushPaint, maxUndoSteps is computed from free storage
 * and bitmap size and clamped to [5, 30], and CropResult.value is set. */
public final class EraserLoadTask extends LambdaBase implements BackgroundTask<Unit> {
    public EraserLoadTask(EraserActivity host, CropResult crop) {
        this.activity = host;
        this.callback = crop;
    }

    /* Activity whose undoList, bitmap fields, and Handler are accessed */
    public final EraserActivity activity;
    /* value is set to true when both originalBitmap and editBitmap are non-null */
    public final CropResult callback;

    /**
     * Runs off the main thread. Its only UI action, finishing on failure, is posted to
     * mainHandler.
     */
    @Override
    public final void invoke() {
        int savedListSize = activity.eraserUndoArrayList.size();
        boolean ready = false;
        // undoList keeps the newest state at index 0 and the original at the last index, the order
        // the empty-list branch below builds.
        if (savedListSize > 0) {
            List<String> list = activity.eraserUndoArrayList;
            KotlinIntrinsics.checkNotNullParameter(list, "<this>");
            if (list.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            List<String> list2 = activity.eraserUndoArrayList;
            Object lastKey = list2.get(list2.size() - 1);
            BitmapCache cache = BitmapCache.instance;
            // A missing cache entry leaves originalBitmap unset, and the check after both branches
            // then finishes the activity.
            Bitmap lastSnapshot = cache.getBitmap((String) lastKey);
            if (lastSnapshot != null) {
                activity.originalBitmap = lastSnapshot;
                activity.editWidth = lastSnapshot.getWidth();
                activity.editHeight = lastSnapshot.getHeight();
            }
            Object firstKey = activity.eraserUndoArrayList.get(0);
            KotlinIntrinsics.checkNotNullExpressionValue(firstKey, "eraserUndoArrayList[0]");
            Bitmap firstSnapshot = cache.getBitmap((String) firstKey);
            if (firstSnapshot != null) {
                activity.editBitmap = e7_2.b(firstSnapshot);
                Bitmap edit = activity.editBitmap;
                KotlinIntrinsics.checkNotNull(edit);
                activity.canvas = new Canvas(edit);
            }
        } else {
            /* Empty undoList: derive bitmap keys from the item layer tag */
            String itemLayerTag = activity.getIntent().getStringExtra("il_t");
            KotlinIntrinsics.checkNotNull(itemLayerTag);
            String originalKey = "ItemLayer-" + itemLayerTag + "-original.bitmapbytes";
            String erasedKey   = "ItemLayer-" + itemLayerTag + "-erased.bitmapbytes";
            BitmapCache cache2 = BitmapCache.instance;
            Bitmap origBitmap  = cache2.getBitmap(originalKey);
            if (origBitmap != null) {
                // The original is added to an empty list, so it ends up last once the erased key
                // is added in front of it.
                activity.eraserUndoArrayList.add(0, originalKey);
                activity.originalBitmap = origBitmap;
                activity.editWidth  = origBitmap.getWidth();
                activity.editHeight = origBitmap.getHeight();
            }
            Bitmap erasedBitmap = cache2.getBitmap(erasedKey);
            if (erasedBitmap != null) {
                activity.editBitmap = e7_2.b(erasedBitmap);
                Bitmap eb = activity.editBitmap;
                KotlinIntrinsics.checkNotNull(eb);
                activity.canvas = new Canvas(eb);
                /* Only add erasedKey if it differs from the original */
                Bitmap ob = activity.editBitmap;
                KotlinIntrinsics.checkNotNull(ob);
                // An erased bitmap identical to the original adds no undo step, so only the
                // original key stays in the list.
                if (!ob.sameAs(activity.originalBitmap)) {
                    activity.eraserUndoArrayList.add(0, erasedKey);
                }
            }
        }
        // Either branch can leave a bitmap null when its cache entry is missing.
        if (activity.originalBitmap == null || activity.editBitmap == null) {
            /* Either bitmap is missing: finish the activity on the main thread */
            activity.mainHandler.post(new EraserFinishRunnable(activity));
            return;
        }

        /* Both bitmaps loaded: the restore brush paints with the original pixels */
        Bitmap orig = activity.originalBitmap;
        KotlinIntrinsics.checkNotNull(orig);
        // CLAMP repeats the edge pixels outside the bitmap instead of tiling it.
        BitmapShader brushShader = new BitmapShader(orig, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        activity.restoreBrushPaint.setShader(brushShader);
        Bitmap origBitmap2 = activity.originalBitmap;
        KotlinIntrinsics.checkNotNull(origBitmap2);
        long bitmapBytes = origBitmap2.getByteCount();
        long bitmapKb = (bitmapBytes / 1024);
        // Floored at 1 KB so the division below never divides by zero. A 500-byte bitmap counts as
        // 1 KB.
        if (bitmapKb < 1) bitmapKb = 1;
        EraserActivity ctx = activity;
        KotlinIntrinsics.checkNotNullParameter(ctx, "context");
        /* Long.MAX_VALUE when the free storage cannot be read */
        long maxMemoryKb = Long.MAX_VALUE;
        try {
            String filesDirPath = ctx.getFilesDir().getAbsolutePath();
            StatFs statFs = new StatFs(filesDirPath);
            long blockSize = statFs.getBlockSizeLong();
            // Free bytes in the app's files directory, converted to KB. Example: 25,000 blocks of
            // 4,096 bytes give 100,000 KB.
            maxMemoryKb = statFs.getAvailableBlocksLong() * blockSize / 1024;
        } catch (Throwable th) {
            /* Keep the fallback value */
        }
        /* A third of the number of bitmap copies that fit in free storage */
        activity.maxUndoSteps = (maxMemoryKb / bitmapKb) / 3;
        EraserActivity act = activity;
        long limit = act.maxUndoSteps;
        // Example: 100,000 KB free and a 4,000 KB bitmap give 25 / 3 = 8 steps. The MAX_VALUE
        // fallback clamps to 30, and very little free space clamps to 5.
        long finalUndoSteps = limit < 5 ? 5 : (limit > 30 ? 30 : limit);
        act.maxUndoSteps = finalUndoSteps;
        CropResult cb = callback;
        Bitmap ob = activity.originalBitmap;
        Bitmap eb = activity.editBitmap;
        // Both bitmaps were checked non-null above, so ready is true whenever this point is
        // reached.
        if (ob != null && eb != null) {
            ready = true;
        }
        cb.value = ready;
    }
}
