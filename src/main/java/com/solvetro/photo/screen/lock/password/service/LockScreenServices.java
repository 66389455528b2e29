/*
 * Started and stopped by the enable toggle in Setting; while running it holds the system keyguard
 * disabled and listens for the screen turning off, and onDestroy undoes both.
 */
package com.solvetro.photo.screen.lock.password.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class LockScreenServices extends Service{

	LockScreenReceiver receiver;
	KeyguardManager.KeyguardLock keyguardLock;
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		KeyguardManager myKeyManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
		keyguardLock = myKeyManager.newKeyguardLock("IN");
		keyguardLock.disableKeyguard();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.setPriority(999);
		
		receiver = new LockScreenReceiver();
		// Screen-off broadcasts reach only receivers registered at runtime, so the receiver is
		// registered here and must be unregistered in onDestroy.
		registerReceiver(receiver, filter);
		
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		keyguardLock.reenableKeyguard();
		super.onDestroy();
	}
}
