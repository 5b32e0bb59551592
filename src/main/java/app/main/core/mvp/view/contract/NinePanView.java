package app.main.core.mvp.view.contract;

/**
 * The green lucky draw screen (GreenNinePanActivity) as NinePanPresenter sees it.
 */
public interface NinePanView {
    void back();

    void openAwardPage();
}
