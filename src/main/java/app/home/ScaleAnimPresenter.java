package app.home;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import com.dorletor.vlwalk.R;

import app.databinding.WelcomeBinding;
import app.home.nav.ListItemActions;

/**
 * Starts the scale animation on construction and forwards back and next clicks to the navigator.
 */
public class ScaleAnimPresenter {

    public Context context;
    public ListItemActions navigator;

    public ScaleAnimPresenter(ListItemActions navigator, WelcomeBinding binding, Context context) {
        this.context = context;
        this.navigator = navigator;
        initViews();

        // The cast holds only while scale_animation's root element is a scale animation.
        ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.scale_animation);
        binding.animatedView.startAnimation(scaleAnimation);
    }

    public void onBackClick(View view){
        navigator.back();
    }

    public void onNextClick(View view){
        navigator.showListItem();
    }

    public final void initViews() {

    }

}
