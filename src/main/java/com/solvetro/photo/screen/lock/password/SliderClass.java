/*
 * Provides a lock-screen page that inflates the slider layout, hands its time and date text views
 * to a TimeAndDateSetter and fills them at once. It then refreshes them every 999 ms through a
 * handler runnable that reposts itself, and the loop only stops when the view leaves its window.
 */
package com.solvetro.photo.screen.lock.password;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvetro.photo.screen.lock.password.service.TimeAndDateSetter;

public class SliderClass extends RelativeLayout {
	private TimeAndDateSetter timeAndDateSetter;
	private final Handler handler = new Handler();

	public SliderClass(Context context) {
		super(context);
		View.inflate(context, R.layout.slider, this);
		timeAndDateSetter = new TimeAndDateSetter((TextView) findViewById(R.id.tvTime),
				(TextView) findViewById(R.id.tvDate));
		changeDateTime();
	}

	// Sets the time and date, then again roughly once a second
	private void changeDateTime() {
		timeAndDateSetter.setTimeAndDate();
		handler.postDelayed(new Runnable() {
			public void run() {
				changeDateTime();
			}
		}, 999);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing all pending posts breaks the reposting loop; without it the handler would keep
		// updating a detached view and keep holding a reference to it.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}
}
