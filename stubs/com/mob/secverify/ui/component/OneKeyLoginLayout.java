/* Stand-in for SecVerify's OneKeyLoginLayout (not served by any registry): the page body, inflated from
 * layout sec_verify_page_one_key_login; its buttons go to the listener. */
package com.mob.secverify.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mob.secverify.login.OneKeyLoginListener;
import com.mob.tools.utils.ResHelper;

public class OneKeyLoginLayout extends LinearLayout {

    public OneKeyLoginLayout(Context context, final OneKeyLoginListener listener) {
        super(context);
        LayoutInflater.from(context).inflate(ResHelper.getLayoutRes(context, "sec_verify_page_one_key_login"), this, true);
        TextView phone = findViewById(id(context, "sec_verify_page_one_key_login_phone"));
        phone.setText(listener.getFakeNumber());
        findViewById(id(context, "sec_verify_page_one_key_login_login_btn")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.customizeLogin();
            }
        });
        findViewById(id(context, "sec_verify_page_one_key_login_other_login")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.doOtherLogin();
            }
        });
        findViewById(id(context, "sec_verify_page_one_key_login_cancel")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancelLogin();
            }
        });
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
