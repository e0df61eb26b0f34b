package com.ixdator.android.photolayers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.google.android.gms.common.GoogleApiAvailability;

public class PLsGPSCheckActivity extends Activity {

	private Dialog errorDialog = null;
	
	//
	// redirects the sender to an instance of this activity if required
	//
	public static boolean redirectIfServicesMissing(Activity sender){
		// A nonzero availability result starts this activity and finishes the sender, so a caller
		// getting true should return at once.
		if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(sender) != 0) {
			sender.startActivity(new Intent(sender, PLsGPSCheckActivity.class));
			sender.finish();
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		//super
		super.onCreate(savedInstanceState);
	
		//makes it black
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
		
		new StringBuilder().append(this.getClass().getSimpleName());
	}
	
	@Override
	protected void onPause() {
		
		//super
		super.onPause();
		
		new StringBuilder().append(this.getClass().getSimpleName());
		
		//if the dialog is still showing...
		if (errorDialog != null) {
			// Dismissed on pause so the dialog does not outlive the window; onResume builds a
			// fresh one from a new result code.
			errorDialog.dismiss();
			errorDialog = null;
		}
	}
	
	@Override
	protected void onResume() {
		
		//super
		super.onResume();
		
		new StringBuilder().append(this.getClass().getSimpleName());
		
		//checks Google Play Services status
		int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
		
		//if services are available
		if (resultCode == 0) {
			
			//starts the main activity
			Intent intent = new Intent(this, MainActivity.class);
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// CLEAR_TOP with NEW_TASK brings MainActivity to the top of its task, and finish()
			// keeps this screen out of the back stack.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			
		} else {
			
			//obtains the error dialog
			errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(this, resultCode, 0);
			if (errorDialog != null) {
				
				//displays the error dialog
				errorDialog.setCanceledOnTouchOutside(false);
				// Neither back nor an outside touch can dismiss it, so the screen stays on the
				// dialog until the user acts on it.
				errorDialog.setCancelable(false);
				errorDialog.show();
				
			} else {
				
				//just in case
				finish();
			}
		}
	}
}
