/*
 * Shows an award screen that closes on its close button. When the launching intent's "award" extra
 * reads false, the default image is swapped for a congratulations drawable.
 */
package com.dorletor.vlwalk.view.activity.green;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.BaseActivity;

import app.databinding.GreenActivityAwardBinding;

public class GreenAwardActivity extends BaseActivity {
   public GreenActivityAwardBinding binding;
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.green_activity_award);

      binding = DataBindingUtil.setContentView(this, R.layout.green_activity_award);

      // With no extras at all, getExtras returns null and getBoolean throws; the empty catch then
      // leaves the layout's default image. With extras present but no "award" key, getBoolean
      // returns false and the image is swapped.
      Bundle extras = getIntent().getExtras();
      try {
         boolean value = extras.getBoolean("award");
         if (!value) {
            binding.awardImage.setImageResource(R.drawable.congratulations01);
         }
      } catch (Exception e) {}

      binding.closeButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            finish();
         }
      });
   }
}
