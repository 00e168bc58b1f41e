// Stand-in for the map SDK (not served; README "Stand-ins"): a text label: size, text, colour, alignments and weight.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbol;

/**
 * Unlike the SDK's TextSymbol, which has setters for them, this stub fixes size, text, colour and
 * alignments at construction.
 */
public class TextSymbol extends MarkerSymbol {
  public enum HorizontalAlignment { LEFT, CENTER, RIGHT, JUSTIFY }

  public enum VerticalAlignment { TOP, MIDDLE, BOTTOM, BASELINE }

  public enum FontWeight { NORMAL, BOLD }

  private final float mSize;
  private final String mText;
  private final int mColor;
  private final HorizontalAlignment mHorizontalAlignment;
  private final VerticalAlignment mVerticalAlignment;
  private FontWeight mFontWeight = FontWeight.NORMAL;

  public TextSymbol(float size, String text, int color, HorizontalAlignment horizontalAlignment,
      VerticalAlignment verticalAlignment) {
    super(new CoreSymbol());
    mSize = size;
    mText = text;
    mColor = color;
    mHorizontalAlignment = horizontalAlignment;
    mVerticalAlignment = verticalAlignment;
  }

  public float getSize() {
    return mSize;
  }

  public String getText() {
    return mText;
  }

  public int getColor() {
    return mColor;
  }

  public HorizontalAlignment getHorizontalAlignment() {
    return mHorizontalAlignment;
  }

  public VerticalAlignment getVerticalAlignment() {
    return mVerticalAlignment;
  }

  public FontWeight getFontWeight() {
    return mFontWeight;
  }

  public void setFontWeight(FontWeight fontWeight) {
    mFontWeight = fontWeight;
  }
}
