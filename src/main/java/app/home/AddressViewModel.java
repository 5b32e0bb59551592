/*
 * Adapts one address entity for data-bound rows, deriving each display value from the entity every
 * time it is read.
 */
package app.home;

import android.view.View;

import androidx.databinding.BaseObservable;

import com.dorletor.vlwalk.model.entity.AddrEntity;

/**
 * 地址管理 ViewModel
 */
public class AddressViewModel extends BaseObservable {

    public AddrEntity entity;

    public AddressViewModel(AddrEntity entity) {
        this.entity = entity;
    }

    public AddrEntity getEntity() {
        return entity;
    }

    public String getFullAddress() {
        String address;
        // When province and city are equal the province is left out, so province "P", city "P",
        // district "D", address "A" gives "P D A" instead of "P P D A".
        if (entity.getProvince().equals(entity.getCity())) {
            address = entity.getCity() + " " + entity.getDistrict() + " " + entity.getAddress();
        } else {
            address = entity.getProvince() + " " + entity.getCity() + " " + entity.getDistrict() + " " + entity.getAddress();
        }
        return address;
    }

    public String getName() {
        return entity.getName();
    }

    public String getNameInitial() {
        // An empty name gives an empty initial instead of a substring failure.
        return entity.getName().length() > 0 ? entity.getName().substring(0, 1) : "";
    }

    public String getPhone() {
        return entity.getPhone();
    }

    public int getDefaultVisibility() {
        // Only an isDefault value of exactly 1 shows the marker; any other value removes it from
        // layout with GONE.
        return entity.getIsDefault() == 1 ? View.VISIBLE : View.GONE;
    }
}
