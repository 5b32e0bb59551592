package com.dorletor.vlwalk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dorletor.vlwalk.R;

import app.databinding.ActivityShowImageBinding;

import java.util.ArrayList;

/**
 * Images full screen, swiped one by one, starting at the given index; a tap closes the screen.
 */
public class ShowImageActivity extends BaseActivity {
    public ActivityShowImageBinding binding;
    public ArrayList<String> images;

    public static Intent newIntent(Context context, ArrayList<String> images, int index) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("index", index);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_show_image);
        images = getIntent().getStringArrayListExtra("images");
        if (images == null) {
            images = new ArrayList<>();
        }
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(ShowImageActivity.this).load(images.get(position)).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), images.size() - 1));
        binding.viewPager.setCurrentItem(index, false);
        showIndex(index);
    }

    public final void showIndex(int position) {
        binding.indexText.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }
}
