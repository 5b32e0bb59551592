package app.main.core.ui.fragment.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorletor.vlwalk.model.entity.StepEntity;
import com.dorletor.vlwalk.service.StepService;
import com.dorletor.vlwalk.view.activity.green.GreenNinePanActivity;

import app.common.DateUtils;
import app.databinding.GreenFragmentHomeBinding;
import app.db.StepDb;

/**
 * Green home tab: today's steps and the lucky draw entry. StepService counts the steps into the
 * step store, which the tab reads once a second while it is shown.
 */
public class HomeFragment extends Fragment {
    public GreenFragmentHomeBinding binding;
    private final Handler ticker = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            refresh();
            ticker.postDelayed(this, 1000);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = GreenFragmentHomeBinding.inflate(inflater, container, false);
        binding.drawButton.setOnClickListener(v -> startActivity(new Intent(getActivity(), GreenNinePanActivity.class)));
        refresh();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().startService(new Intent(getActivity(), StepService.class));
        ticker.post(tick);
    }

    @Override
    public void onPause() {
        super.onPause();
        ticker.removeCallbacks(tick);
    }

    public void refresh() {
        if (binding == null || getActivity() == null) {
            return;
        }
        StepDb stepDb = new StepDb(getActivity());
        StepEntity entity;
        try {
            entity = stepDb.getStepByDate(DateUtils.today());
        } finally {
            stepDb.close();
        }
        String steps = entity == null || entity.getSteps() == null || "".equals(entity.getSteps()) ? "0" : entity.getSteps();
        binding.stepText.setText(steps);
    }

    public void reload(int type) {
        refresh();
    }

    public void onSensorPermissionResult() {
        refresh();
    }

    public void onPolicyAccepted() {
    }
}
