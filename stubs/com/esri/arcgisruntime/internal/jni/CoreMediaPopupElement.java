// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a media popup element; it holds its items, title and description.
package com.esri.arcgisruntime.internal.jni;

public class CoreMediaPopupElement extends CorePopupElement {
  private final CoreArray mMedia;
  private String mDescription;
  private String mTitle;

  public CoreMediaPopupElement(CoreArray media) {
    mMedia = media;
  }

  public CoreArray getMedia() {
    return mMedia;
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
