package com.gardefen.employee.customui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a date as year-month-day and opens the platform's date dialog on a tap. Months are
 * zero-based, in setDate and in the listener, as in java.util.Calendar.
 */
public class DatePicker extends TextView implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

	public interface OnDateSetListener {
		void onDateSet(DatePicker view, int year, int month, int day);
	}

	private int year, month, day;
	private OnDateSetListener listener;

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
		setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
	}

	public void setOnDateSetListener(OnDateSetListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		new DatePickerDialog(getContext(), this, year, month, day).show();
	}

	@Override
	public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
		setDate(year, month, day);
		if (listener != null) {
			listener.onDateSet(this, year, month, day);
		}
	}
}
