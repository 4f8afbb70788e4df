package com.github.pridedor.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The month strip above the timeline's days: one label per month that the days span.
 */
public class MonthView extends LinearLayout {

    public interface DateLabelAdapter {
        CharSequence getLabel(Calendar calendar, int index);
    }

    public MonthView(Context context) {
        super(context);
        setBackgroundColor(Utils.getPrimaryDarkColor(context));
    }

    /** Shows a label for each month from first to last, both included. */
    void setMonths(Calendar first, Calendar last, DateLabelAdapter adapter) {
        removeAllViews();
        Calendar month = (Calendar) first.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        for (int index = 0; !month.after(last); index++) {
            TextView label = new TextView(getContext());
            label.setText(adapter != null ? adapter.getLabel(month, index)
                    : (month.get(Calendar.MONTH) + 1) + "/" + month.get(Calendar.YEAR));
            label.setTextColor(Color.WHITE);
            label.setPadding(16, 8, 16, 8);
            addView(label);
            month.add(Calendar.MONTH, 1);
        }
    }
}
