/*
 * Defines a callback that maps one calendar day to the list of events on that day.
 */
package com.selbedex.horizontal_calendarview.utils;

import com.selbedex.horizontal_calendarview.model.CalendarEvent;

import java.util.Calendar;
import java.util.List;

public interface CalendarEventsPredicate {
    List<CalendarEvent> events(Calendar day);
}
