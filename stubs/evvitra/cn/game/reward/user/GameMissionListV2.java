/* Stand-in for the evvitra game SDK class GameMissionListV2 (not served by any registry): members the project calls only. */
package evvitra.cn.game.reward.user;

import java.io.Serializable;

/** The game-centre user with its missions. */
public class GameMissionListV2 implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean implements Serializable {
            private String uid;
            private String user_name;
            private String avatar;
            private int balance;
            private String ali_id;

            public String getUid() {
                return uid;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getBalance() {
                return balance;
            }

            public String getAli_id() {
                return ali_id;
            }
        }
    }
}
