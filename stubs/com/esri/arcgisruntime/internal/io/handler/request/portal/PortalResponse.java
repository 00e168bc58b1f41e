// Stand-in for the map SDK (not served; README "Stand-ins"): a portal's answer to a folder request (read by Gson).
package com.esri.arcgisruntime.internal.io.handler.request.portal;

public final class PortalResponse {
  private boolean success;
  private Folder folder;

  public boolean isSuccess() {
    return success;
  }

  public Folder getFolder() {
    return folder;
  }

  public static final class Folder {
    private String id;

    public String getId() {
      return id;
    }
  }
}
