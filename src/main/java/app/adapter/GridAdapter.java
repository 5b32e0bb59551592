package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.TargetEntity;

import java.util.ArrayList;

import app.databinding.ItemPlayBinding;
import app.home.GridItem;
import app.home.nav.ItemTapHandler;

/**
 * Cells of the home entry grid. The entities are kept, not copied, so a change made to one (the
 * video progress) shows after notifyDataSetChanged.
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.Holder> {
    private final ItemTapHandler handler;
    private ArrayList<TargetEntity> entities = new ArrayList<>();

    public GridAdapter(ItemTapHandler handler) {
        this.handler = handler;
    }

    /** Replaces the cells; null empties the grid. */
    public void setItems(ArrayList<TargetEntity> entities) {
        this.entities = entities == null ? new ArrayList<>() : entities;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPlayBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_play, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final GridItem item = new GridItem(entities.get(position));
        holder.binding.setViewModel(item);
        holder.binding.executePendingBindings();
        holder.binding.getRoot().setOnClickListener(v -> handler.onItemTap(v, item));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ItemPlayBinding binding;

        Holder(ItemPlayBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
