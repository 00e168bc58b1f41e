// Stand-in for the map SDK (not served; README "Stand-ins"): a portal group, its fields named by its JSON keys; it loads
// through its portal (PortalGroupRequest).
package com.esri.arcgisruntime.portal;

import java.util.List;
import java.util.Map;

import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalGroupRequest;
import com.esri.arcgisruntime.internal.loadable.LoadableInner;
import com.esri.arcgisruntime.internal.portal.ChildPortalCore;

public class PortalGroup extends PortalJson implements PortalLoadable {
  public enum Access {
    PRIVATE("private"), ORGANIZATION("org"), PUBLIC("public"), UNKNOWN("unknown");

    private final String mJson;

    Access(String json) {
      mJson = json;
    }

    @Override
    public String toString() {
      return mJson;
    }
  }

  public enum SortField {
    TITLE("title"), OWNER("owner"), AVG_RATING("avgrating"), NUM_VIEWS("numviews"), CREATED("created"),
    MODIFIED("modified"), UNKNOWN("unknown");

    private final String mJson;

    SortField(String json) {
      mJson = json;
    }

    @Override
    public String toString() {
      return mJson;
    }
  }

  public enum SortOrder {
    ASCENDING("asc"), DESCENDING("desc");

    private final String mJson;

    SortOrder(String json) {
      mJson = json;
    }

    @Override
    public String toString() {
      return mJson;
    }
  }

  private String id;
  private String title;
  private String owner;
  private String description;
  private String phone;
  private String snippet;
  private String thumbnail;
  private SortField sortField;
  private SortOrder sortOrder;
  private List<String> tags;
  private Long created;
  private Long modified;
  private Access access;
  private boolean isInvitationOnly;
  private boolean isViewOnly;

  private final transient ChildPortalCore mCore = new ChildPortalCore();
  private final transient LoadableInner mLoadable;

  public PortalGroup() {
    this(null, null);
  }

  /** A group of the portal by id, read when loaded. */
  public PortalGroup(Portal portal, String groupId) {
    this.id = groupId;
    mCore.setParentPortal(portal != null ? portal.getInternal() : null);
    mLoadable = new LoadableInner(this, mCore, PortalLoadable.answer(mCore,
        () -> new PortalGroupRequest(portal, groupId, this).execute()));
  }

  @Override
  public LoadableInner getLoadableInner() {
    return mLoadable;
  }

  public void populateProperties(String id, String title, String owner, String description, String phone,
      String snippet, String thumbnail, SortField sortField, SortOrder sortOrder, List<String> tags, long created,
      long modified, Access access, boolean isInvitationOnly, boolean isViewOnly, Map<String, Object> unsupportedJson,
      Map<String, Object> unknownJson) {
    this.id = id;
    this.title = title;
    this.owner = owner;
    this.description = description;
    this.phone = phone;
    this.snippet = snippet;
    this.thumbnail = thumbnail;
    this.sortField = sortField;
    this.sortOrder = sortOrder;
    this.tags = tags;
    this.created = date(created);
    this.modified = date(modified);
    this.access = access;
    this.isInvitationOnly = isInvitationOnly;
    this.isViewOnly = isViewOnly;
    setJsonMaps(unsupportedJson, unknownJson);
  }

  /**
   * Title, owner, description, tags and dates are read into this stub's fields, but only id,
   * access and sorting have getters here. The SDK's PortalGroup also offers getters such as
   * getTitle and getOwner.
   */
  public String getGroupId() {
    return id;
  }

  public Access getAccess() {
    return access;
  }

  public SortField getSortField() {
    return sortField;
  }

  public SortOrder getSortOrder() {
    return sortOrder;
  }
}
