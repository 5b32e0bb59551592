package app.home.nav;

/**
 * Callback contract passing coin counts and text updates to an implementer, plus show, hide and
 * back signals.
 */
public interface CoinActions {
    void showCoins();
    void setCoins(int h, int m, String text, int num);
    void back();
    void onCoinsDone();
    void hideCoins();
    void updateCoins(int h, int m, String text, boolean flag);
}
