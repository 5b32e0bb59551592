/* Stand-in for the evvitra game SDK class EvvitraGameRewardListBean (not served by any registry): members the project calls only. */
package evvitra.cn.game.reward.javabean;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/** The game centre's game list: sections of games and the categories. */
public class EvvitraGameRewardListBean implements Serializable {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        @SerializedName("new")
        private NewBean newX;

        public NewBean getNewX() {
            return newX;
        }

        public static class GameBean implements Serializable {
            private String id;
            private String name;
            private String title;
            private String desc;
            private String icon;
            private String img;
            private String clk_url;
            private int clk_num;
            private int orientation;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getIcon() {
                return icon;
            }

            public String getImg() {
                return img;
            }

            public String getClk_url() {
                return clk_url;
            }

            public void setClk_url(String clk_url) {
                this.clk_url = clk_url;
            }

            public int getClk_num() {
                return clk_num;
            }

            public int getOrientation() {
                return orientation;
            }
        }

        public static class NewBean implements Serializable {
            private List<ListpageBean> listpage;
            private List<NewpageBean> newpage;
            private List<AllCategoryBean> all_category;

            public List<ListpageBean> getListpage() {
                return listpage;
            }

            public List<NewpageBean> getNewpage() {
                return newpage;
            }

            public List<AllCategoryBean> getAll_category() {
                return all_category;
            }

            public static class ListpageBean implements Serializable {
                private String name;
                private List<GameBean> list;

                public String getName() {
                    return name;
                }

                public List<GameBean> getList() {
                    return list;
                }
            }

            public static class NewpageBean extends GameBean {
            }

            public static class AllCategoryBean implements Serializable {
                private String name;
                private List<GameBean> list;

                public String getName() {
                    return name;
                }

                public List<GameBean> getList() {
                    return list;
                }
            }
        }
    }
}
