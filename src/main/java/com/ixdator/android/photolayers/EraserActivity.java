/*
 * Lets the user erase or restore parts of an image by touch, keep an undo and redo history of the
 * results, and return a result code to the caller. onTouch sends each gesture on the
 * EraserImageView to one of four tools by the view's mode: auto and magic erase hand pixel crops
 * to the native library, while manual and repair draw strokes with a clearing or a restoring paint
 * through the canvas field. Each finished edit is copied into BitmapCache under a new name;
 * eraserUndoArrayList holds the names newest first, so its index 0 is the current state, and
 * eraserRedoArrayList holds the names that undo took off. Worker threads and taskQueue do the slow
 * parts and report back through mainHandler, and the controls stay unclickable while they run.
 * Loading starts on the first gain of window focus, and the AI tool runs ML Kit selfie
 * segmentation on a copy of the original scaled to at most 1280 px.
 */
package com.ixdator.android.photolayers;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.gms.internal.mlkit_vision_mediapipe.e7_2;
import com.google.android.gms.internal.mlkit_vision_mediapipe.x3_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;
import com.ixdator.android.plslibrary.PLsApplication;

import ads.AdsInitializer;

import base.ActivityHolder;

import app.consent.BitmapCache;
import app.consent.BottomInsetsListener;
import app.consent.NativeAdHolder;
import app.media.ErrorReporter;

import androidx.core.content.ContextCompat;

import databinding.EraserBinding;

import app.editor.BackgroundTaskRunnable;
import app.editor.EditorState;
import app.editor.EraserDialogClickListener;
import app.editor.EraserFileLoadRunnable;
import app.editor.EraserFinalCleanupTask;
import app.editor.EraserHideRunnable;
import app.editor.EraserInitTask;
import app.editor.EraserLoadTask;
import app.editor.EraserMode;
import app.editor.EraserProgressRunnable;
import app.editor.EraserRefreshRunnable;
import app.editor.EraserShowRunnable;
import app.editor.EraserStartRunnable;
import app.editor.EraserTempCleanupTask;
import app.editor.ActionClickListener;
import app.editor.ActionClickListener2;
import app.editor.LoadBitmapRunnable;
import app.editor.NavigationClickListener;
import app.editor.ResultRunnable;
import app.editor.EraserBitmapCallback;
import app.editor.BitmapPaints;
import app.editor.SegmentationResultListener;
import app.editor.TaskThrottle;
import app.editor.ToolbarClickListener;

import kotlin.collections.CollectionsKt;

import model.CropResult;
import timing.SegmentationTimer;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

public final class EraserActivity extends ActivityHolder implements View.OnClickListener, View.OnTouchListener {
    public static final Companion Companion = new Companion();

    static
    {
        // nativeAuto and nativeMagic are bound from this library; loading it in the static
        // initializer means it is loaded before any instance can call them, and if it is missing
        // the class fails to initialise.
        System.loadLibrary( "eraser" );
    }

    /**
     * Set in onCreate and read by nearly every method, so nothing here may run before onCreate has
     * assigned it.
     */
    public EraserBinding vb;
    public NativeAdHolder nativeAd;

    /**
     * Together with lastTouchX, the previous target point in image coordinates, where the next
     * brush segment starts and which magic mode also records.
     */
    public float lastTouchY;

    /**
     * saveEditSnapshot and the undo and redo clean-up tasks are posted here, each with the flag
     * that says whether it runs in the background.
     */
    public final TaskThrottle taskQueue = new TaskThrottle();
    /**
     * Worker threads post their results to the UI thread through this handler.
     */
    public final Handler mainHandler = new Handler( Looper.getMainLooper() );

    /**
     * Picks the bright or the dark tiled backdrop; it is saved and restored with the editor state.
     */
    public boolean brightBackground = true;

    public float lastTouchX;
    /**
     * View id of the tool, taken from the saved state or defaulting to the manual button; onCreate
     * uses it to choose which seek bar group is shown.
     */
    public int selectedToolId;

    /**
     * Unchanged source pixels: applyMagicAt compares against it and aiActionClicked segments it.
     */
    public Bitmap originalBitmap;
    /**
     * The bitmap being edited; auto and magic erase rewrite its pixels and snapshots are taken
     * from it.
     */
    public Bitmap editBitmap;
    /**
     * Cached segmentation result; while it is set, choosing the AI tool applies it at once instead
     * of running the segmenter again.
     */
    public Bitmap aiResultBitmap;

    /**
     * Target of brush strokes and of restored undo, redo and AI bitmaps.
     */
    public Canvas canvas;

    // Size of the image being edited; bounds the magic tool region.
    public float editWidth;
    public float editHeight;

    /**
     * Stroke width in image pixels, fixed on ACTION_DOWN from the compensated cursor radius so it
     * stays the same for the whole stroke.
     */
    public float brushDiameter;
    /**
     * Clearing paint of the erase tool and source paint of the repair tool, both built in the
     * constructor.
     */
    public final Paint eraseBrushPaint;
    public final Paint restoreBrushPaint;

    /**
     * Names of cached bitmaps, newest first: index 0 is the state on screen and index 1 the one
     * undo goes back to.
     */
    public ArrayList<String> eraserUndoArrayList = new ArrayList<>();
    /**
     * Names removed by undo, with the next one to redo at index 0; any new snapshot empties this
     * list.
     */
    public ArrayList<String> eraserRedoArrayList = new ArrayList<>();

    /**
     * Kept so onDestroy can deal with a dialog that is still open.
     */
    public AlertDialog stopEditingDialog;
    /**
     * When true, choosing the AI tool only shows the error text and does not start segmentation
     * again.
     */
    public boolean aiError;
    public boolean hasSavedState;

    /**
     * Filled by onActivityResult; the default 0 is not RESULT_OK (-1), so finishWithResult does
     * nothing until a successful result arrives.
     */
    public int finishResultCode;
    public int finishResultValue;

    /**
     * Set on the first gain of window focus; it gates loading, onActivityResult and re-enabling
     * controls in onResume.
     */
    public boolean initialized;

    /**
     * Time of the last snapshot or stroke start; saveHistoryDelayed measures its 3000 ms interval
     * from here.
     */
    public long lastActionTime = System.currentTimeMillis();
    /**
     * Upper bound on undo entries; the trimming loop in saveEditSnapshot never lets the list drop
     * below 3 entries.
     */
    public long maxUndoSteps = 10L;

    /**
     * moveCount counts ACTION_MOVE events since the last ACTION_DOWN, so onTouch can tell whether
     * a second finger came early or late in a stroke.
     */
    public int moveCount;
    /**
     * Cleared by every touch on the image and every tool click; runEraseAtTarget only takes the
     * undoable path while it is still set.
     */
    public boolean clickPending;
    /**
     * True from the moment a second pointer appears until the next ACTION_UP; meanwhile
     * single-pointer events are swallowed so the remaining finger draws nothing.
     */
    public boolean multiTouchActive;

    public EraserActivity()
    {
        // CLEAR makes every pixel under the stroke fully transparent, whatever colour the paint
        // has.
        final Paint erasePaint = new Paint();
        erasePaint.setAntiAlias( true );
        erasePaint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.CLEAR ) );
        // Round caps and joins let consecutive segments from ACTION_MOVE merge into one smooth
        // stroke with no gaps at the corners.
        erasePaint.setStrokeCap( Paint.Cap.ROUND );
        erasePaint.setStrokeJoin( Paint.Join.ROUND );
        erasePaint.setStyle( Paint.Style.FILL );
        eraseBrushPaint = erasePaint;

        final Paint restorePaint = new Paint();
        restorePaint.setAntiAlias( true );
        // SRC with colour -1 (opaque white in ARGB) overwrites the destination outright, so repair
        // strokes make erased pixels opaque again instead of blending with what is there.
        restorePaint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.SRC ) );
        restorePaint.setColor( -1 );
        restorePaint.setStrokeCap( Paint.Cap.ROUND );
        restorePaint.setStrokeJoin( Paint.Join.ROUND );
        restorePaint.setStyle( Paint.Style.FILL );
        restoreBrushPaint = restorePaint;
    }

    /**
     * Both branches update the same button and differ only in which backdrop and which icon they
     * use; the icon is always the variant opposite to the backdrop now shown.
     */
    public final void updateThemeDrawables() {
        TextView imagesEditorSaveToGallerySwitch;
        int switchBackgroundButtonBackgroundDrawableResId;

        if ( brightBackground )
        {
            vb.transparentView.setBackground( ContextCompat.getDrawable( this, R.drawable.pls_transparent_repeat_bright ) );
            imagesEditorSaveToGallerySwitch = vb.bgColorButton;
            switchBackgroundButtonBackgroundDrawableResId = R.drawable.pls_ic_transparent_dark;
        }
        else
        {
            vb.transparentView.setBackground( ContextCompat.getDrawable( this, R.drawable.pls_transparent_repeat_dark ) );
            imagesEditorSaveToGallerySwitch = vb.bgColorButton;
            switchBackgroundButtonBackgroundDrawableResId = R.drawable.pls_ic_transparent_bright;
        }

        // The icon goes in the top slot, above the button text.
        imagesEditorSaveToGallerySwitch.setCompoundDrawablesWithIntrinsicBounds( 0, switchBackgroundButtonBackgroundDrawableResId, 0, 0 );
    }

    @Override
    public final void onSaveInstanceState( Bundle outState )
    {
        // Takes the first selected tool in the order AI, Auto, Magic, Repair, Zoom and falls back
        // to Manual when none is selected, for example before loading finishes while onCreate has
        // deselected them all.
        final View checkedTool =
            vb.selectButtonAI.isSelected() ? vb.selectButtonAI :
            vb.selectButtonAuto.isSelected() ? vb.selectButtonAuto :
            vb.selectButtonMagic.isSelected() ? vb.selectButtonMagic :
            vb.selectButtonRepair.isSelected() ? vb.selectButtonRepair :
            vb.selectButtonZoom.isSelected() ? vb.selectButtonZoom :
            vb.selectButtonManual;

        // The two name lists go into the state as they are, so the cached bitmaps they name can be
        // found again after the activity is recreated.
        final EditorState state = new EditorState();
        state.paths = eraserUndoArrayList;
        state.labels = eraserRedoArrayList;
        state.enabled = brightBackground;
        state.index = checkedTool.getId();

        outState.putParcelable( "activity_info", state );

        super.onSaveInstanceState( outState );
    }

    @Override
    @SuppressLint( "ClickableViewAccessibility" )
    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // Initialise once; later only initialise again when the check fails.
        if ( !x3_2.s )
        {
            // Any failure here is swallowed, so ad setup can never stop the editor from opening.
            try
            {
                AdsInitializer.initialize( PLsApplication.appContext );
                AdsInitializer.start();
            }
            catch ( Throwable ex ) { }
            // The flag is set even when initialisation threw, so later creations take the restart
            // path below.
            x3_2.s = true;
        }
        else
        {
            // Retries start alone first; only if that throws is a full initialise and start tried,
            // and a second failure is ignored.
            try {
                AdsInitializer.start();
            }
            catch (Throwable ex)
            {
                try
                {
                    AdsInitializer.initialize( PLsApplication.appContext );
                    AdsInitializer.start();
                }
                catch (Throwable ex2) { }
            }
        }

        // Inflated without a parent and then checked view by view, so a layout missing any id
        // fails at once with a NullPointerException naming that resource.
        final View root = getLayoutInflater().inflate( R.layout.activity_eraser, null, false );
        final FrameLayout adFrame = (FrameLayout)requireView( root, R.id.adFrame );
        final View adMargin = requireView( root, R.id.adMargin );
        final View adSeparator1 = requireView( root, R.id.adSeparator1 );
        final View adSeparator2 = requireView( root, R.id.adSeparator2 );
        final TextView aiErrorTextView = (TextView)requireView( root, R.id.aiErrorTextView );
        final SeekBar autoSeekBar = (SeekBar)requireView( root, R.id.autoSeekBar );
        final Group autoSeekBarLayout = (Group)requireView( root, R.id.autoSeekBarLayout );
        final TextView autoSeekBarTitleTextView = (TextView)requireView( root, R.id.autoSeekBarTitleTextView );
        final TextView autoSeekBarValueTextView = (TextView)requireView( root, R.id.autoSeekBarValueTextView );
        final TextView backButton = (TextView)requireView( root, R.id.backButton );
        final TextView bgColorButton = (TextView)requireView( root, R.id.bgColorButton );
        final View blueLine = requireView( root, R.id.blueLine );
        final View bottomSeparator2 = requireView( root, R.id.bottomSeparator2 );
        final TextView doneButton = (TextView)requireView( root, R.id.doneButton );
        final TextView eraserRedoButton = (TextView)requireView( root, R.id.eraserRedoButton );
        final TextView eraserUndoButton = (TextView)requireView( root, R.id.eraserUndoButton );
        // Guidelines and spaces are only checked for presence and are not kept in the binding.
        requireView( root, R.id.guideline1 );
        requireView( root, R.id.guideline2 );
        requireView( root, R.id.guideline3 );
        final TextView helpButton = (TextView)requireView( root, R.id.helpButton );
        final EraserImageView imageView = (EraserImageView)requireView( root, R.id.imageView );
        final SeekBar magicSeekBar = (SeekBar)requireView( root, R.id.magicSeekBar );
        final Group magicSeekBarLayout = (Group)requireView( root, R.id.magicSeekBarLayout );
        final TextView magicSeekBarTitleTextView = (TextView)requireView( root, R.id.magicSeekBarTitleTextView );
        final TextView magicSeekBarValueTextView = (TextView)requireView( root, R.id.magicSeekBarValueTextView );
        final View marginBottomView = requireView( root, R.id.marginBottomView );
        final SeekBar offsetSeekBar = (SeekBar)requireView( root, R.id.offsetSeekBar );
        final TextView offsetTitleTextView = (TextView)requireView( root, R.id.offsetTitleTextView );
        final ProgressBar progressBar = (ProgressBar)requireView( root, R.id.progressBar );
        final TextView selectButtonAI = (TextView)requireView( root, R.id.selectButton_AI );
        final TextView selectButtonAuto = (TextView)requireView( root, R.id.selectButton_Auto );
        final TextView selectButtonMagic = (TextView)requireView( root, R.id.selectButton_Magic );
        final TextView selectButtonManual = (TextView)requireView( root, R.id.selectButton_Manual );
        final TextView selectButtonRepair = (TextView)requireView( root, R.id.selectButton_Repair );
        final TextView selectButtonZoom = (TextView)requireView( root, R.id.selectButton_Zoom );
        requireView( root, R.id.spaceBottomOfProgressBar );
        requireView( root, R.id.spaceTopOfProgressBar );
        final View topSeparator1 = requireView( root, R.id.topSeparator1 );
        final View topSeparator2 = requireView( root, R.id.topSeparator2 );
        final View transparentView = requireView( root, R.id.transparentView );
        final SeekBar widthSeekBar = (SeekBar)requireView( root, R.id.widthSeekBar );
        final Group widthSeekBarLayout = (Group)requireView( root, R.id.widthSeekBarLayout );
        final TextView widthSeekBarTitleTextView = (TextView)requireView( root, R.id.widthSeekBarTitleTextView );
        final TextView widthSeekBarValueTextView = (TextView)requireView( root, R.id.widthSeekBarValueTextView );

        final ConstraintLayout rootLayout = (ConstraintLayout)root;
        final EraserBinding binding = new EraserBinding( rootLayout, adFrame, adMargin, adSeparator1, adSeparator2,
            aiErrorTextView, autoSeekBar, autoSeekBarLayout, autoSeekBarTitleTextView, autoSeekBarValueTextView,
            backButton, bgColorButton, blueLine, bottomSeparator2, doneButton, eraserRedoButton, eraserUndoButton,
            helpButton, imageView, magicSeekBar, magicSeekBarLayout, magicSeekBarTitleTextView,
            magicSeekBarValueTextView, marginBottomView, offsetSeekBar, offsetTitleTextView, progressBar,
            selectButtonAI, selectButtonAuto, selectButtonMagic, selectButtonManual, selectButtonRepair,
            selectButtonZoom, topSeparator1, topSeparator2, transparentView, widthSeekBar, widthSeekBarLayout,
            widthSeekBarTitleTextView, widthSeekBarValueTextView );
        setContentView( rootLayout );
        vb = binding;

        final View decorView = getWindow().getDecorView();
        // Only on Android 10 and later is the bottom margin view handed to a listener for window
        // insets.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) decorView.setOnApplyWindowInsetsListener( new BottomInsetsListener( this, vb.marginBottomView ) );

        hasSavedState = null != savedInstanceState;

        // The integer passed to each listener is stored with it; the listener code decides what it
        // selects.
        vb.backButton.setOnClickListener( new NavigationClickListener( this, 1 ) );
        vb.helpButton.setOnClickListener( new ToolbarClickListener( this, 1 ) );
        vb.doneButton.setOnClickListener( new ActionClickListener2( this, 1 ) );
        vb.imageView.setOnTouchListener( this );

        vb.selectButtonAI.setOnClickListener( this );
        vb.selectButtonAuto.setOnClickListener( this );
        vb.selectButtonMagic.setOnClickListener( this );
        vb.selectButtonManual.setOnClickListener( this );
        vb.selectButtonRepair.setOnClickListener( this );
        vb.selectButtonZoom.setOnClickListener( this );

        // Every tool starts deselected, so no tool mode is set here; selectTool sets one later.
        vb.selectButtonAI.setSelected( false );
        vb.selectButtonAuto.setSelected( false );
        vb.selectButtonMagic.setSelected( false );
        vb.selectButtonManual.setSelected( false );
        vb.selectButtonRepair.setSelected( false );
        vb.selectButtonZoom.setSelected( false );

        vb.eraserUndoButton.setOnClickListener( this );
        vb.eraserRedoButton.setOnClickListener( this );

        // Progress is passed straight through as dip, so the cursor offset ranges from 0 to 90
        // dip.
        vb.offsetSeekBar.setMax( 90 );
        vb.offsetSeekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public final void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
            {
                vb.imageView.setCursorOffsetDip( progress + 0 );
                vb.imageView.invalidate();
            }

            @Override
            public final void onStartTrackingTouch( SeekBar seekBar )
            {

            }

            @Override
            public final void onStopTrackingTouch( SeekBar seekBar )
            {

            }
        } );
        // Starting at the maximum gives a 90 dip offset; the change from 0 fires
        // onProgressChanged, which pushes the value into the view.
        vb.offsetSeekBar.setProgress( vb.offsetSeekBar.getMax() );

        // Progress 0..49 maps to diameters 1..50 dip; the cursor radius is half of that.
        vb.widthSeekBar.setMax( 49 );
        vb.widthSeekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public final void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
            {
                final int diameter = progress + 1;
                vb.widthSeekBarValueTextView.setText( String.valueOf( diameter ) );
                vb.imageView.setCursorRadiusDip( (float)diameter / 2.0f );
                vb.imageView.invalidate();
            }

            @Override
            public final void onStartTrackingTouch( SeekBar seekBar )
            {

            }

            @Override
            public final void onStopTrackingTouch( SeekBar seekBar )
            {

            }
        } );
        // Progress 14 gives diameter 15, so the view gets a cursor radius of 7.5 dip.
        vb.widthSeekBar.setProgress( 14 );

        // The raw progress 0..50 is the tolerance passed to nativeAuto.
        vb.autoSeekBar.setMax( 50 );
        vb.autoSeekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public final void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
            {
                vb.autoSeekBarValueTextView.setText( String.valueOf( progress ) );
            }

            @Override
            public final void onStartTrackingTouch( SeekBar seekBar )
            {

            }

            @Override
            public final void onStopTrackingTouch( SeekBar seekBar )
            {
                // Releasing the slider runs the auto erase again at the current target; with
                // clickPending still set it replaces the previous auto result instead of adding
                // another step.
                runEraseAtTarget(true);
            }
        } );
        // setProgress fires onProgressChanged but not onStopTrackingTouch, so this sets the label
        // to 25 and erases nothing.
        vb.autoSeekBar.setProgress( 25 );

        // Progress 0..50 maps to magic diameters 30..80 dip.
        vb.magicSeekBar.setMax( 50 );
        vb.magicSeekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public final void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
            {
                final int diameter = progress + 30;
                vb.magicSeekBarValueTextView.setText( String.valueOf( diameter ) );
                vb.imageView.setMagicRadiusDip( (float)diameter / 2.0f );
                vb.imageView.invalidate();
            }

            @Override
            public final void onStartTrackingTouch( SeekBar seekBar )
            {

            }

            @Override
            public final void onStopTrackingTouch( SeekBar seekBar )
            {

            }
        } );
        // Progress 20 gives diameter 50 and so a magic radius of 25 dip.
        vb.magicSeekBar.setProgress( 20 );

        final EditorState state;
        if ( null != savedInstanceState )
        {
            final EditorState activityInfo = savedInstanceState.getParcelable( "activity_info" );

            // The instanceof test turns a missing or foreign parcelable into null, and the
            // defaults below are used instead.
            if ( activityInfo instanceof EditorState ) state = activityInfo;
            else state = null;
        }
        else state = null;

        if ( ( null != state ) )
        {
            // These lists replace the empty ones from field initialisation, so history and redo
            // counts survive recreation.
            eraserUndoArrayList = state.paths;
            eraserRedoArrayList = state.labels;
            brightBackground = state.enabled;
            selectedToolId = state.index;
        }
        else
        {
            selectedToolId = vb.selectButtonManual.getId();
        }

        // Magic and Auto each show their own seek bar group; all other tools, AI and Zoom
        // included, show the width group.
        if ( selectedToolId == vb.selectButtonMagic.getId() )
        {
            e7_2.h( vb.widthSeekBarLayout );
            e7_2.h( vb.autoSeekBarLayout );
            vb.magicSeekBarLayout.setVisibility( View.VISIBLE );
        }
        else if ( selectedToolId == vb.selectButtonAuto.getId() )
        {
            e7_2.h( vb.widthSeekBarLayout );
            vb.autoSeekBarLayout.setVisibility( View.VISIBLE );
            e7_2.h( vb.magicSeekBarLayout );
        }
        else
        {
            vb.widthSeekBarLayout.setVisibility( View.VISIBLE );
            e7_2.h( vb.autoSeekBarLayout );
            e7_2.h( vb.magicSeekBarLayout );
        }

        // Manual and Repair share the width slider; only its title differs.
        vb.widthSeekBarTitleTextView.setText( getString( selectedToolId == vb.selectButtonRepair.getId() ? R.string.repair_size : R.string.manual_size ) );

        vb.bgColorButton.setOnClickListener( new ActionClickListener( this, 0 ) );

        // Both calls must follow the state restore above, because they read brightBackground and
        // the two lists.
        updateThemeDrawables();
        // The buttons show counts from the restored lists but stay unclickable until work finishes
        // and calls this again with true.
        updateUndoRedoButtons(false);

        nativeAd = new NativeAdHolder( vb.adFrame, "pBBEu2l", R.layout.pls_native_ad_banner );

        // Sliders and buttons stay off until the load started in onWindowFocusChanged finishes.
        setAdjustControlsEnabled( false );
        setControlsClickable( false );
    }

    // Looks up a view of the inflated layout and fails like a generated view binding when it is missing.
    private static View requireView( View root, int id )
    {
        final View view = ViewBindings.findChildViewById( root, id );
        if ( null == view ) throw new NullPointerException( "Missing required view with ID: ".concat( root.getResources().getResourceName( id ) ) );
        return view;
    }

    @Override
    public final void onDestroy()
    {
        // Both are null when onCreate failed before assigning them, hence the checks.
        if ( null != nativeAd ) nativeAd.destroy();
        if ( null != stopEditingDialog ) e7_2.c( stopEditingDialog );

        super.onDestroy();
    }

    @Override
    public final void onPostCreate( Bundle savedInstanceState )
    {
        super.onPostCreate( savedInstanceState );
    }

    @Override
    public final void onStart()
    {
        super.onStart();
    }

    @Override
    public final void onResume()
    {
        // Before the first focus, loading has not run, so controls stay unclickable; while a load
        // or an erase shows the progress bar, its own end makes them clickable.
        if ( initialized && vb.progressBar.getVisibility() != View.VISIBLE ) setControlsClickable( true );
        // Resumes the ad even when the controls stay locked.
        if ( null != nativeAd ) nativeAd.resume();

        super.onResume();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    @Override
    public final void onStop()
    {
        super.onStop();
    }

    @Override
    public final void onRestart()
    {
        super.onRestart();
    }

    @Override
    public final void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Stored before the initialized check, so a result that arrives before the first focus is
        // still seen when onWindowFocusChanged calls finishWithResult.
        finishResultCode = resultCode;
        // A null intent gives value 0, the same default getIntExtra uses when the extra is absent.
        finishResultValue = null == data ? 0 : data.getIntExtra( "frsv", 0 );

        // Before the first focus nothing finishes here; onWindowFocusChanged handles the stored
        // result instead of loading.
        if ( !initialized ) return;

        finishWithResult();
        super.onActivityResult( requestCode, resultCode, data );
    }

    @Override
    public final void onRestoreInstanceState( Bundle savedInstanceState )
    {
        super.onRestoreInstanceState( savedInstanceState );
    }

    @Override
    public final boolean onKeyDown( int keyCode, KeyEvent event )
    {
        // Back is consumed in every case; while the progress bar is shown it is simply ignored so
        // running work cannot be left half done.
        if ( keyCode == KeyEvent.KEYCODE_BACK )
        {
            if ( !vb.progressBar.isShown() ) showStopEditingDialog();
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }

    /**
     * nativeAuto rewrites the pixel array in place and returns whether anything changed; x and y
     * are relative to the crop and tolerance comes from autoSeekBar.
     */
    private final native boolean nativeAuto( int[] pixels, int w, int h, int x, int y, int tolerance );
    /**
     * Both arrays cover the same w by h crop; only edited is written back to editBitmap, and only
     * when the call returns true.
     */
    private final native boolean nativeMagic(int[] original, int[] edited, int w, int h, int x, int y, int radius);

    @Override
    public final void onWindowFocusChanged( boolean hasFocus )
    {
        // Loading runs only on the first gain of focus, when the window is shown and view sizes
        // are known.
        super.onWindowFocusChanged( hasFocus );

        if ( hasFocus && !initialized )
        {
            initialized = true;

            // A successful result stored by onActivityResult closes the activity instead of
            // starting the load.
            if ( !finishWithResult() )
            {
                setControlsClickable( false );

                // The success holder is shared by the load task and the callback, so the callback
                // can read what the load recorded.
                final CropResult success = new CropResult();
                final EraserLoadTask loadTask = new EraserLoadTask( this, success );
                final EraserInitTask resultCb = new EraserInitTask( success, this );

                setControlsClickable( false );
                e7_2.j( vb.progressBar );

                // The load task and its callback are handed to a runnable on a new thread, keeping
                // the UI thread free while the progress bar is shown.
                new Thread( new BackgroundTaskRunnable( loadTask, this, resultCb ) ).start();
            }
        }
    }

    @Override
    @SuppressLint( "ClickableViewAccessibility" )
    public final boolean onTouch(View v, MotionEvent event )
    {
        // Touches from any other view are left to that view.
        if ( v.getId() != R.id.imageView ) return false;

        // Any touch on the image means a later auto-slider release is not treated as refining the
        // last auto erase.
        clickPending = false;

        // Zoom and AI hand everything to the view; only the four drawing tools need the
        // multi-touch tracking below.
        if ( ( vb.imageView.getMode() != EraserMode.ERASER_ZOOM ) && ( vb.imageView.getMode() != EraserMode.ERASER_AI ) )
        {
            if ( event.getAction() == MotionEvent.ACTION_DOWN ) moveCount = 0;
            else if ( event.getAction() == MotionEvent.ACTION_MOVE ) moveCount++;

            // A second pointer hands the gesture to the view; the undo or snapshot call below runs
            // once per multi-touch gesture, guarded by multiTouchActive.
            if ( event.getPointerCount() > 1 )
            {
                if ( !multiTouchActive )
                {
                    multiTouchActive = true;

                    // A second finger early in the gesture discards the stroke, later it keeps it.
                    if ( moveCount < 5 )
                    {
                        // Auto is not listed, because its erase only happens on ACTION_UP and
                        // nothing has been drawn yet.
                        if ( vb.selectButtonMagic.isSelected() )
                        {
                            restoreLastUndo();
                        }
                        else if ( vb.selectButtonManual.isSelected() )
                        {
                            restoreLastUndo();
                        }
                        else if ( vb.selectButtonRepair.isSelected() )
                        {
                            restoreLastUndo();
                        }
                    }
                    else
                    {
                        if (vb.selectButtonMagic.isSelected() )
                        {
                            saveEditSnapshot(true);
                        }
                        else if ( vb.selectButtonManual.isSelected() )
                        {
                            saveEditSnapshot(true);
                        }
                        else if ( vb.selectButtonRepair.isSelected() )
                        {
                            saveEditSnapshot(true);
                        }
                    }
                }
                return vb.imageView.handleTouch( event );
            }
            else if ( multiTouchActive ) {
                if ( event.getAction() == MotionEvent.ACTION_UP )
                {
                    multiTouchActive = false;
                    return vb.imageView.handleTouch( event );
                }
                return true;
            }
        }

        // The cases follow the declaration order of EraserMode, so reordering that enum silently
        // sends gestures to the wrong tool.
        switch ( vb.imageView.getMode().ordinal() )
        {
            // auto erase: applied when the finger is lifted
            case 0:

                    // Down and move only move the smoothed cursor; the erase itself runs on lift,
                    // at the last target point.
                    switch ( event.getAction() )
                    {
                        case MotionEvent.ACTION_DOWN:
                        {
                            vb.imageView.resetSmoothing();
                            vb.imageView.updateSmoothedPosition( event.getX(), event.getY() );
                            vb.imageView.invalidate();
                            return true;
                        }
                        case MotionEvent.ACTION_UP:
                        {
                            vb.imageView.updateSmoothedPosition( event.getX(), event.getY() );
                            vb.imageView.invalidate();

                            // false selects the non-undoable path, so each lift adds a new auto
                            // erase instead of replacing the last one.
                            runEraseAtTarget( false );
                            return false;
                        }
                        case MotionEvent.ACTION_MOVE:
                        {
                            vb.imageView.updateSmoothedPosition( event.getX(), event.getY() );
                            vb.imageView.invalidate();
                            return true;
                        }
                    }
                    return false;

            // magic erase around the touch point
            case 1:

                    switch ( event.getAction() )
                    {
                        case MotionEvent.ACTION_DOWN:
                        {
                            vb.imageView.resetSmoothing();

                            vb.imageView.updateSmoothedPosition( event.getX(), event.getY() );

                            final float touchX = vb.imageView.getTargetPointXonImage();
                            final float touchY = vb.imageView.getTargetPointYonImage();

                            lastTouchX = touchX;
                            lastTouchY = touchY;

                            // A tap alone applies the magic erase once, even without any movement.
                            applyMagicAt( touchX, touchY );

                            vb.imageView.invalidate();

                            // The 3000 ms autosave interval starts at the beginning of the stroke.
                            resetIdleTimer();

                            return true;
                        }
                        case MotionEvent.ACTION_UP:
                        {
                            // Lifting saves the stroke; saveEditSnapshot skips it if the bitmap
                            // did not change.
                            saveEditSnapshot( false );
                            return false;
                        }
                        case MotionEvent.ACTION_MOVE:
                        {
                            vb.imageView.updateSmoothedPosition( event.getX(), event.getY() );

                            final float touchX = vb.imageView.getTargetPointXonImage();
                            final float touchY = vb.imageView.getTargetPointYonImage();

                            applyMagicAt( touchX, touchY );

                            vb.imageView.invalidate();

                            lastTouchX = touchX;
                            lastTouchY = touchY;

                            // During a long drag an intermediate snapshot is taken at most every
                            // 3000 ms.
                            saveHistoryDelayed();
                            return true;
                        }
                    }
                    return false;

            // manual erase with the brush
            case 2:

                    switch ( event.getAction() )
                    {
                        case MotionEvent.ACTION_DOWN:
                        {
                            // The compensated radius is in image pixels, so the stroke width
                            // matches the on-screen cursor at the current zoom.
                            brushDiameter = vb.imageView.getCursorRadiusOnImageCompensated() * 2.0f;
                            eraseBrushPaint.setStrokeWidth( brushDiameter );

                            vb.imageView.resetSmoothing();
                            vb.imageView.updateSmoothedPosition( event.getX(), event.getY() );

                            final float touchX = vb.imageView.getTargetPointXonImage();
                            final float touchY = vb.imageView.getTargetPointYonImage();

                            lastTouchX = touchX;
                            lastTouchY = touchY;

                            // Start and end equal, so a tap leaves a dot of the full brush
                            // diameter.
                            drawBrushStroke( touchX, touchY, touchX, touchY );

                            vb.imageView.invalidate();

                            resetIdleTimer();

                            return true;
                        }
                        case MotionEvent.ACTION_UP:
                        {
                            saveEditSnapshot( false );
                            return false;
                        }
                        case MotionEvent.ACTION_MOVE:
                        {
                            vb.imageView.updateSmoothedPosition( event.getX(), event.getY() );

                            final float touchX = vb.imageView.getTargetPointXonImage();
                            final float touchY = vb.imageView.getTargetPointYonImage();

                            // Connects the previous point to the new one so fast moves leave no
                            // gaps.
                            drawBrushStroke( lastTouchX, lastTouchY, touchX, touchY );

                            vb.imageView.invalidate();

                            lastTouchX = touchX;
                            lastTouchY = touchY;

                            saveHistoryDelayed();
                            return true;
                        }
                    }
                    return false;

            // repair with the restore brush
            case 3:

                    switch ( event.getAction() )
                    {
                        case MotionEvent.ACTION_DOWN:
                        {
                            brushDiameter = vb.imageView.getCursorRadiusOnImageCompensated() * 2.0f;
                            // Repair keeps its own stroke width on restoreBrushPaint, set the same
                            // way as the erase brush.
                            restoreBrushPaint.setStrokeWidth( brushDiameter );

                            vb.imageView.resetSmoothing();
                            vb.imageView.updateSmoothedPosition( event.getX(), event.getY() );

                            final float touchX = vb.imageView.getTargetPointXonImage();
                            final float touchY = vb.imageView.getTargetPointYonImage();

                            lastTouchX = touchX;
                            lastTouchY = touchY;

                            // Same dot-then-segments pattern as manual erase, but with the SRC
                            // paint.
                            drawRestoreStroke( touchX, touchY, touchX, touchY );

                            vb.imageView.invalidate();

                            resetIdleTimer();

                            return true;
                        }
                        case MotionEvent.ACTION_UP:
                        {
                            saveEditSnapshot( false );
                            return false;
                        }
                        case MotionEvent.ACTION_MOVE:
                        {
                            vb.imageView.updateSmoothedPosition( event.getX(), event.getY() );

                            final float touchX = vb.imageView.getTargetPointXonImage();
                            final float touchY = vb.imageView.getTargetPointYonImage();

                            drawRestoreStroke( lastTouchX, lastTouchY, touchX, touchY );

                            vb.imageView.invalidate();

                            lastTouchX = touchX;
                            lastTouchY = touchY;

                            saveHistoryDelayed();
                            return true;
                        }
                    }
                    return false;

            // The remaining modes, ordinals 4 and 5, let the view handle the touch itself.
            case 4:
            case 5:

                    return vb.imageView.handleTouch( event );
        }

        return false;
    }

    /**
     * Runs on a worker thread and touches only the crop; for a visible rect from (100,50) to
     * (500,350) and a target at (300,200) the crop is 400 by 300 pixels and the native call gets
     * point (200,150).
     */
    public static void eraseAutoRegion( int width, int height, EraserActivity eraserActivity, int left, int top, int x, int y )
    {
        final int[] erasedRegionPixels = new int[ width * height ];

        eraserActivity.editBitmap.getPixels( erasedRegionPixels, 0, width, left, top, width, height );

        final boolean erased = eraserActivity.nativeAuto( erasedRegionPixels, width, height, x, y, eraserActivity.vb.autoSeekBar.getProgress() );

        // Pixels go back into editBitmap only when the native code changed them.
        if ( erased  ) eraserActivity.editBitmap.setPixels( erasedRegionPixels, 0, width, left, top, width, height );

        // The outcome is always posted to the UI thread, changed or not, where the progress and
        // control state are handled.
        eraserActivity.mainHandler.post( new EraserProgressRunnable( eraserActivity, erased ) );
    }

    // Re-runs the auto erase on the previous undo state and replaces the newest undo entry.
    public static void eraseAutoRegionUndoable( EraserActivity eraserActivity, int width, int height, int left, int top, int x, int y )
    {
        final CropResult erasedSuccessfully = new CropResult();

        // Needs at least two entries, because index 1 holds the state from before the last auto
        // erase; re-running from it with a new tolerance replaces that erase instead of stacking
        // on it.
        if ( eraserActivity.eraserUndoArrayList.size() > 1 )
        {
            final String savedBitmapName = eraserActivity.eraserUndoArrayList.get( 1 );
            Bitmap savedBitmap = BitmapCache.instance.getBitmap( savedBitmapName );

            if ( null != savedBitmap )
            {
                final int[] erasedRegionPixels = new int[ width * height ];
                savedBitmap.getPixels( erasedRegionPixels, 0, width, left, top, width, height );

                erasedSuccessfully.value = eraserActivity.nativeAuto( erasedRegionPixels, width, height, x, y, eraserActivity.vb.autoSeekBar.getProgress() );

                if ( erasedSuccessfully.value )
                {
                    eraserActivity.editBitmap.setPixels( erasedRegionPixels, 0, width, left, top, width, height );
                    eraserActivity.mainHandler.post( new EraserRefreshRunnable( eraserActivity, 0 ) );

                    // The newest entry is dropped and its cached bitmap deleted, then the new name
                    // goes in at index 0, so the list length stays the same.
                    final String removedBitmapName = eraserActivity.eraserUndoArrayList.remove( 0 );
                    BitmapCache.instance.deleteBitmap( removedBitmapName );

                    Bitmap bmp = e7_2.b( eraserActivity.editBitmap );

                    // Names are made unique by the current time in milliseconds.
                    final String newName = "UndoRedo-" + System.currentTimeMillis() + ".bitmapbytes";
                    eraserActivity.eraserUndoArrayList.add( 0, newName );

                    BitmapCache.instance.saveBitmap( newName, bmp );
                }
            }
        }
        // Posted on every path, including when fewer than two entries exist or the saved bitmap is
        // not in the cache.
        eraserActivity.mainHandler.post( new ResultRunnable( eraserActivity, erasedSuccessfully, 1 ) );
    }

    public final void runEraseAtTarget(boolean background)
    {
        // The target point is truncated to whole image pixels before the bounds test.
        final int x = (int)vb.imageView.getTargetPointXonImage();
        final int y = (int)vb.imageView.getTargetPointYonImage();
        // Erasing is limited to the part of the image now visible; with no visible rect nothing
        // happens.
        Rect currentViewportOnImage = vb.imageView.getVisibleRectOnImage();
        if  ( null == currentViewportOnImage ) return;

        final int x2 = currentViewportOnImage.left;
        final int y2 = currentViewportOnImage.top;
        final int w = currentViewportOnImage.right;
        final int h = currentViewportOnImage.bottom;
        final int rx = w - x2;
        final int ry = h - y2;

        // The target must lie strictly inside the rect; for a rect from (0,0) to (800,600), x must
        // be 1..799 and y 1..599, so an edge pixel is never the seed.
        if ( rx >= 1 && ry >= 1 && ( x >= x2 + 1 ) && ( y >= y2 + 1 ) && ( x <= w - 1 ) && ( y <= h - 1 ) )
        {
            final Thread thread;
            // The undoable variant is used only for a slider release with no touch or tool click
            // since the last erase.
            if ( background && clickPending )
            {
                setControlsClickable( false );
                e7_2.j( vb.progressBar );
                // Both variants get the crop size, its top-left corner and the target relative to
                // that corner.
                thread = new Thread( () -> eraseAutoRegionUndoable( this, rx, ry, x2, y2, x - x2, y - y2 ) );
            }
            else
            {
                setControlsClickable( false );
                e7_2.j( vb.progressBar );
                thread = new Thread( () -> eraseAutoRegion( rx, ry, this, x2, y2, x - x2, y - y2 ) );
            }
            thread.start();
        }
    }

    /**
     * Index 0 is the snapshot from before the current stroke, because strokes are only saved on
     * lift or by the timer, so restoring it throws the stroke away.
     */
    public final void restoreLastUndo()
    {
        if ( eraserUndoArrayList.size() > 0 )
        {
            String savedBitmapName = eraserUndoArrayList.get( 0 );

            Bitmap savedBitmap = BitmapCache.instance.getBitmap( savedBitmapName );

            // An empty list or a name no longer in the cache leaves the image unchanged.
            if ( null != savedBitmap )
            {
                e7_2.a( canvas, savedBitmap );

                vb.imageView.invalidate();
            }
        }
    }

    public final void saveHistoryDelayed()
    {
        final long now = System.currentTimeMillis();
        // With lastActionTime at 0, moves at 2500 ms save nothing, one at 3100 ms saves and moves
        // the mark to 3100.
        if ( now - lastActionTime > 3000L )
        {
            saveEditSnapshot( false );
            lastActionTime = now;
        }
    }

    /**
     * background is passed to taskQueue together with the work; the list and cache changes happen
     * inside the posted task.
     */
    public final void saveEditSnapshot( boolean background )
    {
        // Undo and redo stay unclickable until one of the runnables posted below reaches the UI
        // thread.
        vb.eraserUndoButton.setClickable( false );
        vb.eraserRedoButton.setClickable( false );

        taskQueue.postTask( background, () ->
        {
            boolean skip = false;

            // getOrNull gives null for an empty list, so the first snapshot is never skipped.
            final String currentBitmapName = CollectionsKt.getOrNull( eraserUndoArrayList, 0 );

            Bitmap currentBitmap;
            // An unchanged bitmap, such as a tap that erased nothing, adds no new entry.
            if (null != currentBitmapName && null != (currentBitmap = BitmapCache.instance.getBitmap( currentBitmapName )))
                skip = currentBitmap.sameAs( editBitmap );

            if ( !skip )
            {
                Bitmap bmp = e7_2.b( editBitmap );

                String newName = "UndoRedo-" + System.currentTimeMillis() + ".bitmapbytes";

                eraserUndoArrayList.add( 0, newName );

                // A new edit makes the redo branch invalid: its names leave the memory cache and
                // are queued for file deletion.
                while ( eraserRedoArrayList.size() > 0 )
                {
                    final String name = eraserRedoArrayList.remove( 0 );
                    BitmapCache.memoryCache.remove( name );
                    BitmapCache.fileNames.add( name );
                }

                // Removes index size-2, the second oldest, so the oldest base state is kept; with
                // the limit at 10 and 11 entries, index 9 goes and index 10 stays.
                while ( ( eraserUndoArrayList.size() > maxUndoSteps ) && ( eraserUndoArrayList.size() > 3 ) )
                {
                    final int indexToDelete = eraserUndoArrayList.size() - 2;
                    final String name = eraserUndoArrayList.remove( indexToDelete );
                    BitmapCache.memoryCache.remove( name );
                    BitmapCache.fileNames.add( name );
                }

                // Posted before the possibly slow save, so the UI thread can react while the
                // bitmap is written.
                mainHandler.post( new EraserHideRunnable( this ) );

                BitmapCache.instance.saveBitmap( newName, bmp );

                // Drains every queued name, including ones queued by other code, and deletes the
                // matching app-private files.
                while ( !BitmapCache.fileNames.isEmpty() )
                {
                    final String name = BitmapCache.fileNames.remove( 0 );
                    try
                    {
                        PLsApplication.appContext.deleteFile( name );
                    }
                    catch ( Throwable ex )
                    {
                        // a file that cannot be deleted is left behind
                    }
                }

                // Posted only after the new bitmap is saved and old files removed.
                mainHandler.post( new EraserStartRunnable( this ) );
            }
            else mainHandler.post( new EraserShowRunnable( this ) );
        } );
    }

    public final void resetIdleTimer()
    {
        lastActionTime = System.currentTimeMillis();
    }

    /**
     * Each branch selects exactly one tool button; an unknown id changes nothing but hides the
     * error text and redraws.
     */
    public final void selectTool( int viewId )
    {
        e7_2.h( vb.aiErrorTextView );

        if ( viewId == vb.selectButtonAI.getId() )
        {
            vb.selectButtonAI.setSelected( true );
            vb.selectButtonAuto.setSelected( false );
            vb.selectButtonMagic.setSelected( false );
            vb.selectButtonManual.setSelected( false );
            vb.selectButtonRepair.setSelected( false );
            vb.selectButtonZoom.setSelected( false );

            // AI and Zoom keep whatever seek bar group was shown and only disable the adjust
            // controls.
            vb.imageView.setMode( EraserMode.ERASER_AI );

            setAdjustControlsEnabled( false );
        }
        else if ( viewId == vb.selectButtonAuto.getId() )
        {
            vb.selectButtonAI.setSelected( false );
            vb.selectButtonAuto.setSelected( true );
            vb.selectButtonMagic.setSelected( false );
            vb.selectButtonManual.setSelected( false );
            vb.selectButtonRepair.setSelected( false );
            vb.selectButtonZoom.setSelected( false );

            e7_2.h( vb.widthSeekBarLayout );
            e7_2.i( vb.autoSeekBarLayout );
            e7_2.h( vb.magicSeekBarLayout );

            vb.imageView.setMode( EraserMode.ERASER_AUTO );

            setAdjustControlsEnabled( true );
        }
        else if ( viewId == vb.selectButtonMagic.getId() )
        {
            vb.selectButtonAI.setSelected( false );
            vb.selectButtonAuto.setSelected( false );
            vb.selectButtonMagic.setSelected( true );
            vb.selectButtonManual.setSelected( false );
            vb.selectButtonRepair.setSelected( false );
            vb.selectButtonZoom.setSelected( false );

            e7_2.h( vb.widthSeekBarLayout );
            e7_2.h( vb.autoSeekBarLayout );
            e7_2.i( vb.magicSeekBarLayout );

            vb.imageView.setMode( EraserMode.ERASER_MAGIC );

            setAdjustControlsEnabled( true );
        }
        else if ( viewId == vb.selectButtonManual.getId() )
        {
            vb.selectButtonAI.setSelected( false );
            vb.selectButtonAuto.setSelected( false );
            vb.selectButtonMagic.setSelected( false );
            vb.selectButtonManual.setSelected( true );
            vb.selectButtonRepair.setSelected( false );
            vb.selectButtonZoom.setSelected( false );

            e7_2.i( vb.widthSeekBarLayout );
            e7_2.h( vb.autoSeekBarLayout );
            e7_2.h( vb.magicSeekBarLayout );

            vb.widthSeekBarTitleTextView.setText( getString(  R.string.manual_size  ) );

            vb.imageView.setMode( EraserMode.ERASER_MANUAL );

            setAdjustControlsEnabled( true );
        }
        else if ( viewId == vb.selectButtonRepair.getId() )
        {
            vb.selectButtonAI.setSelected( false );
            vb.selectButtonAuto.setSelected( false );
            vb.selectButtonMagic.setSelected( false );
            vb.selectButtonManual.setSelected( false );
            vb.selectButtonRepair.setSelected( true );
            vb.selectButtonZoom.setSelected( false );

            e7_2.i( vb.widthSeekBarLayout );
            e7_2.h( vb.autoSeekBarLayout );
            e7_2.h( vb.magicSeekBarLayout );

            vb.widthSeekBarTitleTextView.setText( getString(  R.string.repair_size  ) );

            vb.imageView.setMode( EraserMode.ERASER_REPAIR );

            setAdjustControlsEnabled( true );
        }
        else if ( viewId == vb.selectButtonZoom.getId() )
        {
            vb.selectButtonAI.setSelected( false );
            vb.selectButtonAuto.setSelected( false );
            vb.selectButtonMagic.setSelected( false );
            vb.selectButtonManual.setSelected( false );
            vb.selectButtonRepair.setSelected( false );
            vb.selectButtonZoom.setSelected( true );

            vb.imageView.setMode( EraserMode.ERASER_ZOOM );

            setAdjustControlsEnabled( false );
        }

        vb.imageView.invalidate();
    }

    public final void updateUndoRedoButtons( boolean clickable )
    {
        final TextView undoButton;
        final String undoText;
        // The first entry is the current state, so there is something to undo only from two
        // entries on; with 4 entries the button reads 3.
        if ( eraserUndoArrayList.size() > 1 )
        {
            vb.eraserUndoButton.setEnabled( true );
            undoButton = vb.eraserUndoButton;
            undoText = String.valueOf( eraserUndoArrayList.size() - 1 );
        }
        else
        {
            vb.eraserUndoButton.setEnabled( false );
            undoButton = vb.eraserUndoButton;
            undoText = getString( R.string.undo );
        }
        undoButton.setText( undoText );

        final TextView redoButton;
        final String redoText;
        // Every redo entry can be redone, so the label is the full size.
        if ( eraserRedoArrayList.size() > 0 )
        {
            vb.eraserRedoButton.setEnabled( true );
            redoButton = vb.eraserRedoButton;
            redoText = String.valueOf( eraserRedoArrayList.size() );
        }
        else
        {
            vb.eraserRedoButton.setEnabled( false );
            redoButton = vb.eraserRedoButton;
            redoText = getString( R.string.redo );
        }
        redoButton.setText( redoText );

        // Enabled state follows the lists, while clickability follows the caller, so buttons can
        // look enabled yet ignore taps while work runs.
        vb.eraserUndoButton.setClickable( clickable );
        vb.eraserRedoButton.setClickable( clickable );
    }

    /**
     * The back button asks before leaving, as the Back key does.
     */
    public final void onNavigationClick()
    {
        showStopEditingDialog();
    }

    public final void showStopEditingDialog()
    {
        // Each call builds a new dialog and stores it; Cancel has no listener and so only closes
        // the dialog.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( this );
        alertDialogBuilder.setTitle( R.string.dialog_title_stop_editing );
        alertDialogBuilder.setMessage( R.string.dialog_message_stop_editing );
        alertDialogBuilder.setPositiveButton( R.string.stop_editing, new EraserDialogClickListener( this, 0 ) );
        alertDialogBuilder.setNegativeButton( R.string.cancel, null );
        stopEditingDialog = alertDialogBuilder.show();
    }

    public final void applyMagicAt(float fx, float fy) {
        long startTime = System.currentTimeMillis();

        // Called before loading has set editBitmap, the touch is ignored.
        if (editBitmap == null) return;

        int imageWidth = editBitmap.getWidth();
        int imageHeight = editBitmap.getHeight();

        int ix = (int) fx;
        int iy = (int) fy;

        // Points off the image do nothing; the crop below is clamped to editWidth and editHeight.
        if (ix < 0 || iy < 0 || ix >= imageWidth || iy >= imageHeight) return;

        int radius = vb.imageView.getMagicRadiusOnImageCompensated();

        // The square of side 2 * radius + 1 around the point is clipped at the image edges.
        int xmin = Math.max(0, ix - radius), xmax = Math.min((int) editWidth - 1, ix + radius);
        int ymin = Math.max(0, iy - radius), ymax = Math.min((int) editHeight - 1, iy + radius);

        int w = xmax - xmin + 1;
        int h = ymax - ymin + 1;

        int cx = ix;
        int cy = iy;
        // The centre becomes relative to the crop: with radius 20, ix 50 gives xmin 30 and cx 20,
        // while ix 10 gives xmin 0 and cx 10.
        if (ix > radius) { cx = radius; }
        if (iy > radius) { cy = radius; }

        // The same crop is read from the original and the edited bitmap so the native code can
        // compare them pixel by pixel.
        int[] original = new int[w * h];
        originalBitmap.getPixels(original, 0, w, xmin, ymin, w, h);

        int[] edited = new int[w * h];
        editBitmap.getPixels(edited, 0, w, xmin, ymin, w, h);

        boolean changed = nativeMagic(original, edited, w, h, cx, cy, radius);
        if(changed){
            editBitmap.setPixels(edited, 0, w, xmin, ymin, w, h);
            vb.imageView.invalidate();
        }
    }

    /**
     * x and y are the start, sx and sy the end; equal points draw a dot whose diameter matches the
     * stroke width.
     */
    public final void drawBrushStroke(float x, float y, float sx, float sy) {
        if (x == sx && y == sy) {
            canvas.drawCircle(x, y, brushDiameter / 2.0f, eraseBrushPaint);
        } else {
            canvas.drawLine(x, y, sx, sy, eraseBrushPaint);
        }
    }

    /**
     * Same geometry as drawBrushStroke, but with the restoring paint.
     */
    public final void drawRestoreStroke(float x, float y, float sx, float sy) {
        if (x == sx && y == sy) {
            canvas.drawCircle(x, y, brushDiameter / 2.0f, restoreBrushPaint);
        } else {
            canvas.drawLine(x, y, sx, sy, restoreBrushPaint);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping a tool that is already selected does nothing, so the AI result is not applied
        // twice.
        if (v.isSelected()) {
            return;
        }
        clickPending = false;

        switch (v.getId()) {
            case R.id.selectButton_AI:
                selectTool(v.getId());

                // The segmenter runs only the first time; later selections reuse the cached result
                // and save it as a snapshot.
                if (aiResultBitmap != null) {
                    e7_2.a(canvas, aiResultBitmap);

                    vb.imageView.invalidate();

                    saveEditSnapshot(true);

                } else if (aiError) {
                    vb.aiErrorTextView.setVisibility(View.VISIBLE);
                } else {
                    aiActionClicked();
                }
                break;
            case R.id.selectButton_Auto:
            case R.id.selectButton_Zoom:
            case R.id.selectButton_Manual:
            case R.id.selectButton_Magic:
            case R.id.selectButton_Repair:
                selectTool(v.getId());
                break;
            case R.id.eraserUndoButton:
                // Undo needs at least two entries; index 1 is shown and the current name moves to
                // the front of the redo list.
                if (eraserUndoArrayList.size() > 1) {
                    updateUndoRedoButtons(false);
                    final String name = eraserUndoArrayList.get(1);
                    // Only the memory cache is checked here; a miss loads the bitmap on a thread
                    // behind the progress bar.
                    Bitmap undoBitmap = BitmapCache.memoryCache.get(name);
                    if (null != undoBitmap) {
                        e7_2.a(canvas, undoBitmap);

                        vb.imageView.invalidate();

                        final String type = eraserUndoArrayList.get(0);
                        eraserRedoArrayList.add(0, type);

                        eraserUndoArrayList.remove(type);

                        updateUndoRedoButtons(true);

                        taskQueue.postTask(false, new EraserFinalCleanupTask(this));
                    } else {
                        setControlsClickable(false);
                        vb.progressBar.setVisibility(View.VISIBLE);

                        new Thread(new LoadBitmapRunnable(name, this)).start();
                    }
                }
                break;
            case R.id.eraserRedoButton:
                // Redo shows the first redo entry and pushes its name back to the front of the
                // undo list.
                if (eraserRedoArrayList.size() > 0) {
                    updateUndoRedoButtons(false);
                    final String name = eraserRedoArrayList.get(0);
                    Bitmap redoBitmap = BitmapCache.memoryCache.get(name);
                    if (null != redoBitmap) {
                        e7_2.a(canvas, redoBitmap);

                        vb.imageView.invalidate();

                        eraserUndoArrayList.add(0, name);

                        eraserRedoArrayList.remove(name);

                        updateUndoRedoButtons(true);

                        taskQueue.postTask(false, new EraserTempCleanupTask(EraserActivity.this));
                    } else {
                        setControlsClickable(false);
                        vb.progressBar.setVisibility(View.VISIBLE);

                        new Thread(new EraserFileLoadRunnable(name, EraserActivity.this, 0)).start();
                    }
                }
                break;
        }
    }

    /**
     * All three seek bar groups and the offset slider change together, visible or not.
     */
    public final void setAdjustControlsEnabled(final boolean e) {
        vb.widthSeekBarTitleTextView.setEnabled(e);
        vb.widthSeekBarValueTextView.setEnabled(e);
        vb.widthSeekBar.setEnabled(e);
        vb.autoSeekBarTitleTextView.setEnabled(e);
        vb.autoSeekBarValueTextView.setEnabled(e);
        vb.autoSeekBar.setEnabled(e);
        vb.magicSeekBarTitleTextView.setEnabled(e);
        vb.magicSeekBarValueTextView.setEnabled(e);
        vb.magicSeekBar.setEnabled(e);
        vb.offsetTitleTextView.setEnabled(e);
        vb.offsetSeekBar.setEnabled(e);
    }

    /**
     * A disabled image view gets no calls to its touch listener, so this also stops onTouch during
     * background work.
     */
    public final void setControlsClickable(final boolean e) {
        vb.backButton.setClickable(e);
        vb.helpButton.setClickable(e);
        vb.doneButton.setClickable(e);
        vb.selectButtonAI.setClickable(e);
        vb.selectButtonAuto.setClickable(e);
        vb.selectButtonMagic.setClickable(e);
        vb.selectButtonManual.setClickable(e);
        vb.selectButtonRepair.setClickable(e);
        vb.selectButtonZoom.setClickable(e);
        vb.imageView.setEnabled(e);
        vb.eraserUndoButton.setClickable(e);
        vb.eraserRedoButton.setClickable(e);
        // Even when e is true, the sliders stay disabled while Zoom or AI is selected.
        vb.offsetSeekBar.setEnabled(e && !vb.selectButtonZoom.isSelected() && !vb.selectButtonAI.isSelected());
        vb.widthSeekBar.setEnabled(e && !vb.selectButtonZoom.isSelected() && !vb.selectButtonAI.isSelected());
        vb.autoSeekBar.setEnabled(e && !vb.selectButtonZoom.isSelected() && !vb.selectButtonAI.isSelected());
        vb.magicSeekBar.setEnabled(e && !vb.selectButtonZoom.isSelected() && !vb.selectButtonAI.isSelected());
    }

    // Scales the original image to at most 1280 px and starts the segmenter.
    private void aiActionClicked()
    {
        final Bitmap bitmap = originalBitmap;
        if ( null != bitmap )
        {
            setControlsClickable( false );
            vb.progressBar.setVisibility( View.VISIBLE );

            // The callback receives the result, or null on failure.
            final EraserBitmapCallback callback = new EraserBitmapCallback( this );
            int scaledWidth = 1280;
            final SegmentationTimer stopwatch = new SegmentationTimer();
            stopwatch.startNanos = System.nanoTime();

            final SelfieSegmenterOptions options = new SelfieSegmenterOptions.Builder()
                    .setDetectorMode( SelfieSegmenterOptions.SINGLE_IMAGE_MODE ).build();
            final Segmenter segmenter = Segmentation.getClient( options );
            final long createMillis = ( System.nanoTime() - stopwatch.startNanos ) / 1000000L;
            stopwatch.startNanos = System.nanoTime();

            final int width = bitmap.getWidth();
            int scaledHeight = bitmap.getHeight();
            // Images under 1280 in both sides keep their size; otherwise the longer side becomes
            // 1280: 4000x3000 gives 1280x960 and 1000x3000 gives 426x1280.
            if ( width < 1280 && scaledHeight < 1280 )
            {
                scaledWidth = width;
            }
            else
            {
                final float maxSize = 1280;
                if ( width > scaledHeight )
                {
                    scaledHeight = (int)( maxSize * scaledHeight / width );
                    // The other side never drops below 1 pixel, even for extreme aspect ratios.
                    if ( scaledHeight < 1 ) scaledHeight = 1;
                }
                else
                {
                    scaledWidth = (int)( maxSize * width / scaledHeight );
                    if ( scaledWidth < 1 )
                    {
                        scaledHeight = 1280;
                        scaledWidth = 1;
                    }
                    else scaledHeight = 1280;
                }
            }

            final Rect destRect = new Rect( 0, 0, scaledWidth, scaledHeight );
            // The scaled copy goes to the segmenter; the original bitmap is kept for the success
            // listener.
            final Bitmap bmp = Bitmap.createBitmap( scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888 );
            new Canvas( bmp ).drawBitmap( bitmap, null, destRect, BitmapPaints.srcPaint );
            bitmap.getWidth();
            bitmap.getHeight();
            bmp.getWidth();
            bmp.getHeight();
            final long scaleMillis = ( System.nanoTime() - stopwatch.startNanos ) / 1000000L;
            stopwatch.startNanos = System.nanoTime();

            // Rotation 0: the bitmap is passed upright as it is.
            final InputImage input = InputImage.fromBitmap( bmp, 0 );
            final long inputMillis = ( System.nanoTime() - stopwatch.startNanos ) / 1000000L;
            stopwatch.startNanos = System.nanoTime();

            final Task<SegmentationMask> task = segmenter.process( input );

            // Both listeners run on the main thread, so they can update the UI directly.
            task.addOnSuccessListener( TaskExecutors.MAIN_THREAD, new SegmentationResultListener( stopwatch, callback, segmenter, bitmap ) );
            // On failure the error is reported, the callback gets null so the UI can recover, and
            // the segmenter is closed.
            task.addOnFailureListener( TaskExecutors.MAIN_THREAD, e -> {
                ErrorReporter.report( e, "ai_selfie" );
                callback.onBitmapDecoded( null );
                segmenter.close();
            } );
        }
    }

    public final boolean finishWithResult()
    {
        // Only RESULT_OK finishes; any other code, including the default 0, lets editing go on.
        if ( finishResultCode == RESULT_OK )
        {
            final Intent returnIntent = new Intent();
            returnIntent.putExtra( "frsv", finishResultValue );
            setResult( RESULT_OK, returnIntent );

            // The true return tells onWindowFocusChanged not to start loading.
            finish();
            return true;
        }
        return false;
    }

    public static final class Companion {}
}
