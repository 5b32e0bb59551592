package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.TargetEntity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ItemHomeSmallBannerBinding;

/**
 * Pages of the home banner, one per banner entry.
 */
public class BannerPagerAdapter extends BannerAdapter<TargetEntity, BannerPagerAdapter.Holder> {

    public BannerPagerAdapter(List<TargetEntity> banners) {
        super(banners == null ? new ArrayList<>() : banners);
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        ItemHomeSmallBannerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_home_small_banner, parent, false);
        // ViewPager2 pages must fill the pager.
        binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(binding);
    }

    @Override
    public void onBindView(Holder holder, TargetEntity data, int position, int size) {
        holder.binding.setViewModel(data);
        holder.binding.executePendingBindings();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ItemHomeSmallBannerBinding binding;

        Holder(ItemHomeSmallBannerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
