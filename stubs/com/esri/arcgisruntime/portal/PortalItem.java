// Stand-in for the map SDK (not served; README "Stand-ins"): an item of a portal, known by its id.
package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.mapping.Item;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class PortalItem extends Item {
  public enum Access {
    PRIVATE("private"), SHARED("shared"), ORGANIZATION("org"), PUBLIC("public"), UNKNOWN("unknown");

    private final String mJson;

    Access(String json) {
      mJson = json;
    }

    @Override
    public String toString() {
      return mJson;
    }
  }

  public enum Type {
    WEBMAP("Web Map"), WEB_SCENE("Web Scene"), MAP_SERVICE("Map Service"), FEATURE_SERVICE("Feature Service"),
    VECTOR_TILE_SERVICE("Vector Tile Service"), MOBILE_MAP_PACKAGE("Mobile Map Package"), IMAGE("Image"),
    UNKNOWN("Unknown");

    private final String mJson;

    Type(String json) {
      mJson = json;
    }

    @Override
    public String toString() {
      return mJson;
    }
  }

  private String mThumbnailFileName;

  /** An item of the portal from its JSON: the stand-in keeps its "id" and "thumbnail". */
  public static PortalItem fromJson(String json, Portal portal) {
    JsonObject object = JsonParser.parseString(json).getAsJsonObject();
    JsonElement thumbnail = object.get("thumbnail");
    PortalItem item = new PortalItem(portal, object.get("id").getAsString());
    item.mThumbnailFileName = thumbnail == null || thumbnail.isJsonNull() ? null : thumbnail.getAsString();
    return item;
  }

  public String getThumbnailFileName() {
    return mThumbnailFileName;
  }

  private final Portal mPortal;
  private final String mItemId;

  public PortalItem(Portal portal, String itemId) {
    mPortal = portal;
    mItemId = itemId;
  }

  public Portal getPortal() {
    return mPortal;
  }

  public String getItemId() {
    return mItemId;
  }

  public com.esri.arcgisruntime.internal.jni.CorePortalItem getInternal() {
    return new com.esri.arcgisruntime.internal.jni.CorePortalItem(this);
  }
}
