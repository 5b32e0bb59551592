/*
 * Contract for a list of image URLs with an int argument, plus a save path that carries three
 * strings and a Bitmap.
 */
package app.home.nav;

import android.graphics.Bitmap;

import java.util.ArrayList;

public interface ImageListActions {
    void showImageList(ArrayList<String> urls, int h);
    void back();
    void onImageListDone();
    void clearImageList();
    /**
     * Both the Bitmap and the strings reach the implementer as given; no checks happen here.
     */
    void saveImageList(String url, String first, String second, Bitmap bitmap);
    void openImageList();
    void refreshImageList();
    void showImageEmpty();
}
