/*
 * Updates the crop screen's aspect ratio buttons when one is tapped. It walks cropButtons from 0
 * up to index, selects the button whose id matches the tapped view and clears the others. For the
 * match, the button position is looked up among the AspectRatio constants by their value field.
 * The result is applied to the crop image view, and the view is redrawn.
 */
package app.editor;

import android.view.View;

import com.ixdator.android.photolayers.CropActivity;
import com.ixdator.android.photolayers.CropImageView;

import databinding.CropBinding;
import ads.runtime.KotlinIntrinsics;

public final class CropRatioClickListener implements View.OnClickListener {
    /**
     * Number of buttons scanned, starting from 0; buttons at this position and beyond are left
     * unchanged.
     */
    public final int index;
    public final CropActivity activity;

    public CropRatioClickListener(int i, CropActivity cropActivity) {
        this.index = i;
        this.activity = cropActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AspectRatio aspectRatio;
        int i = this.index;
        CropActivity cropActivity = this.activity;
        int i2 = CropActivity.DEFAULT_VALUE;
        KotlinIntrinsics.checkNotNullParameter(cropActivity, "this$0");
        for (int i3 = 0; i3 < i; i3++) {
            View[] viewArr = cropActivity.cropButtons;
            KotlinIntrinsics.checkNotNull(viewArr);
            // Matching is by view id, so buttons need distinct ids; with duplicates, each match is
            // selected and the last one sets selectedButtonIndex.
            if (viewArr[i3].getId() == view.getId()) {
                View[] viewArr2 = cropActivity.cropButtons;
                KotlinIntrinsics.checkNotNull(viewArr2);
                viewArr2[i3].setSelected(true);
                cropActivity.selectedButtonIndex = i3;
                CropBinding cropBinding = cropActivity.vb;
                if (cropBinding == null) {
                    KotlinIntrinsics.throwUninitializedProperty("vb");
                    throw null;
                }
                CropImageView cropImageView = cropBinding.cropImageView;
                AspectRatio[] values = AspectRatio.values();
                int length = values.length;
                int i4 = 0;
                // Pick the ratio whose value matches the tapped button's index
                while (true) {
                    if (i4 >= length) {
                        aspectRatio = null;
                        break;
                    }
                    aspectRatio = values[i4];
                    if (aspectRatio.value == i3) {
                        break;
                    } else {
                        i4++;
                    }
                }
                // A position with no matching AspectRatio falls back to WH_FREE; for example, if
                // no constant has value 3, tapping the fourth button gives a free ratio.
                cropImageView.setWidthHeightRationMode(aspectRatio != null ? aspectRatio : AspectRatio.WH_FREE);
                CropBinding cropBinding2 = cropActivity.vb;
                if (cropBinding2 == null) {
                    KotlinIntrinsics.throwUninitializedProperty("vb");
                    throw null;
                }
                cropBinding2.cropImageView.invalidate();
            } else {
                View[] viewArr3 = cropActivity.cropButtons;
                KotlinIntrinsics.checkNotNull(viewArr3);
                viewArr3[i3].setSelected(false);
            }
        }
    }
}
