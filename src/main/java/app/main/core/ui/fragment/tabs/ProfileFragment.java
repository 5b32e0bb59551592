package app.main.core.ui.fragment.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorletor.vlwalk.view.activity.LoginActivity;
import com.dorletor.vlwalk.view.activity.WebActivity;

import app.databinding.GreenFragmentProfileBinding;
import app.home.nav.ProfileView;
import app.profile.UserProfileViewModel;

/**
 * Green profile tab: the health profile (stretch and drink counts, sleep log) of UserProfileViewModel.
 */
public class ProfileFragment extends Fragment implements ProfileView {
    public GreenFragmentProfileBinding binding;
    public UserProfileViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = GreenFragmentProfileBinding.inflate(inflater, container, false);
        if (viewModel == null) {
            viewModel = new UserProfileViewModel(this, getActivity(), binding);
        } else {
            viewModel.attachBinding(binding);
        }
        binding.setData(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.refresh(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null && viewModel.disposables != null) {
            viewModel.disposables.dispose();
        }
    }

    @Override
    public void openUrl(String url) {
        openWebPage(url, null);
    }

    @Override
    public void openWebPage(String url, String title) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Override
    public void showDoubleLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }
}
