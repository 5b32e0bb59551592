package app.walk.core.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.ThreeMaoEntity;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ItemIconActBinding;
import app.home.ActViewModel;
import app.home.nav.ItemLongTapHandler;

/**
 * The icon entries of the 0.30-yuan hub (item_icon_act); a tap hands the entry to the handler.
 */
public class ActAdapter extends RecyclerView.Adapter<ActAdapter.Holder> {
    private final ItemLongTapHandler handler;
    private final List<ActViewModel> items = new ArrayList<>();

    public ActAdapter(ItemLongTapHandler handler) {
        this.handler = handler;
    }

    public void setItems(List<ThreeMaoEntity.ActEntity> acts) {
        items.clear();
        if (acts != null) {
            for (ThreeMaoEntity.ActEntity act : acts) {
                items.add(new ActViewModel(act));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        String name = items.get(position).getAct().getName();
        return name == null ? position : name.hashCode();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon_act, parent, false);
        return new Holder(new ItemIconActBinding(null, view));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ActViewModel item = items.get(position);
        holder.binding.setViewModel(item);
        holder.binding.executePendingBindings();
        holder.itemView.setOnClickListener(v -> handler.onItemLongTap(v, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemIconActBinding binding;

        Holder(ItemIconActBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
