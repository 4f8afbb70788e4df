package com.selbedex.horizontal_calendarview.model;

/** The event type that CalendarEventsPredicate names. */
public class CalendarEvent {
}
