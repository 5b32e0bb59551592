/*
 * Picker item showing its name over a list of cities, each listing area strings. With no setters,
 * the private fields are filled only by code that writes private fields.
 */
package com.dorletor.vlwalk.model.entity;

import widget.picker.data.PickerItem;

import java.util.List;

public class RegionEntity implements PickerItem {
    private List<CityBean> city;
    private String name;

    /**
     * Static nested, so it can be created without a RegionEntity.
     */
    public static class CityBean {
        private List<String> area;
        private String name;

        public List<String> getArea() {
            return this.area;
        }

        public String getName() {
            return this.name;
        }
    }

    @Override
    public String getPickerText() {
        return this.name;
    }

    public List<CityBean> getCity() {
        return this.city;
    }
}
