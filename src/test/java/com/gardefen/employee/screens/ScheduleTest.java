/*
 * Checks the schedule screens against the stub server. One test covers Home's calendar and the
 * not-available and available buttons. The others cover AssignWorkActivityNew's hourly toggles,
 * its select-all toggle, a date change, a missing network, and the prompt before a booked hour is
 * freed. takenHours reads the server's view directly, so each tap is checked by what the server
 * stored. openTodaysHours, dayPosition and cellColour are shared with other tests.
 */
package com.gardefen.employee.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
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
import com.gardefen.employee.objects.HelperProfileInfo;
import com.tyczj.extendedcalendarview.Day;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ScheduleTest extends AppTestCase {

	/**
	 * The ISO year-month-day form of LocalDate.toString, which the API calls are given as the
	 * date.
	 */
	public static final String TODAY = LocalDate.now().toString();

	/** The hours of a day that the server holds as taken. */
	public static String takenHours(String helperID, String date) {
		// Checked exceptions are rethrown unchecked so that this method can be called inside the
		// BooleanSupplier lambdas of waitFor.
		try {
			JSONArray data = new JSONObject(ApiFunctions.GetHelperTimetable(helperID, date).get("ResponseString"))
					.getJSONArray("data");
			StringBuilder hours = new StringBuilder();
			for (int i = 0; i < data.length(); i++) {
				// The timeslot values are joined with commas, so slots 9 and 10 give "9,10". No
				// slots give "", whose split(",") still has length 1, which is why empty days are
				// tested with isEmpty.
				hours.append(hours.length() == 0 ? "" : ",").append(data.getJSONObject(i).getString("timeslot"));
			}
			return hours.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Opens My Schedule on Home and taps today's cell; returns the hourly schedule it opens. */
	public static ActivityController<AssignWorkActivityNew> openTodaysHours() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor(() -> Global.d == null);
		// The calendar's child 1 is the grid of day cells.
		GridView days = (GridView) ((ViewGroup) home.findViewById(R.id.calendar)).getChildAt(1);
		int today = dayPosition(days, LocalDate.now().getDayOfMonth());
		days.performItemClick(null, today, today);
		Intent intent = nextStarted(home);
		// Today's cell must open the hourly screen for today's date, and the same intent is then
		// used to build that screen.
		assertEquals(TODAY, intent.getStringExtra("SELECTED_DATE"));
		ActivityController<AssignWorkActivityNew> hours = Robolectric.buildActivity(AssignWorkActivityNew.class, intent).setup();
		waitFor(() -> Global.d == null);
		return hours;
	}

	/** The position of a day of this month in a calendar's grid of days. */
	static int dayPosition(GridView days, int dayOfMonth) {
		int position = 0;
		// Positions with no item are skipped, and the first Day whose number matches is taken.
		while (days.getItemAtPosition(position) == null || ((Day) days.getItemAtPosition(position)).getDay() != dayOfMonth) {
			position++;
		}
		return position;
	}

	/** The colour of a day's cell in a calendar of this month. */
	static int cellColour(View calendar, int dayOfMonth) {
		GridView days = (GridView) ((ViewGroup) calendar).getChildAt(1);
		int position = dayPosition(days, dayOfMonth);
		// A new cell view is built from the adapter, so its colour reflects the adapter's current
		// data rather than a stale view on screen.
		return ((ColorDrawable) days.getAdapter().getView(position, null, days).getBackground()).getColor();
	}

	@Test
	public void myScheduleMarksTodayNotAvailableAndShowsItAfterAReload() throws Exception {
		String name = unique("ana");
		String me = signedInAccount(name, "[1]");
		// The 1st of this month, or the 2nd when today is the 1st, so this day never equals today.
		LocalDate other = LocalDate.now().withDayOfMonth(LocalDate.now().getDayOfMonth() == 1 ? 2 : 1);
		// "selectAll" takes every hour of that other day, so its cell must end up in the same
		// colour as a fully unavailable today.
		ApiFunctions.ManageSchedule(me, "", other.toString(), "", "1", "Gardefen", "selectAll", "yes");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor(() -> Global.d == null);
		assertEquals(name, ((TextView) home.findViewById(R.id.tv_helper_name)).getText().toString());
		// Skills "[1]" are expected to read as "Cleaning".
		assertEquals("Cleaning", ((TextView) home.findViewById(R.id.tv_helper_skills)).getText().toString());

		home.findViewById(R.id.iv_helper_not_available).performClick();
		waitFor(() -> Global.d == null);
		// Not available must take all 24 hours of today on the server.
		assertEquals(24, takenHours(me, TODAY).split(",").length);

		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity reloaded = controller.get();
		waitFor(() -> Global.d == null);
		ImageView notAvailable = (ImageView) reloaded.findViewById(R.id.iv_helper_not_available);
		// A fresh HomeActivity must load that state: the not-available icon and today's cell
		// colour come from the server, not from the first activity.
		assertEquals(R.drawable.ic_not_available_now, shadowOf(notAvailable.getBackground()).getCreatedFromResId());
		assertEquals(Color.rgb(229, 57, 53), cellColour(reloaded.findViewById(R.id.calendar), LocalDate.now().getDayOfMonth()));

		reloaded.findViewById(R.id.iv_helper_available).performClick();
		// Available must free every hour today. Pause and resume then reload, and the other day's
		// cell must keep its colour.
		waitFor(() -> Global.d == null && takenHours(me, TODAY).isEmpty());
		controller.pause().resume();
		waitFor(() -> Global.d == null);
		assertEquals(Color.rgb(229, 57, 53), cellColour(reloaded.findViewById(R.id.calendar), other.getDayOfMonth()));
	}

	@Test
	public void hourlyScheduleTogglesOneHourAllHoursAndReloadsOnADateChange() throws Exception {
		String me = signedInAccount(unique("ben"), "[1]");
		String tomorrow = LocalDate.now().plusDays(1).toString();
		// Hour 9 is taken today and hour 5 tomorrow, so the hourly screen starts with 9am on and
		// 10am off.
		ApiFunctions.ManageSchedule(me, "9", TODAY, "", "1", "Gardefen", "single", "yes");
		ApiFunctions.ManageSchedule(me, "5", tomorrow, "", "1", "Gardefen", "single", "yes");
		AssignWorkActivityNew hours = openTodaysHours().get();
		ToggleButton nine = (ToggleButton) hours.findViewById(R.id.tg_9am), ten = (ToggleButton) hours.findViewById(R.id.tg_10am);
		assertTrue(nine.isChecked());
		assertFalse(ten.isChecked());

		ten.performClick();
		// A single toggle adds just that hour to the server's list.
		waitFor(() -> "9,10".equals(takenHours(me, TODAY)));
		ToggleButton all = (ToggleButton) hours.findViewById(R.id.iv_selectall);
		// The select-all toggle takes all 24 hours, frees them all, then takes them again. Each
		// tap must reach the server before the next.
		all.performClick();
		waitFor(() -> takenHours(me, TODAY).split(",").length == 24);
		all.performClick();
		waitFor(() -> takenHours(me, TODAY).isEmpty());
		all.performClick();
		waitFor(() -> takenHours(me, TODAY).split(",").length == 24);
		hours.findViewById(R.id.tg_3am).performClick();
		// Freeing one hour after select-all leaves 23 hours taken.
		waitFor(() -> takenHours(me, TODAY).split(",").length == 23);

		// onDateSet takes a zero-based month, as DatePicker uses, hence getMonthValue() - 1.
		// Tomorrow may fall in the next month, which is why the picker is used rather than the
		// calendar.
		LocalDate next = LocalDate.parse(tomorrow);
		((DatePicker) hours.findViewById(R.id.ed_date)).onDateSet(null, next.getYear(), next.getMonthValue() - 1,
				next.getDayOfMonth());
		waitFor(() -> Global.d == null);
		// The new date must reload the toggles from the server: 5am on and 9am off. The earlier
		// taps must not have touched tomorrow.
		assertTrue(((ToggleButton) hours.findViewById(R.id.tg_5am)).isChecked());
		assertFalse(nine.isChecked());
		assertEquals("5", takenHours(me, tomorrow));
	}

	@Test
	public void hourlyScheduleWithoutANetworkKeepsRunningOnATap() throws Exception {
		HelperProfileInfo me = new HelperProfileInfo();
		me.helperID = signedInAccount(unique("eli"), "[1]");
		// With no active network, the screen is built directly with a HELPER_INFO that holds only
		// helperID.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		AssignWorkActivityNew hours = Robolectric.buildActivity(AssignWorkActivityNew.class,
				new Intent().putExtra("HELPER_INFO", me).putExtra("SELECTED_DATE", TODAY)).setup().get();
		// Opening the screen shows the no-network toast, and a later tap must still toggle the
		// hour locally without stopping the app.
		assertEquals(hours.getString(R.string.txt_no_network), ShadowToast.getTextOfLatestToast());
		ToggleButton nine = (ToggleButton) hours.findViewById(R.id.tg_9am);
		nine.performClick();
		assertTrue(nine.isChecked());
	}

	@Test
	public void cancellingABookedHourAsksFirst() throws Exception {
		String me = signedInAccount(unique("cat"), "[1]");
		String requester = otherAccount(unique("dan"), "[2]");
		// The notice for hour 11 goes to this account, and SetStatusOfNotification answers it on
		// the requester's behalf. After that, 11am shows as taken.
		ApiFunctions.CallToPushNotification(me, requester, "11", TODAY, "", "1", "Gardefen");
		JSONObject notice = new JSONObject(ApiFunctions.GetNotificationList(me).get("ResponseString"))
				.getJSONObject("data").getJSONArray("notification").getJSONObject(0);
		ApiFunctions.SetStatusOfNotification(requester, "no", "11", notice.getString("notID"), TODAY, "", "1",
				"Gardefen", me);
		AssignWorkActivityNew hours = openTodaysHours().get();
		ToggleButton eleven = (ToggleButton) hours.findViewById(R.id.tg_11am);
		assertTrue(eleven.isChecked());

		eleven.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Tapping a booked hour must ask first, naming the notice's sender.
		assertTrue(shadowOf(ask).getMessage().toString().startsWith("booked by " + notice.getString("senderName")));
		// The negative answer keeps the hour checked. A tap on 8pm then adds hour 20 beside the
		// booked 11.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> eleven.isChecked());
		hours.findViewById(R.id.tg_8pm).performClick();
		waitFor(() -> "11,20".equals(takenHours(me, TODAY)));

		eleven.performClick();
		// The positive answer frees the booked hour on the server, leaving only 20.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "20".equals(takenHours(me, TODAY)));
	}
}
