package app.config;

/**
 * SharedPreferences keys read and written through app.common.Prefs.
 */
public class PrefKeys {
    public static final String TOKEN = "token";
    public static final String USER_DATE = "user_date";
    public static final String VIDEO_TIME = "video_time";
    public static final String POLICY_AGREED = "policy_agreed";
    public static final String NOTIFICATION_DIALOG_SHOWN = "notification_dialog_shown";
    public static final String APP_VERSION = "app_version";
    public static final String HIDE_SPOT_AD = "hide_spot_ad";
    public static final String KEY_PROFILE = "profile";
    public static final String SPLASH_FLAG = "splash_flag";
    public static final String guideShown = "guide_shown";
}
