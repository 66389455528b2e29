/*
 * Shows a full-screen lock view as a system-alert overlay that stays on top of the keyguard. The
 * background and photo come from shared preferences, and live battery and signal icons are drawn
 * on it. A two-page pager holds the PIN pad first and the slider second, and it opens on the
 * slider. A signal listener stores the GSM strength in a field, and a handler loop reads that
 * field about once a second to redraw the icons. A call-state listener takes the overlay down
 * while the phone rings and restarts the lock service when idle. onDestroy unregisters both
 * listeners, stops the loop and removes the overlay.
 */
package com.solvetro.photo.screen.lock.password;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvetro.photo.screen.lock.password.constant.Constant;
import com.solvetro.photo.screen.lock.password.service.LockScreenServices;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	/**
	 * Root view added straight to the WindowManager rather than set as content, so it outlives
	 * nothing by itself: it has to be removed from winMan explicitly, which the ringing branch and
	 * onDestroy do after checking getParent.
	 */
	public RelativeLayout wrapperView;
	public WindowManager winMan;
	ImageView backGround, batteryLevel, signal, photo;
	final static int picture = 0;
	String imageUri, photoUri;
	RelativeLayout slideLayout;
	TextView batteryPercentage;
	private SharedPreferences sharedPreferences;
	Signal signalclass;
	/**
	 * Last GSM strength written by Signal and read only by the refresh runnable; it starts at 0,
	 * so the weakest icon shows until the first callback arrives.
	 */
	int signalValue;
	/**
	 * Service intent set in onResume and replaced on each idle call state; the ringing branch
	 * stops whichever intent was stored last.
	 */
	Intent intent;
	PhoneListner listner;
	/**
	 * Created on the UI thread, so the runnables posted by refreshSignalAndBattery run there and
	 * may touch views; onDestroy clears all of its pending callbacks.
	 */
	final Handler handler = new Handler();
	int count = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The same params serve the activity window and the overlay: TYPE_SYSTEM_ALERT puts the
		// view above other apps, and the two keyguard flags let it show over or in place of the
		// lock screen.
		WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
				PixelFormat.TRANSLUCENT);

		winMan = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		wrapperView = new RelativeLayout(getBaseContext());
		getWindow().setAttributes(localLayoutParams);
		// The layout is inflated into wrapperView instead of through setContentView, which is why
		// every view below is looked up through wrapperView.findViewById.
		View.inflate(this, R.layout.activity_main, wrapperView);
		winMan.addView(wrapperView, localLayoutParams);

		backGround = (ImageView) wrapperView.findViewById(R.id.imgBackground);
		slideLayout = (RelativeLayout) wrapperView.findViewById(R.id.rl_slide);
		batteryPercentage = (TextView) wrapperView
				.findViewById(R.id.tvBatteryPercentage);
		batteryLevel = (ImageView) wrapperView.findViewById(R.id.imgBattery);
		signal = (ImageView) wrapperView.findViewById(R.id.imgSignal);
		photo = (ImageView) wrapperView.findViewById(R.id.my_photo);

		sharedPreferences = getSharedPreferences(
				Constant.SHARE_PREFERENCE, Context.MODE_PRIVATE);
		imageUri = sharedPreferences.getString("imageUri", null);
		photoUri = sharedPreferences.getString("photoUri", null);

		// Both URIs are null until one has been chosen, and in that case the layout's default
		// image stays.
		if (imageUri != null) {
			backGround.setImageURI(Uri.parse(imageUri));
		}
		if (photoUri != null) {
			photo.setImageURI(Uri.parse(photoUri));
		}

		signalclass = new Signal();
		TelephonyManager t = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Signal updates signalValue asynchronously; the loop started next only reads it, so the
		// icon can lag the real value by up to about a second.
		t.listen(signalclass, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		refreshSignalAndBattery();
		batteryLevel();

		listner = new PhoneListner();
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
		telephonyManager.listen(listner, PhoneStateListener.LISTEN_CALL_STATE);

		MyPagerAdapter adapter = new MyPagerAdapter(this);
		ViewPager myPager = (ViewPager) wrapperView
				.findViewById(R.id.myViewPager);
		myPager.setAdapter(adapter);
		// Index 1 is the SliderClass page, so the pager opens on the slider and the PIN pad at
		// index 0 is one swipe to the left.
		myPager.setCurrentItem(1);

	}

	/**
	 * Reads the sticky ACTION_BATTERY_CHANGED intent by registering a null receiver, so no
	 * receiver stays registered. "Batterystatus" true, which is also the default when unset,
	 * always shows the charging icon. Otherwise the level picks the icon: 55 gives half2, 85 gives
	 * quater2, 95 gives full3. Levels 20–60 share one icon, and so do 61–90.
	 */
	private void batteryLevel() {
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		Intent batteryStatus = this.registerReceiver(null, ifilter);
		// Falls back to 0 when the extra is missing; EXTRA_SCALE is not read, so the shown text
		// assumes a 0–100 scale.
		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

		boolean status = sharedPreferences.getBoolean(
				"Batterystatus", true);
		batteryPercentage.setText("" + level + " % ");
		if (status) {
			batteryLevel.setBackgroundResource(R.drawable.charging2);
		}
		if (!status) {
			if (level < 20) {
				batteryLevel.setBackgroundResource(R.drawable.quarter_minimum);
			}
			if (level <= 40 && level >= 20) {
				batteryLevel.setBackgroundResource(R.drawable.half2);
			}
			if (level <= 60 && level > 40) {
				batteryLevel.setBackgroundResource(R.drawable.half2);
			}
			if (level <= 80 && level > 60) {
				batteryLevel.setBackgroundResource(R.drawable.quater2);
			}
			if (level <= 90 && level > 80) {
				batteryLevel.setBackgroundResource(R.drawable.quater2);
			}
			if (level > 90) {
				batteryLevel.setBackgroundResource(R.drawable.full3);
			}
		}
	}

	// Refreshes the signal and battery icons roughly once a second
	private void refreshSignalAndBattery() {
		Runnable runnable = new Runnable() {
			public void run() {
				// The thresholds bucket the raw GSM value: 3 gives signal1, 5 gives signal2, 18
				// gives signal3, 22 gives signal4, and 26 or more gives signal5.
				if (signalValue < 5) {
					signal.setBackgroundResource(R.drawable.signal1);
				}
				if (signalValue <= 15 && signalValue >= 5) {
					signal.setBackgroundResource(R.drawable.signal2);
				}
				if (signalValue <= 20 && signalValue > 15) {
					signal.setBackgroundResource(R.drawable.signal3);
				}
				if (signalValue <= 25 && signalValue > 20) {
					signal.setBackgroundResource(R.drawable.signal4);
				}
				if (signalValue > 25) {
					signal.setBackgroundResource(R.drawable.signal5);
				}
				batteryLevel();
				// Each run schedules a fresh runnable, so the loop keeps going until onDestroy
				// calls removeCallbacksAndMessages; the 999 ms delay sets the roughly one-second
				// period.
				refreshSignalAndBattery();
			}
		};
		handler.postDelayed(runnable, 999);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Both pages are built once and reused: instantiateItem adds the same instance each time and
	 * destroyItem removes it, so a page keeps its state across swipes. isViewFromObject can
	 * compare by identity because instantiateItem returns the view itself.
	 */
	class MyPagerAdapter extends PagerAdapter {
		ArrayList<RelativeLayout> views = new ArrayList<RelativeLayout>();

		public MyPagerAdapter(Context context) {
			views.add(new NumberClass(MainActivity.this));
			views.add(new SliderClass(MainActivity.this));
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView((RelativeLayout) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View view, int position) {
			View myView = views.get(position);
			((ViewPager) view).addView(myView);
			return myView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	@Override
	protected void onResume() {
		// Runs on every resume; startService on a service that is already running just delivers
		// another start request.
		intent = new Intent(MainActivity.this, LockScreenServices.class);
		startService(intent);

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// If another package's task is at the front after the pause, this instance finishes and a
		// new one starts in its own task, which brings the lock screen back.
		if (isApplicationSentToBackground(MainActivity.this)) {
			finish();
			Intent i = new Intent(MainActivity.this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every key event returns true, so volume, back and any other key skip the default
		// handling; the two named cases behave the same as the final return.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// do nothing
			return true;
		case KeyEvent.KEYCODE_HOME:
			// do nothing
			return true;
		}

		return true;
	}

	/**
	 * Compares the package of the front task's base activity with this app's package. An empty
	 * task list, or any exception thrown while asking, gives false, so onPause does not relaunch
	 * in those cases.
	 */
	public boolean isApplicationSentToBackground(final Context context) {
		try {
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = activityManager
					.getRunningTasks(1);
			if (!tasks.isEmpty()) {
				ComponentName topActivity = tasks.get(0).baseActivity;
				if (!topActivity.getPackageName().equals(
						context.getPackageName())) {
					return true;
				}
			}
		} catch (Exception e) {
			e.toString();
		}

		return false;
	}

	private class Signal extends PhoneStateListener {
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			// Only records the raw value; the icon changes on the next tick of the refresh loop.
			signalValue = signalStrength.getGsmSignalStrength();
			super.onSignalStrengthsChanged(signalStrength);

		}

	}

	private class PhoneListner extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				// After a call ends, starts the lock service again with a new intent; the overlay
				// that ringing removed is not re-added here.
				intent = new Intent(getBaseContext(), LockScreenServices.class);
				startService(intent);
				break;

			case TelephonyManager.CALL_STATE_RINGING:

				// While ringing, stops the service and detaches the overlay so the call screen can
				// be reached. removeAllViews also empties the wrapper, so it holds no lock UI from
				// then on in this activity.
				stopService(intent);
				if (wrapperView.getParent() != null)
					winMan.removeView(wrapperView);
				wrapperView.removeAllViews();
				break;

			default:
				break;
			}
			super.onCallStateChanged(state, incomingNumber);

		}

	}

	@Override
	protected void onDestroy() {
		// Without this the self-rescheduling runnable would keep running and touching views after
		// the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
		telephonyManager.listen(signalclass, PhoneStateListener.LISTEN_NONE);
		telephonyManager.listen(listner, PhoneStateListener.LISTEN_NONE);
		// The parent check skips removal when the ringing branch has already taken the overlay off
		// the window.
		if (wrapperView.getParent() != null)
			winMan.removeView(wrapperView);
		wrapperView.removeAllViews();
		super.onDestroy();
	}

}
