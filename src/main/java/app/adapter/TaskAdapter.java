package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.TargetEntity;

import java.util.ArrayList;

import app.databinding.ItemDailyActBinding;
import app.home.TaskItem;
import app.home.nav.ViewSelectHandler;

/**
 * Rows of the home task list; a tap on a row goes to the handler with its item.
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.Holder> {
    private final ViewSelectHandler handler;
    private final ArrayList<TaskItem> items = new ArrayList<>();

    public TaskAdapter(ViewSelectHandler handler) {
        this.handler = handler;
    }

    /** Replaces the rows; null empties the list. */
    public void setItems(ArrayList<TargetEntity> entities) {
        items.clear();
        if (entities != null) {
            for (TargetEntity entity : entities) {
                items.add(new TaskItem(entity));
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDailyActBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_daily_act, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final TaskItem item = items.get(position);
        holder.binding.setViewModel(item);
        holder.binding.executePendingBindings();
        holder.binding.getRoot().setOnClickListener(v -> handler.onViewSelect(v, item));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ItemDailyActBinding binding;

        Holder(ItemDailyActBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
