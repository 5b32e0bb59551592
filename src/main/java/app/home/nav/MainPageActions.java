/*
 * Callback contract for a main page with no logic of its own: implementers receive index and mode
 * values, titles, a UserEntity, loading and visibility flags, and status or item updates.
 */
package app.home.nav;

import com.dorletor.vlwalk.model.entity.UserEntity;

public interface MainPageActions {
    /**
     * The contract does not fix the range of h here or in selectMainPage.
     */
    void setPageIndex(int h);
    void showMainPage();
    void setMainPageInfo(String title, String desc, String url);
    void setMainPageMode(int h);
    void setMainPageTitle(String title, boolean flag);
    void setMainPageLoading(boolean flag);
    void reloadMainPage();
    void selectMainPage(int h);
    void setMainPageUser(UserEntity entity);
    void updateMainPage(int h, int m, boolean flag, String text, boolean extra);
    void clearMainPage();
    void onMainPageDone();
    void refreshMainPage();
    void loadMainPage();
    void setMainPageVisible(boolean flag);
    void updateMainPageItem(String title, String url, boolean flag);
    void setMainPageStatus(int h, int m, String text, String url);
    void showMainPageEmpty();
    void hideMainPage();
    /**
     * The three booleans are positional among same-typed arguments, so the caller's order decides
     * their meaning.
     */
    void updateMainPageFlags(int h, int m, boolean first, boolean second, String text, boolean third);
}
