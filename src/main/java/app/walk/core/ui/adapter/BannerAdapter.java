package app.walk.core.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.ThreeMaoEntity;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ItemBannerActBinding;
import app.home.BannerViewModel;
import app.home.nav.ViewAction;

/**
 * The banner entries of the 0.30-yuan hub (item_banner_act); a tap hands the entry to the handler.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.Holder> {
    private final ViewAction handler;
    private final List<BannerViewModel> items = new ArrayList<>();

    public BannerAdapter(ViewAction handler) {
        this.handler = handler;
    }

    public void setItems(List<ThreeMaoEntity.ActEntity> acts) {
        items.clear();
        if (acts != null) {
            for (ThreeMaoEntity.ActEntity act : acts) {
                items.add(new BannerViewModel(act));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        String name = items.get(position).getBanner().getName();
        return name == null ? position : name.hashCode();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_act, parent, false);
        return new Holder(new ItemBannerActBinding(null, view));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final BannerViewModel item = items.get(position);
        holder.binding.setViewModel(item);
        holder.binding.executePendingBindings();
        holder.itemView.setOnClickListener(v -> handler.onViewAction(v, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemBannerActBinding binding;

        Holder(ItemBannerActBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
