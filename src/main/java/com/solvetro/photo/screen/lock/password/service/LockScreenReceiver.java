/*
 * Starts MainActivity whenever a screen-off broadcast arrives and ignores every other action; the
 * new-task flag is required because a receiver's context is not an activity.
 */
package com.solvetro.photo.screen.lock.password.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvetro.photo.screen.lock.password.MainActivity;

public class LockScreenReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			Intent i = new Intent(context, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}
}
