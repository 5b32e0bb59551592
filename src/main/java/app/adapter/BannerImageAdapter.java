package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorletor.vlwalk.R;
import com.youth.banner.adapter.BannerAdapter;

import app.databinding.PagerItemImageBinding;

import java.util.List;

/**
 * Pages of the product image gallery: one image URL per page, loaded with Glide.
 */
public class BannerImageAdapter extends BannerAdapter<String, BannerImageAdapter.ImageHolder> {

    public BannerImageAdapter(List<String> images) {
        super(images);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        PagerItemImageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.pager_item_image, parent, false);
        return new ImageHolder(binding);
    }

    @Override
    public void onBindView(ImageHolder holder, String url, int position, int size) {
        Glide.with(holder.binding.image).load(url).into(holder.binding.image);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final PagerItemImageBinding binding;

        public ImageHolder(PagerItemImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
