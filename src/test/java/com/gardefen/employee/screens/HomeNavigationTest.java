package com.gardefen.employee.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gardefen.employee.AppTestCase;
import com.gardefen.employee.R;
import com.gardefen.employee.global.Global;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeNavigationTest extends AppTestCase {

	@Test
	public void drawerRowsOpenTheirScreensAndProfileCancelOpensTheDrawer() throws Exception {
		signedInAccount(unique("nav"), "[3]");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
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
			HomeActivity.mDrawerLayout.computeScroll();
		}
		assertTrue(HomeActivity.mDrawerLayout.isDrawerOpen(HomeActivity.mDrawerList));
	}
}
