package com.dorletor.vlwalk;

import android.widget.TabHost;

import com.bumptech.glide.request.target.ViewTarget;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import app.data.remote.AccountManager;

import java.util.concurrent.TimeUnit;

import app.data.remote.ApiManager;
import app.server.BackendServer;

/**
 * Base of the app's tests and of the start command: runs the backend replacement on a free
 * localhost port and points the app's base-URL setting at it before the application starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTestBase.RealTabHost.class, AppTestBase.RealTabSpec.class})
public abstract class AppTestBase {

    /** Robolectric's TabHost shadow keeps tab views out of the TabWidget: the real code runs instead. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    protected static BackendServer server;

    /** AppConfig's static fields as a new process has them. */
    private static Map<Field, Object> appConfigDefaults;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new BackendServer(0);
        server.start();
        System.setProperty(ApiManager.BASE_URL_PROPERTY, server.getBaseUrl());
        ShadowView.setUseRealViewAnimations(true);
        if (appConfigDefaults == null) {
            appConfigDefaults = new HashMap<>();
            for (Field field : AppConfig.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    appConfigDefaults.put(field, field.get(null));
                }
            }
        }
    }

    /**
     * Each test is a new install, but Robolectric keeps static state between tests: the app's
     * settings and cached account go back to a new process's, and Glide, which takes its view tag
     * id once per process, may take it again.
     */
    @After
    public void resetProcessState() throws Exception {
        for (Map.Entry<Field, Object> entry : appConfigDefaults.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        Field account = AccountManager.class.getDeclaredField("instance");
        account.setAccessible(true);
        account.set(null, null);
        Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Runs the main looper until the app's posted work and the server's answers are through. */
    protected static void idle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
