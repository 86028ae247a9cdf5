/*
 * Checks HomeActivity's drawer with a freshly signed-in account. The first test taps each row and
 * reads the fragment in frame_container, then checks that cancel on the profile screen opens the
 * drawer. The second seeds a message and work notices, leaves every screen before its answer
 * arrives, and expects the app to end on a filled notice list.
 */
package com.gardefen.employee.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.gardefen.employee.AppTestCase;
import com.gardefen.employee.R;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.Global;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeNavigationTest extends AppTestCase {

	@Test
	public void drawerRowsOpenTheirScreensAndProfileCancelOpensTheDrawer() throws Exception {
		signedInAccount(unique("nav"), "[3]");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Indexed by drawer row: row 0 must show ScheduleFragment, row 3 ProfileFragment, row 5
		// AssignWorkFragment.
		Class<?>[] screens = { ScheduleFragment.class, WorkNoticeFragment.class, MessagesFragment.class,
				ProfileFragment.class, HomeFragment.class, AssignWorkFragment.class };
		for (int row = 0; row < screens.length; row++) {
			HomeActivity.mDrawerList.performItemClick(null, row, row);
			waitFor(() -> Global.d == null);
			assertEquals(screens[row], home.getFragmentManager().findFragmentById(R.id.frame_container).getClass());
		}

		HomeActivity.mDrawerList.performItemClick(null, 3, 3);
		waitFor(() -> Global.d == null);
		home.findViewById(R.id.btn_cancel).performClick();
		for (int frame = 0; frame < 40; frame++) { // the drawer slides in as frames are drawn
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			// No real frames are drawn here, so computeScroll is called by hand after each 50 ms
			// step; 40 steps give the slide two seconds of looper time.
			HomeActivity.mDrawerLayout.computeScroll();
		}
		assertTrue(HomeActivity.mDrawerLayout.isDrawerOpen(HomeActivity.mDrawerList));
	}

	@Test
	public void screensLeftBeforeTheirAnswersCameKeepTheAppRunning() throws Exception {
		String me = signedInAccount(unique("tom"), "[3]");
		String other = otherAccount(unique("una"), "[3]");
		ApiFunctions.SendMessages(other, me, "Hello", "Gardefen");
		// The first id given to CallToPushNotification receives the notice. This line puts an
		// hour-8 notice in this account's list, and the next sends an hour-9 notice to the other
		// account, which SetStatusOfNotification then answers with "no".
		ApiFunctions.CallToPushNotification(me, other, "8", ScheduleTest.TODAY, "", "3", "Gardefen");
		ApiFunctions.CallToPushNotification(other, me, "9", ScheduleTest.TODAY, "", "3", "Gardefen");
		ApiFunctions.SetStatusOfNotification(me, "no", "9", HelpersTest.notices(other).getJSONObject(0).getString("notID"),
				ScheduleTest.TODAY, "", "3", "Gardefen", other);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor(() -> Global.d == null);
		synchronized (ApiFunctions.class) { // holds back every answer until each screen is left
			// The sequence ends on row 1, the work notices screen, so after the held answers
			// arrive, that list must hold just the one notice addressed to this account.
			for (int row : new int[] { 0, 1, 2, 3, 4, 5, 1 }) {
				HomeActivity.mDrawerList.performItemClick(null, row, row);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		ListView notices = (ListView) home.findViewById(R.id.lv_messages);
		waitFor(() -> notices.getAdapter() != null && notices.getAdapter().getCount() == 1);
	}
}
