/*
 * Robolectric tests for the lock screen: the service that opens it on screen-off, MainActivity's
 * overlay with battery, signal, time and date, the PIN page, and the response to phone calls.
 * lockScreen prepares the battery broadcast and the unlock sound before creating a MainActivity.
 * press, text and background are package-level and reused by the other test classes, while pages
 * stays private here. Most checks idle the main looper first, so that posted broadcasts, listener
 * calls and delayed refreshes run before the asserts.
 */
package com.solvetro.photo.screen.lock.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvetro.photo.screen.lock.password.constant.Constant;
import com.solvetro.photo.screen.lock.password.service.LockScreenServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();

	// The host's part: the battery's sticky broadcast and the media player's answer for raw/sound.
	static MainActivity lockScreen(int batteryLevel) {
		Context context = RuntimeEnvironment.getApplication();
		// Being sticky, this broadcast stays available, so the activity can read this level
		// whenever it registers for battery changes.
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, batteryLevel));
		// A 200 ms duration with no preparation delay lets the shadow player prepare and start the
		// unlock sound; without registered media info the shadow player would not accept this
		// source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.sound),
				new ShadowMediaPlayer.MediaInfo(200, 0));
		return Robolectric.setupActivity(MainActivity.class);
	}

	/**
	 * Clicks each id in the order given, looking it up under screen. An id missing there gives a
	 * null view and a NullPointerException.
	 */
	static void press(View screen, int... keys) {
		for (int key : keys) {
			screen.findViewById(key).performClick();
		}
	}

	private static List<RelativeLayout> pages(MainActivity lock) {
		// Reads the pages straight from the pager adapter's views list. The tests rely on index 0
		// being the PIN page and on the slider being the pager's current item.
		return ((MainActivity.MyPagerAdapter) ((ViewPager) lock.wrapperView.findViewById(R.id.myViewPager)).getAdapter()).views;
	}

	static int background(View view) {
		// Returns the drawable resource id that the view's background was created from, which the
		// tests compare with the expected icons.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void serviceStartsTheLockScreenWhenTheScreenGoesOff() {
		// Creating the service sets up its screen-off handling and disables the keyguard, which
		// the shadow of a new lock reports as not enabled.
		LockScreenServices service = Robolectric.setupService(LockScreenServices.class);
		KeyguardManager.KeyguardLock keyguard = ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("test");
		assertFalse(shadowOf(keyguard).isEnabled());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Broadcasts are delivered through the main looper, so it must run before the started
		// activity can be seen.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// After onDestroy the keyguard is enabled again and a further screen-off starts nothing,
		// so the service no longer listens.
		service.onDestroy();
		assertTrue(shadowOf(keyguard).isEnabled());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void overlayShowsBatterySignalAndTheSlidePageFirst() {
		// The minute is read both before and after, so the time check still passes if the clock
		// turns over during setup.
		SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
		String before = time.format(new Date());
		MainActivity lock = lockScreen(50);
		assertTrue(lock.wrapperView.isAttachedToWindow());
		assertEquals("50 % ", text(lock.wrapperView, R.id.tvBatteryPercentage));
		// At level 50, with no charger status stored by this test, the battery icon is charging2.
		assertEquals(R.drawable.charging2, background(lock.wrapperView.findViewById(R.id.imgBattery)));

		ViewPager pager = (ViewPager) lock.wrapperView.findViewById(R.id.myViewPager);
		View slide = pages(lock).get(pager.getCurrentItem());
		assertTrue(slide instanceof SliderClass);
		assertTrue(pages(lock).get(0) instanceof NumberClass);
		assertTrue(Arrays.asList(before, time.format(new Date())).contains(text(slide, R.id.tvTime)));
		assertEquals(new SimpleDateFormat("EEEE, d MMMM", Locale.ENGLISH).format(new Date()), text(slide, R.id.tvDate));

		((TextView) slide.findViewById(R.id.tvTime)).setText("");
		before = time.format(new Date());
		// Unplugging, then one second of looper time, covers both the 999 ms refresh and the power
		// receiver: the time comes back and level 50 now shows half2.
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(Arrays.asList(before, time.format(new Date())).contains(text(slide, R.id.tvTime)));
		assertEquals(R.drawable.half2, background(lock.wrapperView.findViewById(R.id.imgBattery)));
		assertEquals(R.drawable.signal1, background(lock.wrapperView.findViewById(R.id.imgSignal)));
	}

	@Test
	public void batteryIconFollowsTheLevelWhenNotCharging() {
		// Storing not-charging makes the icon follow the level. Levels 19, 90 and 91 give
		// quarter_minimum, quater2 and full3, so the step to the full icon lies between 90 and 91.
		app.getSharedPreferences(Constant.SHARE_PREFERENCE, Context.MODE_PRIVATE).edit().putBoolean("Batterystatus", false).commit();
		assertEquals(R.drawable.quarter_minimum, background(lockScreen(19).wrapperView.findViewById(R.id.imgBattery)));
		assertEquals(R.drawable.quater2, background(lockScreen(90).wrapperView.findViewById(R.id.imgBattery)));
		assertEquals(R.drawable.full3, background(lockScreen(91).wrapperView.findViewById(R.id.imgBattery)));
	}

	@Test
	public void chargerStatusIsRecorded() {
		// A power-connected broadcast stores true under Batterystatus once the looper delivers it.
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.getSharedPreferences(Constant.SHARE_PREFERENCE, Context.MODE_PRIVATE).getBoolean("Batterystatus", false));
	}

	@Test
	public void defaultPinUnlocksWithSound() {
		MainActivity lock = lockScreen(50);
		NumberClass pin = (NumberClass) pages(lock).get(0);
		// The default PIN 1234 unlocks on its fourth digit with no ok key, finishing the activity
		// and starting the sound.
		press(pin, R.id.one, R.id.two, R.id.three, R.id.four);
		assertTrue(lock.isFinishing());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(pin.mediaPlayer).getState());

		// once destroyed, the lock screen's refreshes stop
		lock.onDestroy();
		// Two seconds outlasts one 999 ms refresh period. A zero next-task time then means nothing
		// is left queued, including the slider's reposting update.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void wrongPinIsRefusedAndDeleteTakesTheLastDigit() {
		MainActivity lock = lockScreen(50);
		View pin = pages(lock).get(0);
		// The sequence 1, 2, cancel leaves 1, and the emptied second box goes back to the
		// pin_step_off background.
		press(pin, R.id.one, R.id.two, R.id.cancel);
		assertEquals("1", text(pin, R.id.password01));
		assertEquals("", text(pin, R.id.password02));
		assertEquals(R.drawable.pin_step_off, background(pin.findViewById(R.id.password02)));

		// Adding 2, 3 and 5 completes the wrong PIN 1235. That gives a toast and cleared boxes,
		// and the screen stays until 1234 is entered.
		press(pin, R.id.two, R.id.three, R.id.five);
		assertEquals(app.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(pin, R.id.password01));
		assertFalse(lock.isFinishing());
		press(pin, R.id.one, R.id.two, R.id.three, R.id.four);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void ringingCallRemovesTheOverlayAndIdleRestartsTheService() {
		MainActivity lock = lockScreen(50);
		// Creating the lock screen starts LockScreenServices.
		assertEquals(LockScreenServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing call removes the overlay from the window and stops the service; returning to
		// idle starts the service again.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(lock.wrapperView.isAttachedToWindow());
		assertEquals(LockScreenServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LockScreenServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// a second call, then the end of the lock screen, with its overlay already gone
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LockScreenServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// After onDestroy a further ring stops nothing, so the call listener no longer acts.
		lock.onDestroy();
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStoppedService());
	}
}
