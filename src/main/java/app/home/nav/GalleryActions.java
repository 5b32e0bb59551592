package app.home.nav;

import java.util.ArrayList;

/**
 * Contract for stepping through, saving and sharing gallery images given as URL strings and an
 * ArrayList of them.
 */
public interface GalleryActions {
    void showImage(String url);
    void closeGallery();
    void nextImage();
    void showImages(ArrayList<String> urls, int h);
    void back();
    void onGalleryDone();
    void saveImage();
    void shareImage();
    void resetGallery();
}
