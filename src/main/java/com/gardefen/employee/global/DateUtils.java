/*
 * Converts date strings from one of three fixed input patterns into a pattern the caller chooses.
 * Each public method parses with its own shared parser and formats with a new formatter built from
 * the caller's pattern, returning null if parsing or formatting fails.
 */
package com.gardefen.employee.global;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final String DEFAULT_DATE_FORMAT = "dd-MMM-yyyy";
    public static final String APP_DATE_FORMAT = "yyyy-MM-dd";
    public static final String DOB_DATE_FORMAT = "LLL dd, yyyy";
    /**
     * The parsers take the default locale when the class loads, so month names in the input must
     * match that locale's spelling.
     */
    private static final SimpleDateFormat defaultDateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT,
            Locale.getDefault());
    private static final SimpleDateFormat appDateFormat = new SimpleDateFormat(APP_DATE_FORMAT,
            Locale.getDefault());
    private static final SimpleDateFormat dobDateFormat = new SimpleDateFormat(DOB_DATE_FORMAT,
            Locale.getDefault());


    /**
     * Parses day-abbreviated-month-year text; an invalid output pattern throws from the
     * constructor before the try, while a parse failure or null input returns null.
     */
    public static String parseAndFormatDate(String strDate, String dateFormat) {

        SimpleDateFormat dateFormatUser = new SimpleDateFormat(dateFormat, Locale.getDefault());

        String strUserDate = null;
        try {
            Date date = defaultDateFormat.parse(strDate);
            strUserDate = dateFormatUser.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strUserDate;
    }

    /**
     * Same steps with a numeric year-month-day input, so a value stored in that form can be shown
     * in any layout.
     */
    public static String parseAndFormatAppDate(String strDate, String dateFormat) {

        SimpleDateFormat dateFormatUser = new SimpleDateFormat(dateFormat, Locale.getDefault());

        String strUserDate = null;
        try {
            Date date = appDateFormat.parse(strDate);
            strUserDate = dateFormatUser.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strUserDate;
    }

    /**
     * Parses standalone month text followed by day and year, the layout DOB_DATE_FORMAT describes,
     * and returns null when the input does not match it.
     */
    public static String parseAndFormatDobDate(String strDate, String dateFormat) {

        SimpleDateFormat dateFormatUser = new SimpleDateFormat(dateFormat, Locale.getDefault());

        String strUserDate = null;
        try {
            Date date = dobDateFormat.parse(strDate);
            strUserDate = dateFormatUser.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strUserDate;
    }
}
