/*
 * Address record made of public fields: contact name, phone, province, city, district and address,
 * with id and is_default starting at 0.
 */
package com.dorletor.vlwalk.model.entity;

public class AddrEntity {
    public int id = 0;
    public String name;
    public String phone;
    public String province;
    public String city;
    public String district;
    public String address;
    public int is_default = 0;

    public AddrEntity() {
    }


    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public int getId() {
        return id;
    }
    /**
     * Returns is_default as an int rather than a boolean; it is 0 unless the field has been set.
     */
    public int getIsDefault() {
        return is_default;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

}
