/*
 * Builds a plain-text diagnostic report and hands it to a mail app as the body of a support
 * message. The report holds the app version, OS level, VM version, CPU ABIs, device model, real
 * screen size, locale and external storage state, plus any message passed in by the caller.
 * startSupportMail is the in-app entry point, and the activity shows no layout: onCreate builds
 * the text, opens a chooser for a SENDTO mail intent and finishes. The prompts switch to Japanese
 * text when the default locale's language code is "ja".
 */
package com.ixdator.android.photolayers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.util.Locale;

import app.consent.WindowInsetsHelper;

/**
 * Covers the deprecated Build.CPU_ABI and Build.CPU_ABI2 fields read further down.
 */
@SuppressWarnings("deprecation")
public class SupportMailActivity extends Activity {
	
	//--------------------------
	//    startSupportMail()
	//--------------------------
	public static void startSupportMail(Context context) {
		Intent intent = new Intent(context, SupportMailActivity.class); 
		// An explicit null extra still leaves the Intent with a non-null extras Bundle, so
		// onCreate reads null for this key and adds no message section.
		intent.putExtra("INTENT_EXTRA_SUPPORT_MAIL_MESSAGE", (String)null);
		context.startActivity(intent);
	}
	
	//---------------------------
	//    onCreate(bundle)
	//---------------------------
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		String i = "";
		
		// "------------------------------------------------------------"
		i =  i + "------------------------------------------------------------";
		i = i + "\n";
		
		// This information
		if (Locale.getDefault().getLanguage().equals("ja")) {
			i = i + "この情報は削除しないで下さい。";
		} else {
			i = i + "Please don't delete this information.";
		}
		i = i + "\n";
		
		// "------------------------------------------------------------"
		i = i + "------------------------------------------------------------";
		i = i + "\n";
				
		// App
		i = i + "App : PhotoLayers for Android";
		i = i + "\n";
		// If the package lookup throws, the whole Ver line is left out and the rest of the report
		// is still built.
		try { 
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
			i = i + "Ver : " + packageInfo.versionName + " ( " + packageInfo.versionCode + " )";
			i = i + "\n";
			
		} catch (Exception e) {
			// Failed to getPackageInfo
		}
		
		// OS
		i = i + "OS : Android " + android.os.Build.VERSION.SDK_INT + " ( " + android.os.Build.VERSION.RELEASE + " )";
		i = i + "\n";
		
		// VM
		try { 
			i = i + "VM : " + System.getProperty("java.vm.version");
			i = i + "\n";
			
		} catch (Exception e) {
			// Failed to get the VM version
		}
		
		// ABI, ABI2
		i = i + "ABI : " + android.os.Build.CPU_ABI + ", " + android.os.Build.CPU_ABI2;
		i = i + "\n";
		
		// Model
		i = i + "Model : " + android.os.Build.MANUFACTURER + ", " + android.os.Build.MODEL;
		i = i + "\n";
		
		// Display
		Point size = WindowInsetsHelper.getRealScreenSize(this);
		// Uses the full physical screen size, so for example a 1080 x 2400 panel is reported as
		// such even when system bars take part of it.
		i = i + "Display : " + size.x + " x " + size.y;
		i = i + "\n";
	
		// Language
		i = i + "Language : " + Locale.getDefault();
		i = i + "\n";
		
		// External Storage State 
		i = i + "ExternalStorageState : " + Environment.getExternalStorageState();
		i = i + "\n";
				
		// External Storage Emulated 
		i = i + "ExternalStorageEmulated : " + Environment.isExternalStorageEmulated();
		i = i + "\n";
		
		// Message passed in the "msg" query parameter of a VIEW intent
		try {
			Intent intent = getIntent(); 
			// Only a VIEW intent carries a message this way: a data URI such as ...?msg=crash
			// appends a separator and then "crash". Any other action, a missing URI or a missing
			// parameter adds nothing.
			if (Intent.ACTION_VIEW.equals(intent.getAction())) {
				Uri uri =  intent.getData(); 
				if (uri != null) {
					String mes = uri.getQueryParameter("msg");
					if (mes != null) {
				        // "------------------------------------------------------------"
						i = i + "------------------------------------------------------------";
						i = i + "\n";
						// Report message
						i = i + mes;
						i = i + "\n";
					}
				}
			}
		} catch (Exception ignore) {
			// Error
		}
		
		// Message passed as an intent extra
		try {
			Intent intent = getIntent(); 
			// An intent started with no extras gives a null Bundle, so the next line throws. The
			// catch below turns that into simply leaving out this section.
			Bundle extras = intent.getExtras();
			String mes = extras.getString("INTENT_EXTRA_SUPPORT_MAIL_MESSAGE");
			if (mes != null) {
				// "------------------------------------------------------------"
				i = i + "------------------------------------------------------------";
				i = i + "\n";
				// Report message
				i = i + mes;
				i = i + "\n";
			}
		} catch (Exception ignore) {
			// Error
		}
		
		// "------------------------------------------------------------"
		i = i + "------------------------------------------------------------";
		i = i + "\n";
		
		// Ask for details
		if (Locale.getDefault().getLanguage().equals("ja")) {
			i = i + "問題について、詳しく教えて頂けますでしょうか？アプリ改善の参考にさせて頂きます。宜しくお願い致します。";
		} else {
			i = i + "Could you please inform us about the problem ? We would like to keep improving this app.";
		}
		i = i + "\n";
		
		// "------------------------------------------------------------"
		i = i + "------------------------------------------------------------";
		i = i + "\n";
		
		// a new line
		i = i + "\n";
		
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:support@app.example"));
		intent.putExtra(Intent.EXTRA_SUBJECT, "PhotoLayers for Android");
		intent.putExtra(Intent.EXTRA_TEXT, i);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The chooser lets the user pick a mail app, and the report is passed as EXTRA_TEXT.
		startActivity(Intent.createChooser(intent, getResources().getString(R.string.report_a_problem_ask)));
		// Finishing right after starting the chooser keeps this blank activity out of the back
		// stack.
		finish();
    }
}
