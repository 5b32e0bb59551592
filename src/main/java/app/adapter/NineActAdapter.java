package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.ThreeMaoEntity;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ItemIconActNineBinding;
import app.home.ActViewModel;
import app.home.nav.ItemLongTapHandler;

/**
 * The activity entries of the lucky-draw screen (item_icon_act_nine); a tap hands the entry to
 * the handler.
 */
public class NineActAdapter extends RecyclerView.Adapter<NineActAdapter.Holder> {
    private final ItemLongTapHandler handler;
    private final List<ActViewModel> items = new ArrayList<>();

    public NineActAdapter(ItemLongTapHandler handler) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon_act_nine, parent, false);
        return new Holder(new ItemIconActNineBinding(null, view));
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
        final ItemIconActNineBinding binding;

        Holder(ItemIconActNineBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
