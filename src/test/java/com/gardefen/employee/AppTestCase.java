package com.gardefen.employee;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.gardefen.employee.global.Api;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.Global;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.BindException;
import java.net.SocketException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StubBackend;

/**
 * Runs the app under Robolectric against the stub backend, which the first test of the JVM starts
 * at the address that gardefen.api names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@BeforeClass
	public static void startBackend() throws Exception {
		if (System.getProperty("gardefen.backend.started") == null) {
			try {
				StubBackend.start(URI.create(Api.MainUrl).getPort());
			} catch (BindException alreadyRunning) {
				// started by an earlier sandbox of this JVM
			}
			System.setProperty("gardefen.backend.started", "yes");
		}
	}

	/** Runs what the app's background requests post to the main thread until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	protected static Intent nextStarted(Activity activity) throws InterruptedException {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	/** The app's next request of this API call fails as a dropped connection does; later ones go through. */
	protected static void failNext(String call) throws Exception {
		Field field = ApiFunctions.class.getDeclaredField("client");
		field.setAccessible(true);
		Object client = field.get(null);
		field.set(null, Proxy.newProxyInstance(field.getType().getClassLoader(), new Class<?>[] { field.getType() },
				(proxy, method, args) -> {
					if (args != null && args.length == 1 && args[0] instanceof HttpUriRequest
							&& ((HttpUriRequest) args[0]).getURI().getPath().endsWith("/" + call)) {
						field.set(null, client);
						throw new SocketException("Connection reset");
					}
					try {
						return method.invoke(client, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				}));
	}

	protected static String unique(String name) {
		return name + System.nanoTime();
	}

	/** An account registered on the server from another device; returns its id. */
	protected static String otherAccount(String name, String skills) throws Exception {
		String response = ApiFunctions.RegisterUser(name, "secret", name + "@example.org", "2 High St", "555-0102",
				"yes", "30", "Male", "", skills, "51.5", "-0.12", "device-" + name, "Gardefen", "")
				.get("ResponseString");
		return new JSONObject(response).getJSONObject("data").getString("userID");
	}

	/** A new account signed in on this device through the login screen's own processing; returns its id. */
	protected static String signedInAccount(String name, String skills) throws Exception {
		otherAccount(name, skills);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get();
		assertTrue(login.processLoginInfo(ApiFunctions.LoginUser(name, "secret",
				GardefenApplication.deviceInfo.deviceUDID, "Gardefen").get("ResponseString")));
		return Global.getPreference("USER_ID", "");
	}
}
