/*
 * Formats the current moment into the two views it is given: a zero-padded 24-hour time and a date
 * using fixed English names whatever the locale's language. The calendar is read fresh on each
 * call, so callers refresh the display by calling setTimeAndDate again.
 */
package com.solvetro.photo.screen.lock.password.service;

import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * This class is used to set the current time and date, it sets the date as
 * follows <DayOfTheWeek>, <Day> <Month> for example "Monday, 21 January"
 */
public class TimeAndDateSetter {

	private TextView tvTime;
	private TextView tvDate;

	private String[] days = new String[] { "Sunday", "Monday", "Tuesday",
			"Wednesday", "Thursday", "Friday", "Saturday" };
	private String[] months = new String[] { "January", "February", "March",
			"April", "May", "June", "July", "August", "September", "October",
			"November", "December" };

	public TimeAndDateSetter(TextView tvTime, TextView tvDate) {
		this.tvTime = tvTime;
		this.tvDate = tvDate;
	}

	public void setTimeAndDate() {
		// Does nothing if either view is missing.
		if ((this.tvTime == null) || (this.tvDate == null))
			return;
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Monday (2) maps to index 1;
		// MONTH below is already zero-based.
		String dayOfWeek = this.days[calendar.get(Calendar.DAY_OF_WEEK) - 1];
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String month = this.months[calendar.get(Calendar.MONTH)];

		String time = "";
		// Example: 7:05 becomes "07:05".
		if (hour < 10)
			time = time + 0;
		time = time + hour + ":";
		if (minute < 10)
			time = time + 0;
		time = time + minute;
		String date = dayOfWeek + ", " + day + " " + month;

		this.tvTime.setText(time);
		this.tvDate.setText(date);
	}
}
