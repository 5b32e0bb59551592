package app.main.core.mvp.view.contract;

/**
 * The green home screen (GreenTopActivity) as its presenter sees it.
 */
public interface HomeViewContract {
    void refreshHomeTab();

    void clearSavedData();
}
