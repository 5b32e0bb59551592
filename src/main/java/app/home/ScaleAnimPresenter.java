/*
 * Runs the welcome screen. The constructor plays the scale animation on the binding's animated
 * view. The back and next clicks map to ResultActions' clearResult and showResult, and start()
 * chooses between them by green mode. The binding is used only in the constructor and is not kept.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import com.dorletor.vlwalk.R;

import app.config.AppConfig;
import app.databinding.ActivityWelcomeBinding;
import app.home.nav.ResultActions;

public class ScaleAnimPresenter {

    public Context context;
    public ResultActions navigator;

    public ScaleAnimPresenter(ResultActions navigator, ActivityWelcomeBinding binding, Context context) {
        this.context = context;
        this.navigator = navigator;
        initViews();

        // The cast holds only if the animation resource's root element is a scale animation;
        // another root would throw ClassCastException here.
        ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.scale_animation);
        binding.animatedView.startAnimation(scaleAnimation);
    }

    public void onBackClick(View view){
        navigator.clearResult();
    }

    /**
     * Next forwards straight to showResult, the same call start() makes outside green mode.
     */
    public void onNextClick(View view){
        navigator.showResult();
    }

    public final void initViews() {

    }

    /**
     * Picks the home screen: the ad-free one in green mode, the normal one otherwise.
     */
    public void start() {
        if (AppConfig.isGreenMode) {
            navigator.clearResult();
        } else {
            navigator.showResult();
        }
    }

}
