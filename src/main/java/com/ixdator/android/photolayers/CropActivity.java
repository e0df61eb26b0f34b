/*
 * Runs the crop screen. onCreate builds the layout by hand from activity_crop and wires the back,
 * help and done buttons plus six aspect-ratio buttons. After recreation it restores the selected
 * ratio, the crop rectangle and the copied path, then leaves the controls disabled. The first time
 * the window gains focus, the progress bar is shown and a CropImageLoader runs on a worker thread
 * with a main-looper Handler. Later resumes re-enable the controls only once loadStarted is set,
 * and the progress bar's visibility decides whether the back key is ignored. fadeInCropView
 * switches to an error state in which only the back button stays usable. The public fields hold
 * the screen state, and the listener and loader objects are each handed this activity.
 */
package com.ixdator.android.photolayers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.internal.mlkit_vision_mediapipe.x3_2;
import com.ixdator.android.plslibrary.PLsApplication;

import kotlin.jvm.internal.Intrinsics;

import ads.AdsInitializer;

import app.consent.AdManager;
import app.consent.BottomInsetsListener;
import app.consent.NativeAdHolder;

import app.editor.AspectRatio;
import app.editor.CropCrossfadeListener;
import app.editor.CropImageLoader;
import app.editor.CropRatioClickListener;
import app.editor.CropShareClickListener;
import app.editor.ShareClickListener;
import app.editor.ToolbarClickListener2;

import databinding.CropBinding;

/**
 * The lifecycle order matters here. onCreate builds everything and disables the controls, and the
 * first onResume changes nothing because loadStarted is still false. The first
 * onWindowFocusChanged(true), which Android delivers after onResume, then starts the load. Every
 * method that touches vb throws UninitializedPropertyAccessException if it runs before onCreate
 * has assigned the binding.
 */
public final class CropActivity extends base.ActivityHolder {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Becomes true the first time the window gains focus, and nothing in this class clears it. It
     * stops a second loader thread from starting on later focus gains. It is also what lets
     * onResume hide the progress bar and re-enable the controls.
     */
    public boolean loadStarted;

    /**
     * Position of the chosen ratio button in cropButtons. After onCreate it is clamped to 0..5,
     * where 0 is Free and 5 is 16:9. It is saved under KEY_OF_SELECTED_BUTTON_INDEX. On restore,
     * before clamping, it is also compared with AspectRatio.value to pick the crop view's ratio
     * mode.
     */
    public int selectedButtonIndex;

    /**
     * The six ratio buttons in the fixed order Free, 9x16, 3x4, 1x1, 4x3, 16x9. The array index is
     * the value stored in selectedButtonIndex. It stays null until late in onCreate, which is why
     * setControlsEnabled checks it for null before looping.
     */
    public View[] cropButtons;

    /**
     * The view binding, assigned in onCreate right after setContentView. Every access below checks
     * it for null and throws UninitializedPropertyAccessException naming "vb" rather than a plain
     * NullPointerException.
     */
    public CropBinding vb;

    /**
     * Only written to the saved state when it is non-null. On restore Bundle.getString returns
     * null for an absent key, so a null path survives a round trip as null.
     */
    public String copiedPath;

    /**
     * Read from the INTENT_EXTRA_IS_BACKGROUND extra. It is false when the intent has no extras,
     * because the null check throws inside the try and the default stays false.
     */
    public boolean isBackground;

    /**
     * Taken from the launching intent's data on every onCreate, including after recreation, since
     * the activity keeps its intent. It is null when the intent carries no data.
     */
    public Uri imageUri;

    /**
     * Created at the end of onCreate. It is resumed in onResume and destroyed in onDestroy; both
     * calls are skipped while it is still null.
     */
    public NativeAdHolder nativeAdHolder;

    /**
     * Order of work: library and ad setup, then binding every required view (any missing one
     * aborts with a NullPointerException), then insets, intent data and button listeners. Next
     * comes the optional state restore, then the ratio buttons and the ad holder, and last the
     * controls are disabled.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Initialize the library context once; later calls re-initialize it only if it is missing
        if (!x3_2.s) {
            try {
                PLsApplication.ApplicationHolder applicationHolder = PLsApplication.holder;
                Context context = PLsApplication.appContext;
                Intrinsics.checkNotNull(context);
                // initialize() is handed the application context before start() is called, in this branch and
                // in the retry below. Any Throwable, including the null check on appContext, is
                // swallowed here.
                AdsInitializer.initialize(context);
                AdsInitializer.start();
            } catch (Throwable th) {

            }

            // The flag is set even when the block above threw. Every later onCreate then takes the
            // else branch, which repeats the setup whenever start() throws.
            x3_2.s = true;
        } else {
            try {
                // If this call throws, the context is passed to initialize() again and start() is
                // retried once.
                // A second failure is swallowed, so onCreate always goes on to build the layout.
                AdsInitializer.start();
            } catch (Throwable th) {
                try {
                    PLsApplication.ApplicationHolder applicationHolder = PLsApplication.holder;
                    Context context = PLsApplication.appContext;
                    Intrinsics.checkNotNull(context);
                    AdsInitializer.initialize(context);
                    AdsInitializer.start();
                } catch (Throwable th2) {
                }
            }
        }

        // Inflated with no parent and attachToRoot false, so the returned view is the layout root
        // itself. It is cast to ConstraintLayout later, so the root of activity_crop must be a
        // ConstraintLayout.
        View inflate = getLayoutInflater().inflate(R.layout.activity_crop, null, false);

        // i2 always holds the id of the view being looked up at that moment. When a lookup returns
        // null the nesting unwinds to the final throw, which names that id. For example, if
        // cropImageView is absent, i2 still equals R.id.cropImageView and the message gives its
        // resource name.
        int i2 = R.id.adFrame;
        // findChildViewById returns null when no descendant has the id. That null is what each if
        // below tests.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.adFrame);

        if (frameLayout != null) {
            i2 = R.id.adMargin;
            View b2 = ViewBindings.findChildViewById(inflate, R.id.adMargin);

            if (b2 != null) {
                i2 = R.id.adSeparator1;
                View b3 = ViewBindings.findChildViewById(inflate, R.id.adSeparator1);

                if (b3 != null) {
                    i2 = R.id.adSeparator2;
                    View b4 = ViewBindings.findChildViewById(inflate, R.id.adSeparator2);

                    if (b4 != null) {
                        i2 = R.id.backButton;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.backButton);

                        if (textView != null) {
                            i2 = R.id.bottomSeparator2;
                            View b5 = ViewBindings.findChildViewById(inflate, R.id.bottomSeparator2);

                            if (b5 != null) {
                                i2 = R.id.cropButton_16x9;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.cropButton_16x9);

                                if (textView2 != null) {
                                    i2 = R.id.cropButton_1x1;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.cropButton_1x1);

                                    if (textView3 != null) {
                                        i2 = R.id.cropButton_3x4;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.cropButton_3x4);

                                        if (textView4 != null) {
                                            i2 = R.id.cropButton_4x3;
                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.cropButton_4x3);

                                            if (textView5 != null) {
                                                i2 = R.id.cropButton_9x16;
                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.cropButton_9x16);

                                                if (textView6 != null) {
                                                    i2 = R.id.cropButton_Free;
                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.cropButton_Free);

                                                    if (textView7 != null) {
                                                        i2 = R.id.cropCropErrorTextView;
                                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate, R.id.cropCropErrorTextView);

                                                        if (textView8 != null) {
                                                            i2 = R.id.cropImageView;
                                                            CropImageView cropImageView = (CropImageView) ViewBindings.findChildViewById(inflate, R.id.cropImageView);

                                                            if (cropImageView != null) {
                                                                i2 = R.id.cropLoadErrorTextView;
                                                                TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate, R.id.cropLoadErrorTextView);

                                                                if (textView9 != null) {
                                                                    i2 = R.id.doneButton;
                                                                    TextView textView10 = (TextView) ViewBindings.findChildViewById(inflate, R.id.doneButton);

                                                                    if (textView10 != null) {
                                                                        i2 = R.id.helpButton;
                                                                        TextView textView11 = (TextView) ViewBindings.findChildViewById(inflate, R.id.helpButton);

                                                                        if (textView11 != null) {
                                                                            i2 = R.id.marginBottomView;
                                                                            View b6 = ViewBindings.findChildViewById(inflate, R.id.marginBottomView);

                                                                            if (b6 != null) {
                                                                                i2 = R.id.progressBar;
                                                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.progressBar);

                                                                                if (progressBar != null) {
                                                                                    i2 = R.id.spaceBottomOfProgressBar;
                                                                                    // The three Space views must exist for the screen to
                                                                                    // open, but they are not passed to CropBinding. Only
                                                                                    // their presence is checked here.
                                                                                    Space space = (Space) ViewBindings.findChildViewById(inflate, R.id.spaceBottomOfProgressBar);

                                                                                    if (space != null) {
                                                                                        i2 = R.id.spaceTopOfProgressBar;
                                                                                        Space space2 = (Space) ViewBindings.findChildViewById(inflate, R.id.spaceTopOfProgressBar);

                                                                                        if (space2 != null) {
                                                                                            i2 = R.id.topSeparator1;
                                                                                            View b7 = ViewBindings.findChildViewById(inflate, R.id.topSeparator1);

                                                                                            if (b7 != null) {
                                                                                                i2 = R.id.topSeparator2;
                                                                                                View b8 = ViewBindings.findChildViewById(inflate, R.id.topSeparator2);

                                                                                                if (b8 != null) {
                                                                                                    i2 = R.id.topSpace;
                                                                                                    Space space3 = (Space) ViewBindings.findChildViewById(inflate, R.id.topSpace);

                                                                                                    if (space3 != null) {
                                                                                                        i2 = R.id.transparentView;
                                                                                                        View b9 = ViewBindings.findChildViewById(inflate, R.id.transparentView);

                                                                                                        if (b9 != null) {

                                                                                                            // The arguments are positional and must follow the
                                                                                                            // CropBinding constructor's order exactly: root, the
                                                                                                            // ad frame views, back, bottom separator, the six
                                                                                                            // ratio buttons, and so on. Swapping two Views of
                                                                                                            // the same type would compile but bind the wrong
                                                                                                            // view.
                                                                                                            CropBinding cropBinding = new CropBinding(
                                                                                                                    (ConstraintLayout) inflate,
                                                                                                                    frameLayout,
                                                                                                                    b2,
                                                                                                                    b3,
                                                                                                                    b4,
                                                                                                                    textView,
                                                                                                                    b5,
                                                                                                                    textView2,
                                                                                                                    textView3,
                                                                                                                    textView4,
                                                                                                                    textView5,
                                                                                                                    textView6,
                                                                                                                    textView7,
                                                                                                                    textView8,
                                                                                                                    cropImageView,
                                                                                                                    textView9,
                                                                                                                    textView10,
                                                                                                                    textView11,
                                                                                                                    b6,
                                                                                                                    progressBar,
                                                                                                                    b7,
                                                                                                                    b8,
                                                                                                                    b9);
                                                                                                            // The content view is set before vb is assigned.
                                                                                                            // Nothing between the two lines reads vb, so the
                                                                                                            // null checks that follow always see the new
                                                                                                            // binding.
                                                                                                            setContentView((ConstraintLayout) inflate);
                                                                                                            this.vb = cropBinding;

                                                                                                            // The insets listener is attached to the decor view
                                                                                                            // and given marginBottomView. It is only installed
                                                                                                            // on API 29 and above, so below that the bottom
                                                                                                            // margin view keeps its laid-out size.
                                                                                                            View decorView = getWindow().getDecorView();
                                                                                                            Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
                                                                                                            CropBinding cropBinding2 = this.vb;
                                                                                                            if (cropBinding2 != null) {
                                                                                                                View view = cropBinding2.marginBottomView;
                                                                                                                Intrinsics.checkNotNullExpressionValue(view, "vb.marginBottomView");
                                                                                                                if (Build.VERSION.SDK_INT >= 29) {
                                                                                                                    decorView.setOnApplyWindowInsetsListener(new BottomInsetsListener(this, view));
                                                                                                                }

                                                                                                                this.imageUri = getIntent().getData();
                                                                                                                // Defaults to false. Missing extras make
                                                                                                                // checkNotNull throw, the catch swallows it, and the
                                                                                                                // default stays.
                                                                                                                boolean bool = false;
                                                                                                                try {
                                                                                                                    Bundle extras = getIntent().getExtras();
                                                                                                                    Intrinsics.checkNotNull(extras);
                                                                                                                    bool = extras.getBoolean("INTENT_EXTRA_IS_BACKGROUND");
                                                                                                                } catch (Exception e2) {
                                                                                                                }

                                                                                                                this.isBackground = bool;
                                                                                                                CropBinding cropBinding3 = this.vb;
                                                                                                                if (cropBinding3 != null) {
                                                                                                                    // Each listener gets this activity, so the clicks
                                                                                                                    // act on its fields. The help button is wired here
                                                                                                                    // but is never switched off by setControlsEnabled,
                                                                                                                    // so it stays clickable while back, done and the
                                                                                                                    // ratio buttons are disabled.
                                                                                                                    cropBinding3.backButton.setOnClickListener(new CropShareClickListener(this, 1));
                                                                                                                    CropBinding cropBinding4 = this.vb;
                                                                                                                    if (cropBinding4 != null) {
                                                                                                                        cropBinding4.helpButton.setOnClickListener(new ShareClickListener(this, 1));
                                                                                                                        CropBinding cropBinding5 = this.vb;
                                                                                                                        if (cropBinding5 != null) {
                                                                                                                            cropBinding5.doneButton.setOnClickListener(new ToolbarClickListener2(this, 1));
                                                                                                                            // A non-null bundle means the activity is being
                                                                                                                            // recreated. Only then are the ratio, rectangle and
                                                                                                                            // path read back. A fresh launch skips straight to
                                                                                                                            // building the ratio buttons with index 0.
                                                                                                                            if (bundle != null) {
                                                                                                                                CropBinding cropBinding6 = this.vb;
                                                                                                                                if (cropBinding6 != null) {
                                                                                                                                    // The load error view's text is changed to the
                                                                                                                                    // restore message on every recreation. Its
                                                                                                                                    // visibility is not touched here.
                                                                                                                                    cropBinding6.cropLoadErrorTextView.setText(getString(R.string.load_restore_error));
                                                                                                                                    int i3 = 0;
                                                                                                                                    try {
                                                                                                                                        // getInt returns 0 when the key is absent, so a
                                                                                                                                        // bundle without the key selects the Free button.
                                                                                                                                        i3 = bundle.getInt("KEY_OF_SELECTED_BUTTON_INDEX");
                                                                                                                                    } catch (Throwable th2) {
                                                                                                                                    }

                                                                                                                                    this.selectedButtonIndex = i3;

                                                                                                                                    CropBinding cropBinding7 = this.vb;

                                                                                                                                    if (cropBinding7 != null) {
                                                                                                                                        CropImageView cropImageView2 = cropBinding7.cropImageView;

                                                                                                                                        // WH_FREE is the fallback when no AspectRatio has a
                                                                                                                                        // value equal to the restored index. For example,
                                                                                                                                        // index 3 picks whichever constant has value 3,
                                                                                                                                        // while an index such as 42 matches nothing and
                                                                                                                                        // leaves WH_FREE.
                                                                                                                                        AspectRatio aspectRatio = AspectRatio.WH_FREE;

                                                                                                                                        for (AspectRatio aspectRatio2 : AspectRatio.values()) {
                                                                                                                                            if (aspectRatio2.value == this.selectedButtonIndex) {
                                                                                                                                                aspectRatio = aspectRatio2;
                                                                                                                                                break;
                                                                                                                                            }
                                                                                                                                        }

                                                                                                                                        // The ratio mode is applied to the crop view before
                                                                                                                                        // the saved rectangle is handed to it.
                                                                                                                                        cropImageView2.setWidthHeightRationMode(aspectRatio);

                                                                                                                                        try {
                                                                                                                                            // Bundle.get returns null for an absent key.
                                                                                                                                            // Anything that is not a RectF, null included,
                                                                                                                                            // becomes null, so setRelativeRectFtoRestore always
                                                                                                                                            // gets either a RectF or null.
                                                                                                                                            Object obj = bundle.get(("KEY_OF_RELATIVE_RECT_F"));

                                                                                                                                            if (!(obj instanceof RectF)) {
                                                                                                                                                obj = null;
                                                                                                                                            }
                                                                                                                                            RectF rectF = (RectF) obj;
                                                                                                                                            CropBinding cropBinding8 = this.vb;
                                                                                                                                            if (cropBinding8 != null) {
                                                                                                                                                cropBinding8.cropImageView.setRelativeRectFtoRestore(rectF);
                                                                                                                                            } else {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("vb");
                                                                                                                                                throw null;
                                                                                                                                            }

                                                                                                                                        } catch (Throwable th3) {
                                                                                                                                            CropBinding cropBinding9 = this.vb;
                                                                                                                                            if (cropBinding9 != null) {
                                                                                                                                                cropBinding9.cropImageView.setRelativeRectFtoRestore(null);
                                                                                                                                            } else {
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("vb");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                        }

                                                                                                                                        try {
                                                                                                                                            // Stays null when the key was never saved, which
                                                                                                                                            // happens whenever copiedPath was null at save time.
                                                                                                                                            this.copiedPath = bundle.getString(("RESTORE_COPIED_PATH"));
                                                                                                                                        } catch (Throwable th4) {
                                                                                                                                        }

                                                                                                                                    } else {
                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                                                                                                                                        throw null;
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                                                                                                                                    throw null;
                                                                                                                                }
                                                                                                                            }

                                                                                                                            // The index in this array is the value persisted as
                                                                                                                            // selectedButtonIndex, so this order must match the
                                                                                                                            // saved state. Index 0 is Free and 5 is 16x9.
                                                                                                                            View[] viewArr = new View[6];
                                                                                                                            CropBinding cropBinding10 = this.vb;
                                                                                                                            if (cropBinding10 != null) {
                                                                                                                                TextView textView12 = cropBinding10.cropButtonFree;
                                                                                                                                Intrinsics.checkNotNullExpressionValue(textView12, "vb.cropButtonFree");
                                                                                                                                viewArr[0] = textView12;
                                                                                                                                CropBinding cropBinding11 = this.vb;
                                                                                                                                if (cropBinding11 != null) {
                                                                                                                                    TextView textView13 = cropBinding11.cropButton9x16;
                                                                                                                                    Intrinsics.checkNotNullExpressionValue(textView13, "vb.cropButton9x16");
                                                                                                                                    viewArr[1] = textView13;
                                                                                                                                    CropBinding cropBinding12 = this.vb;
                                                                                                                                    if (cropBinding12 != null) {
                                                                                                                                        TextView textView14 = cropBinding12.cropButton3x4;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(textView14, "vb.cropButton3x4");
                                                                                                                                        viewArr[2] = textView14;
                                                                                                                                        CropBinding cropBinding13 = this.vb;
                                                                                                                                        if (cropBinding13 != null) {
                                                                                                                                            TextView textView15 = cropBinding13.cropButton1x1;
                                                                                                                                            Intrinsics.checkNotNullExpressionValue(textView15, "vb.cropButton1x1");
                                                                                                                                            viewArr[3] = textView15;
                                                                                                                                            CropBinding cropBinding14 = this.vb;
                                                                                                                                            if (cropBinding14 != null) {
                                                                                                                                                TextView textView16 = cropBinding14.cropButton4x3;
                                                                                                                                                Intrinsics.checkNotNullExpressionValue(textView16, "vb.cropButton4x3");
                                                                                                                                                viewArr[4] = textView16;
                                                                                                                                                CropBinding cropBinding15 = this.vb;
                                                                                                                                                if (cropBinding15 != null) {
                                                                                                                                                    TextView textView17 = cropBinding15.cropButton16x9;
                                                                                                                                                    Intrinsics.checkNotNullExpressionValue(textView17, "vb.cropButton16x9");
                                                                                                                                                    viewArr[5] = textView17;
                                                                                                                                                    this.cropButtons = viewArr;
                                                                                                                                                    // Clamps to 0..5 after the AspectRatio lookup has
                                                                                                                                                    // already used the raw value. For example, a
                                                                                                                                                    // restored 9 becomes 5 and selects the 16x9 button,
                                                                                                                                                    // and -2 becomes 0 and selects Free.
                                                                                                                                                    int min = Math.min(this.selectedButtonIndex, 5);
                                                                                                                                                    this.selectedButtonIndex = min;
                                                                                                                                                    this.selectedButtonIndex = Math.max(min, 0);
                                                                                                                                                    // Exactly one button is selected: the one whose
                                                                                                                                                    // position equals the clamped index. Every button
                                                                                                                                                    // gets its own CropRatioClickListener built with the
                                                                                                                                                    // same arguments and this activity.
                                                                                                                                                    for (int i4 = 0; i4 < 6; i4++) {
                                                                                                                                                        View[] viewArr2 = this.cropButtons;
                                                                                                                                                        Intrinsics.checkNotNull(viewArr2);
                                                                                                                                                        viewArr2[i4].setSelected(i4 == this.selectedButtonIndex);
                                                                                                                                                        View[] viewArr3 = this.cropButtons;
                                                                                                                                                        Intrinsics.checkNotNull(viewArr3);
                                                                                                                                                        viewArr3[i4].setOnClickListener(new CropRatioClickListener(6, this));
                                                                                                                                                    }
                                                                                                                                                    Object adHolderCompanion = NativeAdHolder.companion;
                                                                                                                                                    CropBinding cropBinding16 = this.vb;
                                                                                                                                                    if (cropBinding16 != null) {
                                                                                                                                                        FrameLayout frameLayout2 = cropBinding16.adFrame;
                                                                                                                                                        Intrinsics.checkNotNullExpressionValue(frameLayout2, "vb.adFrame");
                                                                                                                                                        // The holder is bound to adFrame with the
                                                                                                                                                        // pls_native_ad_banner layout and the string key
                                                                                                                                                        // passed as it stands. It is stored so that onResume
                                                                                                                                                        // and onDestroy can drive it.
                                                                                                                                                        NativeAdHolder applicationHolder3 = new NativeAdHolder(frameLayout2, "pBBEu2l", R.layout.pls_native_ad_banner);
                                                                                                                                                        this.nativeAdHolder = applicationHolder3;
                                                                                                                                                        // Back, done, the ratio buttons and the crop view
                                                                                                                                                        // start disabled. They are re-enabled only by
                                                                                                                                                        // onResume after loadStarted is true, or, for the
                                                                                                                                                        // back button alone, at the end of fadeInCropView.
                                                                                                                                                        setControlsEnabled(false);
                                                                                                                                                        // This return is the only normal exit. Falling out
                                                                                                                                                        // of the nested checks means some required view was
                                                                                                                                                        // missing and leads to the throw below.
                                                                                                                                                        return;
                                                                                                                                                    }
                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                                                                                                                                                    throw null;
                                                                                                                                                }
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("vb");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("vb");
                                                                                                                                            throw null;
                                                                                                                                        }
                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                                                                                                                                        throw null;
                                                                                                                                    }
                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                                                                                                                                    throw null;
                                                                                                                                }
                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("vb");
                                                                                                                                throw null;
                                                                                                                            }
                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("vb");
                                                                                                                            throw null;
                                                                                                                        }
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                                                                                                                    throw null;
                                                                                                                }
                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("vb");
                                                                                                                throw null;
                                                                                                            }
                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("vb");
                                                                                                            throw null;
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The message ends with the resource name of the first missing view, taken from i2.
        // getResourceName gives the package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    /**
     * Key code 4 is KEYCODE_BACK, and every other key goes to the default handling. Back returns
     * true even when it is ignored, so the default back action never runs for this screen.
     */
    @Override
    public final boolean onKeyDown(int i2, KeyEvent keyEvent) {
        if (i2 != 4) {
            return super.onKeyDown(i2, keyEvent);
        }
        CropBinding cropBinding = this.vb;
        if (cropBinding != null) {
            // Back is ignored while the progress bar is showing
            if (cropBinding.progressBar.getVisibility() != 0) {
                setResult(0);
                setControlsEnabled(false);
                finish();
            }
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vb");
        throw null;
    }

    /**
     * Switches the back button, the done button, every ratio button and the crop image view
     * together. The help button is not part of the set. The ratio buttons are skipped when
     * cropButtons is still null or empty, so this is safe to call before the array exists.
     */
    public final void setControlsEnabled(boolean flag) {
        CropBinding cropBinding = this.vb;
        if (cropBinding != null) {
            cropBinding.backButton.setEnabled(flag);
            CropBinding cropBinding2 = this.vb;
            if (cropBinding2 != null) {
                cropBinding2.doneButton.setEnabled(flag);
                View[] viewArr = this.cropButtons;
                if (viewArr != null) {
                    Intrinsics.checkNotNull(viewArr);
                    if (!(viewArr.length == 0)) {
                        View[] viewArr2 = this.cropButtons;
                        Intrinsics.checkNotNull(viewArr2);
                        int length = viewArr2.length;

                        for (int i2 = 0; i2 < length; i2++) {
                            viewArr2[i2].setEnabled(flag);
                        }
                    }
                }
                CropBinding cropBinding3 = this.vb;
                if (cropBinding3 != null) {
                    cropBinding3.cropImageView.setEnabled(flag);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("vb");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("vb");
            throw null;
        }
    }

    /**
     * Switches the screen to its crop error state. The error text is made visible at alpha 0 and
     * faded to 1 over 500 ms, speeding up because of the accelerate interpolator. When the fade
     * ends, the crop image and done button are hidden and only the back button is left enabled.
     */
    public final void fadeInCropView() {
        CropBinding cropBinding = this.vb;

        if (cropBinding != null) {
            cropBinding.cropCropErrorTextView.setVisibility(0);

            CropBinding cropBinding2 = this.vb;

            if (cropBinding2 != null) {
                cropBinding2.cropCropErrorTextView.setAlpha(0.0f);

                // The update listener gets every animation frame and receives this activity. The
                // end listener below then pins the final state.
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                ofFloat.setInterpolator(new AccelerateInterpolator());
                ofFloat.setDuration(500);
                ofFloat.addUpdateListener(new CropCrossfadeListener(this));
                ofFloat.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        // checkNotNullParameter throws if the animator passed in is null.
                        Intrinsics.checkNotNullParameter(animator, "animation");

                        CropBinding cropBinding3 = CropActivity.this.vb;

                        if (cropBinding3 != null) {
                            // Alpha is forced to exactly 1 at the end, whatever value the last
                            // frame produced.
                            cropBinding3.cropCropErrorTextView.setAlpha(1.0f);

                            CropBinding cropBinding4 = CropActivity.this.vb;

                            if (cropBinding4 != null) {
                                // Visibility 8 is GONE. The crop image view and the done button
                                // leave the layout, so nothing can be cropped or confirmed from
                                // the error state.
                                cropBinding4.cropImageView.setVisibility(8);
                                CropBinding cropBinding5 = CropActivity.this.vb;
                                if (cropBinding5 != null) {
                                    cropBinding5.doneButton.setVisibility(8);
                                    // setControlsEnabled(false) also disables the back button, so
                                    // back has to be re-enabled after it. With the two calls
                                    // swapped the user would be left with no enabled button to
                                    // leave the screen.
                                    CropActivity.this.setControlsEnabled(false);
                                    CropBinding cropBinding6 = CropActivity.this.vb;
                                    if (cropBinding6 != null) {
                                        cropBinding6.backButton.setEnabled(true);
                                        CropBinding cropBinding7 = CropActivity.this.vb;
                                        if (cropBinding7 != null) {
                                            // Hiding the progress bar also means a hardware back
                                            // press is no longer ignored by onKeyDown.
                                            cropBinding7.progressBar.setVisibility(8);
                                        }
                                        else {
                                            Intrinsics.throwUninitializedPropertyAccessException("vb");
                                            throw null;
                                        }
                                    }
                                    else {
                                        Intrinsics.throwUninitializedPropertyAccessException("vb");
                                        throw null;
                                    }
                                }
                                else {
                                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                                    throw null;
                                }
                            }
                            else {
                                Intrinsics.throwUninitializedPropertyAccessException("vb");
                                throw null;
                            }
                        }
                        else {
                            Intrinsics.throwUninitializedPropertyAccessException("vb");
                            throw null;
                        }
                    }
                });
                ofFloat.start();
            }
            else {
                Intrinsics.throwUninitializedPropertyAccessException("vb");
                throw null;
            }
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("vb");
            throw null;
        }
    }

    @Override
    public final void onDestroy() {
        // The ad holder is destroyed before super.onDestroy runs. It is null only if onCreate
        // never reached its end.
        NativeAdHolder applicationHolder = this.nativeAdHolder;
        if (applicationHolder != null) {
            applicationHolder.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // Skipped on the first resume, because focus, and with it loadStarted, comes after it. On
        // later resumes, for example after returning from another screen, the progress bar is
        // hidden, the controls come back, and the crop view is made fully opaque.
        if (this.loadStarted) {
            CropBinding cropBinding = this.vb;
            if (cropBinding != null) {
                cropBinding.progressBar.setVisibility(8);
                setControlsEnabled(true);
                CropBinding cropBinding2 = this.vb;
                if (cropBinding2 != null) {
                    cropBinding2.cropImageView.setAlpha(1.0f);
                }
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }
            else {
                Intrinsics.throwUninitializedPropertyAccessException("vb");
                throw null;
            }
        }
        NativeAdHolder applicationHolder = this.nativeAdHolder;
        if (applicationHolder != null) {
            applicationHolder.resume();
        }
        // The shared AdManager reloads a missing or stale interstitial on every resume, whether or not this screen's
        // ad holder exists.
        AdManager.companion.getInstance().loadAdIfStale();
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // checkNotNullParameter throws if the framework passes a null bundle.
        Intrinsics.checkNotNullParameter(bundle, "outState");
        // Each value is written in its own try block, so a failure in one still lets the others be
        // saved.
        try {
            bundle.putInt("KEY_OF_SELECTED_BUTTON_INDEX", this.selectedButtonIndex);
        }
        catch (Throwable th) {
        }
        try {
            CropBinding cropBinding = this.vb;
            if (cropBinding != null) {
                // The crop view's relative rectangle is stored as a Parcelable. onCreate reads it
                // back and keeps it only if it is a RectF.
                bundle.putParcelable("KEY_OF_RELATIVE_RECT_F", cropBinding.cropImageView.getRelativeRectToCrop());
            }
            else {
                Intrinsics.throwUninitializedPropertyAccessException("vb");
                throw null;
            }
        }
        catch (Throwable th2) {
        }
        try {
            String str = this.copiedPath;
            // The key is omitted when copiedPath is null, and getString then returns null on
            // restore.
            if (str != null) {
                bundle.putString("RESTORE_COPIED_PATH", str);
            }
        }
        catch (Throwable th3) {
        }
        // The base class saves its own state after the screen's keys are written.
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Start loading the image on a background thread the first time the window gets focus
        if (z && !this.loadStarted) {
            // The flag is set before the thread starts, so a second focus gain cannot start
            // another loader even while the first one is running.
            this.loadStarted = true;
            CropBinding cropBinding = this.vb;
            if (cropBinding != null) {
                // Making the progress bar visible is also what makes onKeyDown ignore the back key
                // while loading.
                cropBinding.progressBar.setVisibility(0);
                // The loader runs on a new thread and receives this activity and a Handler bound
                // to the main looper, which lets work be posted back to the UI thread.
                new Thread(new CropImageLoader(this, new Handler(Looper.getMainLooper()))).start();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("vb");
            throw null;
        }
    }
}
