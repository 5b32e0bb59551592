package app.home.nav;

/**
 * Single-method listener; all behaviour of back comes from the implementer.
 */
public interface CloseListener {
    void back();
}
