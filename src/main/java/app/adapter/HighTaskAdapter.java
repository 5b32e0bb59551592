/*
 * Feeds a RecyclerView from a list of TaskItemEntity, inflating item_high_task through data
 * binding and wrapping each entity in a fresh TaskItemViewModel at bind time. Three adapter-wide
 * settings, selectable, expanded and keyword, are copied into every view model, and one
 * ItemClickHandler is shared by all rows as the binding's presenter.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.TaskItemEntity;

import app.databinding.ItemHighTaskBinding;
import app.home.TaskItemViewModel;
import app.home.nav.ItemClickHandler;

import java.util.ArrayList;
import java.util.List;

public class HighTaskAdapter extends RecyclerView.Adapter<HighTaskAdapter.TaskViewHolder> {

    public List<TaskItemEntity> taskItems;
    public boolean selectable;
    public boolean expanded;
    public String keyword;
    public ItemClickHandler presenter;

    public HighTaskAdapter(ItemClickHandler presenter) {
        this.presenter = presenter;
        taskItems = new ArrayList<>();
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHighTaskBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_high_task, parent, false);
        return new TaskViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        // A new view model is built on every bind, so per-row state held in it does not survive
        // recycling, and because the flags come from the adapter all rows share them.
        final TaskItemViewModel viewModel = new TaskItemViewModel(taskItems.get(position));
        viewModel.setSelectable(selectable);
        viewModel.setExpanded(expanded);
        viewModel.setKeyword(keyword);
        TaskViewHolder.getBinding(holder).setViewModel(viewModel);
        TaskViewHolder.getBinding(holder).setPresenter(presenter);
    }

    @Override
    public int getItemCount() {
        return taskItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The list is kept by reference, not copied, and every row is redrawn; later edits to that
     * same list appear only after another notify call.
     */
    public void setTaskItems(List<TaskItemEntity> taskItems) {
        this.taskItems = taskItems;
        notifyDataSetChanged();
    }

    /**
     * None of the three setters notifies, so a new value reaches rows only as they are next bound,
     * for example after setTaskItems.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder {

        public ItemHighTaskBinding binding;

        public TaskViewHolder(ItemHighTaskBinding binding) {
            super(binding.rootLayout);
            this.binding = binding;
        }

        public static ItemHighTaskBinding getBinding(TaskViewHolder holder) {
            return holder.binding;
        }
    }

}
