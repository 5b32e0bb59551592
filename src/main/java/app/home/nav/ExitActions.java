package app.home.nav;

/**
 * Contract separating exit confirmation from cancellation; implementers supply the behaviour.
 */
public interface ExitActions {
    void exitApp();
    void confirmExit();
    void back();
    void cancelExit();
}
