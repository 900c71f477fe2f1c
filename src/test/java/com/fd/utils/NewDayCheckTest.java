/*
 * Checks NewDayCheck.isSameDay against the local calendar day: the current time and today's
 * midnight count as today, while one millisecond before midnight and time zero do not.
 */
package com.fd.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class NewDayCheckTest {

	@Test
	public void onlyTimesOfTodayCountAsTheSameDay() {
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		assertTrue(NewDayCheck.isSameDay(System.currentTimeMillis()));
		assertTrue(NewDayCheck.isSameDay(midnight.getTimeInMillis()));
		assertFalse(NewDayCheck.isSameDay(midnight.getTimeInMillis() - 1));
		assertFalse(NewDayCheck.isSameDay(0)); // never used
	}
}
