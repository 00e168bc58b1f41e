// Stand-in for the map SDK (not served; README "Stand-ins"): an item of a portal, known by its id, with the fields of its JSON;
// it loads through its portal (ChildPortalCore: the portal first, then the item's JSON by ItemBytesRequest).
package com.esri.arcgisruntime.portal;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ThreadPool;
import com.esri.arcgisruntime.internal.io.handler.request.portal.ItemBytesRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.UpdateItemRequest;
import com.esri.arcgisruntime.internal.loadable.LoadableInner;
import com.esri.arcgisruntime.internal.portal.ChildPortalCore;
import com.esri.arcgisruntime.internal.portal.PortalItemUtils;
import com.esri.arcgisruntime.mapping.Item;
import com.google.gson.Gson;

public class PortalItem extends Item implements PortalLoadable {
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

  /**
   * Unlike the SDK's PortalItem.Type, which names many more item kinds, this stub has only these
   * seven. So getType returns UNKNOWN for any other type string the item's JSON holds, such as one
   * for a CSV or shapefile item.
   */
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

  /** The item's JSON fields the requests read. */
  private static final class Fields {
    String id;
    String owner;
    String ownerFolder;
    String title;
    String type;
    String description;
    String snippet;
    String accessInformation;
    String licenseInfo;
    String spatialReference;
    String thumbnail;
    List<String> tags = Collections.emptyList();
    List<String> typeKeywords = Collections.emptyList();
  }

  private final Portal mPortal;
  private final String mItemId;
  private final ChildPortalCore mCore = new ChildPortalCore();
  private final LoadableInner mLoadable;
  private volatile Fields mFields = new Fields();

  public PortalItem(Portal portal, String itemId) {
    mPortal = portal;
    mItemId = itemId;
    mCore.setParentPortal(portal.getInternal());
    mLoadable = new LoadableInner(this, mCore, PortalLoadable.answer(mCore, () -> mFields =
        read(new String(new ItemBytesRequest(mPortal, mItemId).execute(), StandardCharsets.UTF_8))));
  }

  private static Fields read(String json) {
    return new Gson().fromJson(json, Fields.class);
  }

  /** An item of the portal from its JSON. */
  public static PortalItem fromJson(String json, Portal portal) {
    Fields fields = read(json);
    PortalItem item = new PortalItem(portal, fields.id);
    item.mFields = fields;
    return item;
  }

  /**
   * Sends the item's properties to the portal (UpdateItemRequest); editing portal content needs a licence above
   * LITE.
   */
  public ListenableFuture<Void> updateItemPropertiesAsync() {
    PortalItemUtils.ensureEditingAllowed();
    ListenableFutureTask<Void> task = new ListenableFutureTask<>(() -> {
      new UpdateItemRequest(mPortal, this, null).execute();
      return null;
    });
    ThreadPool.getExecutor().execute(task);
    return task;
  }

  public Portal getPortal() {
    return mPortal;
  }

  public String getItemId() {
    return mItemId;
  }

  public String getOwner() {
    return mFields.owner;
  }

  public String getFolderId() {
    return mFields.ownerFolder;
  }

  public String getTitle() {
    return mFields.title;
  }

  public Type getType() {
    for (Type type : Type.values()) {
      if (type.toString().equals(mFields.type)) {
        return type;
      }
    }
    return Type.UNKNOWN;
  }

  public String getDescription() {
    return mFields.description;
  }

  public String getSnippet() {
    return mFields.snippet;
  }

  public String getAccessInformation() {
    return mFields.accessInformation;
  }

  public String getTermsOfUse() {
    return mFields.licenseInfo;
  }

  public String getSpatialReferenceName() {
    return mFields.spatialReference;
  }

  public List<String> getTags() {
    return mFields.tags;
  }

  public List<String> getTypeKeywords() {
    return mFields.typeKeywords;
  }

  public String getThumbnailFileName() {
    return mFields.thumbnail;
  }

  /** New thumbnail bytes to upload: the stand-in has none. */
  public byte[] getThumbnailData() {
    return null;
  }

  public com.esri.arcgisruntime.internal.jni.CorePortalItem getInternal() {
    return new com.esri.arcgisruntime.internal.jni.CorePortalItem(this);
  }

  @Override
  public LoadableInner getLoadableInner() {
    return mLoadable;
  }
}
