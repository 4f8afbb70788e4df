/*
 * Lays out a MonthView row above a horizontally scrolling row of DAYS day cells that end on the
 * day of construction. The constructor moves first back from today, creates each cell from first
 * onward, and gives first and last to MonthView for its labels; setDateLabelAdapter rebuilds those
 * labels later. A cell tap runs select, which repaints every cell before it calls the listener, if
 * one is set.
 */
package com.github.pridedor.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A horizontal strip of the days up to today under the month strip; a tap on a day marks it in
 * the theme's primary colour and reports it with a zero-based month.
 */
public class DatePickerTimeline extends LinearLayout {
    /**
     * With 60, first is 59 days before last, so cell 0 is that day and cell 59 is today.
     */
    static final int DAYS = 60;

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day, int index);
    }

    private final MonthView monthView;
    private final LinearLayout days;
    /**
     * Both start at construction time; the constructor moves first back, and last stays on today.
     */
    private final Calendar first = Calendar.getInstance();
    private final Calendar last = Calendar.getInstance();
    private MonthView.DateLabelAdapter labelAdapter;
    private OnDateSelectedListener listener;

    public DatePickerTimeline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        first.add(Calendar.DAY_OF_MONTH, 1 - DAYS);
        monthView = new MonthView(context);
        addView(monthView);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        days = new LinearLayout(context);
        scroll.addView(days);
        addView(scroll);
        for (int index = 0; index < DAYS; index++) {
            // Each cell gets its own clone, so each click lambda keeps its own day and does not
            // share one calendar that keeps moving.
            final Calendar day = (Calendar) first.clone();
            day.add(Calendar.DAY_OF_MONTH, index);
            final int position = index;
            TextView cell = new TextView(context);
            cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(24, 24, 24, 24);
            cell.setOnClickListener(v -> select(day, position));
            days.addView(cell);
        }
        monthView.setMonths(first, last, null);
        // Posted so the scroll runs after layout has measured the row; it brings the right end,
        // which is today, into view.
        scroll.post(() -> scroll.fullScroll(FOCUS_RIGHT));
    }

    public void setDateLabelAdapter(MonthView.DateLabelAdapter adapter) {
        labelAdapter = adapter;
        monthView.setMonths(first, last, labelAdapter);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    private void select(Calendar day, int index) {
        for (int i = 0; i < days.getChildCount(); i++) {
            TextView cell = (TextView) days.getChildAt(i);
            cell.setBackgroundColor(i == index ? Utils.getPrimaryColor(getContext()) : Color.TRANSPARENT);
            cell.setTextColor(i == index ? Color.WHITE : Color.BLACK);
        }
        if (listener != null) {
            listener.onDateSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), index);
        }
    }
}
