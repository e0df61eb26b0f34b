package com.ixdator.android.photolayers;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

@SuppressLint({"ClickableViewAccessibility"})
public class SmoothActivity extends BaseActivity {
	
	AdView adView;
	
	int smoothOffset; 
	int smoothValue; 
	FrameLayout backgroundFrame;
	Button backgroundColorButton; 
	boolean isBright = true; 
	EraserImageView imageView; 
	Button[] smoothButtons; 
	Bitmap sourceBitmap, resultBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		//base
		super.onCreate(savedInstanceState);
		
		//layout
		setContentView(R.layout.activity_smooth);
		
		//title button
		Button titleAndBackButton = (Button)findViewById(R.id.smoothTitleAndBackButton);
		titleAndBackButton.setOnClickListener(new TitleBackClickListener(this));
		// Starts unclickable. This button and the done button are handed to SmoothLoadTask below.
		titleAndBackButton.setClickable(false);
		
		//help button
		Button helpButton = (Button)findViewById(R.id.smoothHelpButton);
		helpButton.setOnClickListener(new HelpClickListener(this));
		
		//done button
		Button doneButton = (Button)findViewById(R.id.smoothDoneButton);
		doneButton.setOnClickListener(new DoneClickListener(this));
		doneButton.setClickable(false);
		
		//background settings
		backgroundFrame = (FrameLayout)findViewById(R.id.smoothFrameLayout);
		backgroundColorButton = (Button)findViewById(R.id.smoothBackgroundColorButton);
		backgroundColorButton.setOnClickListener(new BackgroundColorClickListener(this));
		// Defaults to the dark backdrop. A recreated activity restores the choice under the same
		// key written in onSaveInstanceState.
		isBright = false; //default is dark-side
		if (savedInstanceState != null) {
			isBright = savedInstanceState.getBoolean("KEY_OF_IS_BRIGHT");
		}
		updateBackgroundDrawables();
		
		//EraserImageView
		imageView = (EraserImageView)findViewById(R.id.smoothImageView);
		imageView.setOnTouchListener(new EraserTouchListener(this));
		
		//smooth value buttons
		smoothButtons = new Button[6];
		smoothButtons[0] = (Button)findViewById(R.id.smoothSmoothButton_0);
		smoothButtons[1] = (Button)findViewById(R.id.smoothSmoothButton_1);
		smoothButtons[2] = (Button)findViewById(R.id.smoothSmoothButton_2);
		smoothButtons[3] = (Button)findViewById(R.id.smoothSmoothButton_3);
		smoothButtons[4] = (Button)findViewById(R.id.smoothSmoothButton_4);
		smoothButtons[5] = (Button)findViewById(R.id.smoothSmoothButton_5);
		for (int i = 0; i < smoothButtons.length; i++) {
			// Each listener gets its index, which updateSmoothButtons compares with smoothValue,
			// so the six buttons stand for values 0 to 5.
			smoothButtons[i].setOnClickListener(new SmoothButtonClickListener(this, i));
		}
		
		// Runs the setup task in the background as an AsyncTask
		(new SmoothLoadTask(this, savedInstanceState, titleAndBackButton, doneButton)).execute();
		
		//load the banner
		this.adView = AdHelper.loadBanner(this, "ca-app-pub-0000000000000000/0000000000", R.id.smoothFrameLayoutForAdView);
	}
	
	final void updateBackgroundDrawables() {
		
		Resources res = getResources();
		
		//dark or bright?
		if (isBright) {
			//bright
			backgroundFrame.setBackgroundDrawable(res.getDrawable(R.drawable.transparent_repeat_bright));
			// The button shows the opposite shade, the backdrop a tap would switch to.
			backgroundColorButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.transparent_2x2_r_dark, 0, 0);
		} else {
			//dark
			backgroundFrame.setBackgroundDrawable(res.getDrawable(R.drawable.transparent_repeat_dark));
			backgroundColorButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.transparent_2x2_r_bright, 0, 0);
		}
	}

	final void updateSmoothButtons() {
		for (int i = 0; i < smoothButtons.length; i++) {
			// Exactly one button is selected when smoothValue is 0..5. Any other value leaves all
			// of them unselected.
			if (i == smoothValue) {
				smoothButtons[i].setSelected(true);
			} else {
				smoothButtons[i].setSelected(false);
			}
		}
	}
	
	// Both bitmaps must have the same size, and resultBitmap must be mutable, or setPixels throws.
	final void smoothImage() {
		
		int w = sourceBitmap.getWidth();
		int h = sourceBitmap.getHeight();
		
		//if zero, just set pixels
		if (smoothValue == 0) { 
			//APPLY PIXEL DIRECTLY TO RESULT
			int[] field = new int[w * h];
			// A value of 0 copies the source unchanged and skips all native passes.
			sourceBitmap.getPixels(field, 0, w, 0, 0, w, h); //x, y, w, h
			resultBitmap.setPixels(field, 0, w, 0, 0, w, h);
			return; 
		}
		
		// Set pixels of the source bitmap to the result bitmap using nativeSmooth
		int[] field = new int[w * h];
		sourceBitmap.getPixels(field, 0, w, 0, 0, w, h);
		// Each native pass writes into tempField, which is copied back into field so the next pass
		// reads the updated image.
		int[] tempField = (int[]) field.clone(); //for temp
		
		//smoothing loop
		for (int i = smoothValue; i > 1; i--) {
			nativeRemoveSpike(field, tempField,  w, h); System.arraycopy(tempField, 0, field, 0, tempField.length);
			nativeClip1Px    (field, tempField,  w, h); System.arraycopy(tempField, 0, field, 0, tempField.length);
		}
		nativeRemoveSpike(field, tempField, w, h); System.arraycopy(tempField, 0, field, 0, tempField.length);
		nativeSmooth(field, tempField,  w, h); //smooth only one time at last
		// nativeSmooth leaves its output in tempField, not field, so tempField is what gets
		// written out.
		resultBitmap.setPixels(tempField, 0, w, 0, 0, w, h);
		
	}
	
    /**
     * A native method that is implemented by the 'photolayers' native library,
     * which is packaged with this application.
     */
    public native void nativeClip1Px(int[] field, int[] work, int w, int h);

    /**
     * A native method that is implemented by the 'photolayers' native library,
     * which is packaged with this application.
     */
    public native void nativeRemoveSpike(int[] field, int[] work, int w, int h);

    /**
     * A native method that is implemented by the 'photolayers' native library,
     * which is packaged with this application.
     */
    public native void nativeSmooth(int[] field, int[] work, int w, int h);
    
    // Loads the 'photolayers' native library.
    static {
        // Runs when the class is initialized, before any native method can be called. A missing
        // library throws UnsatisfiedLinkError here.
        System.loadLibrary("photolayers");
    }

    /**
	 *  cancels and finishes this activity
	 */
	public final void cancelAndFinish() {
		this.setResult(RESULT_CANCELED);
		this.finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//State : smoothValue
		outState.putInt("KEY_OF_SMOOTH_VALUE", smoothValue);
		//State : isBright
		outState.putBoolean("KEY_OF_IS_BRIGHT", isBright);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onDestroy() {
		AdHelper.destroy(this.adView);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		AdHelper.pause(this.adView);
		super.onPause();
	}

	@Override
	protected void onResume() {
		AdHelper.resume(this.adView);
		super.onResume();
	}
}
