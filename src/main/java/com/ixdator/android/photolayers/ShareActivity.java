/*
 * Runs a screen that prepares the ad library, inflates its layout into a binding held in vb, wires
 * listeners onto the toolbar buttons, the app buttons and the image view, and places a native ad
 * in adFrame. Buttons start disabled. The first time the window gains focus, the progress bar is
 * passed to e7_2.j and a ShareDecodeRunnable starts on a new thread with a main-looper Handler.
 * Later resumes re-enable the buttons. Key code 4 leads to showInterstitialAd, whose callbacks end
 * in access$finishOrOpenMain, which reads two boolean fields to either finish the activity or
 * start MainActivity.
 */
package com.ixdator.android.photolayers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.mlkit_vision_mediapipe.e7_2;
import com.google.android.gms.internal.mlkit_vision_mediapipe.x3_2;
import com.ixdator.android.plslibrary.PLsApplication;

import ads.AdsInitializer;
import app.consent.AdDismissCallback;
import app.consent.AdManager;
import app.consent.BottomInsetsListener;
import app.consent.NativeAdHolder;
import analytics.AnalyticsTracker;
import base.ActivityHolder;
import kotlin.Unit;
import databinding.ShareActivityBinding;
import app.editor.ActivityClickListener;
import app.editor.CanvasShareClickListener;
import app.editor.CropShareClickListener;
import app.editor.EraserTouchListener;
import app.editor.MultiActionClickListener;
import app.editor.MultiActionClickListener2;
import app.editor.ShareClickListener;
import app.editor.ShareDecodeRunnable;
import app.editor.ToolbarClickListener2;
import callbacks.BackgroundTask;
import ref.LambdaBase;
import ads.runtime.KotlinIntrinsics;
import androidx.viewbinding.ViewBindings;

/**
 * Every read of vb is preceded by a null check that calls KotlinIntrinsics.throwUninitialized. A
 * method reached before onCreate has assigned vb therefore fails there, not with a plain
 * NullPointerException from the view access.
 */
public final class ShareActivity extends ActivityHolder {
    /**
     * Set to 0 by the static initializer at the end of the class; no method in this class reads
     * it.
     */
    public static final int DEFAULT_STATE;
    /**
     * Taken from the launching intent's data in onCreate and stored as is, so it is null when the
     * intent carries no data.
     */
    public Uri imageUri;
    /**
     * Becomes true on the first window focus gain and never goes back to false here. It keeps the
     * background decode from starting twice, and onResume reads it to decide whether buttons may
     * be enabled.
     */
    public boolean focusHandled;
    /**
     * View binding built in onCreate; it stays null if the layout lacks a required view, because
     * onCreate then throws before assigning it.
     */
    public ShareActivityBinding vb;
    /**
     * Created at the end of onCreate around adFrame, resumed in onResume and destroyed in
     * onDestroy. Both of those uses are null-checked because onCreate may throw before this is
     * made.
     */
    public NativeAdHolder nativeAd;
    /**
     * Despite its name this holds an AlertDialog, which onDestroy passes to e7_2.c when set; no
     * method in this class assigns it.
     */
    public AlertDialog interstitialAd;
    /**
     * Checked first by access$finishOrOpenMain. When it is true the activity finishes and the
     * other flag is never consulted.
     */
    public boolean openMainOrFinish;
    /**
     * Read by access$finishOrOpenMain only when openMainOrFinish is false, and then it decides
     * whether MainActivity is started. onKeyDown sets this true and clears openMainOrFinish.
     */
    public boolean openMain_OrExitApp_OrSetStateFlag;

    /**
     * Both ad callbacks end here, differing only in z10. Example: after onKeyDown the flags are
     * openMainOrFinish false and the other true, so the finish branch is skipped and MainActivity
     * starts while this activity stays open. With both flags false, nothing happens at all. z10
     * matters only in the finish branch, where true adds the slide transition after finish.
     */
    public static final void access$finishOrOpenMain(final ShareActivity shareActivity, final boolean z10) {
        if (shareActivity.openMainOrFinish) {
            // Buttons are disabled before finishing so no further click can start another action
            // while the activity is closing.
            shareActivity.setButtonsEnabled(false);
            shareActivity.finish();
            if (z10) shareActivity.overridePendingTransition(R.anim.pls_slide_in_left, R.anim.pls_slide_out_right);
            return;
        }
        // Reached only when openMainOrFinish is false; the startActivity call is the whole effect
        // of this branch.
        if (shareActivity.openMain_OrExitApp_OrSetStateFlag) {
            Intent intent = new Intent(shareActivity, MainActivity.class);
            intent.setFlags(335544320);
            shareActivity.startActivity(intent);
        }
    }

    /**
     * Builds two callbacks that differ only in the argument passed to access$finishOrOpenMain:
     * finishAction passes true and openMainAction passes false. If the ad manager holds no ad,
     * finishAction runs at once, so leaving does not wait on an ad. Otherwise both callbacks are
     * handed to an AdDismissCallback that is attached to the ad before it is shown.
     */
    public final void showInterstitialAd() {
        AdManager companion = AdManager.companion.getInstance();
        final class FinishAfterAdAction extends LambdaBase implements BackgroundTask<Unit> {
            @Override
            public final void invoke() {
                ShareActivity.access$finishOrOpenMain(ShareActivity.this, true);
            }
        }
        // Local classes capture ShareActivity.this, so each action acts on the activity that
        // created it.
        final FinishAfterAdAction finishAction = new FinishAfterAdAction();
        final class OpenMainAfterAdAction extends LambdaBase implements BackgroundTask<Unit> {
            @Override
            public final void invoke() {
                ShareActivity.access$finishOrOpenMain(ShareActivity.this, false);
            }
        }
        final OpenMainAfterAdAction openMainAction = new OpenMainAfterAdAction();
        // Each analytics call sits in its own try block, so a tracker failure cannot stop the ad
        // or exit path.
        try {
            AnalyticsTracker.getInstance().logEvent("int_ad_m_show_try", null);
        } catch (Throwable unused) {
        }
        // The ad is read from the shared AdManager instance, not from any field of this activity.
        InterstitialAd ad = companion.ad;
        if (ad == null) {
            // Runs before the null event is logged, so the exit happens even if logging then
            // throws; the catch only returns early.
            finishAction.invoke();
            try {
                AnalyticsTracker.getInstance().logEvent("int_ad_m_show_null", null);
            } catch (Throwable unused2) {
                return;
            }
        } else {
            // The callback is attached before show so the ad's full-screen events reach it.
            ad.setFullScreenContentCallback(new AdDismissCallback(companion, openMainAction, finishAction));
            ad.show(this);
        }
    }

    /**
     * Order matters: the ad library first, then the view binding, listeners, disabled buttons and
     * the native ad. The button state is then left for onWindowFocusChanged and onResume to
     * change.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // x3_2.s works as a once-only marker here. The first pass initializes and starts the ad
        // library and sets the marker even if that threw, so this path does not retry. Later
        // passes call only start and fall back to initialize plus start if start throws. Every
        // failure is caught, so an ad library error does not abort onCreate.
        if (!x3_2.s) {
            try {
                PLsApplication.ApplicationHolder applicationHolder = PLsApplication.holder;
                Context context = PLsApplication.appContext;
                // checkNotNull throws when the application context is unset; the surrounding catch
                // absorbs that as well.
                KotlinIntrinsics.checkNotNull(context);
                AdsInitializer.initialize(context);
                AdsInitializer.start();
            } catch (Throwable unused) {
            }
            x3_2.s = true;
        } else {
            try {
                AdsInitializer.start();
            } catch (Throwable unused2) {
                // Fallback for a failed start: it repeats the first-pass sequence without touching
                // the marker.
                try {
                    PLsApplication.ApplicationHolder applicationHolder2 = PLsApplication.holder;
                    Context context2 = PLsApplication.appContext;
                    KotlinIntrinsics.checkNotNull(context2);
                    AdsInitializer.initialize(context2);
                    AdsInitializer.start();
                } catch (Throwable unused3) {
                }
            }
        }
        // Inflated without a parent; it becomes the content view only after every required child
        // has been found.
        View inflate = getLayoutInflater().inflate(R.layout.activity_share, null, false);
        // i always holds the id of the lookup in progress, so when a lookup returns null, the
        // exception after the nested checks names that view. Example: if helpButton is absent, the
        // chain stops with i equal to R.id.helpButton, and the message ends with that resource
        // name.
        int i = R.id.adFrame;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.adFrame);
        if (frameLayout != null) {
            i = R.id.appButton_Eraser;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.appButton_Eraser);
            if (textView != null) {
                i = R.id.appButton_Jpeg;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.appButton_Jpeg);
                if (textView2 != null) {
                    i = R.id.appButton_Stickers;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.appButton_Stickers);
                    if (textView3 != null) {
                        i = R.id.backButton;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.backButton);
                        if (textView4 != null) {
                            i = R.id.bottomSeparator2;
                            View bottomSeparator = ViewBindings.findChildViewById(inflate, R.id.bottomSeparator2);
                            if (bottomSeparator != null) {
                                i = R.id.doneButton;
                                TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.doneButton);
                                if (textView5 != null) {
                                    i = R.id.helpButton;
                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.helpButton);
                                    if (textView6 != null) {
                                        i = R.id.imageView;
                                        EraserImageView eraserImageView = (EraserImageView) ViewBindings.findChildViewById(inflate, R.id.imageView);
                                        if (eraserImageView != null) {
                                            i = R.id.marginBottomView;
                                            View marginBottomView = ViewBindings.findChildViewById(inflate, R.id.marginBottomView);
                                            if (marginBottomView != null) {
                                                i = R.id.progressBar;
                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.progressBar);
                                                if (progressBar != null) {
                                                    i = R.id.shareButton;
                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.shareButton);
                                                    if (textView7 != null) {
                                                        i = R.id.spaceBottomOfProgressBar;
                                                        Space space = (Space) ViewBindings.findChildViewById(inflate, R.id.spaceBottomOfProgressBar);
                                                        if (space != null) {
                                                            i = R.id.spaceTopOfProgressBar;
                                                            Space space2 = (Space) ViewBindings.findChildViewById(inflate, R.id.spaceTopOfProgressBar);
                                                            if (space2 != null) {
                                                                i = R.id.topSeparator1;
                                                                View topSeparator1 = ViewBindings.findChildViewById(inflate, R.id.topSeparator1);
                                                                if (topSeparator1 != null) {
                                                                    i = R.id.topSeparator2;
                                                                    View topSeparator2 = ViewBindings.findChildViewById(inflate, R.id.topSeparator2);
                                                                    if (topSeparator2 != null) {
                                                                        i = R.id.transparentView;
                                                                        View transparentView = ViewBindings.findChildViewById(inflate, R.id.transparentView);
                                                                        if (transparentView != null) {
                                                                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                                            // Arguments must follow the binding constructor's
                                                                            // order; the two Space views are checked for
                                                                            // presence but are not passed.
                                                                            ShareActivityBinding shareActivityBinding = new ShareActivityBinding(constraintLayout, frameLayout, textView, textView2, textView3, textView4, bottomSeparator, textView5, textView6, eraserImageView, marginBottomView, progressBar, textView7, topSeparator1, topSeparator2, transparentView);
                                                                            setContentView(constraintLayout);
                                                                            this.vb = shareActivityBinding;
                                                                            View decorView = getWindow().getDecorView();
                                                                            KotlinIntrinsics.checkExpressionNotNull(decorView, "window.decorView");
                                                                            ShareActivityBinding shareActivityBinding2 = this.vb;
                                                                            if (shareActivityBinding2 == null) {
                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                throw null;
                                                                            }
                                                                            // marginBottomView is the view handed to the insets
                                                                            // listener below.
                                                                            View view = shareActivityBinding2.marginBottomView;
                                                                            KotlinIntrinsics.checkExpressionNotNull(view, "vb.marginBottomView");
                                                                            // The insets listener is installed only on API 29
                                                                            // and above; on older versions no listener is
                                                                            // attached to the decor view.
                                                                            if (Build.VERSION.SDK_INT >= 29) {
                                                                                decorView.setOnApplyWindowInsetsListener(new BottomInsetsListener(this, view));
                                                                            }
                                                                            // A null data URI is kept as null and is not
                                                                            // rejected here.
                                                                            Intent intent = getIntent();
                                                                            Uri data = intent.getData();
                                                                            this.imageUri = data;
                                                                            if (data != null) {
                                                                                data.toString();
                                                                            }
                                                                            ShareActivityBinding shareActivityBinding3 = this.vb;
                                                                            if (shareActivityBinding3 == null) {
                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                throw null;
                                                                            }
                                                                            // Listeners are attached while the buttons are still
                                                                            // enabled; setButtonsEnabled(false) further down
                                                                            // disables them before the user can act.
                                                                            shareActivityBinding3.backButton.setOnClickListener(new CropShareClickListener(this, 2));
                                                                            ShareActivityBinding shareActivityBinding4 = this.vb;
                                                                            if (shareActivityBinding4 == null) {
                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                throw null;
                                                                            }
                                                                            shareActivityBinding4.shareButton.setOnClickListener(new ShareClickListener(this, 2));
                                                                            ShareActivityBinding shareActivityBinding5 = this.vb;
                                                                            if (shareActivityBinding5 == null) {
                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                throw null;
                                                                            }
                                                                            shareActivityBinding5.doneButton.setOnClickListener(new ToolbarClickListener2(this, 3));
                                                                            ShareActivityBinding shareActivityBinding6 = this.vb;
                                                                            if (shareActivityBinding6 == null) {
                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                throw null;
                                                                            }
                                                                            shareActivityBinding6.helpButton.setOnClickListener(new ActivityClickListener(this, 2));
                                                                            ShareActivityBinding shareActivityBinding7 = this.vb;
                                                                            if (shareActivityBinding7 == null) {
                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                throw null;
                                                                            }
                                                                            // Visibility values 0 and 8 are View.VISIBLE and
                                                                            // View.GONE.
                                                                            TextView textView8 = shareActivityBinding7.appButtonStickers;
                                                                            // the stickers button is only shown when WhatsApp is installed and enabled
                                                                            boolean z10 = false;
                                                                            try {
                                                                                // getApplicationInfo throws when the package is
                                                                                // absent, and the catch leaves z10 false, which
                                                                                // hides the button.
                                                                                z10 = getPackageManager().getApplicationInfo("com.whatsapp", 0).enabled;
                                                                            } catch (Throwable unused) {
                                                                            }
                                                                            textView8.setVisibility(z10 ? 0 : 8);
                                                                            // show either the jpeg or the eraser app button, picked by the current time
                                                                            long currentTimeMillis = System.currentTimeMillis() % 2;
                                                                            ShareActivityBinding shareActivityBinding8 = this.vb;
                                                                            if (shareActivityBinding8 == null) {
                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                throw null;
                                                                            }
                                                                            shareActivityBinding8.appButtonJpeg.setVisibility(currentTimeMillis == 0 ? 0 : 8);
                                                                            ShareActivityBinding shareActivityBinding9 = this.vb;
                                                                            if (shareActivityBinding9 == null) {
                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                throw null;
                                                                            }
                                                                            shareActivityBinding9.appButtonEraser.setVisibility(currentTimeMillis == 1 ? 0 : 8);
                                                                            ShareActivityBinding shareActivityBinding10 = this.vb;
                                                                            if (shareActivityBinding10 == null) {
                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                throw null;
                                                                            }
                                                                            // Listeners are set on all three app buttons even
                                                                            // when they are hidden; a gone view receives no
                                                                            // clicks.
                                                                            shareActivityBinding10.appButtonStickers.setOnClickListener(new MultiActionClickListener2(this, 2));
                                                                            ShareActivityBinding shareActivityBinding11 = this.vb;
                                                                            if (shareActivityBinding11 == null) {
                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                throw null;
                                                                            }
                                                                            shareActivityBinding11.appButtonJpeg.setOnClickListener(new MultiActionClickListener(this, 2));
                                                                            ShareActivityBinding shareActivityBinding13 = this.vb;
                                                                            if (shareActivityBinding13 == null) {
                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                throw null;
                                                                            }
                                                                            shareActivityBinding13.appButtonEraser.setOnClickListener(new CanvasShareClickListener(this, 1));
                                                                            ShareActivityBinding shareActivityBinding14 = this.vb;
                                                                            if (shareActivityBinding14 == null) {
                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                throw null;
                                                                            }
                                                                            // Touches on the image view go to an
                                                                            // EraserTouchListener built with this activity.
                                                                            shareActivityBinding14.imageView.setOnTouchListener(new EraserTouchListener(this));
                                                                            // The first onResume follows onCreate before any
                                                                            // focus gain, while focusHandled is still false, so
                                                                            // the buttons remain disabled at that point.
                                                                            setButtonsEnabled(false);
                                                                            Object nativeAdCompanion = NativeAdHolder.companion;
                                                                            ShareActivityBinding shareActivityBinding15 = this.vb;
                                                                            if (shareActivityBinding15 == null) {
                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                throw null;
                                                                            }
                                                                            FrameLayout frameLayout2 = shareActivityBinding15.adFrame;
                                                                            KotlinIntrinsics.checkExpressionNotNull(frameLayout2, "vb.adFrame");
                                                                            // The native ad fills adFrame using the large native
                                                                            // ad layout; the string argument is passed through
                                                                            // unchanged.
                                                                            NativeAdHolder nativeAdHolder = new NativeAdHolder(frameLayout2, "pBBEu2l", R.layout.pls_native_ad_large);
                                                                            this.nativeAd = nativeAdHolder;
                                                                            try {
                                                                                // Both paths return, so the missing-view exception
                                                                                // below is reached only when a lookup returned null.
                                                                                AnalyticsTracker.getInstance().logEvent("int_ad_m_show_activity", null);
                                                                                return;
                                                                            } catch (Throwable unused2) {
                                                                                return;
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
        // getResourceName turns the tracked id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Handles key code 4 itself and passes every other key to the superclass. While the progress
     * bar is shown, the key is consumed with no effect. Otherwise the flags are set for the
     * start-MainActivity branch and the interstitial path begins. Both cases return true.
     */
    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == 4) {
            ShareActivityBinding shareActivityBinding = this.vb;
            if (shareActivityBinding == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            } else if (!shareActivityBinding.progressBar.isShown()) {
                this.openMain_OrExitApp_OrSetStateFlag = true;
                this.openMainOrFinish = false;
                showInterstitialAd();
                return true;
            } else {
                return true;
            }
        } else {
            return super.onKeyDown(i, keyEvent);
        }
    }

    /**
     * Applies one enabled state to all seven buttons; the image view and the ad frame are not
     * touched. It is called with false from onCreate, on the first focus gain and before
     * finishing, and with true from onResume.
     */
    public final void setButtonsEnabled(boolean z10) {
        ShareActivityBinding shareActivityBinding = this.vb;
        if (shareActivityBinding == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }
        shareActivityBinding.backButton.setEnabled(z10);
        ShareActivityBinding shareActivityBinding2 = this.vb;
        if (shareActivityBinding2 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }
        shareActivityBinding2.shareButton.setEnabled(z10);
        ShareActivityBinding shareActivityBinding3 = this.vb;
        if (shareActivityBinding3 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }
        shareActivityBinding3.doneButton.setEnabled(z10);
        ShareActivityBinding shareActivityBinding4 = this.vb;
        if (shareActivityBinding4 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }
        shareActivityBinding4.helpButton.setEnabled(z10);
        ShareActivityBinding shareActivityBinding5 = this.vb;
        if (shareActivityBinding5 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }
        shareActivityBinding5.appButtonStickers.setEnabled(z10);
        ShareActivityBinding shareActivityBinding6 = this.vb;
        if (shareActivityBinding6 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }
        shareActivityBinding6.appButtonJpeg.setEnabled(z10);
        ShareActivityBinding shareActivityBinding7 = this.vb;
        if (shareActivityBinding7 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }
        shareActivityBinding7.appButtonEraser.setEnabled(z10);
    }

    /**
     * The native ad and the dialog are released before super.onDestroy, each only when set.
     */
    @Override
    public final void onDestroy() {
        NativeAdHolder nativeAdHolder = this.nativeAd;
        if (nativeAdHolder != null) {
            nativeAdHolder.destroy();
        }
        AlertDialog interstitialAd2 = this.interstitialAd;
        if (interstitialAd2 != null) {
            e7_2.c(interstitialAd2);
        }
        super.onDestroy();
    }

    /**
     * Buttons are enabled only after the first focus gain has set focusHandled, so resumes before
     * that leave them disabled. The native ad is resumed before super.onResume.
     */
    @Override
    public final void onResume() {
        if (this.focusHandled) {
            setButtonsEnabled(true);
        }
        NativeAdHolder nativeAdHolder = this.nativeAd;
        if (nativeAdHolder != null) {
            nativeAdHolder.resume();
        }
        super.onResume();
    }

    /**
     * Only the first gain of focus acts, gated by focusHandled. It disables the buttons again,
     * passes the progress bar to e7_2.j and starts a ShareDecodeRunnable on a new thread. The
     * runnable gets a Handler bound to the main looper, the thread that owns the views. Later
     * focus changes, and any loss of focus, do nothing here.
     */
    @Override
    public final void onWindowFocusChanged(boolean z10) {
        super.onWindowFocusChanged(z10);
        if (z10 && !this.focusHandled) {
            this.focusHandled = true;
            setButtonsEnabled(false);
            ShareActivityBinding shareActivityBinding = this.vb;
            if (shareActivityBinding == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }
            ProgressBar progressBar = shareActivityBinding.progressBar;
            KotlinIntrinsics.checkExpressionNotNull(progressBar, "vb.progressBar");
            e7_2.j(progressBar);
            new Thread(new ShareDecodeRunnable(this, new Handler(Looper.getMainLooper()))).start();
        }
    }

    static {
        // Assigned here and not at the declaration; either way the constant is 0.
        DEFAULT_STATE = 0;
    }
}
