/* Stand-in for the evvitra game SDK class RewardCustomBean (not served by any registry): members the project calls only. */
package evvitra.cn.game.custom.bean;

import java.util.List;

import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;

/** The custom game-centre page: a list of typed blocks. */
public class RewardCustomBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String type;
        private String clk_url;
        private SettingBean setting;

        public String getType() {
            return type;
        }

        public String getClk_url() {
            return clk_url;
        }

        public SettingBean getSetting() {
            return setting;
        }

        public static class SettingBean {
            private TextBean title;
            private TextBean desc;
            private ButtonBean button;
            private String img;
            private EvvitraGameRewardListBean.ListBean.GameBean game;

            public TextBean getTitle() {
                return title;
            }

            public TextBean getDesc() {
                return desc;
            }

            public ButtonBean getButton() {
                return button;
            }

            public String getImg() {
                return img;
            }

            public EvvitraGameRewardListBean.ListBean.GameBean getGame() {
                return game;
            }

            public static class TextBean {
                private String text;
                private String color;

                public String getText() {
                    return text;
                }

                public String getColor() {
                    return color;
                }
            }

            public static class ButtonBean {
                private String text;
                private String bg_color;

                public String getText() {
                    return text;
                }

                public String getBg_color() {
                    return bg_color;
                }
            }

            public static class InButtonBean extends ButtonBean {
                private String text_color;

                public String getText_color() {
                    return text_color;
                }
            }

            public static class GameListBean {
                public static class ListCategoryBean extends EvvitraGameRewardListBean.ListBean.GameBean {
                }
            }
        }
    }
}
