// Stand-in for the map SDK (not served; README "Stand-ins"): the content of an item to add: a file, a URL or JSON text.
package com.esri.arcgisruntime.portal;

import java.io.File;

public final class PortalItemContentParameters {
  public enum Type { FILE, URL, JSON, SERVICE_URL }

  private final Type mType;
  private final File mFile;
  private final String mFileName;
  private final String mText;

  private PortalItemContentParameters(Type type, File file, String fileName, String text) {
    mType = type;
    mFile = file;
    mFileName = fileName;
    mText = text;
  }

  public static PortalItemContentParameters createFileContent(File file, String fileName) {
    return new PortalItemContentParameters(Type.FILE, file, fileName, null);
  }

  public static PortalItemContentParameters createUrlContent(String url) {
    return new PortalItemContentParameters(Type.URL, null, null, url);
  }

  public static PortalItemContentParameters createJsonContent(String json) {
    return new PortalItemContentParameters(Type.JSON, null, null, json);
  }

  public Type getType() {
    return mType;
  }

  public File getFile() {
    return mFile;
  }

  public String getFileName() {
    return mFileName;
  }

  public String getUrl() {
    return mText;
  }

  public String getJsonText() {
    return mText;
  }
}
