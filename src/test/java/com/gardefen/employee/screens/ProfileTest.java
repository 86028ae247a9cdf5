/*
 * Checks the profile screen, row 3 of the drawer, against the stored preferences and the stub
 * server. It reads back the fields set at registration and the read-only email. It then edits the
 * address, age and picture, saves, and compares both the local EMPLOYER_INFO copy and the server's
 * record. A second save with a picture delivered through request code 1 must replace the server's
 * picture.
 */
package com.gardefen.employee.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.gardefen.employee.AppTestCase;
import com.gardefen.employee.R;
import com.gardefen.employee.customui.MultiSelectionSpinner;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.Global;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTestCase {

	@Test
	public void myProfileShowsTheStoredProfileAndSavesEdits() throws Exception {
		String name = unique("ned");
		// Skills "[1,3]" are expected to show as "Cleaning, Gardening" in the service spinner.
		String me = signedInAccount(name, "[1,3]");
		HomeActivity home = WorkAndMessagesTest.openFromDrawer(3);
		EditText email = (EditText) home.findViewById(R.id.ed_email), address = (EditText) home.findViewById(R.id.ed_address);
		assertEquals(name, ((EditText) home.findViewById(R.id.ed_username)).getText().toString());
		assertEquals(name + "@example.org", email.getText().toString());
		assertEquals("Male", ((Spinner) home.findViewById(R.id.spGender)).getSelectedItem().toString());
		assertEquals("Cleaning, Gardening", ((MultiSelectionSpinner) home.findViewById(R.id.spService)).getSelectedItemsAsString());
		// With no key listener, the email field cannot be typed into, and a tap only shows a
		// toast.
		assertNull(email.getKeyListener());
		email.performClick();
		assertEquals("Email can not be updated", ShadowToast.getTextOfLatestToast());

		// The ß checks that non-ASCII text survives the save and comes back unchanged from both
		// the preference and the server.
		address.setText("9 Neue Straße");
		home.findViewById(R.id.spAge).performClick();
		Dialog ageDialog = ShadowDialog.getLatestDialog();
		((NumberPicker) ageDialog.findViewById(R.id.numberPicker1)).setValue(55);
		// button1 confirms the age dialog, and the chosen value must then appear as the age text.
		ageDialog.findViewById(R.id.button1).performClick();
		assertEquals("55", ((TextView) home.findViewById(R.id.spAge)).getText().toString());
		// An 8×8 JPEG in the cache directory is handed to the fragment as the result of request
		// code 2, carrying a file URI.
		File photo = new File(home.getCacheDir(), "new.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		home.getFragmentManager().findFragmentById(R.id.frame_container).onActivityResult(2, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		home.findViewById(R.id.btn_save).performClick();
		waitFor(() -> "Profile Updated Succesfully".equals(ShadowToast.getTextOfLatestToast()));

		// Saving is expected to rewrite the EMPLOYER_INFO preference as JSON, with the new
		// address, the age as text and a profilePic path that contains "/pictures/".
		JSONObject stored = new JSONObject(Global.getPreference("EMPLOYER_INFO", ""));
		assertEquals("9 Neue Straße", stored.getString("address"));
		assertEquals("55", stored.getString("age"));
		assertTrue(stored.getString("profilePic").contains("/pictures/"));
		JSONObject onServer = new JSONObject(ApiFunctions.GetSelectedEmployee(me).get("ResponseString")).getJSONObject("data");
		assertEquals("9 Neue Straße", onServer.getString("address"));
		// Both skills chosen at registration must still be on the server after the save.
		assertEquals(2, onServer.getJSONArray("skills").length());

		// Request code 1 arrives with no data, so the fragment has to find the picture in temp.png
		// under external storage. It is expected to set profilePath to a file in Phoenix/default
		// there, and saving again must change the server's profilePic.
		String chosenPicture = onServer.getString("profilePic");
		try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp.png"))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ProfileFragment profile = (ProfileFragment) home.getFragmentManager().findFragmentById(R.id.frame_container);
		profile.onActivityResult(1, Activity.RESULT_OK, null);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Phoenix/default"), new File(profile.profilePath).getParentFile());
		home.findViewById(R.id.btn_save).performClick();
		waitFor(() -> Global.d == null);
		assertNotEquals(chosenPicture, new JSONObject(ApiFunctions.GetSelectedEmployee(me).get("ResponseString"))
				.getJSONObject("data").getString("profilePic"));
	}
}
