/*
 * Holds one process-wide set of calendar color strings that CalendarAdapter passes to
 * Color.parseColor when styling cells. getInstance creates the shared object on its first call and
 * returns that same object afterwards, so colors set anywhere apply to every adapter. All six
 * values stay null until their setters run, so they need to be set before any cell is drawn.
 */
package com.galnevel.sections.events;

public class CalendarColorTheme {

    /**
     * Each color is a string that Color.parseColor accepts, such as "#FFFFFF".
     */
    private String calendarBGColor;
    /**
     * Used for the background and text of days that have events.
     */
    private String selectedCalendarItemBGColor;
    private String selectedCalendarItemTextColor;
    /**
     * Plain day text color, also used on blank cells and the gray selected cell.
     */
    private String calendarItemTextColor;
    /**
     * Used for today's cell.
     */
    private String currentDateBGColor;
    private String currentDateTextColor;
    /**
     * Shared instance created on first use; the private constructor leaves getInstance as the only
     * way to obtain one.
     */
    private static CalendarColorTheme calendarColorTheme;

    private CalendarColorTheme() {
    }

    public static CalendarColorTheme getInstance() {
        if (calendarColorTheme == null) {
            calendarColorTheme = new CalendarColorTheme();
        }
        return calendarColorTheme;
    }

    public String getCalendarBGColor() {
        return calendarBGColor;
    }

    public void setCalendarBGColor(String calendarBGColor) {
        this.calendarBGColor = calendarBGColor;
    }

    public String getSelectedCalendarItemBGColor() {
        return selectedCalendarItemBGColor;
    }

    public void setSelectedCalendarItemBGColor(String selectedCalendarItemBGColor) {
        this.selectedCalendarItemBGColor = selectedCalendarItemBGColor;
    }

    public String getSelectedCalendarItemTextColor() {
        return selectedCalendarItemTextColor;
    }

    public void setSelectedCalendarItemTextColor(String selectedCalendarItemTextColor) {
        this.selectedCalendarItemTextColor = selectedCalendarItemTextColor;
    }

    public String getCalendarItemTextColor() {
        return calendarItemTextColor;
    }

    public void setCalendarItemTextColor(String calendarItemTextColor) {
        this.calendarItemTextColor = calendarItemTextColor;
    }

    public String getCurrentDateBGColor() {
        return currentDateBGColor;
    }

    public void setCurrentDateBGColor(String currentDateBGColor) {
        this.currentDateBGColor = currentDateBGColor;
    }

    public String getCurrentDateTextColor() {
        return currentDateTextColor;
    }

    public void setCurrentDateTextColor(String currentDateTextColor) {
        this.currentDateTextColor = currentDateTextColor;
    }
}
