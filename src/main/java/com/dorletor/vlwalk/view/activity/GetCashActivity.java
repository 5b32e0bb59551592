/*
 * Hosts the get-cash screen: onCreate binds the layout and gives the binding to a CashPresenter,
 * which calls back through the DetailActions methods to open the login, binding, invite and home
 * screens. GetCashToastActivity is started with request code 8201, and only a RESULT_OK (-1)
 * return makes the presenter refresh the balance. onResume first asks the presenter to check
 * pending work, then hands any AppConfig.pendingUrl to the presenter once and clears it.
 * AppConfig.loginDialogShowing is shared with other code to keep a single re-login dialog on
 * screen, and onDestroy clears it if this activity's dialog is still showing.
 */
package com.dorletor.vlwalk.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.config.AppConfig;
import app.common.EventCollector;
import app.common.NetworkUtil;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.databinding.ActivityGetCashBinding;
import app.home.CashPresenter;
import app.home.nav.DetailActions;

public class GetCashActivity extends BaseActivity implements DetailActions {

    private CashPresenter cashPresenter;

    private ActivityGetCashBinding binding;

    /**
     * The re-login dialog built in onDetailDone, kept as a field so the button listeners and
     * onDestroy can dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Uptime in milliseconds of the last accepted back press; it starts at 0, so the first press
     * passes once uptime exceeds one second.
     */
    private long lastClickTime;


    @Override
    public void clearDetail() {
        // Opens the mobile login screen with show_bind and go_bind both true; showDetail differs
        // only in sending go_bind as false.
        Intent intent = new Intent(this, LoginMobileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_bind", true);
        bundle.putBoolean("go_bind", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showDetail() {
        final Intent intent = new Intent(this, LoginMobileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_bind", true);
        bundle.putBoolean("go_bind", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void hideDetail() {

        // The event is tracked before the network check, so it is recorded even when no invite
        // page opens.
        EventCollector.getInstance(this).track("1001_3",
                "bbw_yqhy",
                System.currentTimeMillis() + "", null, null, null, null, null);

        // With no connection the user sees a toast and no WebActivity is started.
        if(NetworkUtil.getNetworkType(this).equals("NONE")){
            Toast.makeText(this, R.string.please_check_network, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", getResources().getString(R.string.invite_and_get_coin));
        bundle.putString("url", ApiManager.inviteFriendsUrl);
        // WebActivity receives the invite title, the invite URL from ApiManager, and 3003 under
        // the key from.
        bundle.putInt("from", 3003);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void refreshDetail() {
        Intent intent = new Intent(this, TopActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing TopActivity so it
        // returns with go_tab set to home_tab; this screen then finishes itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("go_tab", "home_tab");
        startActivity(intent);

        finish();
    }

    @Override
    public void loadDetail() {
        Intent intent = new Intent(this, GetCashToastActivity.class);
        // Request code 8201 is matched in onActivityResult to decide whether to refresh the
        // balance.
        startActivityForResult(intent, 8201);
    }

    public void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }


    @Override
    public void back() {
        // Back presses within one second of the last accepted one are ignored.
        if(isNotFastClick())
          finish();
    }

    public boolean isNotFastClick() {
        boolean flag;

        // Example: last accepted press at uptime 5000 ms; a press at 5600 ms tests 5000 < 4600,
        // false, and is rejected; a press at 6200 ms tests 5000 < 5200, true, and stores 6200 as
        // the new time.
        if (this.lastClickTime < SystemClock.uptimeMillis() - 1000L)
        {
            flag = true;
            this.lastClickTime = SystemClock.uptimeMillis();}

        else {
            flag = false;
        }

        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_get_cash);

        // The data-binding inflation sets the content view and yields the binding that
        // initPresenter passes to CashPresenter.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_get_cash);

        initPresenter();
    }


    private void initPresenter() {
        // The activity is passed both as the context and as the DetailActions callback target.
        cashPresenter = new CashPresenter(this, this, binding);
        binding.setViewModel(cashPresenter);
    }

    @Override
    public void onDetailDone() {
        // AppConfig.loginDialogShowing keeps this dialog from stacking. It is set only after the dialog
        // is built, and both buttons clear it. The dialog is not cancelable, so here it closes
        // only through those buttons or when the activity is destroyed.
        if (!AppConfig.loginDialogShowing) {
            dialog = new AlertDialog.Builder(this, R.style.WalkPlateItemDialog).create();
            View view = LayoutInflater.from(this).inflate(R.layout.walk_open_permission_dialog, null);
            TextView textView = (TextView) view.findViewById(R.id.id_pop_mmc_text);
            textView.setText(R.string.clean_account_des1);
            Button cancel = (Button) view.findViewById(R.id.id_pop_mmc_cancel);
            Button sure = (Button) view.findViewById(R.id.id_pop_mmc_ok);

            dialog.show();
            dialog.setCancelable(false);
            dialog.setContentView(view);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;

                    // Cancel logs the user out locally: it saves an empty token and sets the user
                    // and WdAct entries in AccountManager to null.
                    Prefs.saveToken(GetCashActivity.this, "", true, false);
                    AccountManager.getInstance(GetCashActivity.this).setUser(null);
                    AccountManager.getInstance(GetCashActivity.this).setWdAct(null);
                }
            });

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm opens LoginActivity without clearing any stored account data.
                    openLogin();
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                }
            });

            Window window = dialog.getWindow();
            window.setLayout(ScreenUtil.dp2px(this, 320.0F), WindowManager.LayoutParams.WRAP_CONTENT);
            AppConfig.loginDialogShowing = true;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // checkPending runs on every resume, before the pending URL is consumed.
        cashPresenter.checkPending();

        if (AppConfig.pendingUrl != null && AppConfig.pendingUrl.length() > 0) {
            cashPresenter.handleUrl(AppConfig.pendingUrl);
            // Clearing the shared field means each pending URL is handled once, even if the
            // activity resumes again.
            AppConfig.pendingUrl = null;
        }

    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity, and clearing the flag lets
        // a later screen show its own dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            AppConfig.loginDialogShowing = false;
        }
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK, which GetCashToastActivity sets before finishing on its ad-close and
        // sixth-press paths.
        if (requestCode == 8201 && resultCode == -1) {
            cashPresenter.refreshBalance();
        }

    }
}
