/*
 * Collects a four-digit passcode twice on a custom keypad and stores it under the password key
 * once both entries match. Digit keys fill four single-character boxes in order through a shared
 * counter, cancel clears the last filled box, and OK either moves from the first entry to the
 * confirmation or compares the two. onClick and counter share the coun and value fields, so every
 * press goes through onClick, which bumps coun and then calls counter.
 */
package com.solvetro.photo.screen.lock.password.setting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvetro.photo.screen.lock.password.R;
import com.solvetro.photo.screen.lock.password.constant.Constant;
import com.startapp.android.publish.StartAppAd;

public class Input_Keyboard extends Activity implements View.OnClickListener{

	private EditText password1,password2,password3,password4;
	private SharedPreferences sharedPreferences;
	/**
	 * coun is the number of the last filled box, 0 when all are empty; value holds the last key
	 * pressed, with -1 for cancel.
	 */
	private int coun = 0,value;
	/**
	 * firstVal keeps the first entry through any number of failed confirmations; firstTime stays
	 * true until that entry is accepted.
	 */
	private String firstVal,secondVal;
	private boolean firstTime = true;
	private StartAppAd startAppAd = new StartAppAd(this);
	
	TextView password_title;
	public static final String Phone = "phoneKey";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppAd.init(Input_Keyboard.this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fm_keyguard_screen_password);
		
		sharedPreferences = getSharedPreferences(Constant.SHARE_PREFERENCE, MODE_PRIVATE);
		
		password1 = (EditText) findViewById(R.id.password01);
		password2 = (EditText) findViewById(R.id.password02);
		password3 = (EditText) findViewById(R.id.password03);
		password4 = (EditText) findViewById(R.id.password04);
		password_title = (TextView) findViewById(R.id.password_title);
		
		twelve_button();
		
	}
	
	/**
	 * Applies the keypad font and sizes, given in scaled pixels, and routes all twelve keys,
	 * including cancel and OK, to onClick.
	 */
	private void twelve_button() {
		
		TextView onekey = (TextView) findViewById(R.id.one);
		TextView twokey = (TextView) findViewById(R.id.two);
		TextView threekey = (TextView) findViewById(R.id.three);
		TextView fourkey = (TextView) findViewById(R.id.four);
		TextView fivekey = (TextView) findViewById(R.id.five);
		TextView sixkey = (TextView) findViewById(R.id.six);
		TextView sevenkey = (TextView) findViewById(R.id.seven);
		TextView eightkey = (TextView) findViewById(R.id.eight);
		TextView ninekey = (TextView) findViewById(R.id.nine);
		TextView zerokey = (TextView) findViewById(R.id.zero);
		ImageView canclekey = (ImageView) findViewById(R.id.cancel);
		TextView okkey = (TextView) findViewById(R.id.ok);
		
		
		Typeface Pinfont = Typeface.createFromAsset(getAssets(), "fonts/slid.otf");
		
		onekey.setTextSize(30); onekey.setTypeface(Pinfont);
		twokey.setTypeface(Pinfont); twokey.setTextSize(30.0F);
		threekey.setTypeface(Pinfont); threekey.setTextSize(30.0F);
		fourkey.setTypeface(Pinfont); fourkey.setTextSize(30.0F);
		fivekey.setTypeface(Pinfont); fivekey.setTextSize(30.0F);
		sixkey.setTypeface(Pinfont); sixkey.setTextSize(30.0F);
		sevenkey.setTypeface(Pinfont); sevenkey.setTextSize(30.0F);
		eightkey.setTypeface(Pinfont); eightkey.setTextSize(30.0F);
		ninekey.setTypeface(Pinfont); ninekey.setTextSize(30);
		zerokey.setTypeface(Pinfont); zerokey.setTextSize(30.0F);
		okkey.setTypeface(Pinfont); 
		okkey.setTextSize(25.0F);
		
		onekey.setOnClickListener(this);
		twokey.setOnClickListener(this);
		threekey.setOnClickListener(this);
		fourkey.setOnClickListener(this);
		fivekey.setOnClickListener(this);
		sixkey.setOnClickListener(this);
		sevenkey.setOnClickListener(this);
		eightkey.setOnClickListener(this);
		ninekey.setOnClickListener(this);
		zerokey.setOnClickListener(this);
		canclekey.setOnClickListener(this);
		okkey.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.one:
			value=1;
		break;
		case R.id.two:
			value=2;
		break;
		case R.id.three:
			value=3;
		break;
		case R.id.four:
			value=4;
		break;
		case R.id.five:
			value=5;
		break;
		case R.id.six:
			value=6;
		break;
		case R.id.seven:
			value=7;
		break;
		case R.id.eight:
			value=8;
		break;
		case R.id.nine:
			value=9;
		break;
		case R.id.zero:
			value=0;
		break;
		case R.id.cancel:
			value=-1;
		break;
		case R.id.ok:
			
			// Only the first box is checked here; the concatenated length test below needs all
			// four boxes, each holding one digit, before an entry counts.
			if (password1.length() > 0) {
				if (firstTime) {
					firstVal = password1.getText().toString()+password2.getText().toString()+
							password3.getText().toString()+password4.getText().toString();
					// A short entry returns early, skipping the coun increment so further digits
					// keep filling the remaining boxes.
					if (firstVal.length() >= 4) {
						firstTime = false;
						// Set to -1 so the shared increment after the switch brings it to 0 and
						// the next digit lands in the first box.
						coun=-1;
						password1.setText("");
						password2.setText("");
						password3.setText("");
						password4.setText("");
						password_title.setText(getString(R.string.reenter_passcode));
					}else return;
				}else{
					secondVal = password1.getText().toString()+password2.getText().toString()+
							password3.getText().toString()+password4.getText().toString();
					if (secondVal.length() >= 4) {
						if (firstVal.equals(secondVal)) {
							Toast.makeText(getApplicationContext(), getString(R.string.set_sucessfully), 
									Toast.LENGTH_LONG).show();
							// now save password
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString(Constant.KEYPAD_PASSWORD,firstVal);
							editor.commit();
							
						}else{
							// The first entry is kept on a mismatch, so the user retries only the
							// confirmation.
							coun=-1;
							password1.setText("");
							password2.setText("");
							password3.setText("");
							password4.setText("");
							Toast.makeText(getApplicationContext(), getString(R.string.match_fail), 
									Toast.LENGTH_LONG).show();
						}
					}else return;
				}
			}else {
				coun=-1;
				Toast.makeText(getApplicationContext(), getString(R.string.empty_field), 
						Toast.LENGTH_LONG).show();
			}
		break;
		}
		// Runs for every key, including OK; a digit then goes into box coun, e.g. the third digit
		// makes coun 3 and fills password3.
		coun++;
		counter(value);
	}
	
	public void counter(int val){
		// Cancel undoes the increment from onClick first, then clears the box at the last filled
		// position and drops coun by one, e.g. coun 2 becomes 3, back to 2, clears password2 and
		// ends at 1; with all boxes empty it stays 0.
		if (val == -1) {
			coun--;
			switch (coun) {
			case 1:
				password1.setText("");
				coun--;
				break;
			case 2:
				password2.setText("");
				coun--;
				break;
			case 3:
				password3.setText("");
				coun--;
				break;
			case 4:
				password4.setText("");
				coun--;
				break;
			}
			return;
		}
		// Digits beyond the fourth match no case and are not shown.
		switch (coun) {
		case 1:
			password1.setText(val+"");
		break;
		case 2:
			password2.setText(val+"");
		break;
		case 3:
			password3.setText(val+"");
		break;
		case 4:
			password4.setText(val+"");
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
