// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a fields popup element; it holds its items, title and description.
package com.esri.arcgisruntime.internal.jni;

public class CoreFieldsPopupElement extends CorePopupElement {
  private final CoreArray mFields;
  private String mDescription;
  private String mTitle;

  public CoreFieldsPopupElement(CoreArray fields) {
    mFields = fields;
  }

  public CoreArray getFields() {
    return mFields;
  }

  public String getDescription() {
    return mDescription;
  }

  public void setDescription(String value) {
    mDescription = value;
  }

  public String getTitle() {
    return mTitle;
  }

  public void setTitle(String value) {
    mTitle = value;
  }
}
