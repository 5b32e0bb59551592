/*
 * Click handlers for the policy screen, each forwarding to ItemClickActions. Agreeing stores the
 * agreement flag and then finishes with a custom result, and closing finishes with OK. The record
 * button opens the user agreement, the start button opens the privacy policy, and init does
 * nothing.
 */
package app.home;

import android.content.Context;
import android.view.View;

import app.common.Prefs;
import app.config.PrefKeys;
import app.home.nav.ItemClickActions;

public class LoginActions {
    public Context context;
    // 动作
    public ItemClickActions actions;

    public LoginActions(ItemClickActions actions, Context context) {
        this.context = context;
        this.actions = actions;
        init();
    }

    /**
     * 初始化
     */
    public final void init() {
    }

    /**
     * 同意：记录标记后回调
     *
     * @param view view
     */
    public void onAgreeClick(View view) {
        // Written before finishing, so the agreement is already recorded when whoever waits on the
        // custom result resumes.
        Prefs.putBoolean(context, PrefKeys.POLICY_AGREED, true);
        actions.finishWithCustomResult();
    }

    /**
     * @param view view
     */
    public void onCloseClick(View view) {
        actions.finishWithOk();
    }

    /**
     * @param view view
     */
    public void onRecordClick(View view) {
        actions.showUserAgreement();
    }

    /**
     * @param view view
     */
    public void onStartClick(View view) {
        actions.showPrivacyPolicy();
    }
}
