/*
 * Type tags matched against each list entry's getType() value; the fragment checks topPullType to
 * find the top pull entry. The fields are public and not final, and topPull and topPullType hold
 * the same string.
 */
package evvitra.cn.game.custom.fragment;

public final class TypeConstants {

    public static    String topPull = "m_top_pull";
    public static    String topPullType = "m_top_pull";
    public static      String iconType = "m_icon";
    public static      String userType = "m_user";
    public static     String imageType = "m_image";
    public static      String recentType = "m_recent";

    public static String multiGamesHType = "m_multi_games_h";
    public static String multiGamesVType = "m_multi_games_v";
    public static String multiGamesTopType = "m_multi_games_top";
    public static String oneGameType = "m_one_game";
    public static String allCategoryType = "m_all_category";

}
