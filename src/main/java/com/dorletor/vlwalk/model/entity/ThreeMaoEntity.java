/*
 * Holds one response for a withdrawal-progress screen: today's income and progress figures, two
 * withdrawal targets, and promotional activities grouped by placement as banner lists, icon lists
 * and a single floating one. The nested classes are non-static inner classes, so creating one in
 * code needs an enclosing ThreeMaoEntity. ActEntity is also reused by TtlEntity. income, status
 * and expired have no getter and are read directly.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

public class ThreeMaoEntity {

    public IncomeEntity income;

    public WithdrawalEntity withdrawal;
    public ArrayList<ActEntity> banner_acts;
    public ArrayList<ActEntity> icon_acts;
    public ActEntity float_act;

    /**
     * getTodayIncome reads this field, so callers should use the getter rather than the field's
     * spelling.
     */
    public int toady_income; // 今日进度
    /**
     * target1 and target2 reuse WithdrawalEntity, so each carries its own status, amount and
     * wd_num.
     */
    public WithdrawalEntity target1;
    public WithdrawalEntity target2;
    public boolean today_wd_done; // 今日提现完成
    public boolean status;
    public boolean expired;

    public ArrayList<ActEntity> getBannerActs() {
        return banner_acts;
    }

    public ActEntity getFloatAct() {
        return float_act;
    }

    public ArrayList<ActEntity> getIconActs() {
        return icon_acts;
    }

    public WithdrawalEntity getTarget1() {
        return target1;
    }

    public WithdrawalEntity getTarget2() {
        return target2;
    }

    public int getTodayIncome() {
        return toady_income;
    }

    public WithdrawalEntity getWithdrawal() {
        return withdrawal;
    }

    public boolean isTodayWdDone() {
        return today_wd_done;
    }

    public class WithdrawalEntity {

        public boolean status;
        /**
         * amount and wd_num are strings, so callers must parse them before any arithmetic.
         */
        public String amount;
        public String wd_num;

        public String getAmount() {
            return amount;
        }

        public String getWdNum() {
            return wd_num;
        }

        public boolean isStatus() {
            return status;
        }

    }

    public class IncomeEntity {

        /**
         * today and target are plain ints; nothing here keeps today at or below target.
         */
        public int target;
        public int today;

        public boolean status;
    }


    public class ActEntity {

        public String name;
        public String title;
        public String content;
        public String img_url;
        /**
         * is_browser and is_h5 are separate flags, and nothing here stops both being true.
         */
        public boolean is_browser;
        public boolean is_h5;
        public String act_url;
        public String log_url;
        public String item_type;

        /**
         * Stays null unless assigned, so callers check it before reading the corner text.
         */
        public ActCornerEntity corner;

        public String getActUrl() {
            return act_url;
        }

        public String getImgUrl() {
            return img_url;
        }

        public String getLogUrl() {
            return log_url;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public boolean isBrowser() {
            return is_browser;
        }

        public boolean isH5() {
            return is_h5;
        }

    }

    public class ActCornerEntity {

        public boolean top_right_show;
        public String top_right_text;
    }


}
