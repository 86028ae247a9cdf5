/*
 * Follows the employer's path to a helper: the skills grid, the helper list with distances, and
 * the helper's profile with its message, call and assign-work actions. It then covers the
 * assign-work screen with its hour toggles and the list of assigned work with cancellation. Each
 * test registers fresh accounts on the stub backend that share one skill ID, so the new helper
 * shows up under that skill. openProfile and notices are helpers the tests reuse.
 */
package com.gardefen.employee.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gardefen.employee.AppTestCase;
import com.gardefen.employee.R;
import com.gardefen.employee.customui.DatePicker;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.Global;
import com.tyczj.extendedcalendarview.CalendarProvider;
import com.tyczj.extendedcalendarview.Day;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HelpersTest extends AppTestCase {

	/**
	 * Reads the helper's notification list straight from the server; the tests take entry 0 as the
	 * request just sent.
	 */
	static JSONArray notices(String helperID) throws Exception {
		return new JSONObject(ApiFunctions.GetNotificationList(helperID).get("ResponseString")).getJSONObject("data")
				.getJSONArray("notification");
	}

	/** A helper's profile screen, opened as the helper list opens it. */
	static HelperProfileActivity openProfile(String helperID) throws Exception {
		HelperProfileActivity profile = Robolectric.buildActivity(HelperProfileActivity.class,
				new Intent().putExtra("HELPER_ID", helperID)).setup().get();
		// Loading is done once the helper's name appears, since the profile is filled in from a
		// server reply.
		waitFor(() -> ((TextView) profile.findViewById(R.id.tv_helper_name)).getText().length() > 0);
		return profile;
	}

	@Test
	public void aSkillTapListsTheHelpersWithThatSkillAndTheirDistance() throws Exception {
		signedInAccount(unique("ola"), "[4]");
		String helperName = unique("pia");
		String helper = otherAccount(helperName, "[4]");
		// The device sits 0.01 degree of longitude from the helper's registered position at
		// latitude 51.5. That is roughly 0.69 km or 0.43 miles apart, and the row is expected to
		// read 0.4.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(51.5);
		here.setLongitude(-0.13);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		HomeActivity home = WorkAndMessagesTest.openFromDrawer(4);
		GridView skills = (GridView) home.findViewById(R.id.gd_home);
		assertEquals("Babysitting", WorkAndMessagesTest.rowText(skills, 3, R.id.tv_grid_item_name));
		// Grid position 3 holds Babysitting, whose skill ID 4 is the one both accounts registered
		// with.
		skills.performItemClick(null, 3, 3);
		Intent toList = nextStarted(home);
		assertEquals("4", Global.strSkillId);

		HelperListActivity list = Robolectric.buildActivity(HelperListActivity.class, toList).setup().get();
		waitFor(() -> Global.d == null);
		ListView helpers = (ListView) list.findViewById(R.id.lv_helpers);
		int row = 0;
		// The list can hold other helpers with this skill, so the row is found by name.
		while (!helperName.equals(WorkAndMessagesTest.rowText(helpers, row, R.id.tv_list_name))) {
			row++;
		}
		assertEquals("0.4", WorkAndMessagesTest.rowText(helpers, row, R.id.tv_list_distance));
		helpers.performItemClick(null, row, row);
		Intent toProfile = nextStarted(list);
		assertEquals(HelperProfileActivity.class.getName(), toProfile.getComponent().getClassName());
		assertEquals(helper, toProfile.getStringExtra("HELPER_ID"));
	}

	@Test
	public void helperProfileMessagesCallsAndOpensAssignWork() throws Exception {
		String me = signedInAccount(unique("quin"), "[5]");
		String helperName = unique("rae");
		String helper = otherAccount(helperName, "[5]");
		HelperProfileActivity profile = openProfile(helper);
		assertEquals("Driving", ((TextView) profile.findViewById(R.id.tv_helper_skills)).getText().toString());

		profile.findViewById(R.id.btn_instant_message).performClick();
		Intent chat = nextStarted(profile);
		assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(helper, chat.getStringExtra("senderID"));
		// The chat opens with the helper as sender and the signed-in account as receiver.
		assertEquals(me, chat.getStringExtra("receiveID"));
		assertEquals(helperName, chat.getStringExtra("name"));

		profile.findViewById(R.id.btn_call).performClick();
		Intent dial = nextStarted(profile);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// Calling uses ACTION_DIAL, not a direct call, with the phone number that otherAccount
		// registers.
		assertEquals("tel:555-0102", dial.getDataString());

		profile.findViewById(R.id.btn_assign_work).performClick();
		// The assign-work button passes Global.strWhen as the selected date.
		assertEquals(Global.strWhen, nextStarted(profile).getStringExtra("SELECTED_DATE"));
		GridView days = (GridView) ((android.view.ViewGroup) profile.findViewById(R.id.calendar)).getChildAt(1);
		int position = 0;
		// Leading cells of the month grid are empty, so the first non-null item is the first day
		// of the month.
		while (days.getItemAtPosition(position) == null) {
			position++;
		}
		days.performItemClick(null, position, position);
		Day first = (Day) days.getItemAtPosition(position);
		Intent assign = nextStarted(profile);
		assertEquals(AssignWorkActivity.class.getName(), assign.getComponent().getClassName());
		// Day months count from 0, hence the +1, and the date is sent unpadded, for example
		// 2030-3-1.
		assertEquals(first.getYear() + "-" + (first.getMonth() + 1) + "-1", assign.getStringExtra("SELECTED_DATE"));

		int events = profile.getContentResolver().query(CalendarProvider.CONTENT_URI, null, null, null, null).getCount();
		openProfile(helper);
		// Opening the profile again must not add its calendar events a second time.
		assertEquals(events, profile.getContentResolver().query(CalendarProvider.CONTENT_URI, null, null, null, null).getCount());
	}

	@Test
	public void assignWorkLocksBookedHoursAndSendsTheChosenHoursAndDate() throws Exception {
		signedInAccount(unique("sid"), "[6]");
		String helperName = unique("tia");
		String helper = otherAccount(helperName, "[6]");
		String tomorrow = LocalDate.now().plusDays(1).toString();
		// The helper's 10 o'clock hour tomorrow is booked beforehand.
		ApiFunctions.ManageSchedule(helper, "10", tomorrow, "", "6", "Gardefen", "single", "yes");
		HelperProfileActivity profile = openProfile(helper);
		profile.findViewById(R.id.btn_assign_work).performClick();
		AssignWorkActivity assign = Robolectric.buildActivity(AssignWorkActivity.class, nextStarted(profile)).setup().get();
		waitFor(() -> assign.findViewById(R.id.ll_status).getVisibility() == View.GONE);
		ToggleButton one = (ToggleButton) assign.findViewById(R.id.tg_1pm);
		// 1 pm is toggled on for today, to check that moving the date clears the selection.
		one.performClick();
		LocalDate next = LocalDate.parse(tomorrow);
		((DatePicker) assign.findViewById(R.id.ed_date)).onDateSet(null, next.getYear(), next.getMonthValue() - 1,
				next.getDayOfMonth());
		ToggleButton ten = (ToggleButton) assign.findViewById(R.id.tg_10am);
		// Once the date moves to tomorrow, the booked 10 am toggle shows checked and cannot be
		// clicked, and 1 pm is cleared.
		waitFor(() -> ten.isChecked());
		assertFalse(ten.isClickable());
		assertFalse(one.isChecked());

		assign.findViewById(R.id.tg_2pm).performClick();
		assign.findViewById(R.id.tg_3pm).performClick();
		// Only the next callToPushNotif request is dropped, so the first send toasts the failure
		// and the second goes through.
		failNext("callToPushNotif");
		assign.findViewById(R.id.btn_assign_work).performClick();
		waitFor(() -> "The request failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
		assign.findViewById(R.id.btn_assign_work).performClick();
		waitFor(() -> ("Your request has been sent to " + helperName).equals(ShadowToast.getTextOfLatestToast()));
		JSONObject notice = notices(helper).getJSONObject(0);
		assertEquals(tomorrow, notice.getString("when"));
		// The chosen 2 pm and 3 pm go out as hours 14 and 15, in either order.
		assertTrue(notice.getString("timeslot").matches("14,15|15,14"));
	}

	@Test
	public void assignedWorkListsAcceptedWorkAndCancelsIt() throws Exception {
		String me = signedInAccount(unique("uma"), "[2]");
		String helper = otherAccount(unique("vic"), "[2]");
		for (String hour : new String[] { "7", "9" }) {
			ApiFunctions.CallToPushNotification(helper, me, hour, ScheduleTest.TODAY, "", "2", "Gardefen");
			// Each request, for hour 7 and then hour 9, is answered at once through
			// SetStatusOfNotification. The helper then has that hour taken, as checked below.
			ApiFunctions.SetStatusOfNotification(me, "no", hour, notices(helper).getJSONObject(0).getString("notID"),
					ScheduleTest.TODAY, "", "2", "Gardefen", helper);
		}
		HomeActivity home = WorkAndMessagesTest.openFromDrawer(5);
		ListView work = (ListView) home.findViewById(R.id.lv_List);
		// The first row names the skill of the work: Cooking, for skill ID 2.
		assertTrue(WorkAndMessagesTest.rowText(work, 0, R.id.tv_list_name).contains("Cooking"));
		assertEquals("7,9", ScheduleTest.takenHours(helper, ScheduleTest.TODAY));

		work.getAdapter().getView(0, null, work).findViewById(R.id.iv_cancel).performClick();
		work.getAdapter().getView(1, null, work).findViewById(R.id.iv_cancel).performClick();
		// Cancelling both rows empties the list and frees both hours on the helper's schedule.
		waitFor(() -> work.getAdapter().getCount() == 0);
		assertEquals("", ScheduleTest.takenHours(helper, ScheduleTest.TODAY));
	}
}
