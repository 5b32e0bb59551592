package app.home.nav;

/**
 * Contract for a detail view's lifecycle signals; implementers supply all behaviour.
 */
public interface DetailActions {
    void showDetail();
    void hideDetail();
    void refreshDetail();
    void back();
    void onDetailDone();
    void loadDetail();
    void clearDetail();
}
