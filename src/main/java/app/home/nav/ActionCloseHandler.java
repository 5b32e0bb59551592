/*
 * Single-callback contract; the implementer defines everything back does.
 */
package app.home.nav;

/**
 * Holds no state and no default behaviour; the implementer handles the call.
 */
public interface ActionCloseHandler {
    void back();
}
