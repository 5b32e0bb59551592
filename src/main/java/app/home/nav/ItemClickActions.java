package app.home.nav;

/**
 * Four no-argument methods, and every implementer must provide each one.
 */
public interface ItemClickActions {
    void onPrimaryAction();
    void onSecondaryAction();
    void onTertiaryAction();
    void onExtraAction();
}
