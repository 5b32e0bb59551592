/*
 * Runs the profile screen: onCreateView binds the layout, sizes the status-bar spacer, creates or
 * rebinds the UserCenterViewModel with this fragment passed in, and requests one native ad into
 * adContainer. The WebActions methods start other activities, post a message to the host activity,
 * or show the logout dialog. Most launchers pass through isClickAllowed, which shares one
 * timestamp, so an allowed tap on any of them blocks the throttled others for one second. onResume
 * refreshes the view model unless the previous resume came within one second. The ad manager and
 * the dialog are released in onDestroy and onDestroyView.
 */
package app.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.BodyActivity;
import com.dorletor.vlwalk.view.activity.FeedBackActivity;
import com.dorletor.vlwalk.view.activity.GetCashActivity;
import com.dorletor.vlwalk.view.activity.InputInviteActivity;
import com.dorletor.vlwalk.view.activity.LoginActivity;
import com.dorletor.vlwalk.view.activity.MessageListActivity;
import com.dorletor.vlwalk.view.activity.MyHighTaskActivity;
import com.dorletor.vlwalk.view.activity.NewRegRedBagActivity;
import com.dorletor.vlwalk.view.activity.SettingActivity;
import com.dorletor.vlwalk.view.activity.TopActivity;
import com.dorletor.vlwalk.view.activity.WebActivity;

import app.common.NetworkUtil;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.config.AppConfig;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.databinding.FragmentProfileBinding;
import app.home.UserCenterViewModel;
import app.home.nav.WebActions;

import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.manager.natives.NativeManager;

/**
 * Fragment that binds FragmentProfileBinding to a UserCenterViewModel, shows one native ad, and
 * implements WebActions by opening other activities.
 */
public class MineFragment extends Fragment implements WebActions {

    public FragmentProfileBinding binding;

    public NativeManager nativeManager;
    public UserCenterViewModel presenter;

    public long lastClickTime; //上次单击的时间
    public long lastResumeTime; //上次进入的时间
    /**
     * Stays true until the first resume that passes isResumeAllowed, since a skipped resume
     * returns before it is cleared.
     */
    public boolean firstResume = true;
    /**
     * Holds the latest logout dialog so onDestroyView can dismiss it.
     */
    public AlertDialog dialog;
    public Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        binding = FragmentProfileBinding.bind(view);
        context = view.getContext();
        // The spacer gets the status bar's height, and headerLayout gets a margin of minus that
        // height through ScreenUtil.setMargins.
        ViewGroup.LayoutParams layoutParams = binding.statusBarView.getLayoutParams();
        layoutParams.height = AppConfig.statusBarHeight;
        binding.statusBarView.setLayoutParams(layoutParams);
        ScreenUtil.setMargins(binding.headerLayout, 0, 0, -AppConfig.statusBarHeight, 0);
        // initData must run after binding and context are set, since it passes both to the view
        // model.
        initData();
        loadNativeAd();
        return view;
    }

    /**
     * A fragment kept across view recreation keeps its view model, so later calls only point it at
     * the new binding instead of building a fresh one; binding.setViewModel runs in both cases.
     */
    public final void initData() {
        if (presenter == null) {
            presenter = new UserCenterViewModel(this, context, binding);
        } else {
            presenter.bindView(binding);
        }
        binding.setViewModel(presenter);
    }

    public void loadNativeAd() {
        showNativeAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isResumeAllowed()) {
            return;
        }

        // The first allowed resume passes true as the second argument and all later ones pass
        // false; the first argument is always false here.
        if (firstResume) {
            presenter.refreshData(false, true);
            firstResume = false;
        } else {
            presenter.refreshData(false, false);
        }
    }

    public final void showNativeAd() {
        if (nativeManager != null) nativeManager.onDestroy();
        // Any previous manager is destroyed just above so only one stays alive. The image width is
        // the screen width less 32dp, e.g. if 32dp converts to 96px, a 1080px screen gives 984;
        // the height argument is 0.
        nativeManager = NativeManager.initNative().setImageAcceptedSize(AppConfig.screenWidth - ScreenUtil.dp2px(context, 32.0F), 0).showNativeScene(getActivity(), AppConfig.nativeAdId, new EvvitraNativeViewListener<NativeFeedsData>() {
            @Override
            public void onNativeRequestSuccess(String placementId, NativeFeedsData nativeFeedsData) {
                if (nativeFeedsData == null) return;

                View bindView = nativeFeedsData.getNativeView();
                if (bindView == null) return;

                // A View can have only one parent and addView throws if it already has one, so the
                // ad view is detached first.
                if (bindView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) bindView.getParent();
                    if (parent != null) {
                        parent.removeView(bindView);
                    }
                }

                // The placeholder is hidden and the container cleared so exactly one ad view is
                // shown; onExposured is called only after the view is attached.
                binding.adPlaceholder.setVisibility(View.GONE);
                binding.adContainer.removeAllViews();
                binding.adContainer.addView(bindView);
                nativeFeedsData.onExposured();
            }

            @Override
            public void onNativeRequestFailed(String placementId, int statusCode, String statusMsg) {

            }

            @Override
            public void onNativeShowSuccess(String placementId) {

            }

            @Override
            public void onNativeShowFailed(String placementId, int statusCode, String statusMsg) {

            }

            @Override
            public void onNativeExposure(String placementId) {

            }

            @Override
            public void onNativeClicked(String placementId) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the shared static flag here lets onWebDone show the dialog again after the view
        // is recreated.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            AppConfig.loginDialogShowing = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeManager != null) nativeManager.onDestroy();
    }

    @Override
    public void notifyWeb() {
        Intent intent = new Intent(getActivity(), FeedBackActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void message() {
        Intent intent = new Intent(getActivity(), MessageListActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void setWebOptions(String icon, String userName, String inviteCode, Boolean phoneBind, Boolean wxBind, Boolean isGuest, Boolean hasPush) {
        if (!isClickAllowed()) {
            return;
        }

        // The result returns to the host activity's onActivityResult with request code 206, not to
        // this fragment, because the activity starts it. putBoolean unboxes the Boolean arguments,
        // so a null one throws.
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("icon", icon);
        bundle.putString("userName", userName);
        bundle.putString("inviteCode", inviteCode);
        bundle.putBoolean("phoneBind", phoneBind);
        bundle.putBoolean("wxBind", wxBind);
        bundle.putBoolean("isGuest", isGuest);
        bundle.putBoolean("has_push", hasPush);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 206);
    }

    @Override
    public void cancelWeb() {
        // Posts message 3005 through a new TopActivity.ActivityHandler built on the host; if the
        // host is not a TopActivity the cast throws, the exception is caught, and nothing happens.
        try {
            TopActivity mActivity = (TopActivity) getActivity();
            TopActivity.ActivityHandler mActivityHandler = new TopActivity.ActivityHandler(mActivity);
            mActivityHandler.sendEmptyMessage(3005);
        } catch (Exception e) {

        }
    }

    @Override
    public void disableWeb() {
        // Like notifyWeb, message and reloadWeb, this launcher skips the click throttle. The shown
        // state is stored through Prefs after the activity is started.
        Intent intent = new Intent(getActivity(), NewRegRedBagActivity.class);
        getActivity().startActivity(intent);
        Prefs.markRedBagShown(context);
    }

    @Override
    public void enableWeb() {
        if (!isClickAllowed()) {
            return;
        }

        Intent intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void goBack() {
        postWeb(ApiManager.inviteFriendsUrl, context.getResources().getString(R.string.menu_invite));
    }

    @Override
    public void clearWeb() {
        if (!isClickAllowed()) {
            return;
        }

        Intent intent = new Intent(getActivity(), InputInviteActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void stopWeb() {
        if (!isClickAllowed()) {
            return;
        }

        Intent intent = new Intent(getActivity(), GetCashActivity.class);
        getActivity().startActivityForResult(intent, 101);
    }

    @Override
    public void postWeb(String url, String title) {
        if (!isClickAllowed()) {
            return;
        }

        // When getNetworkType reports "NONE" only a toast appears and no activity starts; the tap
        // still counts toward the throttle, as isClickAllowed has already run.
        String apnType = NetworkUtil.getNetworkType(context);
        if (apnType.equals("NONE")) {

            Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();

        } else {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            bundle.putInt("from", 3003);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }


    @Override
    public void reloadWeb() {
        Intent intent = new Intent(getActivity(), MyHighTaskActivity.class);
        getActivity().startActivityForResult(intent, 6666);
    }

    @Override
    public void loadUrl(String sex, int age, String star, int height, int weight, int footTarget) {
        if (!isClickAllowed()) {
            return;
        }

        Intent intent = new Intent(getActivity(), BodyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sex", sex);
        bundle.putInt("age", age);
        bundle.putString("star", star);
        bundle.putInt("height", height);
        bundle.putInt("weight", weight);
        bundle.putInt("foot_target", footTarget);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);

    }

    @Override
    public void onWebDone() {

        // AppConfig.loginDialogShowing is static and shared. It is cleared by the two buttons or when
        // the view is destroyed, and the dialog cannot be cancelled, so otherwise it stays set until a
        // button is pressed.
        if (!AppConfig.loginDialogShowing) {

            // show() runs before setContentView because AlertDialog installs its own content when
            // first shown, which would otherwise replace the custom layout; setLayout follows for
            // the same reason and fixes the width at 320dp.
            dialog = new AlertDialog.Builder(context, R.style.loading_dialog).create();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
            TextView content = (TextView) view.findViewById(R.id.content);
            Button sure = (Button) view.findViewById(R.id.sure);
            Button cancel = (Button) view.findViewById(R.id.cancel);
            dialog.show();
            dialog.setCancelable(false);
            dialog.setContentView(view);
            content.setText(R.string.is_goodbye);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;

                    // Saves an empty token and clears the user and wdAct held by AccountManager.
                    Prefs.saveToken(context, "", true, false);
                    AccountManager.getInstance(context.getApplicationContext()).setUser(null);
                    AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // enableWeb is throttled, so if another throttled launcher ran within the last
                    // second the login screen does not open, yet the dialog is still dismissed.
                    enableWeb();
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                }
            });

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(ScreenUtil.dp2px(context, 320.0F), WindowManager.LayoutParams.WRAP_CONTENT);
            AppConfig.loginDialogShowing = true;
        }
    }

    public boolean isClickAllowed() {
        try {
            boolean clickState;
            // 获取从开机到现在的毫秒数（手机睡眠的时候，不在计时）
            long currentTime = SystemClock.uptimeMillis();
            // lastClickTime moves only when a click is allowed, so refused taps do not extend the
            // window: with lastClickTime 5000, a tap at 5800 is refused (5000 >= 4800) and one at
            // 6100 is accepted (5000 < 5100) and sets it to 6100. Starting from 0, the first click
            // passes once uptime exceeds 1000 ms.
            if (lastClickTime >= (currentTime - 1000)) {
                clickState = false;

            } else {
                lastClickTime = SystemClock.uptimeMillis(); //更新时间
                clickState = true;
            }
            return clickState;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isResumeAllowed() {
        try {
            // 获取从开机到现在的毫秒数（手机睡眠的时候，不在计时）
            long currentTime = SystemClock.uptimeMillis();
            // The time is stored on every call, so the window slides: with lastResumeTime 5000, a
            // resume at 5500 is refused and stored, and one at 6200 is still refused because it is
            // compared with 5500 (5500 < 5200 is false). Only a gap of more than one second since
            // the previous resume passes.
            boolean resumeState = (lastResumeTime < (currentTime - 1000));
            lastResumeTime = SystemClock.uptimeMillis(); //更新时间

            return resumeState;
        } catch (Exception e) {
            return false;
        }
    }

    public static FragmentProfileBinding getBinding(MineFragment instance) {
        return instance.binding;
    }

    public static Context getContext(MineFragment instance) {
        return instance.context;
    }

    public static AlertDialog getDialog(MineFragment instance) {
        return instance.dialog;
    }
}
