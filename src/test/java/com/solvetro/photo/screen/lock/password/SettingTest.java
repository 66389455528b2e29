/*
 * Robolectric tests for the Setting activity: its lock and sound toggles, the photo and background
 * pickers, and the buttons that open the passcode keyboard and the store page. Each test gets a
 * fresh Setting and its shared preferences. State is checked through stored values, background
 * resource ids, and the services and activities the shadow records as started or stopped. pick
 * answers the image-pick request with a drawable file that it first places in the media provider.
 */
package com.solvetro.photo.screen.lock.password;

import static com.solvetro.photo.screen.lock.password.LockScreenTest.background;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.solvetro.photo.screen.lock.password.constant.Constant;
import com.solvetro.photo.screen.lock.password.service.LockScreenServices;
import com.solvetro.photo.screen.lock.password.setting.Input_Keyboard;
import com.solvetro.photo.screen.lock.password.setting.Setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	private Setting setting;
	private SharedPreferences preferences;

	@Before
	public void setUp() {
		setting = Robolectric.setupActivity(Setting.class);
		preferences = setting.getSharedPreferences(Constant.SHARE_PREFERENCE, Context.MODE_PRIVATE);
	}

	@Test
	public void lockToggleSavesAndStartsOrStopsTheService() {
		assertEquals(R.drawable.toggled_off, background(setting.findViewById(R.id.iv_toggle_enable)));
		// Switching on stores true under Constant.SERVICE, shows toggled_on and starts
		// LockScreenServices. A newly created Setting reads the stored value and shows toggled_on
		// as well.
		setting.findViewById(R.id.iv_toggle_enable).performClick();
		assertTrue(preferences.getBoolean(Constant.SERVICE, false));
		assertEquals(R.drawable.toggled_on, background(setting.findViewById(R.id.iv_toggle_enable)));
		assertEquals(LockScreenServices.class.getName(), shadowOf(setting).getNextStartedService().getComponent().getClassName());
		assertEquals(R.drawable.toggled_on, background(Robolectric.setupActivity(Setting.class).findViewById(R.id.iv_toggle_enable)));

		// Switching off reverses each step and stops the service.
		setting.findViewById(R.id.iv_toggle_enable).performClick();
		assertFalse(preferences.getBoolean(Constant.SERVICE, true));
		assertEquals(R.drawable.toggled_off, background(setting.findViewById(R.id.iv_toggle_enable)));
		assertEquals(LockScreenServices.class.getName(), shadowOf(setting).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void soundToggleSavesAndSwaps() {
		// The sound toggle stores its state under "sound" and swaps between the same two
		// drawables.
		setting.findViewById(R.id.iv_toggl_sound).performClick();
		assertTrue(preferences.getBoolean("sound", false));
		assertEquals(R.drawable.toggled_on, background(setting.findViewById(R.id.iv_toggl_sound)));
		assertEquals(R.drawable.toggled_on, background(Robolectric.setupActivity(Setting.class).findViewById(R.id.iv_toggl_sound)));

		setting.findViewById(R.id.iv_toggl_sound).performClick();
		assertFalse(preferences.getBoolean("sound", true));
		assertEquals(R.drawable.toggled_off, background(setting.findViewById(R.id.iv_toggl_sound)));
	}

	// The picker is the host's part: its answer is an image in the host's media provider.
	private void pick(int textView, String file) throws IOException {
		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.Media.DISPLAY_NAME, file);
		// Inserting into the external images table gives a content uri, and the bytes of the
		// drawable file with the same name are then written under it.
		Uri picked = setting.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		try (OutputStream out = setting.getContentResolver().openOutputStream(picked)) {
			out.write(Files.readAllBytes(Paths.get("src/main/res/drawable", file)));
		}
		setting.findViewById(textView).performClick();
		// The click must send a pick request for any image type; the test then returns the
		// inserted uri as a successful result.
		ShadowActivity.IntentForResult request = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, request.intent.getAction());
		assertEquals("image/*", request.intent.getType());
		shadowOf(setting).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
	}

	private static int shownWidth(MainActivity lock, int id) {
		return ((BitmapDrawable) ((ImageView) lock.wrapperView.findViewById(id)).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void pickedPhotoAndBackgroundAreSavedAndShownOnTheLockScreen() throws IOException {
		pick(R.id.tv_photo, "background.png");
		pick(R.id.tv_background, "photo.png");
		String photo = preferences.getString("photoUri", null);
		String background = preferences.getString("imageUri", null);
		// The stored values are file paths, and reading them back gives the bytes of the pictures
		// picked: tv_photo got background.png and tv_background got photo.png.
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/drawable/background.png")), Files.readAllBytes(Paths.get(photo)));
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/drawable/photo.png")), Files.readAllBytes(Paths.get(background)));

		// the placeholders are 64 and 8 pixels wide, the pictures swapped
		MainActivity lock = LockScreenTest.lockScreen(50);
		// The widths show that each view decoded the file picked for it: my_photo shows the
		// 8-pixel background.png and imgBackground the 64-pixel photo.png.
		assertEquals(8, shownWidth(lock, R.id.my_photo));
		assertEquals(64, shownWidth(lock, R.id.imgBackground));

		// a provider that gives no file path: the picture's own address is kept
		setting.findViewById(R.id.tv_photo).performClick();
		shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://elsewhere/1")));
		assertEquals("content://elsewhere/1", preferences.getString("photoUri", null));
	}

	@Test
	public void setPasswordOpensTheKeyboard() {
		// The set-password entry opens Input_Keyboard.
		setting.findViewById(R.id.tv_setpassword).performClick();
		assertEquals(Input_Keyboard.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreAppsOpensTheDeveloperPage() {
		// The more-apps entry opens the developer's store page through an ACTION_VIEW intent
		// carrying that web address.
		setting.findViewById(R.id.tv_MoreApps).performClick();
		Intent view = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", view.getDataString());
	}
}
