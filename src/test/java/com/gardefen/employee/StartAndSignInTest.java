/*
 * Covers the session life cycle against the stub backend. It checks the splash routing with and
 * without a stored session, sign-in from the login form, its field and server errors, and the
 * forgot-password answers. It also covers logout from the drawer and a session ended by a sign-in
 * on another device. Session state is checked through the HELPER_ID, USER_ID and EMPLOYER_INFO
 * preferences, which are empty when no one is signed in.
 */
package com.gardefen.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.Constants;
import com.gardefen.employee.global.Global;
import com.gardefen.employee.screens.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StartAndSignInTest extends AppTestCase {

	@Test
	public void splashOpensLoginWithoutSessionAndHomeWithOne() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		// Even without a session, the splash has stored a non-empty value under
		// Constants.PROPERTY_REG_ID.
		assertTrue(Global.getPreference(Constants.PROPERTY_REG_ID, "").length() > 0);

		signedInAccount(unique("sam"), "[1]");
		// With a stored session, the splash now opens home instead of login.
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(HomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
	}

	@Test
	public void signInStoresSessionAndOpensHome() throws Exception {
		String name = unique("léa");
		// The account is made from elsewhere, so the only way this device gets a session is
		// through the login button.
		String id = otherAccount(name, "[2]");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.email)).setText(name + "@example.org");
		((EditText) login.findViewById(R.id.password)).setText("secret");
		login.findViewById(R.id.btn_login).performClick();

		assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		assertEquals(id, Global.getPreference("HELPER_ID", ""));
		assertEquals(id, Global.getPreference("USER_ID", ""));
		// The stored profile JSON carries the user name.
		assertTrue(Global.getPreference("EMPLOYER_INFO", "").contains(name));
	}

	@Test
	public void signInFlagsAnEmptyFieldAndShowsTheServerMessageForAWrongPassword() throws Exception {
		String name = unique("max");
		otherAccount(name, "[1]");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText email = (EditText) login.findViewById(R.id.email), password = (EditText) login.findViewById(R.id.password);
		// With both fields empty, the email field is flagged as required.
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(login.getString(R.string.error_field_required), email.getError().toString());

		// A user name in the email field gets past the local check, so the wrong password is
		// caught by the server. Its message is toasted and no session is stored.
		email.setText(name);
		password.setText("wrong");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> "Wrong user name or password".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", Global.getPreference("HELPER_ID", ""));
	}

	@Test
	public void forgotPasswordShowsTheServerAnswerForKnownAndUnknownEmails() throws Exception {
		String name = unique("ida");
		otherAccount(name, "[1]");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_forgot_password).performClick();
		ForgotPasswordActivity forgot = Robolectric
				.buildActivity(ForgotPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		EditText email = (EditText) forgot.findViewById(R.id.email);
		email.setText(name + "@example.org");
		forgot.findViewById(R.id.btn_forgot_password).performClick();
		// Both answers are the server's own text: one names the address it mailed, the other is
		// for an unknown address.
		waitFor(() -> ("Your password has been sent to " + name + "@example.org").equals(ShadowToast.getTextOfLatestToast()));

		email.setText("nobody@example.org");
		forgot.findViewById(R.id.btn_forgot_password).performClick();
		waitFor(() -> "No account is registered with this e-mail".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void logoutFromTheDrawerEndsTheSessionAndOpensLogin() throws Exception {
		signedInAccount(unique("ole"), "[1]");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Drawer position 6 is the entry that logs out.
		HomeActivity.mDrawerList.performItemClick(null, 6, 6);
		assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
		assertEquals("", Global.getPreference("HELPER_ID", ""));
		GardefenApplication.storeDeviceInfo(home);
		// After logout the server's answer carries isLogin 0.
		assertTrue(ApiFunctions.GetNotificationList("0").get("ResponseString").contains("\"isLogin\":\"0\""));
	}

	@Test
	public void aSignInElsewhereEndsTheSessionHere() throws Exception {
		String name = unique("eva");
		signedInAccount(name, "[1]");
		// Signing the same account in under another device ID makes the server treat this device's
		// session as over.
		ApiFunctions.LoginUser(name, "secret", "another-device", "Gardefen");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Home checks the session when it opens and shows the expiry dialog. Confirming it clears
		// the stored profile and returns to login.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your session has expired, please sign in again", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
		assertEquals("", Global.getPreference("EMPLOYER_INFO", ""));
	}
}
