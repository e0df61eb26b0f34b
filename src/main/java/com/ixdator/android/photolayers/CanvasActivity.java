/*
 * Runs the layered photo canvas editor screen. onCreate binds the inflated layout view by view and
 * throws as soon as one required view is not found. It then gives a single LayerStack to both the
 * canvas view and the layer selector, and wires their callbacks, the toolbar buttons and two
 * editor panels of seek bars. Layer loading, background rendering, export and saving each run on a
 * new thread behind a LoadingDialog. They are started by the first window focus, by activity
 * results that chain a chooser into CropActivity, or by the storage permission callback.
 * animateEditorPanel opens or closes one panel at a time, filling its bars from the selected layer
 * and disabling the other controls first.
 */
package com.ixdator.android.photolayers;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Space;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.mlkit_vision_mediapipe.e7_2;
import com.google.android.gms.internal.mlkit_vision_mediapipe.x3_2;
import com.ixdator.android.plslibrary.PLsApplication;

import base.ActivityHolder;

import ads.AdsInitializer;

import callbacks.BackgroundTask;

import ads.runtime.KotlinIntrinsics;

import app.consent.AdManager;
import app.consent.BottomInsetsListener;
import common.LoadingDialog;
import app.consent.NativeAdHolder;

import androidx.core.content.ContextCompat;

import databinding.CanvasBinding;
import databinding.ColorEditorPanelBinding;
import databinding.ShadowEditorPanelBinding;

import app.editor.ActionClickListener2;
import app.editor.ActivityClickListener;
import app.editor.CanvasConsentClickListener;
import app.editor.CropShareClickListener;
import app.editor.ShadowSeekBarListener;
import app.editor.CanvasActionClickListener;
import app.editor.CanvasActionClickListener2;
import app.editor.CanvasAlphaSeekBarListener;
import app.editor.CanvasAnimateClickListener;
import app.editor.CanvasBackgroundLoadRunnable;
import app.editor.CanvasClickListener;
import app.editor.CanvasColorPanelOpener;
import app.editor.CanvasCropRunnable;
import app.editor.CanvasGreenSeekListener;
import app.editor.ShadowOffsetXSeekListener;
import app.editor.CanvasOrAnalyticsClickListener;
import app.editor.CanvasOrConsentClickListener;
import app.editor.CanvasPanelClickListener;
import app.editor.CanvasRedSeekListener;
import app.editor.CanvasResetBlurClickListener;
import app.editor.CanvasShareClickListener;
import app.editor.ShadowOffsetYSeekListener;
import app.editor.CanvasSepiaSeekBarListener;
import app.editor.CanvasBlurSeekBarListener;
import app.editor.Progress150ClickListener;
import app.editor.ColorEditorSeekBarListener;
import app.editor.ColorEditorSeekBarListenerB;
import app.editor.ConsumeTouchListener;
import app.editor.EmptyDialogClickListener;
import app.editor.ExitToMainDialogListener;
import app.editor.LayerBitmapRunnable;
import app.editor.ResetShadowOffsetXClickListener;
import app.editor.ResetShadowOffsetYClickListener;
import app.editor.ItemLayerView;
import app.editor.LayerStack;
import app.editor.MultiActionClickListener;
import app.editor.MultiActionClickListener2;
import app.editor.NavigationClickListener;
import app.editor.PanelSlideAnimator;
import app.editor.PickOrPartnersClickListener;
import app.editor.Progress100ClickListener;
import app.editor.ResetOrConsentClickListener;
import app.editor.SaveImageTask;
import app.editor.ShadowSeekBarListener2;
import app.editor.ShadowStrengthSeekListener;
import app.editor.ShareClickListener;
import app.editor.CanvasTintSeekListener;
import app.editor.ToolbarClickListener;
import app.editor.CanvasTemperatureSeekListener;
import app.editor.CanvasHueSeekListener;
import app.editor.ToolValueSeekListener;
import app.editor.ToolbarClickListener2;
import app.editor.UndoRedoLogRunnable;

import ref.LambdaBase;
import refs.TextHolder;

import app.media.AppUtils;

import kotlin.Unit;

import tasks.ActivityMessageRunnable;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

/**
 * The suppressed lint check concerns views that receive touch listeners without a matching click
 * path. In this activity those are the two editor panel roots, which both get
 * ConsumeTouchListener.INSTANCE in onCreate.
 */
@SuppressLint("ClickableViewAccessibility")
public final class CanvasActivity extends ActivityHolder {

    /**
     * Reassigned to a fresh LoadingDialog each time a worker is started: by loadDefaultLayers,
     * renderBackground, exportImage, saveLayers, or the restore path on first focus. onDestroy
     * closes whichever dialog the field holds at that moment, and the field is null when no worker
     * was ever started.
     */
    public LoadingDialog progressDialog;
    /**
     * Holds the latest dialog built by showStopEditingDialog. Each call builds and shows a new one
     * and overwrites the field, and onDestroy passes the current value to e7_2.c when it is
     * non-null.
     */
    public AlertDialog stopEditingDialog;
    // the failed-to-save message
    public AlertDialog messageDialog;

    /**
     * The one animator used for editor panel slides. animateEditorPanel returns early while this
     * reports isStarted, so at most one open or close runs at a time. A second request made during
     * a slide is dropped rather than queued.
     */
    public ValueAnimator animator;
    /**
     * Set once, on the first window focus. Until then, results for requests 2 to 4 wait in
     * lastRequestCode for the first load.
     */
    public boolean initialLoadDone;

    // guards against launching the photo picker twice; reset in onResume
    public boolean pickingPhoto;

    /**
     * Assigned once in onCreate, from views looked up one by one. It holds the root
     * ConstraintLayout plus two nested panel bindings, one for the color panel and one for the
     * shadow panel.
     */
    public CanvasBinding viewBinding;
    public static final int superflags = 0;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, unlike the
     * plain worker threads this activity starts.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * -1, or the request 2 to 4 whose OK result came before the first window focus. Once the first
     * load has run, CanvasResetRunnable2 carries it out and sets -1 again, as a non-OK result does.
     */
    public int lastRequestCode = -1;
    /**
     * Taken from the int extra "frsv" of an OK request 4 result, or 0 when the intent is null or
     * has no such extra. It is written before either the immediate export or the deferral, so the
     * value is in place in both cases.
     */
    public int returnedFlags;
    /**
     * The single layer stack of the activity. onCreate hands this same instance to the layer
     * selector and to the canvas view, so a selection held in it is seen by both.
     * setLayerButtonsEnabled, animateEditorPanel and exportImage also read selectedLayer from it.
     * onDestroy empties it after releasing every layer.
     */
    public final LayerStack layerManager = new LayerStack();
    /**
     * Taken from the "LAYERS_DATA" entry of the state bundle at the end of onCreate, or null on a
     * fresh start. On the first focus, a non-null value selects the restore worker over
     * loadDefaultLayers. While it stays non-null, onSaveInstanceState writes it back unchanged
     * instead of taking a snapshot of the stack.
     */
    public Bundle savedLayersData;
    /**
     * Null until the very end of onCreate, which is why onResume and onDestroy check it before
     * use.
     */
    public NativeAdHolder adBanner;
    /**
     * The layer whose values were copied into the seek bars when a panel was opened. It is set
     * from the stack's selectedLayer at that moment, and the bar fills read it back for each bar.
     */
    public ItemLayerView editedLayer;

    // true while the editor seek bars are being filled from the edited layer
    public boolean updatingControls;

    /**
     * Each request code is one step of a chain. Request 1 is the chooser opened by
     * pickBackgroundPhoto. Requests 0 and 1 forward the returned URI to CropActivity as requests 2
     * and 3, which differ only in the INTENT_EXTRA_IS_BACKGROUND flag. Requests 2, 3 and 4 start
     * worker jobs once the first window focus has passed. Example: an OK request 1 result carrying
     * a URI opens the crop screen for request 3, and an OK result from that screen then calls
     * loadDefaultLayers.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public final void onActivityResult(int i, int i2, Intent intent) {
        // Request 4 is tested before the result code. UndoRedoLogRunnable.instance therefore
        // starts on a fresh thread for every request 4 result, cancelled ones included, and a
        // further thread is started each time another such result arrives.
        if (i == 4) {
            new Thread(UndoRedoLogRunnable.instance).start();
        }

        // -1 is Activity.RESULT_OK. Any other result code, a cancel for instance, also discards a
        // request that was parked earlier. So a deferred request 3 followed by a cancelled request
        // 2 leaves nothing pending.
        if (i2 != -1) {
            this.lastRequestCode = -1;
            return;
        }

        // Only OK results reach the switch. Cases 0 and 1 still guard against a null intent, while
        // case 4 reads its extra with its own null check.
        switch (i) {
            case 0:
                // An OK result without an intent, or without data in it, is dropped silently.
                if (intent == null) {
                    return;
                }
                // A result intent with no data URI ends the chain quietly: no crop screen is
                // opened and lastRequestCode is left as it was.
                Uri data = intent.getData();
                if (data != null) {
                    // The crop is started with request 2, so its OK result lands in case 2 below,
                    // which calls renderBackground once the first focus has passed.
                    Intent intent2 = new Intent(this, (Class<?>) CropActivity.class);
                    // The picked URI becomes the crop intent's data as it is, with no copy or
                    // conversion.
                    intent2.setData(data);
                    intent2.putExtra("INTENT_EXTRA_IS_BACKGROUND", false);
                    startActivityForResult(intent2, 2);
                    return;
                }
                return;

            // The chooser from pickBackgroundPhoto returns here. The crop it leads to reports back
            // as request 3, which case 3 turns into a call to loadDefaultLayers.
            case 1:
                if (intent == null) {
                    return;
                }
                Uri data2 = intent.getData();
                if (data2 != null) {
                    Intent intent3 = new Intent(this, (Class<?>) CropActivity.class);
                    intent3.setData(data2);
                    // This branch passes true. That flag, together with the request code, is the
                    // only difference from case 0.
                    intent3.putExtra("INTENT_EXTRA_IS_BACKGROUND", true);
                    startActivityForResult(intent3, 3);
                    return;
                }
                return;

            case 2:
                // renderBackground reads the canvas view's width and height. It only runs
                // immediately after the first window focus has set initialLoadDone. Before that,
                // the switch falls through and lastRequestCode holds the request code.
                if (this.initialLoadDone) {
                    // renderBackground shows a LoadingDialog and starts CanvasCropRunnable on a
                    // new thread, so control returns to the caller at once. The pending request
                    // code is left untouched on this path.
                    renderBackground();

                    return;
                }
                // Falling out of the switch records the request in lastRequestCode.
                break;

            // Same deferral rule as case 2, but the immediate work is loadDefaultLayers. That
            // method shows a LoadingDialog and starts CanvasBackgroundLoadRunnable, the same
            // method the first focus uses when no state was saved.
            case 3:
                if (this.initialLoadDone) {
                    loadDefaultLayers();

                    return;
                }
                break;

            case 4:
                // The flags are stored before the initialLoadDone test, so they are kept even when
                // the export is deferred. A null intent, or an intent without the "frsv" extra,
                // gives 0.
                this.returnedFlags = intent != null ? intent.getIntExtra("frsv", 0) : 0;
                if (this.initialLoadDone) {
                    // exportImage does nothing at all when no layer is selected. Either way the
                    // request is not recorded, because this path returns before the assignment at
                    // the end of the method.
                    exportImage();

                    return;
                }
                break;

            // Unknown request codes are ignored.
            default:
                return;
        }
        // Only the break paths of cases 2, 3 and 4 reach this assignment, so a value set here is
        // always 2, 3 or 4. A newer deferred result replaces an older one: requests 2 and then 4
        // arriving before the first focus leave 4 pending.
        this.lastRequestCode = i;
    }

    /**
     * Runs in a fixed order: AdsInitializer startup, binding of the inflated layout view by view,
     * setContentView, listener and range setup, creation of the ad holder, and finally the read of
     * the saved layers bundle. No layer is loaded here; onWindowFocusChanged starts the first load
     * once the views have a size.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // initialization failures are ignored; the second branch retries with a fresh initialize
        if (!x3_2.s) {
            try {
                Context context = PLsApplication.appContext;
                // A null appContext throws here. The empty catch below swallows that along with
                // any initialize or start failure, so view binding goes ahead whatever happened
                // during ad startup.
                KotlinIntrinsics.checkNotNull(context);
                AdsInitializer.initialize(context);
                AdsInitializer.start();
            } catch (Throwable ignored) {
            }

            x3_2.s = true;
        } else {
            try {
                // start alone is tried first. Its failure is the only route to a fresh initialize
                // followed by a second start, and a failure of that second attempt is swallowed as
                // well.
                AdsInitializer.start();
            } catch (Throwable ignored2) {
                try {
                    Context context = PLsApplication.appContext;
                    KotlinIntrinsics.checkNotNull(context);
                    AdsInitializer.initialize(context);
                    AdsInitializer.start();
                } catch (Throwable ignored3) {
                }
            }
        }

        // Inflated with no parent and attachToRoot false. The root is attached to the window only
        // by setContentView, after every required view has been found.
        View rootLayout = getLayoutInflater().inflate(R.layout.activity_canvas, null, false);
        // i is set to each ID just before its lookup. When a lookup returns null and control falls
        // out of the nest, the closing throw therefore names exactly that view. Example: if
        // helpButton is not found, i still holds R.id.helpButton when the exception message is
        // built.
        int i = R.id.actionCloseButton;
        // ViewBindings.findChildViewById returns null when no view under the given root has the
        // ID; every null check in this nest tests for that.
        Button actionCloseButton = (Button) ViewBindings.findChildViewById(rootLayout, R.id.actionCloseButton);
        if (actionCloseButton != null) {
            i = R.id.adFrame;
            FrameLayout adFrame = (FrameLayout) ViewBindings.findChildViewById(rootLayout, R.id.adFrame);
            if (adFrame != null) {
                i = R.id.adMargin;
                View adMargin = ViewBindings.findChildViewById(rootLayout, R.id.adMargin);
                if (adMargin != null) {
                    i = R.id.adSeparator1;
                    View adSeparator1 = ViewBindings.findChildViewById(rootLayout, R.id.adSeparator1);
                    if (adSeparator1 != null) {
                        i = R.id.adSeparator2;
                        View adSeparator2 = ViewBindings.findChildViewById(rootLayout, R.id.adSeparator2);
                        if (adSeparator2 != null) {
                            i = R.id.addPhotoButton;
                            Button addPhotoButton = (Button) ViewBindings.findChildViewById(rootLayout, R.id.addPhotoButton);
                            if (addPhotoButton != null) {
                                i = R.id.backButton;
                                ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootLayout, R.id.backButton);
                                if (backButton != null) {
                                    i = R.id.bottomCloseButton;
                                    Button bottomCloseButton = (Button) ViewBindings.findChildViewById(rootLayout, R.id.bottomCloseButton);
                                    if (bottomCloseButton != null) {
                                        i = R.id.bottomSeparator2;
                                        View bottomSeparator2 = ViewBindings.findChildViewById(rootLayout, R.id.bottomSeparator2);
                                        if (bottomSeparator2 != null) {
                                            i = R.id.bottomSpace;
                                            Space bottomSpace = (Space) ViewBindings.findChildViewById(rootLayout, R.id.bottomSpace);
                                            if (bottomSpace != null) {
                                                i = R.id.canvasView;
                                                // Each view is cast to the type the binding expects.
                                                // A view of another type at one of these IDs fails
                                                // with ClassCastException instead of the not-found
                                                // message.
                                                CanvasView canvasView = (CanvasView) ViewBindings.findChildViewById(rootLayout, R.id.canvasView);
                                                if (canvasView != null) {
                                                    i = R.id.changeBackgroundButton;
                                                    Button changeBackgroundButton = (Button) ViewBindings.findChildViewById(rootLayout, R.id.changeBackgroundButton);
                                                    if (changeBackgroundButton != null) {
                                                        i = R.id.colorButton;
                                                        Button colorButton = (Button) ViewBindings.findChildViewById(rootLayout, R.id.colorButton);
                                                        if (colorButton != null) {
                                                            i = R.id.colorEditorPanel;
                                                            // The color panel itself is found in the root, but
                                                            // its children are searched inside the panel. i2
                                                            // tracks the child ID, so a failure there is
                                                            // reported against the panel's resources.
                                                            View colorEditorPanel = ViewBindings.findChildViewById(rootLayout, R.id.colorEditorPanel);
                                                            if (colorEditorPanel != null) {
                                                                int i2 = R.id.alphaLinearLayout;
                                                                // alphaLinearLayout must be present inside the color
                                                                // panel, or binding stops with the not-found
                                                                // exception.
                                                                if (((LinearLayoutCompat) ViewBindings.findChildViewById(colorEditorPanel, R.id.alphaLinearLayout)) != null) {
                                                                    i2 = R.id.cancelButton_alpha;
                                                                    ImageButton cancelButtonAlpha = (ImageButton) ViewBindings.findChildViewById(colorEditorPanel, R.id.cancelButton_alpha);
                                                                    if (cancelButtonAlpha != null) {
                                                                        i2 = R.id.cancelButton_blur;
                                                                        ImageButton cancelButtonBlur = (ImageButton) ViewBindings.findChildViewById(colorEditorPanel, R.id.cancelButton_blur);
                                                                        if (cancelButtonBlur != null) {
                                                                            i2 = R.id.cancelButton_brightness;
                                                                            ImageButton cancelButtonBrightness = (ImageButton) ViewBindings.findChildViewById(colorEditorPanel, R.id.cancelButton_brightness);
                                                                            if (cancelButtonBrightness != null) {
                                                                                i2 = R.id.cancelButton_contrast;
                                                                                ImageButton cancelButtonContrast = (ImageButton) ViewBindings.findChildViewById(colorEditorPanel, R.id.cancelButton_contrast);
                                                                                if (cancelButtonContrast != null) {
                                                                                    i2 = R.id.cancelButton_hue;
                                                                                    ImageButton cancelButtonHue = (ImageButton) ViewBindings.findChildViewById(colorEditorPanel, R.id.cancelButton_hue);
                                                                                    if (cancelButtonHue != null) {
                                                                                        i2 = R.id.cancelButton_saturation;
                                                                                        ImageButton cancelButtonSaturation = (ImageButton) ViewBindings.findChildViewById(colorEditorPanel, R.id.cancelButton_saturation);
                                                                                        if (cancelButtonSaturation != null) {
                                                                                            i2 = R.id.cancelButton_sepia;
                                                                                            ImageButton cancelButtonSepia = (ImageButton) ViewBindings.findChildViewById(colorEditorPanel, R.id.cancelButton_sepia);
                                                                                            if (cancelButtonSepia != null) {
                                                                                                i2 = R.id.cancelButton_temperature;
                                                                                                ImageButton cancelButtonTemperature = (ImageButton) ViewBindings.findChildViewById(colorEditorPanel, R.id.cancelButton_temperature);
                                                                                                if (cancelButtonTemperature != null) {
                                                                                                    i2 = R.id.cancelButton_tint;
                                                                                                    ImageButton cancelButtonTint = (ImageButton) ViewBindings.findChildViewById(colorEditorPanel, R.id.cancelButton_tint);
                                                                                                    if (cancelButtonTint != null) {
                                                                                                        i2 = R.id.seekBar_alpha;
                                                                                                        SeekBar seekBarAlpha = (SeekBar) ViewBindings.findChildViewById(colorEditorPanel, R.id.seekBar_alpha);
                                                                                                        if (seekBarAlpha != null) {
                                                                                                            i2 = R.id.seekBar_blur;
                                                                                                            SeekBar seekBarBlur = (SeekBar) ViewBindings.findChildViewById(colorEditorPanel, R.id.seekBar_blur);
                                                                                                            if (seekBarBlur != null) {
                                                                                                                i2 = R.id.seekBar_brightness;
                                                                                                                SeekBar seekBarBrightness = (SeekBar) ViewBindings.findChildViewById(colorEditorPanel, R.id.seekBar_brightness);
                                                                                                                if (seekBarBrightness != null) {
                                                                                                                    i2 = R.id.seekBar_contrast;
                                                                                                                    SeekBar seekBarContrast = (SeekBar) ViewBindings.findChildViewById(colorEditorPanel, R.id.seekBar_contrast);
                                                                                                                    if (seekBarContrast != null) {
                                                                                                                        i2 = R.id.seekBar_hue;
                                                                                                                        SeekBar seekBarHue = (SeekBar) ViewBindings.findChildViewById(colorEditorPanel, R.id.seekBar_hue);
                                                                                                                        if (seekBarHue != null) {
                                                                                                                            i2 = R.id.seekBar_saturation;
                                                                                                                            SeekBar seekBarSaturation = (SeekBar) ViewBindings.findChildViewById(colorEditorPanel, R.id.seekBar_saturation);
                                                                                                                            if (seekBarSaturation != null) {
                                                                                                                                i2 = R.id.seekBar_sepia;
                                                                                                                                SeekBar seekBarSepia = (SeekBar) ViewBindings.findChildViewById(colorEditorPanel, R.id.seekBar_sepia);
                                                                                                                                if (seekBarSepia != null) {
                                                                                                                                    i2 = R.id.seekBar_temperature;
                                                                                                                                    SeekBar seekBarTemperature = (SeekBar) ViewBindings.findChildViewById(colorEditorPanel, R.id.seekBar_temperature);
                                                                                                                                    if (seekBarTemperature != null) {
                                                                                                                                        i2 = R.id.seekBar_tint;
                                                                                                                                        SeekBar seekBarTint = (SeekBar) ViewBindings.findChildViewById(colorEditorPanel, R.id.seekBar_tint);
                                                                                                                                        if (seekBarTint != null) {
                                                                                                                                            // The panel root has to be a LinearLayoutCompat. The
                                                                                                                                            // binding keeps this cast root, the same object that
                                                                                                                                            // animateEditorPanel later compares against by
                                                                                                                                            // reference to tell the panels apart.
                                                                                                                                            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) colorEditorPanel;
                                                                                                                                            // Arguments are positional: nine cancel buttons,
                                                                                                                                            // then nine seek bars. Each group follows the
                                                                                                                                            // alphabetical order of the lookups: alpha, blur,
                                                                                                                                            // brightness, contrast, hue, saturation, sepia,
                                                                                                                                            // temperature, tint. All members of one group share
                                                                                                                                            // a type, so a reordering here would still compile.
                                                                                                                                            ColorEditorPanelBinding colorEditorPanel2 = new ColorEditorPanelBinding(linearLayoutCompat, cancelButtonAlpha, cancelButtonBlur, cancelButtonBrightness, cancelButtonContrast, cancelButtonHue, cancelButtonSaturation, cancelButtonSepia, cancelButtonTemperature, cancelButtonTint, seekBarAlpha, seekBarBlur, seekBarBrightness, seekBarContrast, seekBarHue, seekBarSaturation, seekBarSepia, seekBarTemperature, seekBarTint);
                                                                                                                                            // Back to root-level lookups. From here on i tracks
                                                                                                                                            // the ID again, until the shadow panel hands that
                                                                                                                                            // role to i3.
                                                                                                                                            i = R.id.cutButton;
                                                                                                                                            Button cutButton = (Button) ViewBindings.findChildViewById(rootLayout, R.id.cutButton);
                                                                                                                                            if (cutButton != null) {
                                                                                                                                                i = R.id.doneButton;
                                                                                                                                                Button doneButton = (Button) ViewBindings.findChildViewById(rootLayout, R.id.doneButton);
                                                                                                                                                if (doneButton != null) {
                                                                                                                                                    i = R.id.fitButton;
                                                                                                                                                    Button fitButton = (Button) ViewBindings.findChildViewById(rootLayout, R.id.fitButton);
                                                                                                                                                    if (fitButton != null) {
                                                                                                                                                        i = R.id.flipButton;
                                                                                                                                                        Button flipButton = (Button) ViewBindings.findChildViewById(rootLayout, R.id.flipButton);
                                                                                                                                                        if (flipButton != null) {
                                                                                                                                                            i = R.id.helpButton;
                                                                                                                                                            Button helpButton = (Button) ViewBindings.findChildViewById(rootLayout, R.id.helpButton);
                                                                                                                                                            if (helpButton != null) {
                                                                                                                                                                i = R.id.layerSelector;
                                                                                                                                                                LayerSelector layerSelector = (LayerSelector) ViewBindings.findChildViewById(rootLayout, R.id.layerSelector);
                                                                                                                                                                if (layerSelector != null) {
                                                                                                                                                                    i = R.id.marginBottomView;
                                                                                                                                                                    View marginBottomView = ViewBindings.findChildViewById(rootLayout, R.id.marginBottomView);
                                                                                                                                                                    if (marginBottomView != null) {
                                                                                                                                                                        i = R.id.removeButton;
                                                                                                                                                                        Button removeButton = (Button) ViewBindings.findChildViewById(rootLayout, R.id.removeButton);
                                                                                                                                                                        if (removeButton != null) {
                                                                                                                                                                            i = R.id.shadowButton;
                                                                                                                                                                            Button shadowButton = (Button) ViewBindings.findChildViewById(rootLayout, R.id.shadowButton);
                                                                                                                                                                            if (shadowButton != null) {
                                                                                                                                                                                i = R.id.shadowEditorPanel;
                                                                                                                                                                                // The shadow panel follows the same pattern as the
                                                                                                                                                                                // color panel, with i3 tracking its child IDs.
                                                                                                                                                                                View shadowEditorPanel = ViewBindings.findChildViewById(rootLayout, R.id.shadowEditorPanel);
                                                                                                                                                                                if (shadowEditorPanel != null) {
                                                                                                                                                                                    int i3 = R.id.cancelButton_shadowAlpha;
                                                                                                                                                                                    ImageButton cancelButtonShadowAlpha = (ImageButton) ViewBindings.findChildViewById(shadowEditorPanel, R.id.cancelButton_shadowAlpha);
                                                                                                                                                                                    if (cancelButtonShadowAlpha != null) {
                                                                                                                                                                                        i3 = R.id.cancelButton_shadowBlue;
                                                                                                                                                                                        ImageButton cancelButtonShadowBlue = (ImageButton) ViewBindings.findChildViewById(shadowEditorPanel, R.id.cancelButton_shadowBlue);
                                                                                                                                                                                        if (cancelButtonShadowBlue != null) {
                                                                                                                                                                                            i3 = R.id.cancelButton_shadowBlur;
                                                                                                                                                                                            ImageButton cancelButtonShadowBlur = (ImageButton) ViewBindings.findChildViewById(shadowEditorPanel, R.id.cancelButton_shadowBlur);
                                                                                                                                                                                            if (cancelButtonShadowBlur != null) {
                                                                                                                                                                                                i3 = R.id.cancelButton_shadowGreen;
                                                                                                                                                                                                ImageButton cancelButtonShadowGreen = (ImageButton) ViewBindings.findChildViewById(shadowEditorPanel, R.id.cancelButton_shadowGreen);
                                                                                                                                                                                                if (cancelButtonShadowGreen != null) {
                                                                                                                                                                                                    i3 = R.id.cancelButton_shadowOffsetX;
                                                                                                                                                                                                    ImageButton cancelButtonShadowOffsetX = (ImageButton) ViewBindings.findChildViewById(shadowEditorPanel, R.id.cancelButton_shadowOffsetX);
                                                                                                                                                                                                    if (cancelButtonShadowOffsetX != null) {
                                                                                                                                                                                                        i3 = R.id.cancelButton_shadowOffsetY;
                                                                                                                                                                                                        ImageButton cancelButtonShadowOffsetY = (ImageButton) ViewBindings.findChildViewById(shadowEditorPanel, R.id.cancelButton_shadowOffsetY);
                                                                                                                                                                                                        if (cancelButtonShadowOffsetY != null) {
                                                                                                                                                                                                            i3 = R.id.cancelButton_shadowRed;
                                                                                                                                                                                                            ImageButton cancelButtonShadowRed = (ImageButton) ViewBindings.findChildViewById(shadowEditorPanel, R.id.cancelButton_shadowRed);
                                                                                                                                                                                                            if (cancelButtonShadowRed != null) {
                                                                                                                                                                                                                i3 = R.id.seekBar_shadowAlpha;
                                                                                                                                                                                                                SeekBar seekBarShadowAlpha = (SeekBar) ViewBindings.findChildViewById(shadowEditorPanel, R.id.seekBar_shadowAlpha);
                                                                                                                                                                                                                if (seekBarShadowAlpha != null) {
                                                                                                                                                                                                                    i3 = R.id.seekBar_shadowBlue;
                                                                                                                                                                                                                    SeekBar seekBarShadowBlue = (SeekBar) ViewBindings.findChildViewById(shadowEditorPanel, R.id.seekBar_shadowBlue);
                                                                                                                                                                                                                    if (seekBarShadowBlue != null) {
                                                                                                                                                                                                                        i3 = R.id.seekBar_shadowBlur;
                                                                                                                                                                                                                        SeekBar seekBarShadowBlur = (SeekBar) ViewBindings.findChildViewById(shadowEditorPanel, R.id.seekBar_shadowBlur);
                                                                                                                                                                                                                        if (seekBarShadowBlur != null) {
                                                                                                                                                                                                                            i3 = R.id.seekBar_shadowGreen;
                                                                                                                                                                                                                            SeekBar seekBarShadowGreen = (SeekBar) ViewBindings.findChildViewById(shadowEditorPanel, R.id.seekBar_shadowGreen);
                                                                                                                                                                                                                            if (seekBarShadowGreen != null) {
                                                                                                                                                                                                                                i3 = R.id.seekBar_shadowOffsetX;
                                                                                                                                                                                                                                SeekBar seekBarShadowOffsetX = (SeekBar) ViewBindings.findChildViewById(shadowEditorPanel, R.id.seekBar_shadowOffsetX);
                                                                                                                                                                                                                                if (seekBarShadowOffsetX != null) {
                                                                                                                                                                                                                                    i3 = R.id.seekBar_shadowOffsetY;
                                                                                                                                                                                                                                    SeekBar seekBarShadowOffsetY = (SeekBar) ViewBindings.findChildViewById(shadowEditorPanel, R.id.seekBar_shadowOffsetY);
                                                                                                                                                                                                                                    if (seekBarShadowOffsetY != null) {
                                                                                                                                                                                                                                        i3 = R.id.seekBar_shadowRed;
                                                                                                                                                                                                                                        SeekBar seekBarShadowRed = (SeekBar) ViewBindings.findChildViewById(shadowEditorPanel, R.id.seekBar_shadowRed);
                                                                                                                                                                                                                                        if (seekBarShadowRed != null) {
                                                                                                                                                                                                                                            // Seven cancel buttons, then seven seek bars. Each
                                                                                                                                                                                                                                            // group is ordered alpha, blue, blur, green,
                                                                                                                                                                                                                                            // offsetX, offsetY, red, exactly as the lookups
                                                                                                                                                                                                                                            // above.
                                                                                                                                                                                                                                            ShadowEditorPanelBinding shadowEditorPanel2 = new ShadowEditorPanelBinding((LinearLayoutCompat) shadowEditorPanel, cancelButtonShadowAlpha, cancelButtonShadowBlue, cancelButtonShadowBlur, cancelButtonShadowGreen, cancelButtonShadowOffsetX, cancelButtonShadowOffsetY, cancelButtonShadowRed, seekBarShadowAlpha, seekBarShadowBlue, seekBarShadowBlur, seekBarShadowGreen, seekBarShadowOffsetX, seekBarShadowOffsetY, seekBarShadowRed);
                                                                                                                                                                                                                                            i = R.id.topSeparator1;
                                                                                                                                                                                                                                            View topSeparator1 = ViewBindings.findChildViewById(rootLayout, R.id.topSeparator1);
                                                                                                                                                                                                                                            if (topSeparator1 != null) {
                                                                                                                                                                                                                                                i = R.id.topSeparator2;
                                                                                                                                                                                                                                                View topSeparator2 = ViewBindings.findChildViewById(rootLayout, R.id.topSeparator2);
                                                                                                                                                                                                                                                if (topSeparator2 != null) {
                                                                                                                                                                                                                                                    i = R.id.topSpace;
                                                                                                                                                                                                                                                    Space topSpace = (Space) ViewBindings.findChildViewById(rootLayout, R.id.topSpace);
                                                                                                                                                                                                                                                    if (topSpace != null) {
                                                                                                                                                                                                                                                        i = R.id.transparentFL;
                                                                                                                                                                                                                                                        FrameLayout transparentFL = (FrameLayout) ViewBindings.findChildViewById(rootLayout, R.id.transparentFL);
                                                                                                                                                                                                                                                        if (transparentFL != null) {
                                                                                                                                                                                                                                                            // The root must be a ConstraintLayout; it becomes
                                                                                                                                                                                                                                                            // the content view.
                                                                                                                                                                                                                                                            ConstraintLayout linear = (ConstraintLayout) rootLayout;
                                                                                                                                                                                                                                                            // Built only after every lookup above has succeeded,
                                                                                                                                                                                                                                                            // so each view passed into the binding is non-null.
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding = new CanvasBinding(linear, actionCloseButton, adFrame, adMargin, adSeparator1, adSeparator2, addPhotoButton, backButton, bottomCloseButton, bottomSeparator2, canvasView, changeBackgroundButton, colorButton, colorEditorPanel2, cutButton, doneButton, fitButton, flipButton, helpButton, layerSelector, marginBottomView, removeButton, shadowButton, shadowEditorPanel2, topSeparator1, topSeparator2, transparentFL);
                                                                                                                                                                                                                                                            setContentView(linear);
                                                                                                                                                                                                                                                            // viewBinding becomes non-null only here. Every
                                                                                                                                                                                                                                                            // later access checks it and throws through
                                                                                                                                                                                                                                                            // KotlinIntrinsics.throwUninitialized("vb") if this point was
                                                                                                                                                                                                                                                            // never reached.
                                                                                                                                                                                                                                                            this.viewBinding = canvasBinding;
                                                                                                                                                                                                                                                            // The decor view, not the content root, receives the
                                                                                                                                                                                                                                                            // insets listener, and only from API 29 on. Below
                                                                                                                                                                                                                                                            // API 29 nothing in this activity adjusts
                                                                                                                                                                                                                                                            // marginBottomView.
                                                                                                                                                                                                                                                            View decorView = getWindow().getDecorView();
                                                                                                                                                                                                                                                            KotlinIntrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding2 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding2 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // This view is what the insets listener is given
                                                                                                                                                                                                                                                            // along with the activity.
                                                                                                                                                                                                                                                            View bottomMarginView = canvasBinding2.marginBottomView;
                                                                                                                                                                                                                                                            KotlinIntrinsics.checkNotNullExpressionValue(bottomMarginView, "vb.marginBottomView");
                                                                                                                                                                                                                                                            if (Build.VERSION.SDK_INT >= 29) {
                                                                                                                                                                                                                                                                decorView.setOnApplyWindowInsetsListener(new BottomInsetsListener(this, bottomMarginView));
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding3 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding3 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // The selector and the canvas view receive the same
                                                                                                                                                                                                                                                            // LayerStack instance, so selection state held in it
                                                                                                                                                                                                                                                            // is seen by both. That lets the callbacks below
                                                                                                                                                                                                                                                            // only redraw or resync the other view, instead of
                                                                                                                                                                                                                                                            // copying state between them.
                                                                                                                                                                                                                                                            canvasBinding3.layerSelector.setItemLayerManager(this.layerManager);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding4 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding4 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding4.canvasView.setItemLayerManager(this.layerManager);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding5 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding5 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // The top and bottom close buttons get different
                                                                                                                                                                                                                                                            // listener classes. animateEditorPanel enables and
                                                                                                                                                                                                                                                            // shows both when a panel opens, and disables both
                                                                                                                                                                                                                                                            // when one closes.
                                                                                                                                                                                                                                                            canvasBinding5.actionCloseButton.setOnClickListener(new CanvasActionClickListener(this, 0));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding6 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding6 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding6.bottomCloseButton.setOnClickListener(new ActionClickListener2(this, 0));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding7 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding7 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // Both panel roots share
                                                                                                                                                                                                                                                            // ConsumeTouchListener.INSTANCE; they are the only
                                                                                                                                                                                                                                                            // touch listeners this activity installs.
                                                                                                                                                                                                                                                            canvasBinding7.colorEditorPanel.root.setOnTouchListener(ConsumeTouchListener.INSTANCE);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding8 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding8 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding8.shadowEditorPanel.root.setOnTouchListener(ConsumeTouchListener.INSTANCE);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding9 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding9 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // Canvas events are mirrored into the selector and
                                                                                                                                                                                                                                                            // the button bars. Selection changes resync the
                                                                                                                                                                                                                                                            // selector and enable the layer buttons, and an
                                                                                                                                                                                                                                                            // empty-area tap disables them. Edits to one layer
                                                                                                                                                                                                                                                            // refresh only that layer's selector entry, and
                                                                                                                                                                                                                                                            // canvas animations make the other controls
                                                                                                                                                                                                                                                            // unclickable until they finish.
                                                                                                                                                                                                                                                            canvasBinding9.canvasView.setListener(new CanvasView.CanvasListener() {
                                                                                                                                                                                                                                                                // Passing true enables the layer buttons only if the
                                                                                                                                                                                                                                                                // shared stack has a selected layer at that moment.
                                                                                                                                                                                                                                                                // Otherwise setLayerButtonsEnabled disables all six,
                                                                                                                                                                                                                                                                // whatever its argument.
                                                                                                                                                                                                                                                                @Override
                                                                                                                                                                                                                                                                public final void onSelectionChanging() {
                                                                                                                                                                                                                                                                    CanvasBinding canvasBinding10 = CanvasActivity.this.viewBinding;
                                                                                                                                                                                                                                                                    if (canvasBinding10 == null) {
                                                                                                                                                                                                                                                                        KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                    canvasBinding10.layerSelector.syncButtons();

                                                                                                                                                                                                                                                                    CanvasActivity.this.setLayerButtonsEnabled(true);
                                                                                                                                                                                                                                                                }

                                                                                                                                                                                                                                                                // The selector is resynced before the buttons are
                                                                                                                                                                                                                                                                // disabled, in the same order as
                                                                                                                                                                                                                                                                // onSelectionChanging.
                                                                                                                                                                                                                                                                @Override
                                                                                                                                                                                                                                                                public final void onEmptyAreaTapped() {
                                                                                                                                                                                                                                                                    CanvasBinding canvasBinding10 = CanvasActivity.this.viewBinding;
                                                                                                                                                                                                                                                                    if (canvasBinding10 == null) {
                                                                                                                                                                                                                                                                        KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                                    }

                                                                                                                                                                                                                                                                    canvasBinding10.layerSelector.syncButtons();

                                                                                                                                                                                                                                                                    CanvasActivity.this.setLayerButtonsEnabled(false);
                                                                                                                                                                                                                                                                }

                                                                                                                                                                                                                                                                // Release, change and resize are handled alike. Only
                                                                                                                                                                                                                                                                // the given layer's entry in the selector is
                                                                                                                                                                                                                                                                // invalidated, without the full syncButtons used for
                                                                                                                                                                                                                                                                // selection changes.
                                                                                                                                                                                                                                                                @Override
                                                                                                                                                                                                                                                                public final void onItemReleased(ItemLayerView itemLayerView) {
                                                                                                                                                                                                                                                                    CanvasBinding canvasBinding10 = CanvasActivity.this.viewBinding;

                                                                                                                                                                                                                                                                    if (canvasBinding10 != null) {
                                                                                                                                                                                                                                                                        canvasBinding10.layerSelector.invalidateLayer(itemLayerView);
                                                                                                                                                                                                                                                                    } else {
                                                                                                                                                                                                                                                                        KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }

                                                                                                                                                                                                                                                                @Override
                                                                                                                                                                                                                                                                public final void onItemChanged(ItemLayerView itemLayerView) {
                                                                                                                                                                                                                                                                    CanvasBinding canvasBinding10 = CanvasActivity.this.viewBinding;

                                                                                                                                                                                                                                                                    if (canvasBinding10 != null) {
                                                                                                                                                                                                                                                                        canvasBinding10.layerSelector.invalidateLayer(itemLayerView);
                                                                                                                                                                                                                                                                    } else {
                                                                                                                                                                                                                                                                        KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }

                                                                                                                                                                                                                                                                @Override
                                                                                                                                                                                                                                                                public final void onItemResized(ItemLayerView itemLayerView) {
                                                                                                                                                                                                                                                                    CanvasBinding canvasBinding10 = CanvasActivity.this.viewBinding;

                                                                                                                                                                                                                                                                    if (canvasBinding10 != null) {
                                                                                                                                                                                                                                                                        canvasBinding10.layerSelector.invalidateLayer(itemLayerView);
                                                                                                                                                                                                                                                                    } else {
                                                                                                                                                                                                                                                                        KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }

                                                                                                                                                                                                                                                                // Clickability, not the enabled state, is switched
                                                                                                                                                                                                                                                                // off. The buttons keep their look, and the enabled
                                                                                                                                                                                                                                                                // flags set by setLayerButtonsEnabled and
                                                                                                                                                                                                                                                                // setCanvasButtonsEnabled are left intact. The
                                                                                                                                                                                                                                                                // selector has no clickable variant here and is
                                                                                                                                                                                                                                                                // disabled instead.
                                                                                                                                                                                                                                                                @Override
                                                                                                                                                                                                                                                                public final void onAnimationStarted() {
                                                                                                                                                                                                                                                                    CanvasActivity.setCanvasButtonsClickable(CanvasActivity.this, false);
                                                                                                                                                                                                                                                                    CanvasActivity.setBottomButtonsClickable(CanvasActivity.this, false);
                                                                                                                                                                                                                                                                    CanvasBinding canvasBinding10 = CanvasActivity.this.viewBinding;
                                                                                                                                                                                                                                                                    if (canvasBinding10 == null) {
                                                                                                                                                                                                                                                                        KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                    canvasBinding10.layerSelector.setEnabled(false);
                                                                                                                                                                                                                                                                }

                                                                                                                                                                                                                                                                // All eleven buttons become clickable again and the
                                                                                                                                                                                                                                                                // selector is enabled. A button that was disabled
                                                                                                                                                                                                                                                                // before the animation stays disabled, because only
                                                                                                                                                                                                                                                                // clickability is restored.
                                                                                                                                                                                                                                                                @Override
                                                                                                                                                                                                                                                                public final void onAnimationFinished() {
                                                                                                                                                                                                                                                                    CanvasActivity.setCanvasButtonsClickable(CanvasActivity.this, true);
                                                                                                                                                                                                                                                                    CanvasActivity.setBottomButtonsClickable(CanvasActivity.this, true);
                                                                                                                                                                                                                                                                    CanvasBinding canvasBinding10 = CanvasActivity.this.viewBinding;
                                                                                                                                                                                                                                                                    if (canvasBinding10 == null) {
                                                                                                                                                                                                                                                                        KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                    canvasBinding10.layerSelector.setEnabled(true);
                                                                                                                                                                                                                                                                }

                                                                                                                                                                                                                                                                // Closes any open editor panel. hideEditorPanels
                                                                                                                                                                                                                                                                // reports whether one was open, but that result is
                                                                                                                                                                                                                                                                // not used here.
                                                                                                                                                                                                                                                                @Override
                                                                                                                                                                                                                                                                public final void onTouchDisabled() {
                                                                                                                                                                                                                                                                    CanvasActivity.this.hideEditorPanels();
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            });
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding10 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding10 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // Selector events redraw the canvas, because the
                                                                                                                                                                                                                                                            // selection lives in the shared stack and the canvas
                                                                                                                                                                                                                                                            // only repaints after invalidate. Select and
                                                                                                                                                                                                                                                            // deselect also switch the layer buttons.
                                                                                                                                                                                                                                                            canvasBinding10.layerSelector.setListener(new LayerSelector.SelectorListener() {
                                                                                                                                                                                                                                                                // As in the canvas callback, true takes effect only
                                                                                                                                                                                                                                                                // when the stack holds a selected layer.
                                                                                                                                                                                                                                                                @Override
                                                                                                                                                                                                                                                                public final void onSelect() {
                                                                                                                                                                                                                                                                    CanvasBinding canvasBinding11 = CanvasActivity.this.viewBinding;
                                                                                                                                                                                                                                                                    if (canvasBinding11 == null) {
                                                                                                                                                                                                                                                                        KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                    canvasBinding11.canvasView.invalidate();

                                                                                                                                                                                                                                                                    CanvasActivity.this.setLayerButtonsEnabled(true);
                                                                                                                                                                                                                                                                }

                                                                                                                                                                                                                                                                // Disables all six layer buttons;
                                                                                                                                                                                                                                                                // setLayerButtonsEnabled does that for false whether
                                                                                                                                                                                                                                                                // or not a layer is still selected.
                                                                                                                                                                                                                                                                @Override
                                                                                                                                                                                                                                                                public final void onDeselect() {
                                                                                                                                                                                                                                                                    CanvasBinding canvasBinding11 = CanvasActivity.this.viewBinding;
                                                                                                                                                                                                                                                                    if (canvasBinding11 == null) {
                                                                                                                                                                                                                                                                        KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                    canvasBinding11.canvasView.invalidate();

                                                                                                                                                                                                                                                                    CanvasActivity.this.setLayerButtonsEnabled(false);
                                                                                                                                                                                                                                                                }

                                                                                                                                                                                                                                                                // Only a redraw; the layer buttons keep whatever
                                                                                                                                                                                                                                                                // state they had.
                                                                                                                                                                                                                                                                @Override
                                                                                                                                                                                                                                                                public final void onRelease() {
                                                                                                                                                                                                                                                                    CanvasBinding canvasBinding11 = CanvasActivity.this.viewBinding;
                                                                                                                                                                                                                                                                    if (canvasBinding11 != null) {
                                                                                                                                                                                                                                                                        canvasBinding11.canvasView.invalidate();
                                                                                                                                                                                                                                                                    } else {
                                                                                                                                                                                                                                                                        KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }

                                                                                                                                                                                                                                                                // Same response as the canvas callback
                                                                                                                                                                                                                                                                // onTouchDisabled: any panel that is not GONE starts
                                                                                                                                                                                                                                                                // closing.
                                                                                                                                                                                                                                                                @Override
                                                                                                                                                                                                                                                                public final void onDisabledTouch() {
                                                                                                                                                                                                                                                                    CanvasActivity.this.hideEditorPanels();
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            });
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding11 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding11 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // The on-screen back button has its own listener.
                                                                                                                                                                                                                                                            // The hardware back key goes through onKeyDown
                                                                                                                                                                                                                                                            // instead.
                                                                                                                                                                                                                                                            canvasBinding11.backButton.setOnClickListener(new CanvasOrConsentClickListener(this, 0));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding12 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding12 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding12.changeBackgroundButton.setOnClickListener(new CanvasPanelClickListener(this, 0));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding13 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding13 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // Listener classes that take an int are built with 0
                                                                                                                                                                                                                                                            // for these toolbar buttons.
                                                                                                                                                                                                                                                            // CanvasActionClickListener,
                                                                                                                                                                                                                                                            // CanvasAnimateClickListener and CanvasClickListener
                                                                                                                                                                                                                                                            // are built a second time, with 1, for three shadow
                                                                                                                                                                                                                                                            // panel reset buttons further down.
                                                                                                                                                                                                                                                            canvasBinding13.addPhotoButton.setOnClickListener(new PickOrPartnersClickListener(this, 0));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding14 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding14 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding14.helpButton.setOnClickListener(new CanvasOrAnalyticsClickListener(this, 0));

                                                                                                                                                                                                                                                            CanvasBinding canvasBinding15 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding15 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding15.doneButton.setOnClickListener(new ResetOrConsentClickListener(this, 0));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding16 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding16 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding16.fitButton.setOnClickListener(new CanvasActionClickListener2(this, 0));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding17 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding17 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding17.flipButton.setOnClickListener(new CanvasAnimateClickListener(this, 0));

                                                                                                                                                                                                                                                            CanvasBinding canvasBinding18 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding18 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding18.cutButton.setOnClickListener(new CanvasClickListener(this, 0));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding19 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding19 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // CanvasColorPanelOpener is built without an index,
                                                                                                                                                                                                                                                            // unlike its toolbar neighbours.
                                                                                                                                                                                                                                                            canvasBinding19.colorButton.setOnClickListener(new CanvasColorPanelOpener(this));

                                                                                                                                                                                                                                                            CanvasBinding canvasBinding20 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding20 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding20.shadowButton.setOnClickListener(new NavigationClickListener(this, 0));

                                                                                                                                                                                                                                                            CanvasBinding canvasBinding21 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding21 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding21.removeButton.setOnClickListener(new ToolbarClickListener(this, 0));
                                                                                                                                                                                                                                                            // Disables all six layer buttons whatever the stack
                                                                                                                                                                                                                                                            // holds, since false disables them both with and
                                                                                                                                                                                                                                                            // without a selection. From here they change only
                                                                                                                                                                                                                                                            // through the canvas and selector callbacks and
                                                                                                                                                                                                                                                            // through animateEditorPanel.
                                                                                                                                                                                                                                                            setLayerButtonsEnabled(false);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding22 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding22 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // The ranges are set before any listener is attached
                                                                                                                                                                                                                                                            // and before animateEditorPanel fills values, so
                                                                                                                                                                                                                                                            // later setProgress calls clamp to them. Alpha runs
                                                                                                                                                                                                                                                            // 0 to 255; blur, sepia, temperature, tint,
                                                                                                                                                                                                                                                            // brightness and contrast run 0 to 510; hue runs 0
                                                                                                                                                                                                                                                            // to 360; saturation runs 0 to 200.
                                                                                                                                                                                                                                                            canvasBinding22.colorEditorPanel.seekBarAlpha.setMax(255);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding23 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding23 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // Clamping on this bar: a stored blendAmount of
                                                                                                                                                                                                                                                            // 600.0 shows as 510, and any negative value shows
                                                                                                                                                                                                                                                            // as 0.
                                                                                                                                                                                                                                                            canvasBinding23.colorEditorPanel.seekBarBlur.setMax(510);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding24 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding24 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding24.colorEditorPanel.seekBarSepia.setMax(510);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding25 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding25 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // Hue is the only color bar with a maximum of 360. A
                                                                                                                                                                                                                                                            // stored 359.9 is cast to 359 before reaching it.
                                                                                                                                                                                                                                                            canvasBinding25.colorEditorPanel.seekBarHue.setMax(360);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding26 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding26 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding26.colorEditorPanel.seekBarTemperature.setMax(510);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding27 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding27 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding27.colorEditorPanel.seekBarTint.setMax(510);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding28 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding28 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding28.colorEditorPanel.seekBarBrightness.setMax(510);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding29 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding29 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding29.colorEditorPanel.seekBarContrast.setMax(510);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding30 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding30 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // Saturation has the smallest range, 0 to 200, so a
                                                                                                                                                                                                                                                            // stored 250 would sit at the right end of the bar.
                                                                                                                                                                                                                                                            canvasBinding30.colorEditorPanel.seekBarSaturation.setMax(200);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding31 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding31 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // Each color bar gets its own listener instance.
                                                                                                                                                                                                                                                            // Because they are attached here, they may be called
                                                                                                                                                                                                                                                            // whenever animateEditorPanel sets a bar's progress
                                                                                                                                                                                                                                                            // from the edited layer, and updatingControls is
                                                                                                                                                                                                                                                            // true during those fills.
                                                                                                                                                                                                                                                            canvasBinding31.colorEditorPanel.seekBarAlpha.setOnSeekBarChangeListener(new CanvasAlphaSeekBarListener(this));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding32 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding32 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding32.colorEditorPanel.seekBarBlur.setOnSeekBarChangeListener(new CanvasBlurSeekBarListener(this));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding33 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding33 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding33.colorEditorPanel.seekBarSepia.setOnSeekBarChangeListener(new CanvasSepiaSeekBarListener(this));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding34 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding34 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding34.colorEditorPanel.seekBarHue.setOnSeekBarChangeListener(new CanvasHueSeekListener(this));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding35 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding35 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding35.colorEditorPanel.seekBarTemperature.setOnSeekBarChangeListener(new CanvasTemperatureSeekListener(this));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding36 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding36 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding36.colorEditorPanel.seekBarTint.setOnSeekBarChangeListener(new CanvasTintSeekListener(this));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding37 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding37 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding37.colorEditorPanel.seekBarBrightness.setOnSeekBarChangeListener(new ToolValueSeekListener(this));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding38 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding38 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding38.colorEditorPanel.seekBarContrast.setOnSeekBarChangeListener(new ColorEditorSeekBarListener(this));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding39 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding39 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding39.colorEditorPanel.seekBarSaturation.setOnSeekBarChangeListener(new ColorEditorSeekBarListenerB(this));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding40 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding40 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // Every color reset button gets its own listener.
                                                                                                                                                                                                                                                            // Blur uses CanvasResetBlurClickListener with no
                                                                                                                                                                                                                                                            // index; the other eight take 0.
                                                                                                                                                                                                                                                            canvasBinding40.colorEditorPanel.cancelButtonAlpha.setOnClickListener(new MultiActionClickListener(this, 0));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding41 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding41 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding41.colorEditorPanel.cancelButtonBlur.setOnClickListener(new CanvasResetBlurClickListener(this));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding42 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding42 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding42.colorEditorPanel.cancelButtonSepia.setOnClickListener(new MultiActionClickListener2(this, 0));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding43 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding43 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding43.colorEditorPanel.cancelButtonHue.setOnClickListener(new ShareClickListener(this, 0));

                                                                                                                                                                                                                                                            CanvasBinding canvasBinding44 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding44 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding44.colorEditorPanel.cancelButtonTemperature.setOnClickListener(new ToolbarClickListener2(this, 0));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding45 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding45 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding45.colorEditorPanel.cancelButtonTint.setOnClickListener(new ActivityClickListener(this, 0));

                                                                                                                                                                                                                                                            CanvasBinding canvasBinding46 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding46 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding46.colorEditorPanel.cancelButtonBrightness.setOnClickListener(new CanvasConsentClickListener(this, 0));

                                                                                                                                                                                                                                                            CanvasBinding canvasBinding47 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding47 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding47.colorEditorPanel.cancelButtonContrast.setOnClickListener(new CropShareClickListener(this, 0));

                                                                                                                                                                                                                                                            CanvasBinding canvasBinding48 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding48 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding48.colorEditorPanel.cancelButtonSaturation.setOnClickListener(new CanvasShareClickListener(this, 0));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding49 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding49 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // Shadow alpha, blur and the three channel bars run
                                                                                                                                                                                                                                                            // 0 to 255, and the two offsets run 0 to 510.
                                                                                                                                                                                                                                                            // Color.red, green and blue return values from 0 to
                                                                                                                                                                                                                                                            // 255, so the channel bars always span a full
                                                                                                                                                                                                                                                            // channel.
                                                                                                                                                                                                                                                            canvasBinding49.shadowEditorPanel.seekBarShadowAlpha.setMax(255);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding50 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding50 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding50.shadowEditorPanel.seekBarShadowBlur.setMax(255);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding51 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding51 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // An offset of 40.6 appears as 40, and any negative
                                                                                                                                                                                                                                                            // offset appears as 0 on these bars.
                                                                                                                                                                                                                                                            canvasBinding51.shadowEditorPanel.seekBarShadowOffsetX.setMax(510);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding52 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding52 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding52.shadowEditorPanel.seekBarShadowOffsetY.setMax(510);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding53 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding53 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding53.shadowEditorPanel.seekBarShadowRed.setMax(255);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding54 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding54 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding54.shadowEditorPanel.seekBarShadowGreen.setMax(255);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding55 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding55 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding55.shadowEditorPanel.seekBarShadowBlue.setMax(255);
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding56 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding56 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // As for the color panel, the listeners are attached
                                                                                                                                                                                                                                                            // after the ranges.
                                                                                                                                                                                                                                                            canvasBinding56.shadowEditorPanel.seekBarShadowAlpha.setOnSeekBarChangeListener(new ShadowSeekBarListener(this));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding57 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding57 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding57.shadowEditorPanel.seekBarShadowBlur.setOnSeekBarChangeListener(new ShadowStrengthSeekListener(this));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding58 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding58 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding58.shadowEditorPanel.seekBarShadowOffsetX.setOnSeekBarChangeListener(new ShadowOffsetXSeekListener(this));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding59 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding59 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding59.shadowEditorPanel.seekBarShadowOffsetY.setOnSeekBarChangeListener(new ShadowOffsetYSeekListener(this));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding60 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding60 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding60.shadowEditorPanel.seekBarShadowRed.setOnSeekBarChangeListener(new CanvasRedSeekListener(this));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding61 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding61 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding61.shadowEditorPanel.seekBarShadowGreen.setOnSeekBarChangeListener(new CanvasGreenSeekListener(this));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding62 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding62 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding62.shadowEditorPanel.seekBarShadowBlue.setOnSeekBarChangeListener(new ShadowSeekBarListener2(this));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding63 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding63 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // Shadow resets: alpha and blur use
                                                                                                                                                                                                                                                            // Progress150ClickListener and
                                                                                                                                                                                                                                                            // Progress100ClickListener, and the two offsets use
                                                                                                                                                                                                                                                            // their own reset classes. Red, green and blue reuse
                                                                                                                                                                                                                                                            // the three toolbar listener classes with index 1.
                                                                                                                                                                                                                                                            canvasBinding63.shadowEditorPanel.cancelButtonShadowAlpha.setOnClickListener(new Progress150ClickListener(this));

                                                                                                                                                                                                                                                            CanvasBinding canvasBinding64 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding64 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding64.shadowEditorPanel.cancelButtonShadowBlur.setOnClickListener(new Progress100ClickListener(this));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding65 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding65 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding65.shadowEditorPanel.cancelButtonShadowOffsetX.setOnClickListener(new ResetShadowOffsetXClickListener(this));
                                                                                                                                                                                                                                                            CanvasBinding canvasBinding66 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding66 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding66.shadowEditorPanel.cancelButtonShadowOffsetY.setOnClickListener(new ResetShadowOffsetYClickListener(this));

                                                                                                                                                                                                                                                            CanvasBinding canvasBinding67 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding67 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // The same class as the top close button's listener,
                                                                                                                                                                                                                                                            // but built with 1 instead of 0.
                                                                                                                                                                                                                                                            canvasBinding67.shadowEditorPanel.cancelButtonShadowRed.setOnClickListener(new CanvasActionClickListener(this, 1));

                                                                                                                                                                                                                                                            CanvasBinding canvasBinding68 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding68 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding68.shadowEditorPanel.cancelButtonShadowGreen.setOnClickListener(new CanvasAnimateClickListener(this, 1));

                                                                                                                                                                                                                                                            CanvasBinding canvasBinding69 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding69 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            canvasBinding69.shadowEditorPanel.cancelButtonShadowBlue.setOnClickListener(new CanvasClickListener(this, 1));

                                                                                                                                                                                                                                                            CanvasBinding canvasBinding70 = this.viewBinding;
                                                                                                                                                                                                                                                            if (canvasBinding70 == null) {
                                                                                                                                                                                                                                                                KotlinIntrinsics.throwUninitialized("vb");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                            // The ad holder is created only after all UI wiring.
                                                                                                                                                                                                                                                            // An exception anywhere above therefore leaves
                                                                                                                                                                                                                                                            // adBanner null, which onResume and onDestroy check
                                                                                                                                                                                                                                                            // for.
                                                                                                                                                                                                                                                            FrameLayout adFrame2 = canvasBinding70.adFrame;
                                                                                                                                                                                                                                                            KotlinIntrinsics.checkNotNullExpressionValue(adFrame2, "vb.adFrame");
                                                                                                                                                                                                                                                            this.adBanner = new NativeAdHolder(adFrame2, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", R.layout.pls_native_ad_banner);
                                                                                                                                                                                                                                                            // Read last. A null state bundle, or one without
                                                                                                                                                                                                                                                            // "LAYERS_DATA", leaves savedLayersData null, and
                                                                                                                                                                                                                                                            // the first focus then loads the defaults.
                                                                                                                                                                                                                                                            this.savedLayersData = bundle != null ? bundle.getBundle("LAYERS_DATA") : null;

                                                                                                                                                                                                                                                            // The only normal exit. Every other way out of the
                                                                                                                                                                                                                                                            // nest ends at one of the NullPointerException
                                                                                                                                                                                                                                                            // throws below.
                                                                                                                                                                                                                                                            return;
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                            // Reached when one of topSeparator1, topSeparator2,
                                                                                                                                                                                                                                            // topSpace or transparentFL is not found; i holds
                                                                                                                                                                                                                                            // its ID.
                                                                                                                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(rootLayout.getResources().getResourceName(i)));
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
                                                                                                                                                                                    // Reached when a child of the shadow panel is not
                                                                                                                                                                                    // found. Its ID, held in i3, is resolved against the
                                                                                                                                                                                    // shadow panel's resources.
                                                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(shadowEditorPanel.getResources().getResourceName(i3)));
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
                                                                                                                                            // Reached when one of the views from cutButton
                                                                                                                                            // through shadowEditorPanel is not found.
                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(rootLayout.getResources().getResourceName(i)));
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
                                                                // Reached when a child of the color panel is not
                                                                // found, alphaLinearLayout included; i2 names it.
                                                                throw new NullPointerException("Missing required view with ID: ".concat(colorEditorPanel.getResources().getResourceName(i2)));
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

        // Reached for the views from actionCloseButton through colorEditorPanel. getResourceName
        // turns the numeric ID into its package:type/entry name, so the message shows a resource
        // name rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootLayout.getResources().getResourceName(i)));
    }

    /**
     * Tears down the layer stack first, then the ad holder, the current loading dialog and the
     * stop-editing dialog. super.onDestroy is called last.
     */
    @Override
    public final void onDestroy() {
        LayerStack layerStack = this.layerManager;
        // Selection and highlight are cleared before any layer is released, so the stack no longer
        // points at a layer while release runs on it.
        layerStack.selectedLayer = null;
        layerStack.highlightLayer(null);
        // Each layer is released while still in the list, and the list is cleared only after the
        // loop, so the iteration never sees the list change.
        for (ItemLayerView itemLayerView : layerStack.layers) {
            itemLayerView.release();
        }
        layerStack.layers.clear();
        NativeAdHolder nativeAdHolder = this.adBanner;
        if (nativeAdHolder != null) {
            nativeAdHolder.destroy();
        }
        LoadingDialog loadingDialog = this.progressDialog;
        if (loadingDialog != null) {
            // Only the dialog currently held in progressDialog is closed here.
            loadingDialog.close();
        }
        AlertDialog dialog = this.stopEditingDialog;
        if (dialog != null) {
            // A stop-editing dialog exists only if showStopEditingDialog has run; the last one
            // shown is passed to e7_2.c.
            e7_2.c(dialog);
        }
        super.onDestroy();
    }

    /**
     * Saves one bundle under "LAYERS_DATA". It is either the bundle restored in onCreate, passed
     * through unchanged, or a fresh snapshot of the stack. In the snapshot each layer's tag maps
     * to a bundle of its fields, "tagArrayList" keeps the stack order, and two more keys name the
     * selected and highlighted layers.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        KotlinIntrinsics.checkNotNullParameter(outState, "outState");
        // While savedLayersData is non-null, the stack is not read at all and the restored bundle
        // is written back exactly as it came.
        Bundle bundle2 = this.savedLayersData;
        if (bundle2 != null) {
            outState.putBundle("LAYERS_DATA", bundle2);
        } else {
            LayerStack layerStack = this.layerManager;
            Bundle layersData = new Bundle();
            // A Bundle carries no order, so this list is what preserves the stack order of the
            // per-layer bundles.
            ArrayList<String> tagList = new ArrayList<>();
            int size = layerStack.layers.size();
            // With an empty stack this writes an empty tag list and stores null under both tag
            // keys.
            for (int i = 0; i < size; i++) {
                ItemLayerView layer = layerStack.layers.get(i);
                KotlinIntrinsics.checkNotNullExpressionValue(layer, "this.itemLayers[i]");
                // The tag is both the list entry and the key of the layer's bundle. Two layers
                // with one tag both appear in the list but share a single bundle, the later
                // layer's, since putBundle overwrites.
                tagList.add(layer.tag);
                String tag = layer.tag;
                Bundle layerData = new Bundle();
                layerData.putString("tag", layer.tag);
                // type and smooth are ints. Geometry, blur and the adjuster values are floats, so
                // the fractions that the seek bars truncate are kept here.
                layerData.putInt("type", layer.type);
                layerData.putFloat("scaleX", layer.scaleX);
                layerData.putFloat("scaleY", layer.scaleY);
                layerData.putFloat("centerX", layer.centerX);
                layerData.putFloat("centerY", layer.centerY);
                layerData.putFloat("degrees", layer.degrees);
                layerData.putInt("smooth", layer.smoothLevel);
                // The "blur" key stores compositor.blendAmount, the value the color panel's blur
                // bar shows.
                layerData.putFloat("blur", layer.compositor.blendAmount);
                layerData.putFloat("alpha", layer.adjuster.alphaLevel);
                layerData.putFloat("sepia", layer.adjuster.sepia);
                layerData.putFloat("hue", layer.adjuster.hue);
                layerData.putFloat("temperature", layer.adjuster.temperature);
                layerData.putFloat("tint", layer.adjuster.tint);
                layerData.putFloat("brightness", layer.adjuster.brightness);
                layerData.putFloat("contrast", layer.adjuster.contrast);
                layerData.putFloat("saturation", layer.adjuster.saturation);
                // shadowColor is the packed ARGB int whose red, green and blue channels fill the
                // three shadow color bars; shadowAlpha is saved as a separate int.
                layerData.putInt("shadowAlpha", layer.shadowAlpha);
                layerData.putInt("shadowColor", layer.shadowColor);
                layerData.putFloat("shadowBlur", layer.shadowBlur);
                layerData.putFloat("shadowOffsetX", layer.shadowOffsetX);
                layerData.putFloat("shadowOffsetY", layer.shadowOffsetY);
                layersData.putBundle(tag, layerData);
            }
            // Put after the loop, once the list holds every tag in stack order.
            layersData.putStringArrayList("tagArrayList", tagList);
            // null is stored explicitly when nothing is selected. Reading the key then gives null,
            // just as a missing key would.
            ItemLayerView selectedLayer = layerStack.selectedLayer;
            if (selectedLayer != null) {
                layersData.putString("selectedLayerTag", selectedLayer.tag);
            } else {
                layersData.putString("selectedLayerTag", null);
            }
            // The "backgroundLayerTag" entry is taken from the stack's highlightedLayer field, not
            // from selectedLayer.
            ItemLayerView backgroundLayer = layerStack.highlightedLayer;
            if (backgroundLayer != null) {
                layersData.putString("backgroundLayerTag", backgroundLayer.tag);
            } else {
                layersData.putString("backgroundLayerTag", null);
            }
            tagList.size();
            // Put before super.onSaveInstanceState, which saves the view hierarchy state into the
            // same outState.
            outState.putBundle("LAYERS_DATA", layersData);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs on every focus gain and loss, since z7 is not read. Hidden panels are repositioned each
     * time, while the first load starts only once. By the first focus the views have been laid
     * out, so panel heights and the canvas size are known.
     */
    @Override
    public final void onWindowFocusChanged(boolean z7) {
        CanvasBinding canvasBinding = this.viewBinding;
        if (canvasBinding == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        // A panel that is GONE is moved down by its own height, so a panel 600 px tall sits 600 px
        // below its layout position. Panels that are showing keep their translation, so an open
        // panel is not moved by a focus change.
        if (canvasBinding.colorEditorPanel.root.getVisibility() == View.GONE) {
            CanvasBinding canvasBinding2 = this.viewBinding;
            if (canvasBinding2 == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }
            LinearLayoutCompat linearLayoutCompat = canvasBinding2.colorEditorPanel.root;
            linearLayoutCompat.setTranslationY(linearLayoutCompat.getHeight());
        }

        CanvasBinding canvasBinding4 = this.viewBinding;
        if (canvasBinding4 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        // The same offset rule applies to the shadow panel.
        if (canvasBinding4.shadowEditorPanel.root.getVisibility() == View.GONE) {
            CanvasBinding canvasBinding5 = this.viewBinding;
            if (canvasBinding5 == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }
            LinearLayoutCompat linearLayoutCompat2 = canvasBinding5.shadowEditorPanel.root;
            linearLayoutCompat2.setTranslationY(linearLayoutCompat2.getHeight());
        }

        // initialLoadDone flips before any worker starts. From then on, an OK result for request
        // 2, 3 or 4 runs at once instead of being parked.
        if (!this.initialLoadDone) {
            this.initialLoadDone = true;
            // A restored bundle takes the restore path, with its own LoadingDialog and
            // ActivityMessageRunnable given the activity and 1. Without one, loadDefaultLayers
            // shows a dialog and starts the default load.
            if (this.savedLayersData != null) {
                // The dialog is built and shown on the UI thread before the restore thread starts,
                // so it is already on screen when the worker begins.
                this.progressDialog = new LoadingDialog(this);

                this.progressDialog.show();

                new Thread(new ActivityMessageRunnable(this, 1)).start();
            } else {
                // The same method also serves OK request 3 results once initialLoadDone is set.
                loadDefaultLayers();
            }
        }

        super.onWindowFocusChanged(z7);
    }

    /**
     * The request code and grant results go to super and are then not read again.
     * AppUtils.requestStoragePermission receives the activity and a callback whose only action is
     * saveLayers, and whether and when that runs is decided inside that call.
     */
    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        KotlinIntrinsics.checkNotNullParameter(strArr, "permissions");
        KotlinIntrinsics.checkNotNullParameter(iArr, "grantResults");
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Declared as a local class so that invoke can reach the enclosing activity through
        // CanvasActivity.this.
        final class SaveLayersCallback extends LambdaBase implements BackgroundTask<Unit> {
            @Override
            public final void invoke() {
                CanvasActivity.saveLayers(CanvasActivity.this);
            }
        }
        AppUtils.requestStoragePermission(this, new SaveLayersCallback());
    }

    /**
     * The picker guard is cleared first. Then the ad holder resumes, the shared AdManager instance
     * runs loadAdIfStale, and super.onResume comes last.
     */
    @Override
    public final void onResume() {
        // Any resume clears the guard, whether or not a photo was picked, so pickBackgroundPhoto
        // works again after the chooser closes.
        this.pickingPhoto = false;
        NativeAdHolder nativeAdHolder = this.adBanner;
        if (nativeAdHolder != null) {
            nativeAdHolder.resume();
        }
        AdManager.companion.getInstance().loadAdIfStale();
        super.onResume();
    }

    /**
     * In this file it is called on first focus when no state was restored, and for OK request 3
     * results after that. It replaces progressDialog and starts CanvasBackgroundLoadRunnable,
     * given the activity and 1, on a new thread, returning at once.
     */
    public final void loadDefaultLayers() {
        this.progressDialog = new LoadingDialog(this);

        this.progressDialog.show();

        new Thread(new CanvasBackgroundLoadRunnable(this, 1)).start();
    }

    /**
     * Reads the canvas size on the UI thread and hands both numbers to CanvasCropRunnable, so the
     * worker gets plain floats rather than the view. Example: a canvas 1080 by 1520 px passes
     * 1080.0 and 1520.0.
     */
    public final void renderBackground() {
        CanvasBinding canvasBinding = this.viewBinding;
        if (canvasBinding == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        // getWidth returns an int in pixels, which is widened to float here.
        float width = canvasBinding.canvasView.getWidth();
        CanvasBinding canvasBinding2 = this.viewBinding;

        if (canvasBinding2 != null) {
            float height = canvasBinding2.canvasView.getHeight();

            this.progressDialog = new LoadingDialog(this);

            this.progressDialog.show();

            new Thread(new CanvasCropRunnable(this, width, height)).start();
        } else {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }
    }

    /**
     * Opens a chooser over ACTION_GET_CONTENT for any image MIME type, with the answer routed to
     * onActivityResult as request 1. From there the chosen URI goes to CropActivity as request 3.
     */
    public final void pickBackgroundPhoto() {
        // A second call before the next onResume, such as a double tap, returns here, so only one
        // chooser is launched.
        if (this.pickingPhoto) {
            return;
        }

        // Set before the chooser starts; only onResume clears it.
        this.pickingPhoto = true;

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");

        // The chooser's title comes from the select_photo_for_background string.
        String string = getString(R.string.select_photo_for_background);
        // createChooser always shows the chooser, even when only one app could handle the intent.
        startActivityForResult(Intent.createChooser(intent, string), 1);
    }

    /**
     * In this file only onKeyDown calls it, when back finds no open panel. The positive button
     * runs ExitToMainDialogListener and the negative uses the shared
     * EmptyDialogClickListener.instance. show() both builds and displays the dialog, and the
     * returned instance is kept for onDestroy.
     */
    public final void showStopEditingDialog() {
        AlertDialog.Builder aVar = new AlertDialog.Builder(this);
        aVar.setTitle(R.string.dialog_title_stop_editing);
        aVar.setMessage(R.string.dialog_message_stop_editing);
        aVar.setPositiveButton(R.string.stop_editing, new ExitToMainDialogListener(this));
        aVar.setNegativeButton(R.string.cancel, EmptyDialogClickListener.instance);
        this.stopEditingDialog = aVar.show();
    }

    /**
     * The TextHolder starts empty and is shared with SaveImageTask. The LoadingDialog is shown
     * before the worker thread starts.
     */
    public static final void saveLayers(CanvasActivity canvasActivity) {
        // saveLayers is static and takes the activity, which the local callback in
        // onRequestPermissionsResult supplies as CanvasActivity.this.
        TextHolder holder = new TextHolder<>();

        canvasActivity.progressDialog = new LoadingDialog(canvasActivity);

        canvasActivity.progressDialog.show();

        new Thread(new SaveImageTask(canvasActivity, holder)).start();
    }

    /**
     * Fades every leaf view in the tree except view when z7 is true, and restores full opacity
     * when it is false. Example: in a group holding a seek bar and a button, passing that seek bar
     * as view with true leaves the seek bar at 1 and turns the button to 0.
     */
    public final void setOtherChildrenAlpha(ViewGroup viewGroup, View view, boolean z7) {
        int childCount = viewGroup.getChildCount();
        for (int i3 = 0; i3 < childCount; i3++) {
            View childAt = viewGroup.getChildAt(i3);

            // Groups are always descended into and never faded themselves, even when the group is
            // view. So if view is a ViewGroup, its own children fade with the rest.
            if (childAt instanceof ViewGroup) {
                setOtherChildrenAlpha((ViewGroup) childAt, view, z7);
            } else if (childAt != view) {
                // Alpha is set to 0 or 1 outright, so a leaf that had 0.5 before comes back as 1.
                childAt.setAlpha(z7 ? 0.0f : 1.0f);
            }
        }
    }

    /**
     * Switches the clickability of the six layer buttons, the same set setLayerButtonsEnabled
     * handles, without touching their enabled flags. The canvas animation callbacks call it with
     * false at the start and true at the end.
     */
    public static final void setBottomButtonsClickable(CanvasActivity canvasActivity, boolean z7) {
        CanvasBinding canvasBinding = canvasActivity.viewBinding;
        if (canvasBinding == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding.fitButton.setClickable(z7);
        CanvasBinding canvasBinding2 = canvasActivity.viewBinding;
        if (canvasBinding2 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding2.flipButton.setClickable(z7);
        CanvasBinding canvasBinding3 = canvasActivity.viewBinding;
        if (canvasBinding3 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding3.cutButton.setClickable(z7);
        CanvasBinding canvasBinding4 = canvasActivity.viewBinding;
        if (canvasBinding4 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding4.colorButton.setClickable(z7);
        CanvasBinding canvasBinding5 = canvasActivity.viewBinding;
        if (canvasBinding5 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding5.shadowButton.setClickable(z7);
        CanvasBinding canvasBinding6 = canvasActivity.viewBinding;
        if (canvasBinding6 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding6.removeButton.setClickable(z7);
    }

    /**
     * The five top buttons, the same set as setCanvasButtonsEnabled, but only their clickability
     * is changed.
     */
    public static final void setCanvasButtonsClickable(CanvasActivity canvasActivity, boolean z7) {
        CanvasBinding canvasBinding = canvasActivity.viewBinding;
        if (canvasBinding == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding.backButton.setClickable(z7);
        CanvasBinding canvasBinding2 = canvasActivity.viewBinding;
        if (canvasBinding2 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding2.changeBackgroundButton.setClickable(z7);
        CanvasBinding canvasBinding3 = canvasActivity.viewBinding;
        if (canvasBinding3 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding3.addPhotoButton.setClickable(z7);
        CanvasBinding canvasBinding4 = canvasActivity.viewBinding;
        if (canvasBinding4 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding4.helpButton.setClickable(z7);
        CanvasBinding canvasBinding5 = canvasActivity.viewBinding;
        if (canvasBinding5 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding5.doneButton.setClickable(z7);
    }

    /**
     * animateEditorPanel calls it with false before a slide. Unlike the clickable variant, it
     * changes the enabled flag, so the buttons also show their disabled state.
     */
    public final void setCanvasButtonsEnabled(boolean z7) {
        CanvasBinding canvasBinding = this.viewBinding;
        if (canvasBinding == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding.backButton.setEnabled(z7);
        CanvasBinding canvasBinding2 = this.viewBinding;
        if (canvasBinding2 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding2.changeBackgroundButton.setEnabled(z7);
        CanvasBinding canvasBinding3 = this.viewBinding;
        if (canvasBinding3 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding3.addPhotoButton.setEnabled(z7);
        CanvasBinding canvasBinding4 = this.viewBinding;
        if (canvasBinding4 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding4.helpButton.setEnabled(z7);
        CanvasBinding canvasBinding5 = this.viewBinding;
        if (canvasBinding5 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding5.doneButton.setEnabled(z7);
    }

    /**
     * Key code 4 is KEYCODE_BACK. Back first closes any open editor panel, and only when none is
     * open asks whether to stop editing. Returning true consumes the key, so the default back
     * handling never runs for it. Example: with the color panel open, a first press starts the
     * close and shows no dialog; once both panels are GONE, the next press shows the dialog.
     */
    @Override
    public final boolean onKeyDown(int i3, KeyEvent keyEvent) {
        if (i3 == 4) {
            if (!hideEditorPanels()) {
                showStopEditingDialog();
            }

            return true;
        }

        // Every other key goes to the default handling.
        return super.onKeyDown(i3, keyEvent);
    }

    /**
     * Sets the six layer buttons for the selected layer. With a selection, all six take z7; then a
     * flipped layer forces fit and shadow off and relabels remove as change with the photo library
     * icon, while other layers get the remove label and delete icon. Example: a flipped layer with
     * true gives fit off, flip on, cut on, color on, shadow off and remove on, labelled change.
     */
    public final void setLayerButtonsEnabled(boolean z7) {
        ItemLayerView itemLayerView = this.layerManager.selectedLayer;
        // The selected layer is read once at the top, and both flipped checks use this same
        // reference.
        if (itemLayerView != null) {
            CanvasBinding canvasBinding = this.viewBinding;

            if (canvasBinding == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }

            canvasBinding.fitButton.setEnabled(z7);
            CanvasBinding canvasBinding2 = this.viewBinding;
            if (canvasBinding2 == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }

            canvasBinding2.flipButton.setEnabled(z7);
            CanvasBinding canvasBinding3 = this.viewBinding;
            if (canvasBinding3 == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }

            canvasBinding3.cutButton.setEnabled(z7);
            CanvasBinding canvasBinding4 = this.viewBinding;
            if (canvasBinding4 == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }

            canvasBinding4.colorButton.setEnabled(z7);
            CanvasBinding canvasBinding5 = this.viewBinding;
            if (canvasBinding5 == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }

            canvasBinding5.shadowButton.setEnabled(z7);
            CanvasBinding canvasBinding6 = this.viewBinding;
            if (canvasBinding6 == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }

            canvasBinding6.removeButton.setEnabled(z7);
            // Applied after all six are set, so for a flipped layer fit and shadow end up disabled
            // even when z7 is true.
            if (itemLayerView.flipped) {
                CanvasBinding canvasBinding7 = this.viewBinding;
                if (canvasBinding7 == null) {
                    KotlinIntrinsics.throwUninitialized("vb");
                    throw null;
                }

                canvasBinding7.fitButton.setEnabled(false);
                CanvasBinding canvasBinding8 = this.viewBinding;
                if (canvasBinding8 == null) {
                    KotlinIntrinsics.throwUninitialized("vb");
                    throw null;
                }

                canvasBinding8.shadowButton.setEnabled(false);
            }

            // The label depends only on flipped, not on z7, so it is swapped even when the buttons
            // are being disabled.
            if (itemLayerView.flipped) {
                CanvasBinding canvasBinding9 = this.viewBinding;
                if (canvasBinding9 == null) {
                    KotlinIntrinsics.throwUninitialized("vb");
                    throw null;
                }

                canvasBinding9.removeButton.setText(R.string.change);
                CanvasBinding canvasBinding10 = this.viewBinding;
                if (canvasBinding10 == null) {
                    KotlinIntrinsics.throwUninitialized("vb");
                    throw null;
                }

                // Only the top drawable is set; 0 for left, right and bottom means no drawable on
                // those sides.
                canvasBinding10.removeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pls_ic_photo_library, 0, 0);
                return;
            }

            CanvasBinding canvasBinding11 = this.viewBinding;
            if (canvasBinding11 == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }

            canvasBinding11.removeButton.setText(R.string.remove);
            CanvasBinding canvasBinding12 = this.viewBinding;
            if (canvasBinding12 == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }

            canvasBinding12.removeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pls_ic_delete, 0, 0);
            return;
        }

        // With no selection, all six are disabled whatever z7 says, and remove keeps whichever
        // label and icon it last had.
        CanvasBinding canvasBinding13 = this.viewBinding;
        if (canvasBinding13 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding13.fitButton.setEnabled(false);
        CanvasBinding canvasBinding14 = this.viewBinding;
        if (canvasBinding14 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding14.flipButton.setEnabled(false);
        CanvasBinding canvasBinding15 = this.viewBinding;
        if (canvasBinding15 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding15.cutButton.setEnabled(false);
        CanvasBinding canvasBinding16 = this.viewBinding;
        if (canvasBinding16 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding16.colorButton.setEnabled(false);
        CanvasBinding canvasBinding17 = this.viewBinding;
        if (canvasBinding17 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding17.shadowButton.setEnabled(false);
        CanvasBinding canvasBinding18 = this.viewBinding;
        if (canvasBinding18 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding18.removeButton.setEnabled(false);
    }

    /**
     * Puts a single control of a panel forward, or undoes that. With z7 true, the panel background
     * turns transparent, the canvas handles are hidden and every other leaf in the panel fades
     * out. With false, the panel background color, the handles and full opacity come back.
     * Example: a seek bar passed with true stays the only visible control of its panel.
     */
    public static final void setEditorPanelFocus(CanvasActivity canvasActivity, LinearLayoutCompat panel, View view, boolean z7) {
        if (z7) {
            // 0 is a fully transparent color.
            panel.setBackgroundColor(0);
            CanvasBinding canvasBinding = canvasActivity.viewBinding;
            if (canvasBinding == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }
            // showHandles is a plain field, so the canvas shows the change only after the
            // invalidate below.
            canvasBinding.canvasView.showHandles = false;
        } else {
            // ContextCompat.getColor resolves the editor_panel_background resource against the
            // activity.
            panel.setBackgroundColor(ContextCompat.getColor(canvasActivity, R.color.editor_panel_background));

            CanvasBinding canvasBinding2 = canvasActivity.viewBinding;
            if (canvasBinding2 == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }

            canvasBinding2.canvasView.showHandles = true;
        }

        CanvasBinding canvasBinding3 = canvasActivity.viewBinding;
        if (canvasBinding3 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding3.canvasView.invalidate();

        // The fade runs last and is confined to panel. view itself, and everything outside the
        // panel, keep their alpha.
        canvasActivity.setOtherChildrenAlpha(panel, view, z7);
    }

    /**
     * Opens the panel when z7 is true, or closes it, over 200 ms. It refuses to start while an
     * animation runs or when no layer is selected. Otherwise it disables the surrounding controls,
     * fills the panel's bars from the selected layer when opening, and starts a ValueAnimator with
     * PanelSlideAnimator for each frame and PanelAnimatorListener for its start and end.
     */
    public final void animateEditorPanel(LinearLayoutCompat panel, boolean z7) {
        ValueAnimator valueAnimator = this.animator;
        // A running slide blocks a new one, and the request is dropped rather than queued.
        // hideEditorPanels still reports true for a panel whose close was dropped this way.
        if ((valueAnimator != null) && valueAnimator.isStarted()) {
            return;
        }

        // Opening and closing both need a selected layer. With none, the call returns before
        // disabling anything, so a panel still open after the selection has gone is not closed by
        // this call.
        ItemLayerView itemLayerView = this.layerManager.selectedLayer;
        if (itemLayerView == null) {
            return;
        }

        // Before the slide, the canvas buttons, the layer buttons, the canvas view, the selector
        // and the panel's own controls are disabled. Nothing in this method turns them back on.
        setCanvasButtonsEnabled(false);
        setLayerButtonsEnabled(false);
        CanvasBinding canvasBinding = this.viewBinding;
        if (canvasBinding == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding.canvasView.setEnabled(false);
        CanvasBinding canvasBinding2 = this.viewBinding;
        if (canvasBinding2 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        canvasBinding2.layerSelector.setEnabled(false);
        // The panel's controls are disabled recursively, nested groups included, so no seek bar
        // can be dragged during the slide.
        setChildrenEnabled(panel, false);
        panel.invalidate();

        // Only opening sets a title and fills values; closing goes straight to the animator.
        if (z7) {
            CanvasBinding canvasBinding3 = this.viewBinding;
            if (canvasBinding3 == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }
            // Panels are told apart by reference against the binding roots. Any other group gets
            // no title and no values, but still slides.
            if (panel == canvasBinding3.colorEditorPanel.root) {
                // The close button's text names the panel being opened.
                canvasBinding3.actionCloseButton.setText(R.string.color_editor);
                ItemLayerView itemLayerView2 = this.layerManager.selectedLayer;
                // editedLayer is set from a fresh read of selectedLayer, the same field checked at
                // the top of the method.
                this.editedLayer = itemLayerView2;
                if (itemLayerView2 != null) {
                    // updatingControls brackets the fills below. During them, the listeners
                    // attached in onCreate may be called for each bar whose value changes.
                    this.updatingControls = true;
                    CanvasBinding canvasBinding4 = this.viewBinding;
                    if (canvasBinding4 == null) {
                        KotlinIntrinsics.throwUninitialized("vb");
                        throw null;
                    }
                    // Each stored float is cast to int, truncating toward zero, and then clamped
                    // by the bar to the range set in onCreate. Example: an alphaLevel of 200.7
                    // shows as 200 on the 0 to 255 bar, and a contrast of 700.0 shows as 510.
                    canvasBinding4.colorEditorPanel.seekBarAlpha.setProgress((int) itemLayerView2.adjuster.alphaLevel);
                    CanvasBinding canvasBinding5 = this.viewBinding;
                    if (canvasBinding5 == null) {
                        KotlinIntrinsics.throwUninitialized("vb");
                        throw null;
                    }

                    ProgressBar progressBar = canvasBinding5.colorEditorPanel.seekBarBlur;
                    ItemLayerView itemLayerView3 = this.editedLayer;
                    // editedLayer is read again for each bar after being set from selectedLayer
                    // above; checkNotNull throws if it has become null in between.
                    KotlinIntrinsics.checkNotNull(itemLayerView3);

                    // The blur bar shows compositor.blendAmount, the same value that is saved
                    // under "blur".
                    progressBar.setProgress((int) itemLayerView3.compositor.blendAmount);
                    CanvasBinding canvasBinding6 = this.viewBinding;
                    if (canvasBinding6 == null) {
                        KotlinIntrinsics.throwUninitialized("vb");
                        throw null;
                    }

                    ProgressBar progressBar2 = canvasBinding6.colorEditorPanel.seekBarSepia;
                    ItemLayerView itemLayerView4 = this.editedLayer;
                    KotlinIntrinsics.checkNotNull(itemLayerView4);

                    progressBar2.setProgress((int) itemLayerView4.adjuster.sepia);
                    CanvasBinding canvasBinding7 = this.viewBinding;
                    if (canvasBinding7 == null) {
                        KotlinIntrinsics.throwUninitialized("vb");
                        throw null;
                    }

                    ProgressBar progressBar3 = canvasBinding7.colorEditorPanel.seekBarHue;
                    ItemLayerView itemLayerView5 = this.editedLayer;
                    KotlinIntrinsics.checkNotNull(itemLayerView5);

                    progressBar3.setProgress((int) itemLayerView5.adjuster.hue);
                    CanvasBinding canvasBinding8 = this.viewBinding;
                    if (canvasBinding8 == null) {
                        KotlinIntrinsics.throwUninitialized("vb");
                        throw null;
                    }

                    ProgressBar progressBar4 = canvasBinding8.colorEditorPanel.seekBarTemperature;
                    ItemLayerView itemLayerView6 = this.editedLayer;
                    KotlinIntrinsics.checkNotNull(itemLayerView6);

                    progressBar4.setProgress((int) itemLayerView6.adjuster.temperature);
                    CanvasBinding canvasBinding9 = this.viewBinding;
                    if (canvasBinding9 == null) {
                        KotlinIntrinsics.throwUninitialized("vb");
                        throw null;
                    }

                    ProgressBar progressBar5 = canvasBinding9.colorEditorPanel.seekBarTint;
                    ItemLayerView itemLayerView7 = this.editedLayer;
                    KotlinIntrinsics.checkNotNull(itemLayerView7);

                    progressBar5.setProgress((int) itemLayerView7.adjuster.tint);
                    CanvasBinding canvasBinding10 = this.viewBinding;
                    if (canvasBinding10 == null) {
                        KotlinIntrinsics.throwUninitialized("vb");
                        throw null;
                    }

                    ProgressBar progressBar6 = canvasBinding10.colorEditorPanel.seekBarBrightness;
                    ItemLayerView itemLayerView8 = this.editedLayer;
                    KotlinIntrinsics.checkNotNull(itemLayerView8);

                    progressBar6.setProgress((int) itemLayerView8.adjuster.brightness);
                    CanvasBinding canvasBinding11 = this.viewBinding;
                    if (canvasBinding11 == null) {
                        KotlinIntrinsics.throwUninitialized("vb");
                        throw null;
                    }

                    ProgressBar progressBar7 = canvasBinding11.colorEditorPanel.seekBarContrast;
                    ItemLayerView itemLayerView9 = this.editedLayer;
                    KotlinIntrinsics.checkNotNull(itemLayerView9);

                    progressBar7.setProgress((int) itemLayerView9.adjuster.contrast);
                    CanvasBinding canvasBinding12 = this.viewBinding;
                    if (canvasBinding12 == null) {
                        KotlinIntrinsics.throwUninitialized("vb");
                        throw null;
                    }

                    ProgressBar progressBar8 = canvasBinding12.colorEditorPanel.seekBarSaturation;
                    ItemLayerView itemLayerView10 = this.editedLayer;
                    KotlinIntrinsics.checkNotNull(itemLayerView10);

                    progressBar8.setProgress((int) itemLayerView10.adjuster.saturation);
                    // Cleared after all nine color bars are filled, before the slide starts.
                    this.updatingControls = false;
                }
            } else {
                CanvasBinding canvasBinding13 = this.viewBinding;
                if (canvasBinding13 == null) {
                    KotlinIntrinsics.throwUninitialized("vb");
                    throw null;
                }

                // Reached only when panel is not the color panel root. The shadow panel gets its
                // own title and seven values.
                if (panel == canvasBinding13.shadowEditorPanel.root) {
                    canvasBinding13.actionCloseButton.setText(R.string.shadow_editor);
                    ItemLayerView itemLayerView11 = this.layerManager.selectedLayer;
                    this.editedLayer = itemLayerView11;
                    if (itemLayerView11 != null) {
                        this.updatingControls = true;
                        CanvasBinding canvasBinding14 = this.viewBinding;
                        if (canvasBinding14 == null) {
                            KotlinIntrinsics.throwUninitialized("vb");
                            throw null;
                        }

                        // shadowAlpha is already an int and goes in unchanged, clamped to 0 to
                        // 255. Blur and the offsets are floats and are truncated first.
                        canvasBinding14.shadowEditorPanel.seekBarShadowAlpha.setProgress(itemLayerView11.shadowAlpha);
                        CanvasBinding canvasBinding15 = this.viewBinding;
                        if (canvasBinding15 == null) {
                            KotlinIntrinsics.throwUninitialized("vb");
                            throw null;
                        }

                        ProgressBar progressBar9 = canvasBinding15.shadowEditorPanel.seekBarShadowBlur;
                        ItemLayerView itemLayerView12 = this.editedLayer;
                        KotlinIntrinsics.checkNotNull(itemLayerView12);

                        progressBar9.setProgress((int) itemLayerView12.shadowBlur);
                        CanvasBinding canvasBinding16 = this.viewBinding;
                        if (canvasBinding16 == null) {
                            KotlinIntrinsics.throwUninitialized("vb");
                            throw null;
                        }

                        ProgressBar progressBar10 = canvasBinding16.shadowEditorPanel.seekBarShadowOffsetX;
                        ItemLayerView itemLayerView13 = this.editedLayer;
                        KotlinIntrinsics.checkNotNull(itemLayerView13);

                        progressBar10.setProgress((int) itemLayerView13.shadowOffsetX);
                        CanvasBinding canvasBinding17 = this.viewBinding;
                        if (canvasBinding17 == null) {
                            KotlinIntrinsics.throwUninitialized("vb");
                            throw null;
                        }

                        ProgressBar progressBar11 = canvasBinding17.shadowEditorPanel.seekBarShadowOffsetY;
                        ItemLayerView itemLayerView14 = this.editedLayer;
                        KotlinIntrinsics.checkNotNull(itemLayerView14);

                        progressBar11.setProgress((int) itemLayerView14.shadowOffsetY);
                        CanvasBinding canvasBinding18 = this.viewBinding;
                        if (canvasBinding18 == null) {
                            KotlinIntrinsics.throwUninitialized("vb");
                            throw null;
                        }

                        ProgressBar progressBar12 = canvasBinding18.shadowEditorPanel.seekBarShadowRed;
                        ItemLayerView itemLayerView15 = this.editedLayer;
                        KotlinIntrinsics.checkNotNull(itemLayerView15);

                        // Color.red, green and blue take the channels out of the packed
                        // shadowColor. Example: 0xFF336699 fills red with 51, green with 102 and
                        // blue with 153; the color's own alpha byte appears on no bar.
                        progressBar12.setProgress(Color.red(itemLayerView15.shadowColor));
                        CanvasBinding canvasBinding19 = this.viewBinding;
                        if (canvasBinding19 == null) {
                            KotlinIntrinsics.throwUninitialized("vb");
                            throw null;
                        }

                        ProgressBar progressBar13 = canvasBinding19.shadowEditorPanel.seekBarShadowGreen;
                        ItemLayerView itemLayerView16 = this.editedLayer;
                        KotlinIntrinsics.checkNotNull(itemLayerView16);

                        progressBar13.setProgress(Color.green(itemLayerView16.shadowColor));
                        CanvasBinding canvasBinding20 = this.viewBinding;
                        if (canvasBinding20 == null) {
                            KotlinIntrinsics.throwUninitialized("vb");
                            throw null;
                        }

                        ProgressBar progressBar14 = canvasBinding20.shadowEditorPanel.seekBarShadowBlue;
                        ItemLayerView itemLayerView17 = this.editedLayer;
                        KotlinIntrinsics.checkNotNull(itemLayerView17);

                        progressBar14.setProgress(Color.blue(itemLayerView17.shadowColor));
                        // Cleared once all seven shadow bars are filled.
                        this.updatingControls = false;
                    }
                }
            }

            // Opening runs from 0 to 1 and makes the panel visible before the animator starts, so
            // the slide is seen from its first frame. Both close buttons are enabled and shown.
            this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            panel.setVisibility(View.VISIBLE);
            CanvasBinding canvasBinding21 = this.viewBinding;
            if (canvasBinding21 == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }

            canvasBinding21.actionCloseButton.setEnabled(true);
            CanvasBinding canvasBinding22 = this.viewBinding;
            if (canvasBinding22 == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }

            canvasBinding22.actionCloseButton.setVisibility(View.VISIBLE);
            CanvasBinding canvasBinding23 = this.viewBinding;
            if (canvasBinding23 == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }

            canvasBinding23.bottomCloseButton.setEnabled(true);
            CanvasBinding canvasBinding24 = this.viewBinding;
            if (canvasBinding24 == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }

            canvasBinding24.bottomCloseButton.setVisibility(View.VISIBLE);
        } else {
            // Closing runs from 1 to 0 and disables both close buttons; no visibility is changed
            // in this branch.
            this.animator = ValueAnimator.ofFloat(1.0f, 0.0f);
            CanvasBinding canvasBinding25 = this.viewBinding;
            if (canvasBinding25 == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }

            canvasBinding25.actionCloseButton.setEnabled(false);
            CanvasBinding canvasBinding26 = this.viewBinding;
            if (canvasBinding26 == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }

            canvasBinding26.bottomCloseButton.setEnabled(false);
        }

        ValueAnimator valueAnimator2 = this.animator;
        KotlinIntrinsics.checkNotNull(valueAnimator2);
        // Both directions last 200 ms. PanelSlideAnimator receives each frame for this panel, and
        // PanelAnimatorListener receives the direction, the activity and the panel.
        valueAnimator2.setDuration(200L);

        ValueAnimator valueAnimator3 = this.animator;
        KotlinIntrinsics.checkNotNull(valueAnimator3);
        // A new animator is built on every call, so these listeners belong to this slide only and
        // never carry over to the next one.
        valueAnimator3.addUpdateListener(new PanelSlideAnimator(panel));

        ValueAnimator valueAnimator4 = this.animator;
        KotlinIntrinsics.checkNotNull(valueAnimator4);
        valueAnimator4.addListener(new PanelAnimatorListener(z7, this, panel));

        ValueAnimator valueAnimator5 = this.animator;
        KotlinIntrinsics.checkNotNull(valueAnimator5);
        // The animator was stored in the field before start, so from here on the isStarted guard
        // at the top of the method sees it.
        valueAnimator5.start();
    }

    /**
     * Starts closing each panel that is not GONE, and returns true if either one was, even when
     * animateEditorPanel's guards dropped the close. With both panels open, the color panel's
     * close starts first and the shadow panel's call returns at the isStarted guard.
     */
    public final boolean hideEditorPanels() {
        boolean z = false;

        CanvasBinding canvasBinding = this.viewBinding;
        if (canvasBinding == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        // Anything but GONE counts as open, INVISIBLE included.
        if (canvasBinding.colorEditorPanel.root.getVisibility() != View.GONE) {
            z = true;

            CanvasBinding canvasBinding2 = this.viewBinding;
            if (canvasBinding2 == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }

            LinearLayoutCompat linearLayoutCompat = canvasBinding2.colorEditorPanel.root;
            KotlinIntrinsics.checkNotNullExpressionValue(linearLayoutCompat, "vb.colorEditorPanel.root");

            animateEditorPanel(linearLayoutCompat, false);
        }

        CanvasBinding canvasBinding3 = this.viewBinding;
        if (canvasBinding3 == null) {
            KotlinIntrinsics.throwUninitialized("vb");
            throw null;
        }

        if (canvasBinding3.shadowEditorPanel.root.getVisibility() != View.GONE) {
            z = true;

            CanvasBinding canvasBinding4 = this.viewBinding;

            if (canvasBinding4 == null) {
                KotlinIntrinsics.throwUninitialized("vb");
                throw null;
            }

            LinearLayoutCompat linearLayoutCompat2 = canvasBinding4.shadowEditorPanel.root;
            KotlinIntrinsics.checkNotNullExpressionValue(linearLayoutCompat2, "vb.shadowEditorPanel.root");

            animateEditorPanel(linearLayoutCompat2, false);
        }

        // false means no panel was showing, which onKeyDown takes as the cue to show the
        // stop-editing dialog.
        return z;
    }

    /**
     * Needs a selected layer; without one it returns before any dialog is shown. The worker gets
     * the layer reference captured here, so a selection change after this call does not change
     * which layer LayerBitmapRunnable handles.
     */
    public final void exportImage() {
        ItemLayerView itemLayerView = this.layerManager.selectedLayer;

        if (itemLayerView == null) {
            return;
        }

        // In this file it runs for OK request 4 results, after returnedFlags has been set from the
        // result intent.
        this.progressDialog = new LoadingDialog(this);
        this.progressDialog.show();

        new Thread(new LayerBitmapRunnable(itemLayerView, this)).start();
    }

    /**
     * Unlike setOtherChildrenAlpha, this also changes nested groups before descending into them.
     * viewGroup itself keeps its enabled state.
     */
    public final void setChildrenEnabled(ViewGroup viewGroup, boolean z7) {
        int childCount = viewGroup.getChildCount();

        for (int i3 = 0; i3 < childCount; i3++) {
            View childAt = viewGroup.getChildAt(i3);
            // Set before descending, so a group and its children end up with the same flag.
            childAt.setEnabled(z7);

            if (childAt instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) childAt, z7);
            }
        }
    }
}
