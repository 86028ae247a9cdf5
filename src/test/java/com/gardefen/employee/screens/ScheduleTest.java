package com.gardefen.employee.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gardefen.employee.AppTestCase;
import com.gardefen.employee.R;
import com.gardefen.employee.customui.DatePicker;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.Global;
import com.tyczj.extendedcalendarview.Day;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ScheduleTest extends AppTestCase {

	public static final String TODAY = LocalDate.now().toString();

	/** The hours of a day that the server holds as taken. */
	public static String takenHours(String helperID, String date) {
		try {
			JSONArray data = new JSONObject(ApiFunctions.GetHelperTimetable(helperID, date).get("ResponseString"))
					.getJSONArray("data");
			StringBuilder hours = new StringBuilder();
			for (int i = 0; i < data.length(); i++) {
				hours.append(hours.length() == 0 ? "" : ",").append(data.getJSONObject(i).getString("timeslot"));
			}
			return hours.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Opens My Schedule on Home and taps today's cell; returns the hourly schedule it opens. */
	public static AssignWorkActivityNew openTodaysHours() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor(() -> Global.d == null);
		GridView days = (GridView) ((ViewGroup) home.findViewById(R.id.calendar)).getChildAt(1);
		for (int position = 0; position < days.getCount(); position++) {
			Day day = (Day) days.getItemAtPosition(position);
			if (day != null && day.getDay() == LocalDate.now().getDayOfMonth()) {
				days.performItemClick(null, position, position);
			}
		}
		Intent intent = nextStarted(home);
		assertEquals(TODAY, intent.getStringExtra("SELECTED_DATE"));
		AssignWorkActivityNew hours = Robolectric.buildActivity(AssignWorkActivityNew.class, intent).setup().get();
		waitFor(() -> Global.d == null);
		return hours;
	}

	@Test
	public void myScheduleMarksTodayNotAvailableAndShowsItAfterAReload() throws Exception {
		String name = unique("ana");
		String me = signedInAccount(name, "[1]");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor(() -> Global.d == null);
		assertEquals(name, ((TextView) home.findViewById(R.id.tv_helper_name)).getText().toString());
		assertEquals("Cleaning", ((TextView) home.findViewById(R.id.tv_helper_skills)).getText().toString());

		home.findViewById(R.id.iv_helper_not_available).performClick();
		waitFor(() -> Global.d == null);
		assertEquals(24, takenHours(me, TODAY).split(",").length);

		HomeActivity reloaded = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor(() -> Global.d == null);
		ImageView notAvailable = (ImageView) reloaded.findViewById(R.id.iv_helper_not_available);
		assertEquals(R.drawable.ic_not_available_now, shadowOf(notAvailable.getBackground()).getCreatedFromResId());
		GridView days = (GridView) ((ViewGroup) reloaded.findViewById(R.id.calendar)).getChildAt(1);
		int today = 0;
		while (days.getItemAtPosition(today) == null || ((Day) days.getItemAtPosition(today)).getDay() != LocalDate.now().getDayOfMonth()) {
			today++;
		}
		View cell = days.getAdapter().getView(today, null, days);
		assertEquals(Color.rgb(229, 57, 53), ((ColorDrawable) cell.getBackground()).getColor());
	}

	@Test
	public void hourlyScheduleTogglesOneHourAllHoursAndReloadsOnADateChange() throws Exception {
		String me = signedInAccount(unique("ben"), "[1]");
		String tomorrow = LocalDate.now().plusDays(1).toString();
		ApiFunctions.ManageSchedule(me, "9", TODAY, "", "1", "Gardefen", "single", "yes");
		ApiFunctions.ManageSchedule(me, "5", tomorrow, "", "1", "Gardefen", "single", "yes");
		AssignWorkActivityNew hours = openTodaysHours();
		ToggleButton nine = (ToggleButton) hours.findViewById(R.id.tg_9am), ten = (ToggleButton) hours.findViewById(R.id.tg_10am);
		assertTrue(nine.isChecked());
		assertFalse(ten.isChecked());

		ten.performClick();
		waitFor(() -> "9,10".equals(takenHours(me, TODAY)));
		ToggleButton all = (ToggleButton) hours.findViewById(R.id.iv_selectall);
		all.performClick();
		waitFor(() -> takenHours(me, TODAY).split(",").length == 24);
		all.performClick();
		waitFor(() -> takenHours(me, TODAY).isEmpty());

		LocalDate next = LocalDate.parse(tomorrow);
		((DatePicker) hours.findViewById(R.id.ed_date)).onDateSet(null, next.getYear(), next.getMonthValue() - 1,
				next.getDayOfMonth());
		waitFor(() -> Global.d == null);
		assertTrue(((ToggleButton) hours.findViewById(R.id.tg_5am)).isChecked());
		assertFalse(nine.isChecked());
	}

	@Test
	public void cancellingABookedHourAsksFirst() throws Exception {
		String me = signedInAccount(unique("cat"), "[1]");
		String requester = otherAccount(unique("dan"), "[2]");
		ApiFunctions.CallToPushNotification(me, requester, "11", TODAY, "", "1", "Gardefen");
		JSONObject notice = new JSONObject(ApiFunctions.GetNotificationList(me).get("ResponseString"))
				.getJSONObject("data").getJSONArray("notification").getJSONObject(0);
		ApiFunctions.SetStatusOfNotification(requester, "no", "11", notice.getString("notID"), TODAY, "", "1",
				"Gardefen", me);
		AssignWorkActivityNew hours = openTodaysHours();
		ToggleButton eleven = (ToggleButton) hours.findViewById(R.id.tg_11am);
		assertTrue(eleven.isChecked());

		eleven.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(ask).getMessage().toString().startsWith("booked by " + notice.getString("senderName")));
		assertEquals("11", takenHours(me, TODAY));
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> takenHours(me, TODAY).isEmpty());
	}
}
