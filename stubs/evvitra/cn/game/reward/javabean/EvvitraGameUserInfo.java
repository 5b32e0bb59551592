/* Stand-in for the evvitra game SDK class EvvitraGameUserInfo (not served by any registry): members the project calls only. */
package evvitra.cn.game.reward.javabean;

import java.io.Serializable;

/** The signed-in game-centre user. */
public class EvvitraGameUserInfo implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String uid;
        private String user_name;
        private int balance;
        private String ali_id;

        public String getUid() {
            return uid;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getBalance() {
            return balance;
        }

        public String getAli_id() {
            return ali_id;
        }
    }
}
