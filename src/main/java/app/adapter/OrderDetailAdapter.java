/*
 * Shows OrderDetailEntity rows in a RecyclerView using the item_order data-binding layout, with
 * each row bound to a new OrderDetailViewModel. One ListClickHandler serves as the binding's
 * presenter and also receives taps on a row's itemLayout, together with that row's view model and
 * position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.OrderDetailEntity;

import app.databinding.ItemOrderBinding;
import app.home.OrderDetailViewModel;
import app.home.nav.ListClickHandler;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.OrderDetailViewHolder> {

    public List<OrderDetailEntity> orderDetails;
    public ListClickHandler presenter;

    public OrderDetailAdapter(ListClickHandler presenter) {
        this.presenter = presenter;
        orderDetails = new ArrayList<>();
    }

    public static ListClickHandler getPresenter(OrderDetailAdapter adapter) {
        return adapter.presenter;
    }

    @Override
    public OrderDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemOrderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_order, parent, false);
        return new OrderDetailViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(OrderDetailViewHolder holder, final int position) {
        final OrderDetailViewModel viewModel = new OrderDetailViewModel(orderDetails.get(position));
        OrderDetailViewHolder.getBinding(holder).setViewModel(viewModel);
        OrderDetailViewHolder.getBinding(holder).setPresenter(presenter);
        // The listener is replaced on each bind and captures the position passed here, so if rows
        // move without a rebind the reported position is the one from the last bind.
        OrderDetailViewHolder.getBinding(holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onListSelect(viewModel, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderDetails.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list by reference and redraws every row; an empty list leaves zero rows, while
     * a null one makes getItemCount throw.
     */
    public void setOrderDetails(List<OrderDetailEntity> orderDetails) {
        this.orderDetails = orderDetails;
        notifyDataSetChanged();
    }

    public static class OrderDetailViewHolder extends RecyclerView.ViewHolder {

        public ItemOrderBinding binding;

        /**
         * rootLayout from the binding becomes itemView, the view RecyclerView measures and
         * recycles.
         */
        public OrderDetailViewHolder(ItemOrderBinding binding) {
            super(binding.rootLayout);
            this.binding = binding;
        }

        public static ItemOrderBinding getBinding(OrderDetailViewHolder holder) {
            return holder.binding;
        }
    }

}
