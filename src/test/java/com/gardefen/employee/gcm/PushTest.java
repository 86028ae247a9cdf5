/*
 * Sends a work-request push to the signed-in account while its hourly schedule for today is open.
 * It follows the push through the receiver, GcmIntentService, the posted notification and the
 * accept dialog, up to the server taking those hours. The push extras are built to match the
 * notification the server stored, so accepting answers that exact notification.
 */
package com.gardefen.employee.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.gardefen.employee.AppTestCase;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.screens.ScheduleTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PushTest extends AppTestCase {

	@Test
	public void aPushedWorkRequestPostsANotificationAndAsksOnTheOpenHourlySchedule() throws Exception {
		String me = signedInAccount(unique("fay"), "[1]");
		String requesterName = unique("gus");
		String requester = otherAccount(requesterName, "[2]");
		// The first argument receives the request, so the notification appears in me's list for
		// hours 14 and 15 today under skill ID 2.
		ApiFunctions.CallToPushNotification(me, requester, "14,15", ScheduleTest.TODAY, "", "2", "Gardefen");
		JSONObject notice = new JSONObject(ApiFunctions.GetNotificationList(me).get("ResponseString"))
				.getJSONObject("data").getJSONArray("notification").getJSONObject(0);
		// Pause and resume bring today's hours screen back to the front before the push arrives.
		ScheduleTest.openTodaysHours().pause().resume();

		Application app = RuntimeEnvironment.getApplication();
		JSONObject params = new JSONObject().put("type", "assignWork").put("userID", requester)
				.put("username", requesterName).put("helperID", me).put("notID", notice.getString("notID"))
				.put("when", ScheduleTest.TODAY).put("otherSkills", "").put("skillID", "2").put("timeslot", "14,15");
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.putExtra("Message", notice.getString("message")).putExtra("myparams", params.toString()));
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		Intent toService = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), toService.getComponent().getClassName());
		// Robolectric only records a started service, so the test builds it and calls
		// onHandleIntent itself.
		Robolectric.buildService(GcmIntentService.class, toService).create().get().onHandleIntent(toService);

		Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(GcmIntentService.NOTIFICATION_ID);
		assertEquals(notice.getString("message"), shadowOf(posted).getContentText().toString());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Exactly one alert is shown, so the push must not raise a second dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(shown -> shown instanceof AlertDialog).count());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(requesterName + " wants to assign work to you", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "Work accepted".equals(ShadowToast.getTextOfLatestToast()));
		// Accepting books hours 14 and 15 for me today and removes the notification from the
		// server's list.
		assertEquals("14,15", ScheduleTest.takenHours(me, ScheduleTest.TODAY));
		assertTrue(ApiFunctions.GetNotificationList(me).get("ResponseString").contains("\"notification\":[]"));
	}
}
