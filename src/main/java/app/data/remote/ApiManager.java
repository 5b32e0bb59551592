package app.data.remote;

import android.content.Context;

import app.common.Prefs;

import com.dorletor.vlwalk.model.entity.AddAddrEntity;
import com.dorletor.vlwalk.model.entity.AddrsListEntity;
import com.dorletor.vlwalk.model.entity.AwardItemEntity;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.CashListEntity;
import com.dorletor.vlwalk.model.entity.ClgEntity;
import com.dorletor.vlwalk.model.entity.ClientEntity;
import com.dorletor.vlwalk.model.entity.DrawEntity;
import com.dorletor.vlwalk.model.entity.GetAwardEntity;
import com.dorletor.vlwalk.model.entity.GetAwardNewRpEntity;
import com.dorletor.vlwalk.model.entity.GetCashEntity;
import com.dorletor.vlwalk.model.entity.GoodListEntity;
import com.dorletor.vlwalk.model.entity.MsgListEntity;
import com.dorletor.vlwalk.model.entity.OrderEntity;
import com.dorletor.vlwalk.model.entity.OrderListEntity;
import com.dorletor.vlwalk.model.entity.OrderLogEntity;
import com.dorletor.vlwalk.model.entity.ProductDetailEntity;
import com.dorletor.vlwalk.model.entity.PureEntity;
import com.dorletor.vlwalk.model.entity.SignInLogEntity;
import com.dorletor.vlwalk.model.entity.StatEntity;
import com.dorletor.vlwalk.model.entity.StatPkgEntity;
import com.dorletor.vlwalk.model.entity.StatusEntity;
import com.dorletor.vlwalk.model.entity.StepCollectEntity;
import com.dorletor.vlwalk.model.entity.StepExchangeEntity;
import com.dorletor.vlwalk.model.entity.TaskApplyEntity;
import com.dorletor.vlwalk.model.entity.TaskDetailEntity;
import com.dorletor.vlwalk.model.entity.TaskEntity;
import com.dorletor.vlwalk.model.entity.TaskRcvEntity;
import com.dorletor.vlwalk.model.entity.ThreeMaoEntity;
import com.dorletor.vlwalk.model.entity.TodoEntity;
import com.dorletor.vlwalk.model.entity.TokenEntity;
import com.dorletor.vlwalk.model.entity.UserEntity;
import com.dorletor.vlwalk.model.entity.VideoEntity;
import com.dorletor.vlwalk.model.entity.WdActEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The app's backend services. The server's address is a setting: the system property
 * "vlwalk.baseUrl", read by initServices(); the H5 page addresses hang off it. Every request
 * carries the "sign" header made by RequestSigner over its query and form fields, and the
 * interceptor adds the stored "token" and "guid".
 */
public class ApiManager {

    public static final String BASE_URL_PROPERTY = "vlwalk.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://localhost:8899/";

    public static String appKey = "vlwalk-android-1";

    public static String baseUrl;
    public static String inviteFriendsUrl;
    public static String inviteCodeUrl;
    public static String withdrawalUrl;
    public static String withdrawUrl;
    public static String userAgreementAssetUrl;
    public static String privacyAssetUrl;
    public static String signRulesUrl;
    public static String topicDetailUrl;
    public static String cancellationUrl;

    private static UserApi userApi;
    private static ClientApi clientApi;
    private static SettingApi settingApi;
    private static BindApi bindApi;
    private static StatusApi statusApi;
    private static StatApi statApi;
    private static TodoListApi todoListApi;
    private static TodoApi todoApi;
    private static AwardApi awardApi;
    private static TaskApi taskApi;
    private static StepApi stepApi;
    private static ExchangeApi exchangeApi;
    private static NApi nApi;
    private static AddressApi addressApi;
    private static InviteApi inviteApi;
    private static ProfileApi profileApi;
    private static FApi fApi;
    private static DrawApi drawApi;
    private static SleepApi sleepApi;
    private static CashApi cashApi;

    static {
        setBaseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL));
    }

    private static void setBaseUrl(String url) {
        baseUrl = url.endsWith("/") ? url : url + "/";
        inviteFriendsUrl = baseUrl + "h5/invite";
        inviteCodeUrl = baseUrl + "h5/invite?code=";
        withdrawalUrl = baseUrl + "h5/withdraw";
        withdrawUrl = baseUrl + "h5/withdraw";
        userAgreementAssetUrl = baseUrl + "h5/agreement";
        privacyAssetUrl = baseUrl + "h5/privacy";
        signRulesUrl = baseUrl + "h5/sign-rules";
        topicDetailUrl = baseUrl + "h5/topic";
        cancellationUrl = baseUrl + "h5/cancellation";
    }

    public static synchronized void initServices() {
        setBaseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL));
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new IdentityInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        userApi = retrofit.create(UserApi.class);
        clientApi = retrofit.create(ClientApi.class);
        settingApi = retrofit.create(SettingApi.class);
        bindApi = retrofit.create(BindApi.class);
        statusApi = retrofit.create(StatusApi.class);
        statApi = retrofit.create(StatApi.class);
        todoListApi = retrofit.create(TodoListApi.class);
        todoApi = retrofit.create(TodoApi.class);
        awardApi = retrofit.create(AwardApi.class);
        taskApi = retrofit.create(TaskApi.class);
        stepApi = retrofit.create(StepApi.class);
        exchangeApi = retrofit.create(ExchangeApi.class);
        nApi = retrofit.create(NApi.class);
        addressApi = retrofit.create(AddressApi.class);
        inviteApi = retrofit.create(InviteApi.class);
        profileApi = retrofit.create(ProfileApi.class);
        fApi = retrofit.create(FApi.class);
        drawApi = retrofit.create(DrawApi.class);
        sleepApi = retrofit.create(SleepApi.class);
        cashApi = retrofit.create(CashApi.class);
    }

    private static synchronized void ensureServices() {
        if (userApi == null) {
            initServices();
        }
    }

    /**
     * Adds the stored token and device guid to every request.
     */
    static class IdentityInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder request = chain.request().newBuilder();
            request.header("token", stored("token"));
            request.header("guid", stored("guid"));
            return chain.proceed(request.build());
        }

        private static String stored(String key) {
            Context context = application();
            if (context == null) {
                return "";
            }
            String value = Prefs.getString(context, key, "");
            return value == null ? "" : value;
        }
    }

    /**
     * The running Application, looked up through ActivityThread so that the network layer does not
     * depend on the app's Application class; null before the app is up.
     */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public interface UserApi {
        @GET("api/user/info")
        Observable<BaseEntity<UserEntity>> getUserInfo(@Header("sign") String sign);

        /** tp "weixin" with the WeChat code; confirm (may be null) is "REG_GUEST" or "CLOSE_REG". */
        @Multipart
        @POST("api/user/login")
        Observable<BaseEntity<TokenEntity>> login(@Part("tp") RequestBody tp, @Part("code") RequestBody code,
                                                  @Part("confirm") RequestBody confirm, @Header("sign") String sign);

        /** Sends an SMS code to the phone. */
        @Multipart
        @POST("api/user/sms")
        Observable<BaseEntity<StatusEntity>> sendSmsCode(@Part("phone") RequestBody phone, @Header("sign") String sign);

        /** tp "phone" with the phone and its SMS code; confirm (may be null) as for login. */
        @Multipart
        @POST("api/user/login")
        Observable<BaseEntity<TokenEntity>> loginWithPhone(@Part("tp") RequestBody tp, @Part("phone") RequestBody phone, @Part("code") RequestBody code,
                                                           @Part("confirm") RequestBody confirm, @Header("sign") String sign);

        /** Body data and daily step target; answers the updated user. */
        @Multipart
        @POST("api/user/body")
        Observable<BaseEntity<UserEntity>> saveBody(@Part("sex") RequestBody sex, @Part("age") RequestBody age,
                                                    @Part("zodiac") RequestBody zodiac, @Part("height") RequestBody height,
                                                    @Part("weight") RequestBody weight, @Part("target") RequestBody target,
                                                    @Header("sign") String sign);

        @GET("api/msg/list")
        Observable<BaseEntity<MsgListEntity>> getMsgList(@Header("sign") String sign);
    }

    public interface ClientApi {
        /** data: Base64 of the device profile JSON. */
        @Multipart
        @POST("api/client/register")
        Observable<BaseEntity<ClientEntity>> register(@Part("data") RequestBody data, @Header("sign") String sign);
    }

    public interface SettingApi {
        @Multipart
        @POST("api/setting/push-id")
        Observable<BaseEntity<String>> bindPushId(@Part("id") RequestBody id, @Header("sign") String sign);
    }

    public interface BindApi {
        @Multipart
        @POST("api/bind/weixin")
        Observable<BaseEntity<StatusEntity>> bindWeixin(@Part("value") RequestBody code, @Header("sign") String sign);

        /** Binds the phone, proved by its SMS code, to the logged-in user. */
        @Multipart
        @POST("api/bind/phone")
        Observable<BaseEntity<StatusEntity>> bindPhone(@Part("phone") RequestBody phone, @Part("code") RequestBody code, @Header("sign") String sign);
    }

    public interface StatusApi {
        @GET("api/status")
        Observable<BaseEntity<StatusEntity>> getStatus(@Header("sign") String sign);
    }

    public interface StatApi {
        @GET("api/stat")
        Observable<BaseEntity<StatEntity>> getStat(@Header("sign") String sign);

        @GET("api/stat/package")
        Observable<BaseEntity<StatPkgEntity>> getPackageInfo(@Query("channel") String channel, @Header("sign") String sign);
    }

    public interface TodoListApi {
        /** m: comma separated module names (main, task, banner, daily, new, play). */
        @GET("api/todo/list")
        Observable<BaseEntity<TodoEntity>> getTodoList(@Query("m") String modules, @Header("sign") String sign);

        @GET("api/todo/wd-act")
        Observable<BaseEntity<WdActEntity>> getWdAct(@Header("sign") String sign);

        /** The 0.30-yuan withdrawal hub: today's income, its targets and activity entries. */
        @GET("api/todo/three-mao")
        Observable<BaseEntity<ThreeMaoEntity>> getThreeMao(@Header("sign") String sign);

        @POST("api/todo/progress-award")
        Observable<BaseEntity<GetAwardEntity>> getProgressAward(@Header("sign") String sign);

        /** The floating red packet's next award, told and not paid. */
        @GET("api/todo/progress-award/next")
        Observable<BaseEntity<GetAwardEntity>> getAward(@Header("sign") String sign);
    }

    public interface TodoApi {
        @GET("api/todo/sign-log")
        Observable<BaseEntity<SignInLogEntity>> getSignLog(@Query("t") String type, @Query("v") int value, @Header("sign") String sign);

        @Multipart
        @POST("api/todo/receive")
        Observable<BaseEntity<GetAwardEntity>> receiveAward(@Part("t") RequestBody type, @Part("v") RequestBody value, @Header("sign") String sign);

        @POST("api/todo/video")
        Observable<BaseEntity<VideoEntity>> reportVideo(@Header("sign") String sign);

        @POST("api/todo/share")
        Observable<BaseEntity> reportShare(@Header("sign") String sign);

        @GET("api/todo/challenge")
        Observable<BaseEntity<ClgEntity>> getChallengeInfo(@Header("sign") String sign);

        @Multipart
        @POST("api/todo/challenge/join")
        Observable<BaseEntity<StatusEntity>> joinChallenge(@Part("ts") RequestBody ts, @Header("sign") String sign);
    }

    public interface AwardApi {
        /** The award of a to-do item, once. */
        @Multipart
        @POST("api/award/claim")
        Observable<BaseEntity<GetAwardEntity>> claimAward(@Part("id") RequestBody id, @Header("sign") String sign);

        @Multipart
        @POST("api/award/slot")
        Observable<BaseEntity<GetAwardEntity>> getSlotAward(@Part("id") RequestBody id, @Part("index") RequestBody index, @Header("sign") String sign);

        @GET("api/award/slots")
        Observable<BaseEntity<ArrayList<AwardItemEntity>>> getAwardList(@Header("sign") String sign);

        @POST("api/award/red-packet")
        Observable<BaseEntity<GetAwardEntity>> getRpAward(@Header("sign") String sign);

        /** A to-do item answered with a value (name), rewarded once. */
        @Multipart
        @POST("api/award/named")
        Observable<BaseEntity<GetAwardEntity>> getNamedAward(@Part("id") RequestBody id, @Part("name") RequestBody name, @Header("sign") String sign);

        @POST("api/award/new-user")
        Observable<BaseEntity<GetAwardNewRpEntity>> getNewRpAward(@Header("sign") String sign);
    }

    public interface TaskApi {
        /** stat: TODO, AUDITING, SUCCESS, REFUSED or COMPLETE. */
        @GET("api/task/list")
        Observable<BaseEntity<TaskEntity>> getTasks(@Query("stat") String stat, @Header("sign") String sign);

        @GET("api/task/detail")
        Observable<BaseEntity<TaskDetailEntity>> getTaskDetail(@Query("id") int id, @Header("sign") String sign);

        /** Hands in the proof screenshot; the task goes to AUDITING. */
        @Multipart
        @POST("api/task/apply")
        Observable<BaseEntity<TaskApplyEntity>> applyTask(@Part("id") RequestBody id, @Part MultipartBody.Part image, @Header("sign") String sign);

        @Multipart
        @POST("api/task/receive")
        Observable<BaseEntity<TaskRcvEntity>> receiveTask(@Part("id") RequestBody id, @Header("sign") String sign);
    }

    public interface StepApi {
        /** amount: the day's step count; dt: the day, yyyy-MM-dd. */
        @Multipart
        @POST("api/step/collect")
        Observable<BaseEntity<StepCollectEntity>> collectSteps(@Part("amount") RequestBody amount, @Part("dt") RequestBody date, @Header("sign") String sign);
    }

    public interface ExchangeApi {
        @Multipart
        @POST("api/step/exchange")
        Observable<BaseEntity<StepExchangeEntity>> exchange(@Part("ts") RequestBody ts, @Part("ex_type") RequestBody exType, @Header("sign") String sign);
    }

    public interface NApi {
        @GET("api/goods/list")
        Observable<BaseEntity<GoodListEntity>> getGoodsList(@Query("page_no") int page, @Query("page_size") int size, @Header("sign") String sign);

        @GET("api/goods/order-logs")
        Observable<BaseEntity<OrderLogEntity>> getOrderLogs(@Header("sign") String sign);

        @GET("api/goods/detail")
        Observable<BaseEntity<ProductDetailEntity>> getProductDetail(@Query("id") String id, @Header("sign") String sign);

        /** Pays the goods with the user's coins and records the order. */
        @Multipart
        @POST("api/order/place")
        Observable<BaseEntity<OrderEntity>> placeOrder(@Part("goods_id") RequestBody goodsId, @Part("address_id") RequestBody addressId, @Header("sign") String sign);

        @GET("api/order/list")
        Observable<BaseEntity<OrderListEntity>> getOrderList(@Query("page_no") int page, @Query("page_size") int size, @Header("sign") String sign);
    }

    public interface AddressApi {
        @GET("api/address/list")
        Observable<BaseEntity<AddrsListEntity>> listAddresses(@Header("sign") String sign);

        @Multipart
        @POST("api/address/add")
        Observable<BaseEntity<AddAddrEntity>> addAddress(@Part("name") RequestBody name, @Part("phone") RequestBody phone, @Part("address") RequestBody address, @Header("sign") String sign);
    }

    public interface InviteApi {
        @Multipart
        @POST("api/invite/submit")
        Observable<BaseEntity<StatusEntity>> submitInviteCode(@Part("code") RequestBody code, @Header("sign") String sign);
    }

    public interface ProfileApi {
        @GET("api/profile")
        Observable<BaseEntity<PureEntity>> getProfile(@Header("sign") String sign);
    }

    public interface CashApi {
        /** The coin balance, the amounts that can be withdrawn and the user's binding state. */
        @GET("api/cash/list")
        Observable<BaseEntity<CashListEntity>> getCashList(@Header("sign") String sign);

        /** Withdraws the amount of the given item; the coins are taken from the balance. */
        @Multipart
        @POST("api/cash/withdraw")
        Observable<BaseEntity<GetCashEntity>> withdraw(@Part("id") RequestBody id, @Header("sign") String sign);
    }

    public interface FApi {
        /** data: the JSON list of collected events. */
        @Multipart
        @POST("api/event/report")
        Observable<BaseEntity> report(@Part("data") RequestBody data, @Header("sign") String sign);
    }

    public interface DrawApi {
        /** t: "nine" or "turntable". Prizes by cell, draws left today, and (nine) the activity entries. */
        @GET("api/draw/info")
        Observable<BaseEntity<DrawEntity>> getDrawInfo(@Query("t") String type, @Header("sign") String sign);

        /** Spends one draw; the server chooses the cell (index) and pays its award. */
        @Multipart
        @POST("api/draw/spin")
        Observable<BaseEntity<DrawEntity>> spin(@Part("t") RequestBody type, @Header("sign") String sign);

        /** A watched reward video adds draws of the day. */
        @Multipart
        @POST("api/draw/extra")
        Observable<BaseEntity<DrawEntity>> addDraws(@Part("t") RequestBody type, @Header("sign") String sign);
    }

    public interface SleepApi {
        /** t: "rise" or "sleep"; refused outside its time window. */
        @Multipart
        @POST("api/sleep/check-in")
        Observable<BaseEntity<GetAwardEntity>> checkIn(@Part("t") RequestBody type, @Header("sign") String sign);

        /** The reminder times (HH:mm) and whether each is on ("1"). */
        @Multipart
        @POST("api/setting/sleep")
        Observable<BaseEntity<StatusEntity>> saveSettings(@Part("sn_getup") RequestBody rise, @Part("sn_sleep") RequestBody sleep,
                                                          @Part("sn_getup_status") RequestBody riseStatus, @Part("sn_sleep_status") RequestBody sleepStatus,
                                                          @Header("sign") String sign);
    }

    public static UserApi getUserApi() { ensureServices(); return userApi; }
    public static ClientApi getClientApi() { ensureServices(); return clientApi; }
    public static SettingApi getSettingApi() { ensureServices(); return settingApi; }
    public static BindApi getBindApi() { ensureServices(); return bindApi; }
    public static StatusApi getStatusApi() { ensureServices(); return statusApi; }
    public static StatApi getStatApi() { ensureServices(); return statApi; }
    public static TodoListApi getTodoListApi() { ensureServices(); return todoListApi; }
    public static TodoApi getTodoApi() { ensureServices(); return todoApi; }
    public static AwardApi getAwardApi() { ensureServices(); return awardApi; }
    public static TaskApi getTaskApi() { ensureServices(); return taskApi; }
    public static StepApi getStepApi() { ensureServices(); return stepApi; }
    public static ExchangeApi getExchangeApi() { ensureServices(); return exchangeApi; }
    public static NApi getNApi() { ensureServices(); return nApi; }
    public static AddressApi getAddressApi() { ensureServices(); return addressApi; }
    public static InviteApi getInviteApi() { ensureServices(); return inviteApi; }
    public static ProfileApi getProfileApi() { ensureServices(); return profileApi; }
    public static FApi getFApi() { ensureServices(); return fApi; }
    public static DrawApi getDrawApi() { ensureServices(); return drawApi; }
    public static SleepApi getSleepApi() { ensureServices(); return sleepApi; }
    public static CashApi getCashApi() { ensureServices(); return cashApi; }
}
