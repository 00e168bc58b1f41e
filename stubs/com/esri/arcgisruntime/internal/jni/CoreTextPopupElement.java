// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a text popup element; it holds the text.
package com.esri.arcgisruntime.internal.jni;

public class CoreTextPopupElement extends CorePopupElement {
  private String mText;

  public CoreTextPopupElement(String text) {
    mText = text;
  }

  public String getText() {
    return mText;
  }

  public void setText(String value) {
    mText = value;
  }
}
