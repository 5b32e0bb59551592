/*
 * Builds a screen for the product id passed in the 'product_id' extra, with OrderDetailPresenter
 * bound to its layout, and carries out the MenuActions that presenter can trigger. These are an
 * info dialog, adding or choosing an address, a success toast that finishes with RESULT_OK, and a
 * log-in prompt. The address screens return through onActivityResult under request 1201 or 1202,
 * and the returned name, phone, address and id go to presenter.saveAddress. Back and both address
 * actions pass through a one-second click throttle. On resume the screen either finishes with
 * RESULT_OK when AppConfig.needRefresh is set, or reloads when the presenter asks for it.
 */
package com.dorletor.vlwalk.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.config.AppConfig;
import app.databinding.ActivityOrderDetailBinding;
import app.data.remote.AccountManager;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.home.OrderDetailPresenter;
import app.home.nav.MenuActions;

public class OrderDetailActivity extends BaseActivity implements MenuActions {

    public ActivityOrderDetailBinding binding;
    public OrderDetailPresenter presenter;
    public AlertDialog dialog;
    /**
     * Points to the log-in prompt only when onMenuDone shows one. showMenu reuses the dialog
     * field, so onDestroy resets the shared flag through this reference alone.
     */
    private AlertDialog loginDialog;
    public String productId;

    /**
     * Extra keys shared with the address screens. onActivityResult reads all four, and selectMenu
     * sends the current id under ID_KEY.
     */
    public static String NAME_KEY = "name";
    public static String PHONE_KEY = "phone";
    public static String ADDRESS_KEY = "address";
    public static String ID_KEY = "id";

    /**
     * Uptime in milliseconds of the last click that was let through. Its starting value of 0 lets
     * the first click pass once the device has been up for more than a second.
     */
    public long lastClickTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_detail);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extras bundle leaves productId null, and the presenter is still created
            // with it.
            productId = bundle.getString("product_id");
        }
        initPresenter();
    }

    public final void initPresenter() {
        presenter = new OrderDetailPresenter(this, this, binding, productId);
        binding.setData(presenter);
    }

    @Override
    public void back() {
        if (checkClickThrottle()) {
            finish();
        }
    }

    @Override
    public void showMenu() {
        // An information dialog with a single close button; unlike the login prompt, it is not
        // guarded by AppConfig.loginDialogShowing.
        dialog = new AlertDialog.Builder(this, R.style.DialogTheme).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_order_info, null);
        TextView txt_title = (TextView) view.findViewById(R.id.dialog_title);
        txt_title.setText(R.string.order_coin_short_title);
        TextView txt = (TextView) view.findViewById(R.id.dialog_text);
        txt.setText(R.string.order_coin_short_text);

        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_extra_layout);
        Button btn_close = (Button) view.findViewById(R.id.dialog_btn_right);
        layout.setVisibility(View.GONE);

        dialog.show();
        dialog.setCancelable(false);
        dialog.setContentView(view);

        btn_close.setText(R.string.i_know);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ScreenUtil.dp2px(this, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void resetMenu() {
        if (checkClickThrottle()) {
            Intent intent = new Intent(this, AddAddressActivity.class);
            // Request 1201 comes from adding an address and 1202 from choosing one;
            // onActivityResult treats both the same way.
            startActivityForResult(intent, 1201);
        }
    }

    @Override
    public void selectMenu(int id) {
        if (checkClickThrottle()) {
            Intent intent = new Intent(this, AddrListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(ID_KEY, id);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1202);
        }
    }

    @Override
    public void hideMenu() {
        Toast.makeText(this, R.string.order_success, Toast.LENGTH_SHORT).show();
        // RESULT_OK tells the calling screen about the success, alongside the toast.
        setResult(RESULT_OK);
        finish();
    }

    // Shows the log-in prompt once; one button clears the stored account, the other opens the login screen
    @Override
    public void onMenuDone() {
        if (!AppConfig.loginDialogShowing) {
            dialog = new AlertDialog.Builder(this, R.style.DialogTheme).create();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_relogin, null);
            TextView textView = (TextView) view.findViewById(R.id.dialog_text);
            textView.setText(R.string.relogin_notice);
            Button btn1 = (Button) view.findViewById(R.id.dialog_btn_left);
            Button btn2 = (Button) view.findViewById(R.id.dialog_btn_right);

            dialog.show();
            dialog.setCancelable(false);
            dialog.setContentView(view);

            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                    Prefs.saveToken(OrderDetailActivity.this, "", true, false);
                    AccountManager.getInstance(OrderDetailActivity.this).setUser(null);
                    AccountManager.getInstance(OrderDetailActivity.this).setWdAct(null);
                }
            });

            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent it = new Intent(OrderDetailActivity.this, LoginActivity.class);
                    startActivity(it);
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                }
            });

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(ScreenUtil.dp2px(this, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            AppConfig.loginDialogShowing = true;
            // Kept separately because showMenu later reassigns dialog.
            loginDialog = dialog;
        }
    }

    @Override
    public void onDestroy() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
            AppConfig.loginDialogShowing = false;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    // Lets a click through at most once per second
    public boolean checkClickThrottle() {
        // With lastClickTime at 5000, a click at uptime 5800 fails because 5000 < 4800 is false,
        // while a click at 6100 passes and stores 6100. Uptime is used so that changes to the wall
        // clock don't affect the check.
        if (lastClickTime < SystemClock.uptimeMillis() - 1000L) {
            lastClickTime = SystemClock.uptimeMillis();
            return true;
        } else
            return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig.needRefresh) {
            // needRefresh is a global flag, and clearing it before finishing keeps this screen
            // from acting on it a second time.
            AppConfig.needRefresh = false;
            setResult(RESULT_OK);
            finish();
        } else {
            if (presenter.needReload) {
                // reload(true) runs once per request because needReload is cleared right after.
                presenter.reload(true);
                presenter.needReload = false;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1201 || requestCode == 1202) {
            // Result code 101 goes to onAddressCancelled, and any other code, including
            // RESULT_CANCELED, is read as a returned address. A null data intent throws inside the
            // try and is swallowed, while missing extras reach saveAddress as null strings with id
            // -1.
            if (resultCode == 101) {
                presenter.onAddressCancelled();
            } else {
                try {
                    String username = data.getStringExtra(NAME_KEY);
                    String phone = data.getStringExtra(PHONE_KEY);
                    String address = data.getStringExtra(ADDRESS_KEY);
                    int id = data.getIntExtra(ID_KEY, -1);
                    presenter.saveAddress(username, phone, address, id);
                } catch (Exception ex) {
                }
            }
        }
    }
}
