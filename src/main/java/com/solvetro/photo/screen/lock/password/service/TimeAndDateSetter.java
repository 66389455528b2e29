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

	public TimeAndDateSetter(TextView paramTextView1, TextView paramTextView2) {
		this.tvTime = paramTextView1;
		this.tvDate = paramTextView2;
	}

	public void setTimeAndDate() {
		if ((this.tvTime == null) || (this.tvDate == null))
			return;
		Calendar localCalendar = Calendar.getInstance(Locale.getDefault());
		int hour = localCalendar.get(Calendar.HOUR_OF_DAY);
		int minute = localCalendar.get(Calendar.MINUTE);
		String str1 = this.days[(-1 + localCalendar.get(Calendar.DAY_OF_WEEK))];
		int day = localCalendar.get(Calendar.DAY_OF_MONTH);
		String str2 = this.months[localCalendar.get(Calendar.MONTH)];

		String str3 = "";
		if (hour < 10)
			str3 = str3 + 0;
		String str4 = str3 + hour + ":";
		if (minute < 10)
			str4 = str4 + 0;
		String str5 = str4 + minute;
		String str6 = str1 + ", " + day + " " + str2;

		this.tvTime.setText(str5);
		this.tvDate.setText(str6);
	}
}
