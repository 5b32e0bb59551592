package com.dorletor.vlwalk.start;

import android.app.Activity;
import android.content.Intent;

import com.dorletor.vlwalk.AppTestBase;
import com.dorletor.vlwalk.view.activity.DialogPolicyActivity;
import com.dorletor.vlwalk.view.activity.TopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.security.Permission;

import app.common.Prefs;
import app.config.PrefKeys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PolicyTest extends AppTestBase {

    private static boolean agreed() {
        return Prefs.getBoolean(RuntimeEnvironment.getApplication(), PrefKeys.POLICY_AGREED, false);
    }

    /** Opens the main screen; without consent it asks for the policy dialog under 6601. */
    private static TopActivity top() {
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        idle();
        return top;
    }

    private static Intent policyRequest(TopActivity top) {
        ShadowActivity.IntentForResult request = shadowOf(top).getNextStartedActivityForResult();
        assertEquals(DialogPolicyActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(6601, request.requestCode);
        return request.intent;
    }

    @Test
    public void agreeIsKeptAndStartsThePermissionRequest() {
        TopActivity top = top();
        Intent request = policyRequest(top);
        DialogPolicyActivity policy = Robolectric.buildActivity(DialogPolicyActivity.class, request).setup().get();
        policy.binding.agreeButton.performClick();
        assertTrue(policy.isFinishing());
        assertEquals(6602, shadowOf(policy).getResultCode());
        assertTrue(agreed());

        shadowOf(top).receiveResult(request, 6602, null);
        assertEquals(10001, shadowOf(top).getLastRequestedPermission().requestCode);
        assertArrayEquals(TopActivity.locationPermissions, shadowOf(top).getLastRequestedPermission().requestedPermissions);
        TopActivity again = top();
        for (ShadowActivity.IntentForResult r; (r = shadowOf(again).getNextStartedActivityForResult()) != null; )
            assertFalse(String.valueOf(r.intent.getComponent()).contains("DialogPolicyActivity"));
    }

    @Test
    public void declineEndsTheAppAndDismissingAsksAgain() {
        TopActivity top = top();
        Intent request = policyRequest(top);
        DialogPolicyActivity policy = Robolectric.buildActivity(DialogPolicyActivity.class, request).setup().get();
        policy.binding.closeButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(policy).getResultCode());
        assertFalse(agreed());

        shadowOf(top).receiveResult(request, Activity.RESULT_CANCELED, null);
        policyRequest(top);
        assertEquals(0, exitStatus(() -> shadowOf(top).receiveResult(request, Activity.RESULT_OK, null)));
        assertTrue(top.isFinishing());
    }

    /** Runs the action and returns the status it passed to System.exit (-1 if none), keeping the JVM alive. */
    private static int exitStatus(Runnable action) {
        int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (RuntimeException e) {
            if (status[0] == -1) throw e;
        } finally {
            System.setSecurityManager(previous);
        }
        return status[0];
    }
}
