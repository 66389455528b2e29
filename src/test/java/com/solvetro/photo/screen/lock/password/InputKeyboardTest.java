/*
 * Drives the passcode-setting keyboard in Robolectric by clicking its digit, cancel and ok
 * buttons, then checks the digit boxes, the title, the latest toast and the passcode stored under
 * Constant.KEYPAD_PASSWORD. A passcode must be typed and confirmed with ok, then typed and
 * confirmed again, before it is saved. setUp builds a fresh activity and reads its preferences for
 * each test, and the click and text helpers come from LockScreenTest.
 */
package com.solvetro.photo.screen.lock.password;

import static com.solvetro.photo.screen.lock.password.LockScreenTest.press;
import static com.solvetro.photo.screen.lock.password.LockScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.solvetro.photo.screen.lock.password.constant.Constant;
import com.solvetro.photo.screen.lock.password.setting.Input_Keyboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputKeyboardTest {
	private Input_Keyboard keyboard;
	private View screen;
	private SharedPreferences preferences;

	@Before
	public void setUp() {
		keyboard = Robolectric.setupActivity(Input_Keyboard.class);
		screen = keyboard.getWindow().getDecorView();
		preferences = keyboard.getSharedPreferences(Constant.SHARE_PREFERENCE, Context.MODE_PRIVATE);
	}

	@Test
	public void passcodeEnteredTwiceIsSavedAndUnlocks() {
		press(screen, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.ok);
		assertEquals(keyboard.getString(R.string.reenter_passcode), text(screen, R.id.password_title));
		// After the first ok the boxes are emptied, so the second entry starts again from the
		// first box.
		assertEquals("", text(screen, R.id.password01));
		press(screen, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.ok);
		assertEquals(keyboard.getString(R.string.set_sucessfully), ShadowToast.getTextOfLatestToast());
		assertEquals("5678", preferences.getString(Constant.KEYPAD_PASSWORD, null));

		// The saved passcode then replaces the default 1234 on the lock screen. Four digits unlock
		// without ok, so 1234 leaves the screen open and 5678 finishes it.
		MainActivity lock = LockScreenTest.lockScreen(50);
		press(lock.wrapperView, R.id.one, R.id.two, R.id.three, R.id.four);
		assertFalse(lock.isFinishing());
		press(lock.wrapperView, R.id.five, R.id.six, R.id.seven, R.id.eight);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void cancelTakesTheLastDigit() {
		// Pressing 1, 2, then cancel removes the 2 and leaves 1 in the first box; the next digit,
		// 3, goes into the freed second box.
		press(screen, R.id.one, R.id.two, R.id.cancel);
		assertEquals("1", text(screen, R.id.password01));
		assertEquals("", text(screen, R.id.password02));
		press(screen, R.id.three);
		assertEquals("3", text(screen, R.id.password02));
	}

	@Test
	public void mismatchClearsAndSavesNothing() {
		press(screen, R.id.one, R.id.two, R.id.three, R.id.four, R.id.ok);
		// Entering 4321 after 1234 fails the match, saves nothing and empties the boxes, so a
		// following 1 lands in the first box again.
		press(screen, R.id.four, R.id.three, R.id.two, R.id.one, R.id.ok);
		assertEquals(keyboard.getString(R.string.match_fail), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(screen, R.id.password01));
		assertNull(preferences.getString(Constant.KEYPAD_PASSWORD, null));
		press(screen, R.id.one);
		assertEquals("1", text(screen, R.id.password01));
	}

	@Test
	public void okOnEmptyBoxesAsksForAPasscode() {
		press(screen, R.id.ok);
		assertEquals(keyboard.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
		assertEquals(keyboard.getString(R.string.enter_passcode), text(screen, R.id.password_title));
	}
}
