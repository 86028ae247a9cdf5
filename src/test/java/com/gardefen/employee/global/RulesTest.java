/*
 * Checks rules that need no screen: the three date input forms, field mapping by name, and the
 * email format. It also checks that the server reads padded and unpadded dates as one day, hides
 * helpers blocked all day, and tracks unread message counts.
 */
package com.gardefen.employee.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gardefen.employee.AppTestCase;
import com.gardefen.employee.objects.HelperProfileInfo;
import com.gardefen.employee.objects.Skills;
import com.gardefen.employee.screens.ScheduleTest;
import com.gardefen.employee.utils.ClassUtils;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;

public class RulesTest extends AppTestCase {

	@Test
	public void dateUtilsParseEachInputFormAndFormatItAsAsked() {
		assertEquals("2014-09-09", DateUtils.parseAndFormatDate("09-Sep-2014", DateUtils.APP_DATE_FORMAT));
		assertEquals("09-Sep-2014", DateUtils.parseAndFormatAppDate("2014-09-09", DateUtils.DEFAULT_DATE_FORMAT));
		assertEquals("2014-09-09", DateUtils.parseAndFormatDobDate("Sep 09, 2014", DateUtils.APP_DATE_FORMAT));
		// parseAndFormatAppDate reads only the 2014-09-09 form; given the 09-Sep-2014 form it
		// returns null.
		assertNull(DateUtils.parseAndFormatAppDate("09-Sep-2014", DateUtils.DEFAULT_DATE_FORMAT));
	}

	@Test
	public void mappingSetsKnownFieldsAndPassesOverKeysTheObjectLacks() {
		Skills skill = new Skills();
		ClassUtils.objectMapping(skill, "skillName", "Cooking");
		// The isLogin key must be passed over without an exception, leaving skillName as set.
		ClassUtils.objectMapping(skill, "isLogin", "1");
		assertEquals("Cooking", skill.skillName);
		HelperProfileInfo helper = new HelperProfileInfo();
		ArrayList<Object> skills = new ArrayList<Object>();
		ClassUtils.arrayObjectMapping(helper, "skills", skills);
		ClassUtils.arrayObjectMapping(helper, "reviews", skills);
		// assertSame shows the field holds the very list passed in, not a copy.
		assertSame(skills, helper.skills);
	}

	@Test
	public void emailCheckWantsAUserAndADomain() {
		assertTrue(Global.checkEmail("ann@example.org"));
		assertFalse(Global.checkEmail("ann@example"));
		assertFalse(Global.checkEmail("ann.example.org"));
	}

	@Test
	public void serverReadsBothDateFormsAsOneDayAndHidesHelpersBlockedAllDay() throws Exception {
		signedInAccount(unique("wes"), "[6]");
		String helperName = unique("xia");
		String helper = otherAccount(helperName, "[6]");
		// selectAll blocks every hour of a day given unpadded as 2030-3-4. Reading it back padded
		// finds all 24 hours and the same day, so the server treats both forms as one date.
		ApiFunctions.ManageSchedule(helper, "", "2030-3-4", "", "6", "Gardefen", "selectAll", "yes");
		assertEquals(24, ScheduleTest.takenHours(helper, "2030-03-04").split(",").length);
		assertTrue(ApiFunctions.GetHelperTimetable(helper, "2030-03-04").get("ResponseString").contains("\"availDate\":\"2030-03-04\""));
		// A helper blocked all day is left out of that day's helper list but is listed on the next
		// day.
		assertFalse(ApiFunctions.GetHelperList("6", "", "0", "0", "", "2030-03-04", "", "").get("ResponseString").contains(helperName));
		assertTrue(ApiFunctions.GetHelperList("6", "", "0", "0", "", "2030-3-5", "", "").get("ResponseString").contains(helperName));
	}

	@Test
	public void unreadCountsDropOnceTheConversationIsRead() throws Exception {
		String me = signedInAccount(unique("yan"), "[1]");
		String other = otherAccount(unique("zoe"), "[1]");
		ApiFunctions.SendMessages(other, me, "One", "Gardefen");
		ApiFunctions.SendMessages(other, me, "Two", "Gardefen");
		// Two messages from the other account show as an unread count of 2 on the first
		// conversation; reading the conversation drops it to 0.
		assertEquals("2", firstCount(me));
		ApiFunctions.ReceiveMessages(me, other, "0");
		assertEquals("0", firstCount(me));
	}

	private static String firstCount(String userID) throws Exception {
		return new JSONObject(ApiFunctions.GetMessages(userID, "0").get("ResponseString")).getJSONObject("data")
				.getJSONArray("message").getJSONObject(0).getString("count");
	}
}
