/*
 * Shows the user header of a reward list: avatar, name, coin balance with a cash estimate, and tap
 * handlers for login, withdrawal or binding a payment account. bindAvatar reads the cached user,
 * refreshes it from the server when a uid exists and passes the result to showUserInfo.
 * showUserInfo either fills the header and installs a withdrawal handler, or installs a login
 * handler when it gets no user data. bindAvatar also registers a result listener on the host
 * fragment. A returned intent shows the user it carries; otherwise, if the bind dialog set
 * waitingBind, the listener fetches the user again to confirm the bound account. The login and
 * withdrawal handlers share one double-click timer.
 */
package evvitra.cn.game.custom.holder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.R;
import evvitra.cn.game.custom.fragment.CustomRewardFragment;
import evvitra.cn.game.custom.listener.ActivityResultListener;
import evvitra.cn.game.reward.EvvitraGetCashActivity;
import evvitra.cn.game.reward.EvvitraRegisterActivity;
import evvitra.cn.game.reward.EvvitraUserCashActivity;
import evvitra.cn.game.reward.javabean.EvvitraGameUserInfo;
import evvitra.cn.game.ui.RoundRectImageView;
import evvitra.cn.game.utils.EvvitraGameApiRequest;
import evvitra.cn.game.utils.EvvitraGameUtil;

/**
 * 用户信息
 */
public class UserInfoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Every log line in this class uses this tag through getTag.
     */
    private static final String LOG_TAG = "evvitra.cn.game.custom.b.g";
    private RoundRectImageView avatarView;
    private TextView nameText;
    private LinearLayout loginLayout;
    private TextView goldText;
    private TextView cashText;
    private TextView cashButton;
    private Context context;
    private Activity activity;
    /**
     * Set to true when the user taps "绑定" in the withdrawal dialog. Cleared on "取消", or once a
     * fetch in the result listener finds a non-empty ali_id.
     */
    private boolean waitingBind = false;
    /**
     * Starts at construction time, so a tap within one second of the holder being built counts as
     * a repeat.
     */
    private long lastClickTime = System.currentTimeMillis();
    /**
     * May be null. In that case no result listener is registered and taps on the login layout do
     * nothing.
     */
    private CustomRewardFragment fragment;

    public UserInfoViewHolder(@NonNull View view, Context context, Activity activity, CustomRewardFragment fragment) {
        super(view);
        this.context = context;
        this.activity = activity;
        this.fragment = fragment;
        avatarView = view.findViewById(R.id.m_top_pull_image);
        nameText = view.findViewById(R.id.tv_user_name);
        loginLayout = view.findViewById(R.id.ll_uer_login);
        goldText = view.findViewById(R.id.tv_user_gold);
        cashText = view.findViewById(R.id.tv_user_cash);
        cashButton = view.findViewById(R.id.tv_get_cash);
    }

    /**
     * Loads the avatar whatever the login state. The rest of the method picks between logged-out
     * and server-refresh paths, then registers the fragment result listener.
     */
    public void bindAvatar(String avatar) {
        Glide.with(context).load(avatar).into(avatarView);
        // Missing user info, missing data or an empty uid all count as logged out.
        EvvitraGameUserInfo userInfo = EvvitraGameUtil.getCurrentUserInfo(activity.getApplicationContext());
        if (userInfo == null || userInfo.getData() == null
                || TextUtils.isEmpty(userInfo.getData().getUid())) {
            if (nameText != null) {
                nameText.setText("请登录");
            }
            // Installs the login click handler and keeps "请登录".
            showUserInfo(null);
        } else {
            EvvitraGameUserInfo.DataBean dataBean = userInfo.getData();
            //用户信息
            EvvitraGameApiRequest.requestUserInfo(EvvitraGameApiRequest.UserInfoAction.GET, dataBean.getUid(), new EvvitraNetCallBack() {
                @Override
                public void onSuccess(Object data) {
                    EvvitraGameUserInfo gameUserInfo = (EvvitraGameUserInfo) data;
                    if (gameUserInfo != null) {
                        // A non-zero code is treated as expired. The response is still cached
                        // but not shown, and the login click handler is installed.
                        if (gameUserInfo.getCode() != 0) {
                            //账号已过期
                            if (nameText != null) {
                                nameText.setText("账号已过期，请重新登录");
                            }
                            EvvitraGameUtil.saveUserInfo(context, gameUserInfo);
                            showUserInfo(null);
                            return;
                        }
                        EvvitraGameUtil.saveUserInfo(context, gameUserInfo);
                    }
                    // A null response reaches this call with null, which installs the login
                    // handler and leaves the name text as it was.
                    showUserInfo(gameUserInfo);
                }

                @Override
                public void onFail(int code, String msg) {
                    if (nameText != null) {
                        nameText.setText("请重新登录");
                    }
                    // The cached data is non-null on this path, so showUserInfo replaces "请重新登录"
                    // with the cached user name and installs the withdrawal handler.
                    showUserInfo(userInfo);
                }
            });
        }
        if (fragment != null) {
            fragment.setResultListener(new ActivityResultListener() {
                @Override
                public void onResult(Intent data) {
                    // An intent that is present ends the handling here, skipping both the bind
                    // check and the isEnabled refresh below. Only a non-null user in the extra is
                    // shown.
                    if (data != null) {
                        EvvitraGameUserInfo _gameUserInfo = (EvvitraGameUserInfo) data.getSerializableExtra("evvitraGameUserInfo");
                        if (_gameUserInfo != null) {
                            showUserInfo(_gameUserInfo);
                        }
                        return;
                    }
                    // Runs only after the user chose to bind in the withdrawal dialog. The user is
                    // read from the cache again because the login state may have changed.
                    if (waitingBind) {
                        EvvitraGameUserInfo userInfo = EvvitraGameUtil.getCurrentUserInfo(activity.getApplicationContext());
                        if (userInfo == null || userInfo.getData() == null
                                || TextUtils.isEmpty(userInfo.getData().getUid())) {
                            return;
                        } else {
                            EvvitraGameUserInfo.DataBean dataBean = userInfo.getData();
                            //用户信息
                            EvvitraGameApiRequest.requestUserInfo(EvvitraGameApiRequest.UserInfoAction.GET, dataBean.getUid(), new EvvitraNetCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    EvvitraGameUserInfo gameUserInfo = (EvvitraGameUserInfo) data;
                                    // Binding counts as done only when the code is 0 and ali_id is
                                    // not empty. In every other case waitingBind stays true, so
                                    // the next result fetches again.
                                    if (gameUserInfo != null && gameUserInfo.getCode() == 0) {
                                        if (gameUserInfo.getData() == null || TextUtils.isEmpty(gameUserInfo.getData().getAli_id())) {
                                            AppUtil.log(getTag(), "绑定支付宝失败++");
                                        } else {
                                            EvvitraGameUtil.saveUserInfo(activity.getApplicationContext(), gameUserInfo);
                                            AppUtil.log(getTag(), "绑定支付宝账号成功，可以申请提现");
                                            showUserInfo(EvvitraGameUtil.currentUserInfo);
                                            waitingBind = false;
                                        }
                                    } else {
                                        AppUtil.log(getTag(), "绑定支付宝失败+++");
                                    }
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    AppUtil.log(getTag(), "绑定支付宝失败" + msg);
                                }
                            });
                        }
                    }

                    if (EvvitraGameUtil.currentUserInfo != null && EvvitraGameUtil.currentUserInfo.getData() != null) {
                        AppUtil.log(getTag(), "isChange，isChange" + CustomRewardFragment.isEnabled + EvvitraGameUtil.currentUserInfo.getData().getBalance());
                    }

                    // Runs right away, before the fetch above answers. It shows whatever
                    // EvvitraGameUtil.currentUserInfo holds at this moment.
                    if (CustomRewardFragment.isEnabled) {
                        showUserInfo(EvvitraGameUtil.currentUserInfo);
                    }
                }
            });
        }
    }

    private static String getTag() {
        return LOG_TAG;
    }

    /**
     * Non-null data fills the header and sets up withdrawal. Null user or null data installs the
     * login handler instead. The login-state text is left to the caller.
     */
    private void showUserInfo(EvvitraGameUserInfo userInfo) {
        if (userInfo != null && userInfo.getData() != null) {
            EvvitraGameUserInfo.DataBean dataBean = userInfo.getData();
            //显示用户信息
            nameText.setText(dataBean.getUser_name() + "");
            // An empty listener replaces any login handler, so tapping the layout while logged in
            // does nothing.
            loginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            int balance = dataBean.getBalance();
            // A zero or negative balance shows as "0金币".
            goldText.setText((balance > 0 ? balance : 0) + "金币");
            cashText.setVisibility(View.VISIBLE);
            // Multiplying by 0.01, then by 100, then dividing by 10000 is the same as dividing by
            // 10000. For example, 12345 coins gives 1.2345, shown as "约1.23元". A balance of zero
            // or less shows "约0.00元".
            cashText.setText("约" + String.format("%.2f", balance > 0 ? ((double) balance * 0.01 * 100 / 10000) : 0) + "元");
            cashButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDoubleClick()) return;
                    // && binds before ||. Withdrawal opens directly when ali_id is set and is not
                    // "NULL" in any case, or when the uid is empty. Otherwise the bind dialog
                    // appears.
                    if (!TextUtils.isEmpty(dataBean.getAli_id()) && !dataBean.getAli_id().equalsIgnoreCase("NULL")
                            || TextUtils.isEmpty(dataBean.getUid())) {
                        // The uid and coin balance are read from the DataBean this header was last
                        // filled with, not from a fresh fetch.
                        Intent intent = new Intent(activity, EvvitraGetCashActivity.class);
                        intent.putExtra("game_uid", dataBean.getUid());
                        intent.putExtra("game_coin", dataBean.getBalance());
                        context.startActivity(intent);
                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                        dialog.setTitle("提现");
                        dialog.setMessage("提现申请，请您先绑定支付宝账号！");
                        dialog.setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Set before the bind screen opens, so the fragment result
                                // listener will fetch the user again to check for an ali_id.
                                waitingBind = true;
                                Intent intent = new Intent(activity, EvvitraUserCashActivity.class);
                                intent.putExtra("game_uid", dataBean.getUid());
                                context.startActivity(intent);
                            }
                        });
                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                waitingBind = false;
                            }
                        });
                        dialog.show();
                    }
                }
            });

        } else {
            //登录
            loginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDoubleClick()) return;
                    if (fragment != null) {
                        Fragment hostFragment = fragment;
                        // isRegister is true only when the static user has data, a non-empty uid
                        // and code 0. Both branches use request code 1000.
                        if (EvvitraGameUtil.currentUserInfo != null && EvvitraGameUtil.currentUserInfo.getData() != null && !TextUtils.isEmpty(EvvitraGameUtil.currentUserInfo.getData().getUid()) && EvvitraGameUtil.currentUserInfo.getCode() == 0) {
                            //用户已注册
                            hostFragment.startActivityForResult(new Intent(hostFragment.getActivity(), EvvitraRegisterActivity.class).putExtra("isRegister", true), 1000);
                        } else {
                            //注册
                            hostFragment.startActivityForResult(new Intent(hostFragment.getActivity(), EvvitraRegisterActivity.class).putExtra("isRegister", false), 1000);
                        }
                    }
                }
            });
        }
    }

    /**
     * If the last accepted tap was at 10000 ms and now is 10600 ms, the gap of 600 returns true
     * and lastClickTime stays 10000. At 11200 ms the gap is 1200, so it returns false and
     * lastClickTime moves to 11200. A negative gap, from a clock set back, is not a repeat.
     */
    private boolean isDoubleClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // 两次点击间隔在1000毫秒以内，视为重复点击
        if (currentTimeMillis - lastClickTime >= 0 && currentTimeMillis - lastClickTime <= 1000) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }
}
