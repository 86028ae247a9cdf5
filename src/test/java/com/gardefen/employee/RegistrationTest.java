/*
 * Drives the registration screen as a user does, against the stub backend. It covers the field
 * checks, the age and skill pickers, the photo pick, a dropped request, and the successful sign-up
 * that stores the session and opens home. A second case shows that the field checks still run when
 * no network is present.
 */
package com.gardefen.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.gardefen.employee.customui.MultiSelectionSpinner;
import com.gardefen.employee.global.Global;
import com.gardefen.employee.screens.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends AppTestCase {

	@Test
	public void registrationChecksTheFieldsThenCreatesTheAccountAndOpensHome() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_sign_up).performClick();
		RegistrationActivity registration = Robolectric
				.buildActivity(RegistrationActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		MultiSelectionSpinner skills = (MultiSelectionSpinner) registration.findViewById(R.id.spService);
		// Waits for the skill list to load: six skills from the server, while the multi-selection
		// spinner shows a single summary entry.
		waitFor(() -> skills.getAdapter().getCount() == 1 && registration.AllSkillsArray.size() == 6);

		// Saving with every field empty stops at the first check, the user name.
		registration.findViewById(R.id.btn_save).performClick();
		assertEquals(registration.getString(R.string.txt_error_username),
				((EditText) registration.findViewById(R.id.ed_username)).getError().toString());

		String name = unique("kim");
		((EditText) registration.findViewById(R.id.ed_username)).setText(name);
		((EditText) registration.findViewById(R.id.ed_email)).setText(name + "@example.org");
		((EditText) registration.findViewById(R.id.ed_password)).setText("secret");
		((EditText) registration.findViewById(R.id.ed_confirm_password)).setText("other");
		((EditText) registration.findViewById(R.id.ed_address)).setText("3 Mühlenweg");
		((EditText) registration.findViewById(R.id.ed_phone)).setText("555-0103");
		// All other fields are filled, so the mismatched confirmation is the check that fires. Its
		// error sits on the password field, not on the confirmation.
		registration.findViewById(R.id.btn_save).performClick();
		assertEquals(registration.getString(R.string.txt_error_password_do_not_match),
				((EditText) registration.findViewById(R.id.ed_password)).getError().toString());
		((EditText) registration.findViewById(R.id.ed_confirm_password)).setText("secret");

		// The age field opens a number-picker dialog, and the value reaches the field only after
		// button1 is clicked.
		registration.findViewById(R.id.spAge).performClick();
		Dialog ageDialog = ShadowDialog.getLatestDialog();
		((NumberPicker) ageDialog.findViewById(R.id.numberPicker1)).setValue(42);
		ageDialog.findViewById(R.id.button1).performClick();
		assertEquals("42", ((TextView) registration.findViewById(R.id.spAge)).getText().toString());
		((Spinner) registration.findViewById(R.id.spGender)).setSelection(1);

		skills.performClick();
		AlertDialog skillDialog = ShadowAlertDialog.getLatestAlertDialog();
		// Items are picked by position: positions 2 and 4 are Gardening and Driving, joined with a
		// comma and a space.
		shadowOf(skillDialog).clickOnItem(2);
		shadowOf(skillDialog).clickOnItem(4);
		assertEquals("Gardening, Driving", skills.getSelectedItemsAsString());

		registration.findViewById(R.id.ivProfilePic).performClick();
		// Item 0 of the chooser starts a picker activity for a result. The test answers it with a
		// small JPEG it writes to the cache, and the screen keeps that file's path.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		File photo = new File(registration.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(registration).receiveResult(shadowOf(registration).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		assertEquals(photo.getPath(), registration.profilePath);

		// Only the next Registration request is dropped, so the first save must toast the failure
		// and start nothing, and the second save goes through.
		failNext("Registration");
		registration.findViewById(R.id.btn_save).performClick();
		waitFor(() -> "Registration failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(registration).getNextStartedActivity());
		registration.findViewById(R.id.btn_save).performClick();
		assertEquals(HomeActivity.class.getName(), nextStarted(registration).getComponent().getClassName());
		String userID = Global.getPreference("USER_ID", "");
		// Sign-up stores the same id under both USER_ID and HELPER_ID.
		assertEquals(userID, Global.getPreference("HELPER_ID", ""));
		JSONObject profile = new JSONObject(Global.getPreference("EMPLOYER_INFO", ""));
		assertEquals("42", profile.getString("age"));
		assertEquals("3 Mühlenweg", profile.getString("address"));
		// Gender position 1 was chosen above, and the stored profile reads Female.
		assertEquals("Female", profile.getString("gender"));
		assertTrue(profile.getString("skills").contains("Gardening") && profile.getString("skills").contains("Driving"));
		// The picked photo was uploaded, since the server's path for it lies under /pictures/.
		assertTrue(profile.getString("profilePic").contains("/pictures/"));
	}

	@Test
	public void registrationWithoutANetworkStillChecksTheFields() throws Exception {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		// Without a network the screen toasts the no-network text on opening, yet the save button
		// still validates the fields locally.
		assertEquals(registration.getString(R.string.txt_no_network), ShadowToast.getTextOfLatestToast());
		registration.findViewById(R.id.btn_save).performClick();
		assertEquals(registration.getString(R.string.txt_error_username),
				((EditText) registration.findViewById(R.id.ed_username)).getError().toString());
	}
}
