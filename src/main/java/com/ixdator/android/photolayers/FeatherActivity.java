/*
 * Shows an image and lets the user pick one of six smoothing levels, then runs the pixel data
 * through three native routines from the eraser library. onCreate inflates and checks the layout,
 * reads the start image's file name from the intent, looks that bitmap up in BitmapCache and puts
 * it into the EraserImageView. It also wires the click and touch listeners and restores the level
 * and the backdrop brightness from a saved Bundle. The first time the window gains focus, the
 * buttons are disabled, the progress bar is shown and a background thread is started; onResume
 * re-enables the buttons only after that first focus. applySmoothing turns sourceBitmap into
 * resultBitmap according to smoothLevel, and Back cancels the screen unless the progress bar is
 * visible.
 */
package com.ixdator.android.photolayers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.gms.internal.mlkit_vision_mediapipe.x3_2;
import com.ixdator.android.plslibrary.PLsApplication;

import androidx.viewbinding.ViewBindings;

import base.ActivityHolder;

import tasks.ActivityMessageRunnable;

import ads.AdsInitializer;

import app.editor.ActivityClickListener;
import app.editor.FeatherOptionClickListener;
import app.editor.FeatherTouchListener;
import app.editor.MultiActionClickListener;
import app.editor.MultiActionClickListener2;
import app.editor.ToolbarClickListener2;

import databinding.FeatherBinding;

import app.consent.BitmapCache;
import app.consent.BottomInsetsListener;
import app.consent.NativeAdHolder;

import ads.runtime.KotlinIntrinsics;

import androidx.core.content.ContextCompat;

/**
 * Every lifecycle override here calls through to super: onDestroy after releasing the ad, onResume
 * after its own work, and onSaveInstanceState after writing its two keys.
 */
public final class FeatherActivity extends ActivityHolder {

    /**
     * Level 0 means no filtering in applySmoothing: the source pixels are copied to the result
     * unchanged.
     */
    public static final int DEFAULT_SMOOTH_LEVEL;

    static {
        DEFAULT_SMOOTH_LEVEL = 0;
        // Loads the native eraser library when the class is initialized, so the three native
        // methods can bind before any instance calls them; if loading fails, UnsatisfiedLinkError
        // surfaces as an ExceptionInInitializerError.
        System.loadLibrary("eraser");
    }

    /**
     * Native pass taking two pixel arrays and the image size; applySmoothing treats the second
     * array as the output and copies it back into the first after each call, and runs this pass
     * smoothLevel times.
     */
    private final native void nativeRemoveSpike(int[] src, int[] dst, int w, int h);

    /**
     * Native pass with the same argument shape; applySmoothing runs it between spike passes, which
     * is smoothLevel minus one times.
     */
    private final native void nativeClip1Px(int[] src, int[] dst, int w, int h);

    /**
     * Native pass with the same argument shape, run once after the loop; its second array is what
     * gets written into resultBitmap.
     */
    private final native void nativeSmooth(int[] src, int[] dst, int w, int h);

    /**
     * Keeps the checkerboard backdrop and the toggle button's icon in step with isBright: a bright
     * backdrop is paired with the dark icon and a dark backdrop with the bright one. It needs vb
     * to be set and throws an uninitialized-property exception otherwise.
     */
    public final void updateBackground() {
        TextView bgColorButton;
        int iconId;
        if (isBright) {
            FeatherBinding featherBinding = vb;
            if (featherBinding == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                throw null;
            }
            View transparentView = featherBinding.transparentView;
            transparentView.setBackground(ContextCompat.getDrawable(this, R.drawable.pls_transparent_repeat_bright));
            FeatherBinding featherBinding2 = vb;
            if (featherBinding2 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                throw null;
            }
            bgColorButton = featherBinding2.bgColorButton;
            iconId = R.drawable.pls_ic_transparent_dark;
        } else {
            FeatherBinding featherBinding3 = vb;
            if (featherBinding3 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                throw null;
            }
            View transparentView = featherBinding3.transparentView;
            transparentView.setBackground(ContextCompat.getDrawable(this, R.drawable.pls_transparent_repeat_dark));
            FeatherBinding featherBinding4 = vb;
            if (featherBinding4 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                throw null;
            }
            bgColorButton = featherBinding4.bgColorButton;
            iconId = R.drawable.pls_ic_transparent_bright;
        }
        // Only the top drawable slot is set, so the icon sits above the button text; the left,
        // right and bottom slots are cleared with 0.
        bgColorButton.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
    }

    /**
     * Level passed in the intent under il_s, or 0 when that extra is absent; it is used as the
     * starting level only when there is no saved state.
     */
    public int initialSmoothLevel;
    /**
     * Input pixels for applySmoothing, which also takes the width and height from this bitmap; it
     * must be non-null before that call or checkNotNull throws.
     */
    public Bitmap sourceBitmap;
    /**
     * Key used to look up the start image in BitmapCache.memoryCache; it is taken from the intent
     * extra fsifn and is required to be present.
     */
    public String startImageFileName;
    /**
     * Receives applySmoothing's output through setPixels, so it must be mutable and at least as
     * large as sourceBitmap, otherwise setPixels throws.
     */
    public Bitmap resultBitmap;
    /**
     * View binding, assigned in onCreate only after every required view has been found; each later
     * access checks it and throws an uninitialized-property exception if it is still null.
     */
    public FeatherBinding vb;

    /**
     * Bound to the main looper, so runnables posted through it run on the UI thread even when they
     * are posted from another thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * true selects the bright checkerboard backdrop; the value is saved and restored under
     * KEY_OF_IS_BRIGHT.
     */
    public boolean isBright = true;

    /**
     * Created in onCreate around adFrame, then resumed in onResume and destroyed in onDestroy;
     * both of those calls are skipped while the field is null.
     */
    public NativeAdHolder adBanner;
    /**
     * Index of the selected smoothing button, valid from 0 to 5; updateSelectedSmoothButton resets
     * any other value to 1, and applySmoothing uses it as its pass count.
     */
    public int smoothLevel;
    /**
     * The six smoothing buttons in order 0 to 5, so an array index doubles as a smoothing level.
     */
    public View[] smoothButtons;

    /**
     * Set on the first window focus; it gates the one-time start of processing and lets onResume
     * re-enable the buttons only after that has happened.
     */
    public boolean hasWindowFocusedOnce;

    /**
     * Order matters here: isBright must be restored before updateBackground runs, and
     * smoothButtons must exist before smoothLevel is set and updateSelectedSmoothButton reads the
     * array.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While x3_2.s is false, AdsInitializer is initialized with the application context and
        // started, with any failure ignored. Once x3_2.s is set, only start is tried, and if it
        // throws, initialize and start are retried once, with a second failure ignored.
        if (!x3_2.s) {
            try {
                PLsApplication.ApplicationHolder pLsApplication = PLsApplication.holder;
                Context context = PLsApplication.appContext;
                // checkNotNull throws if PLsApplication.appContext was never set; the surrounding
                // catch swallows that as well, so ads stay uninitialized instead of crashing the
                // screen.
                KotlinIntrinsics.checkNotNull(context);
                AdsInitializer.initialize(context);
                AdsInitializer.start();
            } catch (Throwable th) {
            }
            // Set even when initialization threw, so every later creation takes the start-first
            // branch below.
            x3_2.s = true;
        } else {
            try {
                // On this path start is tried without initializing first; initialization runs only
                // if start throws.
                AdsInitializer.start();
            } catch (Throwable th2) {
                try {
                    PLsApplication.ApplicationHolder pLsApplication2 = PLsApplication.holder;
                    Context context2 = PLsApplication.appContext;
                    KotlinIntrinsics.checkNotNull(context2);
                    AdsInitializer.initialize(context2);
                    AdsInitializer.start();
                } catch (Throwable th3) {
                }
            }
        }
        // Inflated without a parent so it can become the content view; the lookups below run
        // against this root before setContentView is called.
        View rootView = getLayoutInflater().inflate(R.layout.activity_feather, null, false);
        // missingViewId is updated before each lookup, so when a lookup returns null the chain
        // falls through to the final throw, which names exactly that view. For example, if adFrame
        // and adMargin are found but adSeparator1 is not, the id still holds adSeparator1 when the
        // exception is built.
        int missingViewId = R.id.adFrame;
        FrameLayout adFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.adFrame);
        if (adFrame != null) {
            missingViewId = R.id.adMargin;
            View adMarginView = ViewBindings.findChildViewById(rootView, R.id.adMargin);
            if (adMarginView != null) {
                missingViewId = R.id.adSeparator1;
                View adSeparator1View = ViewBindings.findChildViewById(rootView, R.id.adSeparator1);
                if (adSeparator1View != null) {
                    missingViewId = R.id.adSeparator2;
                    View adSeparator2View = ViewBindings.findChildViewById(rootView, R.id.adSeparator2);
                    if (adSeparator2View != null) {
                        missingViewId = R.id.backButton;
                        TextView backButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.backButton);
                        if (backButton != null) {
                            missingViewId = R.id.bgColorButton;
                            TextView bgColorButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.bgColorButton);
                            if (bgColorButton != null) {
                                missingViewId = R.id.blueLine;
                                View blueLineView = ViewBindings.findChildViewById(rootView, R.id.blueLine);
                                if (blueLineView != null) {
                                    missingViewId = R.id.bottomSeparator2;
                                    View bottomSeparator2View = ViewBindings.findChildViewById(rootView, R.id.bottomSeparator2);
                                    if (bottomSeparator2View != null) {
                                        missingViewId = R.id.doneButton;
                                        TextView doneButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.doneButton);
                                        if (doneButton != null) {
                                            missingViewId = R.id.guideline1;
                                            // guideline1, guideline2 and the three Space views
                                            // must exist for the chain to continue, but they are
                                            // not passed to the FeatherBinding constructor.
                                            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline1);
                                            if (guideline != null) {
                                                missingViewId = R.id.guideline2;
                                                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline2);
                                                if (guideline2 != null) {
                                                    missingViewId = R.id.helpButton;
                                                    TextView helpButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.helpButton);
                                                    if (helpButton != null) {
                                                        missingViewId = R.id.imageView;
                                                        // The view under imageView must be an
                                                        // EraserImageView; a view of another type would fail
                                                        // this cast with a ClassCastException rather than
                                                        // the missing-view exception.
                                                        EraserImageView eraserImageView = (EraserImageView) ViewBindings.findChildViewById(rootView, R.id.imageView);
                                                        if (eraserImageView != null) {
                                                            missingViewId = R.id.marginBottomView;
                                                            View marginBottomView = ViewBindings.findChildViewById(rootView, R.id.marginBottomView);
                                                            if (marginBottomView != null) {
                                                                missingViewId = R.id.progressBar;
                                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);
                                                                if (progressBar != null) {
                                                                    missingViewId = R.id.smoothButton_0;
                                                                    TextView smoothButton0 = (TextView) ViewBindings.findChildViewById(rootView, R.id.smoothButton_0);
                                                                    if (smoothButton0 != null) {
                                                                        missingViewId = R.id.smoothButton_1;
                                                                        TextView smoothButton1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.smoothButton_1);
                                                                        if (smoothButton1 != null) {
                                                                            missingViewId = R.id.smoothButton_2;
                                                                            TextView smoothButton2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.smoothButton_2);
                                                                            if (smoothButton2 != null) {
                                                                                missingViewId = R.id.smoothButton_3;
                                                                                TextView smoothButton3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.smoothButton_3);
                                                                                if (smoothButton3 != null) {
                                                                                    missingViewId = R.id.smoothButton_4;
                                                                                    TextView smoothButton4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.smoothButton_4);
                                                                                    if (smoothButton4 != null) {
                                                                                        missingViewId = R.id.smoothButton_5;
                                                                                        TextView smoothButton5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.smoothButton_5);
                                                                                        if (smoothButton5 != null) {
                                                                                            missingViewId = R.id.spaceBottomOfProgressBar;
                                                                                            Space space = (Space) ViewBindings.findChildViewById(rootView, R.id.spaceBottomOfProgressBar);
                                                                                            if (space != null) {
                                                                                                missingViewId = R.id.spaceTopOfProgressBar;
                                                                                                Space space2 = (Space) ViewBindings.findChildViewById(rootView, R.id.spaceTopOfProgressBar);
                                                                                                if (space2 != null) {
                                                                                                    missingViewId = R.id.topSeparator1;
                                                                                                    View topSeparator1View = ViewBindings.findChildViewById(rootView, R.id.topSeparator1);
                                                                                                    if (topSeparator1View != null) {
                                                                                                        missingViewId = R.id.topSeparator2;
                                                                                                        View topSeparator2View = ViewBindings.findChildViewById(rootView, R.id.topSeparator2);
                                                                                                        if (topSeparator2View != null) {
                                                                                                            missingViewId = R.id.topSpace;
                                                                                                            Space space3 = (Space) ViewBindings.findChildViewById(rootView, R.id.topSpace);
                                                                                                            if (space3 != null) {
                                                                                                                missingViewId = R.id.transparentView;
                                                                                                                View transparentView = ViewBindings.findChildViewById(rootView, R.id.transparentView);
                                                                                                                if (transparentView != null) {
                                                                                                                    // Built only when every lookup succeeded; the root
                                                                                                                    // is cast to ConstraintLayout, so the layout's root
                                                                                                                    // element must be that type.
                                                                                                                    FeatherBinding inflatedBinding = new FeatherBinding((ConstraintLayout) rootView, adFrame, adMarginView, adSeparator1View, adSeparator2View, backButton, bgColorButton, blueLineView, bottomSeparator2View, doneButton, helpButton, eraserImageView, marginBottomView, progressBar, smoothButton0, smoothButton1, smoothButton2, smoothButton3, smoothButton4, smoothButton5, topSeparator1View, topSeparator2View, transparentView);
                                                                                                                    setContentView(rootView);
                                                                                                                    // vb is assigned after setContentView, so the later
                                                                                                                    // null checks on vb in this method pass and the
                                                                                                                    // listeners below can reach the bound views.
                                                                                                                    vb = inflatedBinding;
                                                                                                                    View decorView = getWindow().getDecorView();
                                                                                                                    KotlinIntrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
                                                                                                                    FeatherBinding featherBinding = vb;
                                                                                                                    if (featherBinding != null) {
                                                                                                                        View view = featherBinding.marginBottomView;
                                                                                                                        KotlinIntrinsics.checkNotNullExpressionValue(view, "vb.marginBottomView");
                                                                                                                        // The bottom-insets listener, which is given
                                                                                                                        // marginBottomView, is installed only on API 29 and
                                                                                                                        // above; on older versions no insets listener is set
                                                                                                                        // on the decor view.
                                                                                                                        if (Build.VERSION.SDK_INT >= 29) {
                                                                                                                            decorView.setOnApplyWindowInsetsListener(new BottomInsetsListener(this, view));
                                                                                                                        }
                                                                                                                        // getIntExtra returns 0 when il_s is missing, which
                                                                                                                        // matches level 0 (no filtering).
                                                                                                                        initialSmoothLevel = getIntent().getIntExtra("il_s", 0);
                                                                                                                        String stringExtra = getIntent().getStringExtra("fsifn");
                                                                                                                        // The file name extra is mandatory: without it
                                                                                                                        // checkNotNull throws and the activity fails to
                                                                                                                        // start.
                                                                                                                        KotlinIntrinsics.checkNotNull(stringExtra);
                                                                                                                        startImageFileName = stringExtra;
                                                                                                                        FeatherBinding featherBinding2 = vb;
                                                                                                                        if (featherBinding2 != null) {
                                                                                                                            // Each listener is handed this activity so it can
                                                                                                                            // reach the activity's fields and methods; the
                                                                                                                            // integer second argument is passed exactly as
                                                                                                                            // written.
                                                                                                                            featherBinding2.backButton.setOnClickListener(new ToolbarClickListener2(this, 2));
                                                                                                                            FeatherBinding featherBinding3 = vb;
                                                                                                                            if (featherBinding3 != null) {
                                                                                                                                featherBinding3.helpButton.setOnClickListener(new ActivityClickListener(this, 1));
                                                                                                                                FeatherBinding featherBinding4 = vb;
                                                                                                                                if (featherBinding4 != null) {
                                                                                                                                    featherBinding4.doneButton.setOnClickListener(new MultiActionClickListener2(this, 1));
                                                                                                                                    FeatherBinding featherBinding5 = vb;
                                                                                                                                    if (featherBinding5 != null) {
                                                                                                                                        featherBinding5.bgColorButton.setOnClickListener(new MultiActionClickListener(this, 1));
                                                                                                                                        // On re-creation the saved brightness overrides the
                                                                                                                                        // default of true; updateBackground then applies
                                                                                                                                        // whichever value is current.
                                                                                                                                        if (savedInstanceState != null) {
                                                                                                                                            isBright = savedInstanceState.getBoolean("KEY_OF_IS_BRIGHT");
                                                                                                                                        }
                                                                                                                                        updateBackground();
                                                                                                                                        FeatherBinding featherBinding6 = vb;
                                                                                                                                        if (featherBinding6 != null) {
                                                                                                                                            // Touch input on the image goes to
                                                                                                                                            // FeatherTouchListener, which receives this
                                                                                                                                            // activity.
                                                                                                                                            featherBinding6.imageView.setOnTouchListener(new FeatherTouchListener(this));
                                                                                                                                            // The order of this array defines the level
                                                                                                                                            // numbering: smoothButton0 is level 0, up to
                                                                                                                                            // smoothButton5 as level 5.
                                                                                                                                            smoothButtons = new View[]{featherBinding6.smoothButton0, featherBinding6.smoothButton1, featherBinding6.smoothButton2, featherBinding6.smoothButton3, featherBinding6.smoothButton4, featherBinding6.smoothButton5};
                                                                                                                                            int i2 = 0;
                                                                                                                                            // The bound of 6 matches the array length; each
                                                                                                                                            // FeatherOptionClickListener gets its button's
                                                                                                                                            // index, the same index that
                                                                                                                                            // updateSelectedSmoothButton compares with
                                                                                                                                            // smoothLevel.
                                                                                                                                            while (i2 < 6) {
                                                                                                                                                View[] buttons = smoothButtons;
                                                                                                                                                KotlinIntrinsics.checkNotNull(buttons);
                                                                                                                                                buttons[i2].setOnClickListener(new FeatherOptionClickListener(this, i2));
                                                                                                                                                i2++;
                                                                                                                                            }
                                                                                                                                            // Saved state takes priority over the intent value.
                                                                                                                                            // For example, a saved level of 4 wins over an il_s
                                                                                                                                            // of 2; with no saved Bundle, the intent value (or
                                                                                                                                            // 0) is used.
                                                                                                                                            smoothLevel = savedInstanceState != null ? savedInstanceState.getInt("KEY_OF_SMOOTH_VALUE") : initialSmoothLevel;
                                                                                                                                            // Clamps an out-of-range level and marks the
                                                                                                                                            // matching button as selected.
                                                                                                                                            updateSelectedSmoothButton();
                                                                                                                                            FeatherBinding featherBinding7 = vb;
                                                                                                                                            if (featherBinding7 != null) {
                                                                                                                                                FrameLayout frameLayout2 = featherBinding7.adFrame;
                                                                                                                                                KotlinIntrinsics.checkNotNullExpressionValue(frameLayout2, "vb.adFrame");
                                                                                                                                                // The banner holder gets adFrame, the unit string as
                                                                                                                                                // written and the banner layout; onResume and
                                                                                                                                                // onDestroy drive it after this point.
                                                                                                                                                adBanner = new NativeAdHolder(frameLayout2, "pBBEu2l", R.layout.pls_native_ad_banner);
                                                                                                                                                BitmapCache bitmapCache = BitmapCache.instance;
                                                                                                                                                String fileName = startImageFileName;
                                                                                                                                                if (fileName == null) {
                                                                                                                                                    KotlinIntrinsics.throwUninitializedPropertyAccessException("startImageFileName");
                                                                                                                                                    throw null;
                                                                                                                                                }
                                                                                                                                                // The image is only looked up in the in-memory cache
                                                                                                                                                // by file name, not decoded from disk here, and
                                                                                                                                                // whatever the cache returns is handed to the image
                                                                                                                                                // view.
                                                                                                                                                Bitmap currentImage = (Bitmap) BitmapCache.memoryCache.get(fileName);
                                                                                                                                                FeatherBinding featherBinding8 = vb;
                                                                                                                                                if (featherBinding8 != null) {
                                                                                                                                                    // This early return is the normal exit; every other
                                                                                                                                                    // path through the method ends in a throw.
                                                                                                                                                    featherBinding8.imageView.setCurrentBitmap(currentImage);
                                                                                                                                                    return;
                                                                                                                                                }
                                                                                                                                                KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                        // These throws are reached only if vb is null at one
                                                                                                                        // of the checks above, which cannot happen right
                                                                                                                        // after its assignment within the same onCreate
                                                                                                                        // call.
                                                                                                                        KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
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
            }
        }
        // Reached only when a lookup returned null; the message names the resource recorded in
        // missingViewId.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingViewId)));
    }

    /**
     * Key code 4 is KeyEvent.KEYCODE_BACK. Back is always consumed; when the progress bar is not
     * shown, it cancels and finishes the screen with a slide transition, and otherwise it does
     * nothing.
     */
    @Override
    public final boolean onKeyDown(final int i, final KeyEvent keyEvent) {
        if (i == 4) {
            FeatherBinding featherBinding = vb;
            if (featherBinding != null) {
                // Back is ignored while processing is in progress
                if (!featherBinding.progressBar.isShown()) {
                    // The caller receives RESULT_CANCELED with no result Intent.
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    // Called right after finish so that leaving the screen uses the slide
                    // animations instead of the default transition.
                    overridePendingTransition(R.anim.pls_slide_in_left, R.anim.pls_slide_out_right);
                }
                // Returning true even while processing runs stops the default Back handling from
                // finishing the activity.
                return true;
            }
            KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
            throw null;
        }
        // Other keys keep the default behaviour.
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Builds resultBitmap from sourceBitmap according to smoothLevel, working on two int pixel
     * arrays of width times height. Both bitmaps must be set, or checkNotNull throws.
     */
    public final void applySmoothing() {
        Bitmap bitmap = sourceBitmap;
        KotlinIntrinsics.checkNotNull(bitmap);
        final int width = bitmap.getWidth();
        Bitmap bitmap2 = sourceBitmap;
        KotlinIntrinsics.checkNotNull(bitmap2);
        final int height = bitmap2.getHeight();
        // Level 0 skips every native pass and copies the source pixels as they are.
        if (smoothLevel == 0) {
            final int[] iArr = new int[(width * height)];
            Bitmap bitmap3 = sourceBitmap;
            KotlinIntrinsics.checkNotNull(bitmap3);
            // The stride equals the width, so rows are packed back to back in the array.
            bitmap3.getPixels(iArr, 0, width, 0, 0, width, height);
            Bitmap bitmap4 = resultBitmap;
            KotlinIntrinsics.checkNotNull(bitmap4);
            // The whole width-by-height region is overwritten, so any earlier smoothing result in
            // resultBitmap is replaced.
            bitmap4.setPixels(iArr, 0, width, 0, 0, width, height);
            return;
        }
        // iArr2 serves as the input buffer and iArr3 as the output; the clone starts the output as
        // a copy of the input.
        final int[] iArr2 = new int[(width * height)];
        Bitmap bitmap5 = sourceBitmap;
        KotlinIntrinsics.checkNotNull(bitmap5);
        bitmap5.getPixels(iArr2, 0, width, 0, 0, width, height);
        final int[] iArr3 = iArr2.clone();
        // Worked trace for smoothLevel 3: spike, clip, spike, clip, spike, then break, so the
        // spike pass runs 3 times and the clip pass twice. For level 1 the loop does one spike
        // pass and breaks at once, with no clip.
        int i = smoothLevel;
        // Spike removal on every pass, 1px clipping between passes
        while (true) {
            // Runs before the level check, so every non-zero level gets at least one spike pass.
            nativeRemoveSpike(iArr2, iArr3, width, height);
            if (1 >= i) {
                break;
            }
            // Copying the output back into the input makes the clip pass work on the spike pass's
            // result rather than on the older pixels.
            System.arraycopy(iArr3, 0, iArr2, 0, iArr3.length);
            nativeClip1Px(iArr2, iArr3, width, height);
            // The clip result is copied back again so the next spike pass starts from it.
            System.arraycopy(iArr3, 0, iArr2, 0, iArr3.length);
            i--;
        }
        // After the loop, the last spike output becomes the input for the final pass.
        System.arraycopy(iArr3, 0, iArr2, 0, iArr3.length);
        System.currentTimeMillis();
        // Runs exactly once for any non-zero level.
        nativeSmooth(iArr2, iArr3, width, height);
        Bitmap bitmap6 = resultBitmap;
        KotlinIntrinsics.checkNotNull(bitmap6);
        // The final output array replaces the pixels of resultBitmap across the width-by-height
        // region.
        bitmap6.setPixels(iArr3, 0, width, 0, 0, width, height);
        System.currentTimeMillis();
    }

    /**
     * Sets clickability for the back, help and done buttons and the six smoothing buttons
     * together; bgColorButton is not changed here. It needs vb to be set.
     */
    public final void setButtonsClickable(boolean z) {
        FeatherBinding featherBinding = vb;
        if (featherBinding != null) {
            featherBinding.backButton.setClickable(z);
            FeatherBinding featherBinding2 = vb;
            if (featherBinding2 != null) {
                featherBinding2.helpButton.setClickable(z);
                FeatherBinding featherBinding3 = vb;
                if (featherBinding3 != null) {
                    featherBinding3.doneButton.setClickable(z);
                    FeatherBinding featherBinding4 = vb;
                    if (featherBinding4 != null) {
                        featherBinding4.smoothButton0.setClickable(z);
                        FeatherBinding featherBinding5 = vb;
                        if (featherBinding5 != null) {
                            featherBinding5.smoothButton1.setClickable(z);
                            FeatherBinding featherBinding6 = vb;
                            if (featherBinding6 != null) {
                                featherBinding6.smoothButton2.setClickable(z);
                                FeatherBinding featherBinding7 = vb;
                                if (featherBinding7 != null) {
                                    featherBinding7.smoothButton3.setClickable(z);
                                    FeatherBinding featherBinding8 = vb;
                                    if (featherBinding8 != null) {
                                        featherBinding8.smoothButton4.setClickable(z);
                                        FeatherBinding featherBinding9 = vb;
                                        if (featherBinding9 != null) {
                                            featherBinding9.smoothButton5.setClickable(z);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The nested checks throw at the first null vb they meet; with vb set, all nine
            // buttons are updated and the method returns early.
            KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
            throw null;
        }
        KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
        throw null;
    }

    /**
     * Clamps smoothLevel into 0 to length minus 1, using 1 for any out-of-range value, then marks
     * exactly one button as selected. For example, a saved level of 9 becomes 1 and only
     * smoothButton1 is selected; a level of -1 also becomes 1. smoothButtons must already be set,
     * or checkNotNull throws.
     */
    public final void updateSelectedSmoothButton() {
        int i = smoothLevel;
        // Out-of-range levels fall back to 1
        if (i < 0) {
            smoothLevel = 1;
        } else {
            View[] viewArr = smoothButtons;
            KotlinIntrinsics.checkNotNull(viewArr);
            // With six buttons, 5 is the highest level that is kept as it is.
            if (i >= viewArr.length) {
                smoothLevel = 1;
            }
        }
        View[] viewArr2 = smoothButtons;
        KotlinIntrinsics.checkNotNull(viewArr2);
        int length = viewArr2.length;
        for (int i2 = 0; i2 < length; i2++) {
            View[] viewArr3 = smoothButtons;
            KotlinIntrinsics.checkNotNull(viewArr3);
            // Every other button is deselected, which clears the selection left over from a
            // previous level.
            viewArr3[i2].setSelected(i2 == smoothLevel);
        }
    }

    /**
     * The ad is destroyed before super.onDestroy; the call is skipped if adBanner was never
     * created.
     */
    @Override
    public final void onDestroy() {
        NativeAdHolder nativeAdHolder = adBanner;
        if (nativeAdHolder != null) {
            nativeAdHolder.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // Buttons are re-enabled on resume only after the first focus; before that, the
        // first-focus handler disables them and starts processing.
        if (hasWindowFocusedOnce) {
            setButtonsClickable(true);
        }
        // The ad is resumed on every resume, before super.onResume runs.
        NativeAdHolder nativeAdHolder = adBanner;
        if (nativeAdHolder != null) {
            nativeAdHolder.resume();
        }
        super.onResume();
    }

    /**
     * Stores the two values that onCreate reads back: the level under KEY_OF_SMOOTH_VALUE and the
     * backdrop brightness under KEY_OF_IS_BRIGHT. The image itself is not saved; onCreate looks it
     * up in BitmapCache again.
     */
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        KotlinIntrinsics.checkNotNullParameter(outState, "outState");
        outState.putInt("KEY_OF_SMOOTH_VALUE", smoothLevel);
        outState.putBoolean("KEY_OF_IS_BRIGHT", isBright);
        super.onSaveInstanceState(outState);
    }

    /**
     * The body runs only on the first gain of focus for this instance; later focus changes just
     * call super.
     */
    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z && !hasWindowFocusedOnce) {
            hasWindowFocusedOnce = true;
            // The buttons are disabled and the progress bar is shown before the thread starts, and
            // while the bar is shown onKeyDown ignores Back.
            setButtonsClickable(false);
            FeatherBinding featherBinding = vb;
            if (featherBinding != null) {
                featherBinding.progressBar.setVisibility(View.VISIBLE);
                // The work runs on a new thread, off the UI thread; ActivityMessageRunnable is
                // given this activity and the selector 3.
                new Thread(new ActivityMessageRunnable(this, 3)).start();
                return;
            }
            KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
            throw null;
        }
    }
}
