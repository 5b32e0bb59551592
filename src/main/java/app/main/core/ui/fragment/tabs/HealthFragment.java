package app.main.core.ui.fragment.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorletor.vlwalk.R;

import app.databinding.GreenFragmentHealthBinding;
import app.databinding.GreenFragmentReadBinding;

/**
 * Green daily-health tab: the health tips to read, one green_fragment_read card each.
 */
public class HealthFragment extends Fragment {
    public GreenFragmentHealthBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = GreenFragmentHealthBinding.inflate(inflater, container, false);
        String[] titles = getResources().getStringArray(R.array.green_health_tip_titles);
        String[] texts = getResources().getStringArray(R.array.green_health_tip_texts);
        for (int i = 0; i < titles.length && i < texts.length; i++) {
            GreenFragmentReadBinding card = GreenFragmentReadBinding.inflate(inflater, binding.readList, false);
            card.titleText.setText(titles[i]);
            card.contentText.setText(texts[i]);
            binding.readList.addView(card.getRoot());
        }
        return binding.getRoot();
    }
}
