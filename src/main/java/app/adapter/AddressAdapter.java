package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.AddrEntity;

import app.databinding.ItemAddressBinding;
import app.home.AddressViewModel;
import app.home.nav.ViewClickHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved addresses, one AddressViewModel per row; taps go to the handler.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {

    public ViewClickHandler handler;
    public List<AddrEntity> addresses = new ArrayList<>();

    public AddressAdapter(ViewClickHandler handler) {
        this.handler = handler;
    }

    public void setAddresses(List<AddrEntity> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public long getItemId(int position) {
        return addresses.get(position).getId();
    }

    @Override
    public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemAddressBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_address, parent, false);
        return new AddressHolder(binding);
    }

    @Override
    public void onBindViewHolder(AddressHolder holder, int position) {
        holder.binding.setViewModel(new AddressViewModel(addresses.get(position)));
        holder.binding.setPresenter(handler);
        holder.binding.executePendingBindings();
    }

    public static class AddressHolder extends RecyclerView.ViewHolder {
        public final ItemAddressBinding binding;

        public AddressHolder(ItemAddressBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
