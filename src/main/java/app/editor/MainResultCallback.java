/*
 * Result callback for the main screen. When the launched activity returns RESULT_OK, it calls
 * onConsentChecked on the main screen. Any other result code, or a null result, is ignored.
 */
package app.editor;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ixdator.android.photolayers.MainActivity;

import java.util.Objects;

import ads.runtime.KotlinIntrinsics;

public final class MainResultCallback implements ActivityResultCallback {
    public final MainActivity activity;

    public MainResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        MainActivity act = activity;
        ActivityResult res = (ActivityResult) result;
        int code = MainActivity.DEFAULT_CODE;
        KotlinIntrinsics.checkNotNullParameter(act, "this$0");
        Objects.toString(res);

        // -1 is Activity.RESULT_OK
        if (res != null && res.getResultCode() == -1) {
            act.onConsentChecked();
        }

    }
}
