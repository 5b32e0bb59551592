/*
 * Holds a list of items with total and remaining counts, plus banner and icon activities. These
 * reuse ThreeMaoEntity.ActEntity, so both screens share one activity shape. Each TtlItemEntity
 * carries an index, two icon URLs and content.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

public class TtlEntity {

    /**
     * getTotalsTimes reads this field under the same spelling.
     */
    public int totals_times;
    public int left_times;
    public ArrayList<TtlItemEntity> items;

    public ArrayList<ThreeMaoEntity.ActEntity> banner_acts;
    public ArrayList<ThreeMaoEntity.ActEntity> icon_acts;

    public ArrayList<ThreeMaoEntity.ActEntity> getBannerActs() {
        return banner_acts;
    }

    public ArrayList<ThreeMaoEntity.ActEntity> getIconActs() {
        return icon_acts;
    }

    public ArrayList<TtlItemEntity> getItems() {
        return items;
    }

    public int getLeftTimes() {
        return left_times;
    }

    public int getTotalsTimes() {
        return totals_times;
    }

    /**
     * Non-static inner class, so creating one in code needs an enclosing TtlEntity. content has no
     * getter.
     */
    public class TtlItemEntity {

        public String idx;
        public String icon_url_1;
        public String icon_url_2;
        public String content;

        public String getIconUrl1() {
            return icon_url_1;
        }

        public String getIconUrl2() {
            return icon_url_2;
        }

        public String getIdx() {
            return idx;
        }
    }
}
