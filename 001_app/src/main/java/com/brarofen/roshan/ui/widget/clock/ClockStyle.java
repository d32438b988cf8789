/*
 * Defines a fixed set of clock styles, each bundling a layout resource, a thumbnail drawable, two
 * span counts, a default position, a typeface file name, a zero-fill flag, a collapsed position
 * and a scale factor. Each constant passes its nine values positionally to the private
 * constructor, and the getters only return them, so a style can be looked up and its settings read
 * without any other state.
 */
package com.brarofen.roshan.ui.widget.clock;

import com.brarofen.roshan.R;

/**
 * STYLE_E and STYLE_F are the only constants with a second span of 3, and the only ones with a
 * scale factor below 1 (0.67 and 0.7); every other constant uses 2, 2 and 1.0.
 */
public enum ClockStyle {

  STYLE_DEFAULT(R.layout.clock_layout_default, R.drawable.clock_style_default, 2, 2, 1,
      "SF-UI-Display-Thin.otf", false, 0, 1.0f),

  STYLE_A(R.layout.clock_layout_style_a, R.drawable.clock_style_a, 2, 2, 0,
      "BebasNeue Book.otf", false, 1, 1f),

  STYLE_B(R.layout.clock_layout_style_b, R.drawable.clock_style_b, 2, 2, 0,
      "Futura LT Condensed Medium.ttf", true, 1, 1f),

  STYLE_C(R.layout.clock_layout_style_c, R.drawable.clock_style_c, 2, 2, 1,
      "Century Gothic.ttf", false, 0, 1f),

  STYLE_D(R.layout.clock_layout_style_d, R.drawable.clock_style_d, 2, 2, 8,
      "baskvl.ttf", false, 2, 1f),

  STYLE_E(R.layout.clock_layout_style_e, R.drawable.clock_style_e, 2, 3, 4,
      "Roboto-Medium.ttf", true, 0, 0.67f),

  STYLE_F(R.layout.clock_layout_style_f, R.drawable.clock_style_f, 2, 3, 1,
      "BodoniFLF-Roman.ttf", true, 1, 0.7f),

  STYLE_G(R.layout.clock_layout_style_g, R.drawable.clock_style_g, 2, 2, 5,
      "BebasNeue_Light.otf", false, 1, 1f),

  STYLE_H(R.layout.clock_layout_style_h, R.drawable.clock_style_h, 2, 2, 4,
      "Nexa_Light.otf", true, 0, 1f);

  private final int layoutId;
  private final int thumbnailId;
  private final int spanX;
  private final int spanY;
  private final int defaultPos;
  private final String typefaceName;
  /**
   * True only for STYLE_B, STYLE_E, STYLE_F and STYLE_H.
   */
  private final boolean zeroFill;
  private final int collapsedPosition;
  private final float scaleFactor;

  /**
   * The argument order must match the constant lists above, because the values are positional and
   * several adjacent ones share a type.
   */
  private ClockStyle(int layoutId, int thumbnailId, int spanX, int spanY, int defaultPos, String typefaceName,
      boolean zeroFill, int collapsedPosition, float scaleFactor) {
    this.layoutId = layoutId;
    this.thumbnailId = thumbnailId;
    this.spanX = spanX;
    this.spanY = spanY;
    this.defaultPos = defaultPos;
    this.typefaceName = typefaceName;
    this.zeroFill = zeroFill;
    this.collapsedPosition = collapsedPosition;
    this.scaleFactor = scaleFactor;
  }

  public int getLayoutId() {
    return layoutId;
  }

  public int getThumbnailId() {
    return thumbnailId;
  }

  public int getSpanX() {
    return spanX;
  }

  public int getSpanY() {
    return spanY;
  }

  public int getDefaultPos() {
    return defaultPos;
  }

  /**
   * Returns a font file name with its .otf or .ttf extension, and some names contain spaces.
   */
  public String getTypefaceName() {
    return typefaceName;
  }

  /**
   * This is the accessor for the zero-fill flag, even though its name has no "get" prefix.
   */
  public boolean zeroFill() {
    return zeroFill;
  }

  public int getCollapsedPosition() {
    return collapsedPosition;
  }

  public float getScaleFactor() {
    return scaleFactor;
  }
}
