/*
 * Holds app-wide constants: a splash-screen time, preference file names and key strings,
 * Firebase-related keys and a topic name, two notification IDs, and key names such as "Title",
 * "Url" and "Content". Nothing here runs code; every value is a literal, and other classes read
 * these fields by name.
 */
package com.belrano.seemachal.news.constants;

public class AppConstants {

    public static final int SPLASH_SCREEN_VISIBLE_TIME = 1000;

    public static final String SHARED_PREF = "ah_firebase";
    public static final String PREF_FILE = "MBAAS_PREF";
    /**
     * These keys are static but not final, so any code can reassign them at run time, unlike the
     * final constants around them.
     */
    public static String ISLOGGEDIN = "IsLoggedIn";
    public static String PREF_EMAIL = "email";
    public static String PREF_PASSWORD = "password";
    public static String EMAIL_GMAIL_USER_NAME="gmailUserName";
    public static String GMAIL_USER_EMAIL="gmailUserEmail";
    public static String GMAIL_PROFILE_IMAGE="gmailProfileImage";
    public static String SIGN_UP_USERNAME="signUpUserName";
    public static String SIGN_UP_USER_EMAIL="signUpUserEmail";
    public static String FULL_ARRAY = "Allarray";
    public static String CATEGORY_ID = "CId";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final String TOPIC_GLOBAL = "global";
    /**
     * The two IDs differ, 100 and 101, so a notification posted under one does not replace one
     * posted under the other.
     */
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
    public static final String AUDIO_RECORD = "Bully Record";

    public static String TITLE="Title";
    public static String IMAGE="Image";
    public static String URL="Url";
    public static String DATE="Date";
    public static String CONTENT="Content";
    public static String PREF_ADD_EDIT = "fromlast";

}
