/*
 * Callback contract for a card view with no logic of its own: implementers receive show, hide,
 * reset and tip signals, state updates as int and string values, detail strings, and a Bitmap with
 * an image path for sharing. It imposes no call order, so any sequencing rules belong to
 * implementers and callers.
 */
package app.home.nav;

import android.graphics.Bitmap;

import com.dorletor.vlwalk.model.entity.ThreeMaoEntity;

public interface CardActions {
    void showCard();
    void setCardState(int h, int m, String text);
    void clearCards();
    /**
     * The five values arrive as separate arguments; nothing here checks them.
     */
    void showCardDetail(int h, int m, String code, String prefix, String url);
    void shareCardImage(String code, String prefix, String imagePath, Bitmap bitmap);
    void back();
    void onCardDone();
    void refreshCards();
    void hideCards();
    void updateCard(int h, int m, String text, boolean flag);
    void openCardActivity(ThreeMaoEntity.ActEntity entity);
    void openCardList();
    void playCardAnim();
    void showCardTip();
    void resetCards();
    void showCardEmpty();
    void showCardError(String text);
    void hideCardTip();
    void showCardSuccess();
}
