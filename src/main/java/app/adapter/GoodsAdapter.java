package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.GoodEntity;

import app.databinding.ItemGoodBinding;
import app.databinding.ItemGoodHeaderBinding;
import app.home.GoodViewModel;
import app.home.nav.ItemViewHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods grid: an optional header cell first, then one cell per product; a product tap goes to
 * the handler.
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public ItemViewHandler handler;
    public List<GoodEntity> goods = new ArrayList<>();
    public View headerView;

    public GoodsAdapter(ItemViewHandler handler) {
        this.handler = handler;
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setData(List<GoodEntity> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return headerCount() + goods.size();
    }

    @Override
    public long getItemId(int position) {
        if (position < headerCount()) {
            return -1;
        }
        return goods.get(position - headerCount()).getId().hashCode();
    }

    @Override
    public GoodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            ItemGoodHeaderBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_good_header, parent, false);
            if (headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            binding.headerContainer.addView(headerView);
            return new GoodHolder(binding.getRoot(), null);
        }
        ItemGoodBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_good, parent, false);
        return new GoodHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(GoodHolder holder, int position) {
        if (holder.binding != null) {
            holder.binding.setViewModel(new GoodViewModel(goods.get(position - headerCount())));
            holder.binding.setPresenter(handler);
            holder.binding.executePendingBindings();
        }
    }

    public static class GoodHolder extends RecyclerView.ViewHolder {
        public final ItemGoodBinding binding;

        public GoodHolder(View itemView, ItemGoodBinding binding) {
            super(itemView);
            this.binding = binding;
        }
    }
}
