/*
 * Bottom-tab item that inflates TabItemBinding into itself and switches between a normal and a
 * selected look. setUp stores the two icon IDs and the label ID and shows the normal icon.
 * stateNormal and stateSelected then swap the icon and recolor the label from those stored IDs, so
 * setUp must run before either.
 */
package com.dorletor.vlwalk.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.application.VlwalkApplication;

import app.databinding.TabItemBinding;

public class FragmentTabItemView extends RelativeLayout{

    private TabItemBinding mBinding;

    private int mNormalIconResId,mSelectedIconResId,mTextId;

    public FragmentTabItemView(Context context) {
        this(context,null);
    }

    public FragmentTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FragmentTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context){
        // attachToRoot true makes this view the parent of the inflated layout.
        mBinding = TabItemBinding.inflate(LayoutInflater.from(context),this,true);
    }

    public void setUp(@DrawableRes int selectedIcon,@DrawableRes int defaultIcon,@StringRes int text){
        mNormalIconResId = defaultIcon;
        mSelectedIconResId = selectedIcon;
        mTextId = text;

        // Only the icon and text are set; the label color stays as the layout defines until a
        // state method runs.
        mBinding.imageView.setImageResource(defaultIcon);
        mBinding.textView.setText(mTextId);
    }

    public void stateNormal(){
        mBinding.imageView.setImageResource(mNormalIconResId);
        // Colors are resolved through the application context rather than this view's context.
        mBinding.textView.setTextColor(VlwalkApplication.getAppContext().getResources().getColor(R.color.colorLightBlack));
    }

    public void stateSelected(){
        mBinding.imageView.setImageResource(mSelectedIconResId);
        mBinding.textView.setTextColor(VlwalkApplication.getAppContext().getResources().getColor(R.color.colorPrimary));
    }
}
