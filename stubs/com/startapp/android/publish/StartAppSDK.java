// Stand-in for the StartApp ad SDK, which is an outside ad service: it shows no ads and
// only lets the app's calls run. Just the members that the app calls.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

	public static void init(Activity activity, String appId, boolean returnAds) {
	}
}
