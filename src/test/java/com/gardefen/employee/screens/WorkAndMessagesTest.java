/*
 * Checks the work notices list (drawer row 1), the conversations list (row 2) and MessageActivity
 * against the stub server. failNext drops one named request to show that a failed accept, send or
 * poll is reported or retried, not lost. openFromDrawer and rowText are shared with other screen
 * tests.
 */
package com.gardefen.employee.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardefen.employee.AppTestCase;
import com.gardefen.employee.R;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.Global;
import com.gardefen.employee.objects.HelperProfileInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class WorkAndMessagesTest extends AppTestCase {

	/**
	 * Each wait lets the queued background answers run on the main looper, first for Home's own
	 * load and then for the chosen screen.
	 */
	static HomeActivity openFromDrawer(int row) throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor(() -> Global.d == null);
		HomeActivity.mDrawerList.performItemClick(null, row, row);
		waitFor(() -> Global.d == null);
		return home;
	}

	static String rowText(AbsListView list, int position, int textId) {
		// The row is built fresh from the adapter with no view to reuse, so its text reflects the
		// current data.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(textId)).getText().toString();
	}

	@Test
	public void workNoticesAreAcceptedOrDeclinedAndLeaveTheList() throws Exception {
		String me = signedInAccount(unique("hal"), "[1]");
		String requesterName = unique("ivy");
		String requester = otherAccount(requesterName, "[2]");
		// The two notices, for hours 8 and 16, go to this account from one requester.
		ApiFunctions.CallToPushNotification(me, requester, "8", ScheduleTest.TODAY, "", "1", "Gardefen");
		ApiFunctions.CallToPushNotification(me, requester, "16", ScheduleTest.TODAY, "", "1", "Gardefen");
		HomeActivity home = openFromDrawer(1);
		ListView notices = (ListView) home.findViewById(R.id.lv_messages);
		assertEquals(2, notices.getAdapter().getCount());
		assertEquals(requesterName, rowText(notices, 0, R.id.tv_user_name));

		// Only the next SetStatus request fails. The first accept must show the failure toast and
		// keep both rows, and retrying the same row must then succeed.
		failNext("SetStatus");
		notices.performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "The request failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, notices.getAdapter().getCount());
		notices.performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> notices.getAdapter().getCount() == 1);
		notices.performItemClick(null, 0, 0);
		// The negative button declines the remaining notice. The empty list must then show
		// tv_no_data_found.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> notices.getAdapter().getCount() == 0);
		assertEquals(View.VISIBLE, home.findViewById(R.id.tv_no_data_found).getVisibility());
		// Only the accepted notice's hour, 8, is expected among the taken hours; the declined 16
		// is not.
		assertEquals("8", ScheduleTest.takenHours(me, ScheduleTest.TODAY));
	}

	@Test
	public void conversationsListSendersWithCountsAndOpenTheChat() throws Exception {
		String me = signedInAccount(unique("jon"), "[1]");
		String otherName = unique("kay");
		String other = otherAccount(otherName, "[2]");
		ApiFunctions.SendMessages(other, me, "Are you free?", "Gardefen");
		ApiFunctions.SendMessages(other, me, "Tomorrow at 9", "Gardefen");
		HomeActivity home = openFromDrawer(2);
		ListView conversations = (ListView) home.findViewById(R.id.lv_messages);
		assertEquals(otherName, rowText(conversations, 0, R.id.tv_user_name));
		// Both messages from one sender collapse into one row, with its count in the info text.
		assertEquals("You have 2 Message", rowText(conversations, 0, R.id.tv_message_info));

		conversations.performItemClick(null, 0, 0);
		Intent chat = nextStarted(home);
		// Opening a conversation passes the other account as senderID and this account as
		// receiveID.
		assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(other, chat.getStringExtra("senderID"));
		assertEquals(me, chat.getStringExtra("receiveID"));
		assertEquals(otherName, chat.getStringExtra("name"));
	}

	@Test
	public void chatShowsOthersLeftAndOwnLinesRightAndSends() throws Exception {
		String me = signedInAccount(unique("lou"), "[1]");
		String other = otherAccount(unique("mia"), "[2]");
		ApiFunctions.SendMessages(other, me, "Hello there", "Gardefen");
		ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class,
				new Intent().putExtra("senderID", other).putExtra("receiveID", me).putExtra("name", "mia")).setup();
		MessageActivity chat = controller.get();
		LinearLayout lines = (LinearLayout) chat.findViewById(R.id.chatMessageLayout);
		waitFor(() -> lines.getChildCount() == 1);
		// Incoming lines use linearLayoutChatLeft and own lines use linearLayoutChatRight, which
		// lets the checks count lines by side.
		assertEquals(R.id.linearLayoutChatLeft, lines.getChildAt(0).getId());

		((EditText) chat.findViewById(R.id.txtMsg_messageChat)).setText("Hi, on my way – à tout de suite");
		View send = chat.findViewById(R.id.btnSend_messageChat);
		// The first send is dropped as a reset connection. The button must come back enabled, and
		// a second tap must deliver the non-ASCII text exactly.
		failNext("sendMessage");
		send.performClick();
		waitFor(() -> send.isEnabled());
		send.performClick();
		waitFor(() -> lines.getChildCount() == 2);
		assertEquals(R.id.linearLayoutChatRight, lines.getChildAt(1).getId());
		assertEquals("Hi, on my way – à tout de suite",
				((TextView) lines.getChildAt(1).findViewById(R.id.textView)).getText().toString());
		// One receive poll is dropped, so the new message must still arrive through a later poll.
		failNext("receiveMessage");
		ApiFunctions.SendMessages(other, me, "See you", "Gardefen");
		waitFor(() -> lines.getChildCount() == 3);

		chat.findViewById(R.id.btn_assign_work).performClick();
		Intent assign = nextStarted(chat);
		assertEquals(AssignWorkActivity.class.getName(), assign.getComponent().getClassName());
		// Assign work opens AssignWorkActivity with the other account as its HELPER_INFO helperID.
		assertEquals(other, ((HelperProfileInfo) assign.getSerializableExtra("HELPER_INFO")).helperID);
		chat.findViewById(R.id.btn_end_conversation).performClick();
		assertTrue(chat.isFinishing());
		controller.pause().stop();

		// After the chat is stopped, 8 seconds of wall time pass with a new message waiting. The
		// server's message count must still be "1", so the stopped chat must not have picked it up
		// in that time.
		ApiFunctions.SendMessages(other, me, "Still there?", "Gardefen");
		long pollDue = System.currentTimeMillis() + 8000;
		waitFor(() -> System.currentTimeMillis() > pollDue);
		assertTrue(ApiFunctions.GetMessages(me, "0").get("ResponseString").contains("\"count\":\"1\""));
	}
}
