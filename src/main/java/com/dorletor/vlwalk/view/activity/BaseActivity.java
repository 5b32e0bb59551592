package com.dorletor.vlwalk.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every activity of the app.
 */
public class BaseActivity extends AppCompatActivity {
    /** Key under which FragmentActivity saves its fragments. */
    private static final String FRAGMENTS_TAG = "android:support:fragments";
    /** Bundle in which the SavedStateRegistry keeps the state of its providers, fragments included. */
    private static final String SAVED_COMPONENTS_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && shouldClearFragmentState()) {
            savedInstanceState.remove(FRAGMENTS_TAG);
            Bundle components = savedInstanceState.getBundle(SAVED_COMPONENTS_KEY);
            if (components != null) {
                components.remove(FRAGMENTS_TAG);
            }
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * True when the fragments saved with the activity must not be restored: an activity that
     * rebuilds its tab fragments itself returns true, so restored copies don't pile up over them.
     */
    public boolean shouldClearFragmentState() {
        return false;
    }
}
