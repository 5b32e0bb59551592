package app.config;

import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.dorletor.vlwalk.model.entity.FloatWindowProgressDto;
import com.dorletor.vlwalk.view.components.RoundProgress;

import java.util.ArrayList;

/**
 * Process-wide settings and state shared by the screens. Ad slot ids are placeholders.
 */
public class AppConfig {

    // Channel and server-side flags
    public static String channel = "official";
    public static String activityId = "";
    public static boolean isOnCheck = false;
    public static boolean enabled = true;
    public static boolean adEnabled = true;
    public static boolean gameEnabled = true;
    public static boolean hideActions = false;
    /** The ad-free mode, a setting read once at start: the system property "vlwalk.greenMode". */
    public static final String GREEN_MODE_PROPERTY = "vlwalk.greenMode";
    public static boolean isGreenMode = Boolean.getBoolean(GREEN_MODE_PROPERTY);

    // Ad SDK ids and slots
    public static String talkingDataAppId = "YOUR_TALKINGDATA_APP_ID";
    public static String talkingDataChannel = "official";
    public static String evvitraAppId = "YOUR_EVVITRA_APP_ID";
    public static String evvitraTid = "YOUR_EVVITRA_TID";
    public static String adPlaceId = "YOUR_SPLASH_AD_ID";
    public static String spotId = "YOUR_SPOT_AD_ID";
    public static String nativeAdId = "YOUR_NATIVE_AD_ID";
    public static String mediaSceneId = "YOUR_GAME_SCENE_ID";
    public static String rewardVideoIdA = "YOUR_REWARD_VIDEO_ID_A";
    public static String rewardVideoIdB = "YOUR_REWARD_VIDEO_ID_B";
    public static String rewardVideoIdC = "YOUR_REWARD_VIDEO_ID_C";
    public static String rewardVideoIdD = "YOUR_REWARD_VIDEO_ID_D";
    public static int foxAdId = 10001;
    public static Object spotScene;
    public static boolean rewardPageClosed;

    // Screen metrics, filled by ScreenUtil.init
    public static int screenWidth;
    public static int statusBarHeight;
    public static int contentHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    public static int headerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static int headerMinHeight;

    // Location and network
    public static String locationCity = "";
    public static double latitude;
    public static double longitude;
    public static NetworkInfo networkInfo;

    // Login state and the one login dialog shown at a time
    public static boolean loggedIn;
    public static boolean loginDialogShowing;
    public static boolean clientReported;

    // WeChat code or page data handed over until the next screen resumes
    public static String pendingUrl;
    public static String pendingRecreationAction;
    public static String pendingHomeTaskIndex;
    public static Object pendingAdInfo;
    public static boolean needRefresh;

    // Floating coin progress
    public static ArrayList<FloatWindowProgressDto> floatProgressList;
    public static ArrayList<Double> floatProbabilityList;
    public static RoundProgress progress;

    // Health targets
    public static int userWeight;
    public static int drinkProgress = -1;
    public static int stretchProgress = -1;
    public static int drinkPointCost;
    public static int stretchPointCost;
}
