/*
 * Stand-in for the push client of Google Play services (play-services-gcm is not served by the
 * registry). It gives this install a token and reads the type of a received push message; no
 * push service is reached.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

	private static final String TOKEN_FILE = "push_stand_in";

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context.getApplicationContext());
	}

	/** The message-type extra of a received push intent; plain messages carry none. */
	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type != null ? type : MESSAGE_TYPE_MESSAGE;
	}

	/** The token of this install: made on the first call, the same afterwards. */
	public synchronized String register(String... senderIds) throws IOException {
		if (senderIds.length == 0) {
			throw new IOException("No sender id");
		}
		SharedPreferences preferences = context.getSharedPreferences(TOKEN_FILE, Context.MODE_PRIVATE);
		String token = preferences.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			preferences.edit().putString("token", token).commit();
		}
		return token;
	}
}
