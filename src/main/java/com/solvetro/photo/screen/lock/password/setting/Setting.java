/*
 * Main settings screen. Two toggles store the service and sound flags and redraw their images, and
 * the service toggle also starts or stops LockScreenServices; another entry opens Input_Keyboard
 * to set the passcode. Two entries open the system image picker with one shared request code, and
 * the flag field tells onActivityResult whether to store the result under photoUri or imageUri. Ad
 * callbacks are forwarded from back, pause and resume.
 */
package com.solvetro.photo.screen.lock.password.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.photo.screen.lock.password.R;
import com.solvetro.photo.screen.lock.password.constant.Constant;
import com.solvetro.photo.screen.lock.password.service.LockScreenServices;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Setting extends Activity implements View.OnClickListener {
	private ImageView toggleenable,togglsound;
	private SharedPreferences sharedPreferences;
	private TextView setphoto,setbackground,password_lock,moreApps;
	Context context;
	/**
	 * Request code shared by both image pickers; which one was used is carried in flag.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Set to "photo" or "background" just before a picker opens and read once the picker returns.
	 */
	String flag="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		StartAppSDK.init(Setting.this, "YOUR_APP_ID", false);
		setContentView(R.layout.setting);
		StartAppAd.showSplash(this, savedInstanceState);
		
		sharedPreferences = getSharedPreferences(Constant.SHARE_PREFERENCE, MODE_PRIVATE);

		toggleenable = (ImageView) findViewById(R.id.iv_toggle_enable);
		togglsound = (ImageView) findViewById(R.id.iv_toggl_sound);
		setphoto = (TextView) findViewById(R.id.tv_photo);
		setbackground = (TextView) findViewById(R.id.tv_background);
		password_lock = (TextView) findViewById(R.id.tv_setpassword);
		moreApps = (TextView) findViewById(R.id.tv_MoreApps);
		
		password_lock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(Setting.this, Input_Keyboard.class);
				startActivity(i);
			}
		});

		setphoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flag="photo";
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
				photoPickerIntent.setType("image/*");
				startActivityForResult(photoPickerIntent,
						RESULT_LOAD_IMAGE);
			}
		});

		setbackground.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flag="background";
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
				photoPickerIntent.setType("image/*");
				startActivityForResult(photoPickerIntent,
						RESULT_LOAD_IMAGE);
			}
		});
		
		moreApps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 String url = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
				 Intent i = new Intent(Intent.ACTION_VIEW);
				 i.setData(Uri.parse(url));
				 startActivity(i);
			}
		});
		
		toggleenable.setOnClickListener(this);
		togglsound.setOnClickListener(this);

		
		// Called after the toggle views are looked up, since it sets their images.
		initialValue();

	}
	@Override 
	 protected void onActivityResult(int requestCode, int resultCode, Intent
	 data) { 
	 super.onActivityResult(requestCode, resultCode, data); 
	 
	 // A cancelled pick returns a result other than RESULT_OK and changes nothing.
	 if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
		 Uri selectedImage = data.getData();
		 // The MediaStore DATA column holds the file path of a media item.
		 String[] filePathColumn = { MediaStore.Images.Media.DATA };
		 // Get the cursor
		 Cursor cursor = getContentResolver().query(selectedImage,
				 filePathColumn, null, null, null);
		 // The URI string is kept when the query returns no cursor, no DATA column or no row;
		 // otherwise the file path from the first row replaces it.
		 String picturePath = selectedImage.toString();
		 if (cursor != null) {
		 // Move to first row
		 int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		 if (cursor.moveToFirst() && columnIndex >= 0) picturePath = cursor.getString(columnIndex);
		 cursor.close();
		 }
	 
	 // The == checks match because flag is only ever assigned these same string literals, which
	 // Java interns.
	 if(flag=="background"){ sharedPreferences.edit().putString("imageUri",
	  picturePath).commit();} 
		if(flag=="photo"){
			sharedPreferences.edit().putString("photoUri", picturePath).commit();} 
	 }
		
	  }

	private void initialValue() {
		// Both flags default to false, so a first launch shows both toggles off.
		if (sharedPreferences.getBoolean(Constant.SERVICE, false)) {
			toggleenable.setBackgroundResource(R.drawable.toggled_on);
		} else {
			toggleenable.setBackgroundResource(R.drawable.toggled_off);
		}
		if (sharedPreferences.getBoolean("sound", false)) {
			togglsound.setBackgroundResource(R.drawable.toggled_on);
		} else {
			togglsound.setBackgroundResource(R.drawable.toggled_off);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_toggle_enable:
			// The flag is written before the service is started or stopped, so the stored state
			// and the running state change in the same click.
			if (sharedPreferences.getBoolean(Constant.SERVICE, false)) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean(Constant.SERVICE, false);
				editor.commit();

				toggleenable.setBackgroundResource(R.drawable.toggled_off);
				stopService(new Intent(Setting.this, LockScreenServices.class));
			} else {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean(Constant.SERVICE, true);
				editor.commit();
				toggleenable.setBackgroundResource(R.drawable.toggled_on);
				startService(new Intent(Setting.this, LockScreenServices.class));
			}
			break;
		case R.id.iv_toggl_sound:
			// Only the stored sound flag and its image change here; no service is started or
			// stopped.
			if (sharedPreferences.getBoolean("sound", false)) {
				sharedPreferences.edit().putBoolean("sound", false).commit();
				togglsound.setBackgroundResource(R.drawable.toggled_off);
			} else {
				sharedPreferences.edit().putBoolean("sound", true).commit();
				togglsound.setBackgroundResource(R.drawable.toggled_on);
			}
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// Gives the ad object the back press before the activity finishes.
		startAppAd.onBackPressed();
		super.onBackPressed();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}
}
