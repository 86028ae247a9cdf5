/*
 * Holds app-wide keys and defaults: preference names, font asset files, cloud-messaging extra
 * keys, location update limits and the names of a local timestamp table. Most values are final
 * constants, but HELPER_OTHER_SKILLS and message_flag are mutable statics, so they act as
 * process-wide shared state that any class can change.
 */
package com.gardefen.employee.global;

public class Constants {

    public static final String APP_NAME = "Gardefen";

    /**
     * PREFS_USER_ID holds the key and DEFAULT_USER_ID the string default stored next to it.
     */
    public static final String PREFS_USER_ID = "USER_ID";

    public static final String DEFAULT_USER_ID = "-1";

    public static final String FONT_REGULAR = "helvetica_neue_regular.ttf";

    public static final String FONT_BOLD = "helvetica_neue_bold.ttf";

    public static final String DEVICE_UDID = "";

    public static final String SELECTED_DATE = "SELECTED_DATE";

    public static final String SELECTED_SCHEDULE = "SELECTED_SCHEDULE";

    public static final String HELPER_LIST = "HELPER_LIST";

    /**
     * PREFS_HELPER_ID and HELPER_ID share the same string, as do PREFS_HELPER_INFO and
     * HELPER_INFO, so both names reach the same stored entry.
     */
    public static final String PREFS_HELPER_ID = "HELPER_ID";

    public static final String PREFS_HELPER_INFO = "HELPER_INFO";

    public static final String PREFS_EMPLOYER_INFO = "EMPLOYER_INFO";

    public static final String UPDATE_NOTIF_COUNT = "NotificationCount";

    public static final String PREFS_NEW_NOTIFICATIONS = "NEW_NOTIFICATIONS";

    public static final String HELPER_ID = "HELPER_ID";

    public static final String HELPER_INFO = "HELPER_INFO";

    /**
     * Not final, so it is a shared slot that code sets at run time rather than a fixed key.
     */
    public static String HELPER_OTHER_SKILLS = "";
    // for push notification....

    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * "Message" and "type" match the extra keys the messaging service reads and broadcasts, so
     * renaming them here would not change that service.
     */
    public static final String EXTRA_MESSAGE = "Message";
    public static final String EXTRA_MESSAGE_URL = "myurl";
    public static final String EXTRA_MESSAGE_TYPE = "type";

    public static final String EXTRA_SENDER_ID = "SenderID";
    public static final String EXTRA_SENDER_TYPE = "SenderType";
    public static final String PROPERTY_REG_ID = "registration_id";
    public static final String PROPERTY_APP_VERSION = "appVersion";

    /**
     * A mutable global flag, starting false, that any class may set or read.
     */
    public static boolean message_flag = false;

    public static final String JSON_OBJECT_DATA = "data";

    public static final String IS_FROM_REGISTRATION = "isFromRegistration";

    //location related.....
    public static final long MIN_TIME_BW_UPDATES = 1000 * 30; //30 sec

    public static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10000;


    public static final int GET_MESSAGE_API_CALL_INTERVAL = 200;


    /**
     * Names the table and columns that keep one last-update value per key, together with each
     * key's starting value.
     */
    public static final class TimeStamp {

        public static final String TABLE_NAME = "Timestamp";//a table which stores the timestamps of different tables

        public static final String KEY = "key";//COLUMNS = key_table_name

        public static final String VALUE = "value";

        /**
         * The last-update pair and the main pair use the same key and the same default, so both
         * refer to one row.
         */
        public static final String KEY_LAST_UPDATE_TIME_STAMP = "MainTimestamp";
        public static final String VALUE_LAST_UPDATE_TIME_STAMP = "1900-01-01 00:00";


        public static final String KEY_MAIN_TIME_STAMP = "MainTimestamp";
        public static final String VALUE_MAIN_TIME_STAMP = "1900-01-01 00:00";

        public static final String KEY_CHAT_TIME_STAMP = "ChatTimestamp";
        public static final String VALUE_CHAT_TIME_STAMP = "1900-01-01 00:00";

        /**
         * Unlike the other keys, this one has no matching default value here.
         */
        public static final String KEY_USER_TIME_STAMP = "UserTimestamp";
    }

    /**
     * Tables.Timestamp holds the same name as TimeStamp.TABLE_NAME.
     */
    public static final class Tables {

        public static final String UserInfo = "UserInfo";
        public static final String Pg_Users = "Pg_Users";
        public static final String Timestamp = "Timestamp";
    }

    /**
     * Keys and literal values looked up in server JSON replies, such as the "true" string that
     * status fields are compared against.
     */
    public static final class ApiResponseKey {

        public static final String UserInfo = "UserInfo";

        public static final String UserList = "userList";

        public static final String UserID = "userID";

        public static final String True = "true";

        public static final String Status = "status";

        public static final String SignedIn = "isSignedIn";

        public static final String Message = "Message";

        public static final String Success = "success";

    }


}
