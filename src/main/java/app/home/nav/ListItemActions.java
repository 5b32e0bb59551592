package app.home.nav;

/**
 * Two methods, so this cannot be implemented as a lambda.
 */
public interface ListItemActions {
    void showListItem();
    void back();
}
