// Stand-in for the map SDK (not served; README "Stand-ins"): a file the core sends with a request (multipart part).
package com.esri.arcgisruntime.internal.jni;

public class CoreRequestAttachment {
  private final String mName;
  private final String mFileName;
  private final String mContentType;
  private final byte[] mData;

  public CoreRequestAttachment(String name, String fileName, String contentType, byte[] data) {
    mName = name;
    mFileName = fileName;
    mContentType = contentType;
    mData = data;
  }

  public String getName() {
    return mName;
  }

  public String getFileName() {
    return mFileName;
  }

  public String getContentType() {
    return mContentType;
  }

  public byte[] getData() {
    return mData;
  }
}
