/*
 * Keeps a Batterystatus flag in the shared preference file in step with the charger: true after a
 * power-connected broadcast, false after a power-disconnected one, and unchanged for any other
 * action.
 */
package com.solvetro.photo.screen.lock.password.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solvetro.photo.screen.lock.password.constant.Constant;

public class BatteryConnection extends BroadcastReceiver {
    private SharedPreferences sharedPreferences;
    private String action;

    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPreferences = context.getSharedPreferences(Constant.SHARE_PREFERENCE, Context.MODE_PRIVATE);
        action = intent.getAction();

        if (action.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
            // commit writes synchronously, so the flag is on disk before onReceive returns.
            sharedPreferences.edit().putBoolean("Batterystatus", true).commit();
        }

        if (action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
            sharedPreferences.edit().putBoolean("Batterystatus", false).commit();
        }
    }
}
