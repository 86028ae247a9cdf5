/*
 * Turns incoming cloud messages into notifications: onHandleIntent reads the message type, and for
 * an ordinary message parses the JSON string under the "myparams" extra. An "assignWork" type goes
 * to sendNotification, which posts the notification and also broadcasts the work details inside
 * this app's package. Any other type goes to sendChatNotification, which only posts. The parsed
 * values are kept in instance fields, so they stay set from the previous message until
 * overwritten. Every path ends by calling GcmBroadcastReceiver.completeWakefulIntent, which the
 * existing comment ties to releasing the receiver's wake lock.
 */
package com.gardefen.employee.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.gardefen.employee.R;
import com.gardefen.employee.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmIntentService extends IntentService {
	/**
	 * Both notification methods post under this single ID, so a new notification replaces the one
	 * still showing instead of stacking.
	 */
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;

	public static final String TAG = "GCM Demo";
	String message;
	/**
	 * Starts empty so it is never null before the first message sets it; afterwards it keeps the
	 * last parsed type.
	 */
	String type = "";
	String userID;
	String username;
	String helperID;
	String notID;
	String when;
	String otherSkills;
	String skillID;
	String timeslot;
	String sendername;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/*
			 * Filter messages based on message type. Since it is likely that
			 * GCM will be extended in the future with new message types, just
			 * ignore any message types you're not interested in, or that you
			 * don't recognize.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				// Send errors and deleted-message notices also go through sendNotification, so
				// they broadcast too, with every detail extra empty and the type extra empty.
				sendNotification("Send error: " + extras.toString(), "", "",
						"", "", "", "", "", "", "");
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				sendNotification(
						"Deleted messages on server: " + extras.toString(), "",
						"", "", "", "", "", "", "", "");
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
				// Post notification of received message.
				message = extras.getString("Message");

				// A JSONException from a missing key or bad JSON skips both the notification and
				// the broadcast, and leaves any fields already assigned from this message in
				// place.
				try {
					type = new JSONObject(extras.getString("myparams"))
							.getString("type");
					Log.d("TYPE : ", type);
					if (type.equalsIgnoreCase("assignWork")) {
						// Each field re-parses the whole "myparams" string, so all eight keys must
						// be present as strings for the work path to continue.
						userID = new JSONObject(extras.getString("myparams"))
								.getString("userID");
						username = new JSONObject(extras.getString("myparams"))
								.getString("username");
						helperID = new JSONObject(extras.getString("myparams"))
								.getString("helperID");
						notID = new JSONObject(extras.getString("myparams"))
								.getString("notID");
						when = new JSONObject(extras.getString("myparams"))
								.getString("when");
						otherSkills = new JSONObject(extras
								.getString("myparams"))
								.getString("otherSkills");
						skillID = new JSONObject(extras.getString("myparams"))
								.getString("skillID");
						timeslot = new JSONObject(extras.getString("myparams"))
								.getString("timeslot");

						// The literal "work" becomes the type extra on the broadcast, which is
						// what separates it from the empty type used by the error paths.
						sendNotification(message, userID, username, helperID,
								notID, when, otherSkills, skillID, timeslot,
								"work");
					} else {
						// The chat path reads the plain "Message" extra again and sends no
						// broadcast.
						sendChatNotification(extras.getString("Message"));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				// These logs run after the try block, so they appear even when JSON parsing
				// failed.
				Log.i(TAG, "Received: " + extras.getString("Message"));
				Log.i(TAG, "Type: " + extras);
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it, then broadcast the
	// work details.
	private void sendNotification(String msg, String userID, String username,
			String helperID, String notID, String when, String otherSkills,
			String skillID, String timeslot, String type) {
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Uri alarmSound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		// FLAG_ONE_SHOT lets the tap intent fire only once, and FLAG_UPDATE_CURRENT reuses the
		// same request code 0 with the latest extras, so every notification opens SplashActivity.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, SplashActivity.class),
				PendingIntent.FLAG_ONE_SHOT
						| PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this)
				.setSmallIcon(R.drawable.app_icon)
				.setContentTitle(getString(R.string.app_name))
				.setWhen(System.currentTimeMillis())
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setContentText(msg).setAutoCancel(true);

		mBuilder.setSound(alarmSound);
		mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
		try {
			// setPackage limits delivery of this ACTION_MAIN broadcast to receivers in this app,
			// and the extra keys here are what those receivers must read.
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setPackage(getPackageName());
			i.putExtra("Message", msg);
			i.putExtra("userID", userID);
			i.putExtra("username", username);
			i.putExtra("helperID", helperID);
			i.putExtra("notID", notID);
			i.putExtra("when", when);
			i.putExtra("otherSkills", otherSkills);
			i.putExtra("skillID", skillID);
			i.putExtra("timeslot", timeslot);
			i.putExtra("type", type);
			this.sendBroadcast(i);
			stopSelf();
		} catch (Exception e) {
		}
	}

	// Put the message into a notification and post it.
	private void sendChatNotification(String msg) {
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Uri alarmSound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, SplashActivity.class),
				PendingIntent.FLAG_ONE_SHOT
						| PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this)
				.setSmallIcon(R.drawable.app_icon)
				.setContentTitle(getString(R.string.app_name))
				.setWhen(System.currentTimeMillis())
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setContentText(msg).setAutoCancel(true);

		mBuilder.setSound(alarmSound);
		mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}
}
