/*
 * Small working replacement of the ExtendedCalendarView library (not served by the registry),
 * with just the members that the schedule and helper profile screens use.
 */
package com.tyczj.extendedcalendarview;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * A month of day cells with buttons to page the month. A day that an event of CalendarProvider
 * covers shows that event's colour; single-day events paint over longer ones.
 */
public class ExtendedCalendarView extends LinearLayout implements AdapterView.OnItemClickListener {

	public interface OnDayClickListener {
		void onDayClicked(AdapterView<?> parent, View view, int position, long id, Day day);
	}

	/** Cell colours by event colour number: 1 not available (red), 5 available (green). */
	private static final int[] COLORS = { Color.LTGRAY, Color.rgb(229, 57, 53), Color.rgb(30, 136, 229),
			Color.rgb(251, 140, 0), Color.rgb(142, 36, 170), Color.rgb(67, 160, 71) };

	private final Calendar month = Calendar.getInstance();
	private final List<Day> days = new ArrayList<Day>();
	private final TextView title;
	private final GridView grid;
	private final DayAdapter adapter = new DayAdapter();
	private OnDayClickListener listener;

	public ExtendedCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		month.set(Calendar.DAY_OF_MONTH, 1);
		LinearLayout header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER_VERTICAL);
		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		header.addView(pageButton("<", -1));
		header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		header.addView(pageButton(">", 1));
		addView(header);
		grid = new GridView(context);
		grid.setNumColumns(7);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		refreshCalendar();
	}

	private Button pageButton(String text, final int step) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				month.add(Calendar.MONTH, step);
				refreshCalendar();
			}
		});
		return button;
	}

	public void setOnDayClickListener(OnDayClickListener listener) {
		this.listener = listener;
	}

	/** Rebuilds the shown month and reads its events again. */
	public void refreshCalendar() {
		title.setText(String.format(Locale.getDefault(), "%tB %<tY", month));
		days.clear();
		int leading = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		for (int i = 0; i < leading; i++) {
			days.add(null);
		}
		int year = month.get(Calendar.YEAR), monthOfYear = month.get(Calendar.MONTH);
		int first = julianDay(year, monthOfYear, 1), count = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int d = 1; d <= count; d++) {
			days.add(new Day(year, monthOfYear, d));
		}
		Cursor cursor = getContext().getContentResolver().query(CalendarProvider.CONTENT_URI,
				new String[] { "color", "start_day", "end_day" }, "start_day <= ? AND end_day >= ?",
				new String[] { String.valueOf(first + count - 1), String.valueOf(first) }, "end_day - start_day DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				for (int d = Math.max(cursor.getInt(1), first); d <= Math.min(cursor.getInt(2), first + count - 1); d++) {
					days.get(leading + d - first).color = cursor.getInt(0);
				}
			}
			cursor.close();
		}
		adapter.notifyDataSetChanged();
	}

	private static int julianDay(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month, day);
		long millis = cal.getTimeInMillis();
		return Time.getJulianDay(millis, TimeUnit.MILLISECONDS.toSeconds(TimeZone.getDefault().getOffset(millis)));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Day day = days.get(position);
		if (day != null && listener != null) {
			listener.onDayClicked(parent, view, position, id, day);
		}
	}

	private class DayAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return days.size();
		}

		@Override
		public Day getItem(int position) {
			return days.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView cell = convertView != null ? (TextView) convertView : new TextView(getContext());
			cell.setGravity(Gravity.CENTER);
			cell.setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
			Day day = days.get(position);
			cell.setText(day != null ? String.valueOf(day.getDay()) : "");
			cell.setBackgroundColor(day != null && day.color >= 0 ? COLORS[day.color % COLORS.length] : Color.TRANSPARENT);
			return cell;
		}
	}
}
