/*
 * A four-digit PIN pad view that inflates the keypad layout and styles its keys with a font from
 * the app's assets. Each key press goes through counter, which fills four EditText boxes in order.
 * The field coun counts the digits entered: listeners increment it before calling counter, which
 * writes the digit into the box matching the new count. On the fourth digit the boxes are joined
 * and compared with the stored keypad password, which defaults to "1234". A match plays a sound if
 * enabled and finishes the host activity; a mismatch shows a toast and clears the boxes. The media
 * player is created in the one-argument constructor and released when the view detaches.
 */
package com.solvetro.photo.screen.lock.password;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvetro.photo.screen.lock.password.constant.Constant;

public class NumberClass extends RelativeLayout {
	private Context context;
	private EditText password1;
	private EditText password2;
	private EditText password3;
	private EditText password4;
	int value;
	/**
	 * Number of digits shown, 0 to 4. Every key listener, delete included, increments it before
	 * calling counter, so counter sees the position the new digit goes into.
	 */
	int coun = 0;
	MediaPlayer mediaPlayer;
	boolean sound;
	private SharedPreferences sharedPreferences;

	/**
	 * Only this constructor loads the preferences and the media player that counter and
	 * onDetachedFromWindow use; the two-argument constructor only builds the keypad.
	 */
	public NumberClass(Context context) {
		super(context);
		this.context = context;
		// init only looks up views and wires listeners, so the preferences read after it are first
		// needed when a key is pressed.
		init();
		sharedPreferences = context.getSharedPreferences(
				Constant.SHARE_PREFERENCE, Context.MODE_PRIVATE);
		// Sound defaults to on when no preference has been saved.
		sound = sharedPreferences.getBoolean("sound",
				true);
		mediaPlayer = MediaPlayer.create(context, R.raw.sound);

	}

	public NumberClass(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	private void init() {
		RelativeLayout lytContainer = (RelativeLayout) View.inflate(
				this.getContext(), R.layout.twelve_key_entry, null);
		this.addView(lytContainer);
		password1 = (EditText) findViewById(R.id.password01);
		password2 = (EditText) findViewById(R.id.password02);
		password3 = (EditText) findViewById(R.id.password03);
		password4 = (EditText) findViewById(R.id.password04);

		twelve_button();

	}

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
		TextView delete = (TextView) findViewById(R.id.cancel);
		TextView passcode = (TextView) findViewById(R.id.tv_passcode);
		
		Typeface Pinfont = Typeface.createFromAsset(context.getAssets(),"fonts/HelveticaNeueLTStd-Lt-large-less-greater.otf");

		onekey.setTextSize(30);
		onekey.setTypeface(Pinfont);

		twokey.setTypeface(Pinfont);
		twokey.setTextSize(30);

		threekey.setTypeface(Pinfont);
		threekey.setTextSize(30);

		fourkey.setTypeface(Pinfont);
		fourkey.setTextSize(30);

		fivekey.setTypeface(Pinfont);
		fivekey.setTextSize(30);

		sixkey.setTypeface(Pinfont);
		sixkey.setTextSize(30);

		sevenkey.setTypeface(Pinfont);
		sevenkey.setTextSize(30);

		eightkey.setTypeface(Pinfont);
		eightkey.setTextSize(30);

		ninekey.setTypeface(Pinfont);
		ninekey.setTextSize(30);

		zerokey.setTypeface(Pinfont);
		zerokey.setTextSize(30);

		delete.setTypeface(Pinfont);
		delete.setTextSize(15);

		passcode.setTypeface(Pinfont);
		passcode.setTextSize(15);

		// All ten digit listeners follow the same pattern: store the digit in value, increment
		// coun, then call counter.
		onekey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				value = 1;
				coun = coun + 1;
				counter(value);

			}
		});

		twokey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				value = 2;
				coun = coun + 1;
				counter(value);
			}
		});

		threekey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				value = 3;
				coun = coun + 1;
				counter(value);
			}
		});

		fourkey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				value = 4;
				coun = coun + 1;
				counter(value);
			}
		});

		fivekey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				value = 5;
				coun = coun + 1;
				counter(value);
			}
		});

		sixkey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				value = 6;
				coun = coun + 1;
				counter(value);
			}
		});

		sevenkey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				value = 7;
				coun = coun + 1;
				counter(value);
			}
		});

		eightkey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				value = 8;
				coun = coun + 1;
				counter(value);
				
			}
		});

		ninekey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				value = 9;
				coun = coun + 1;
				counter(value);
			}
		});

		zerokey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				value = 0;
				coun = coun + 1;
				counter(value);
			}
		});

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Delete also increments coun; counter(-1) then subtracts once to undo that and
				// again after clearing. With two digits entered, coun becomes 3, then 2 when box 2
				// is cleared, then 1.
				value = -1;
				coun = coun + 1;
				counter(value);
			}
		});

	}

	// val: digit 0-9, -1 deletes the last digit, -2 clears all
	public void counter(int val) {

		// Clears all four boxes and sets coun to 0; execution then continues to the final switch,
		// where 0 matches no case.
		if (val == -2) {
			password1.setText("");
			password2.setText("");
			password3.setText("");
			password4.setText("");
			coun = 0;
		}

		if (val == -1) {
			// On an empty pad a delete press makes coun 1 in the listener and 0 here, so no case
			// matches and nothing changes.
			coun = coun - 1;
			switch (coun) {
			case 1:
				password1.setText("");
				password1.setBackgroundResource(R.drawable.pin_step_off);
				coun = coun - 1;
				break;
			case 2:
				password2.setText("");
				password2.setBackgroundResource(R.drawable.pin_step_off);
				coun = coun - 1;
				break;
			case 3:
				password3.setText("");
				password3.setBackgroundResource(R.drawable.pin_step_off);
				coun = coun - 1;
				break;
			case 4:
				password4.setText("");
				password4.setBackgroundResource(R.drawable.pin_step_off);
				coun = coun - 1;
				break;
			}
			return;
		}
		// For a digit, coun already counts it. A value above 4 matches no case, so extra presses
		// are ignored until coun is reset.
		switch (coun) {
		case 1:
			password1.setText("" + val);
			password1.setBackgroundResource(R.drawable.pin_step_on);
			break;
		case 2:
			password2.setText("" + val);
			password2.setBackgroundResource(R.drawable.pin_step_on);
			break;
		case 3:
			password3.setText("" + val);
			password3.setBackgroundResource(R.drawable.pin_step_on);
			break;
		case 4:
			password4.setText("" + val);
			password4.setBackgroundResource(R.drawable.pin_step_on);
			// The text of the four boxes joined in order; pressing 1, 2, 3, 4 gives "1234", which
			// matches the default when no password has been saved.
			String result = password1.getText().toString()
					+ password2.getText().toString()
					+ password3.getText().toString()
					+ password4.getText().toString();
			if (result.equals(sharedPreferences.getString(Constant.KEYPAD_PASSWORD,
					"1234"))) {
				if (sound) {
					mediaPlayer.start();
				}
				((Activity) context).finish();
				break;
			}

			else {
				Toast.makeText(context, context.getString(R.string.wrong_password),
						Toast.LENGTH_LONG).show();
				password1.setText("");
				password1.setBackgroundResource(R.drawable.pin_step_off);

				password2.setText("");
				password2.setBackgroundResource(R.drawable.pin_step_off);

				password3.setText("");
				password3.setBackgroundResource(R.drawable.pin_step_off);

				password4.setText("");
				password4.setBackgroundResource(R.drawable.pin_step_off);

			}
			// Only the mismatch path reaches this line, which makes the next press land in box 1;
			// the match path breaks out first and leaves coun at 4 while the activity finishes.
			coun = 0;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Releases the player created in the constructor once the pad leaves the window.
		mediaPlayer.release();
		super.onDetachedFromWindow();
	}
}
