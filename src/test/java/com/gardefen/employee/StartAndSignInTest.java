package com.gardefen.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.gardefen.employee.global.Constants;
import com.gardefen.employee.global.Global;
import com.gardefen.employee.screens.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartAndSignInTest extends AppTestCase {

	@Test
	public void splashOpensLoginWithoutSessionAndHomeWithOne() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		assertTrue(Global.getPreference(Constants.PROPERTY_REG_ID, "").length() > 0);

		signedInAccount(unique("sam"), "[1]");
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(HomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
	}

	@Test
	public void signInStoresSessionAndOpensHome() throws Exception {
		String name = unique("lea");
		String id = otherAccount(name, "[2]");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.email)).setText(name + "@example.org");
		((EditText) login.findViewById(R.id.password)).setText("secret");
		login.findViewById(R.id.btn_login).performClick();

		assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		assertEquals(id, Global.getPreference("HELPER_ID", ""));
		assertEquals(id, Global.getPreference("USER_ID", ""));
		assertTrue(Global.getPreference("EMPLOYER_INFO", "").contains(name));
	}
}
