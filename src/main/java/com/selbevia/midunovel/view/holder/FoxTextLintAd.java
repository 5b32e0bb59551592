/*
 * Declares the styling contract a text-link ad adds to FoxInfoAd: image scale type, title and
 * description colors and sizes, icon size and margins, title margins, and a type query.
 */
package com.selbevia.midunovel.view.holder;

import android.widget.ImageView;

public interface FoxTextLintAd extends FoxInfoAd {
  void setScaleType(ImageView.ScaleType scaleType);

  int getType();

  void setTitleColor(int color);

  void setTitleSize(float size);

  void setDescColor(int color);

  void setDescSize(float size);

  void setIconWidthAndHeight(float width, float height);

  void setIconMargin(int left, int top, int right, int bottom);

  void setTitleMargin(int left, int top, int right, int bottom);
}
