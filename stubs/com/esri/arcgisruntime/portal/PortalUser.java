// Stand-in for the map SDK (not served; README "Stand-ins"): a portal user, its fields named by its JSON keys; it loads
// through its portal (UserRequest).
package com.esri.arcgisruntime.portal;

import java.util.List;
import java.util.Map;

import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.internal.io.handler.request.portal.UserRequest;
import com.esri.arcgisruntime.internal.loadable.LoadableInner;
import com.esri.arcgisruntime.internal.portal.ChildPortalCore;

/**
 * Unlike the SDK's PortalUser, which also has getters such as getFullName and getEmail, this stub
 * reads back only the username, access, role, unit system, privileges and groups; its other fields
 * are set but cannot be read.
 */
public class PortalUser extends PortalJson implements PortalLoadable {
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

  public enum Role {
    ADMIN("org_admin"), PUBLISHER("org_publisher"), USER("org_user"), UNKNOWN("unknown");

    private final String mJson;

    Role(String json) {
      mJson = json;
    }

    @Override
    public String toString() {
      return mJson;
    }
  }

  private String username;
  private String fullName;
  private String description;
  private String email;
  private String favGroupId;
  private String orgId;
  private String thumbnail;
  private Access access;
  private Role role;
  private UnitSystem units;
  private List<PortalPrivilege> privileges;
  private List<String> tags;
  private Long created;
  private Long modified;
  private List<PortalGroup> groups;

  private final transient ChildPortalCore mCore = new ChildPortalCore();
  private final transient LoadableInner mLoadable;

  public PortalUser() {
    this(null, null);
  }

  /** A user of the portal by name (the signed-in user without one), read when loaded. */
  public PortalUser(Portal portal, String username) {
    this.username = username;
    mCore.setParentPortal(portal != null ? portal.getInternal() : null);
    mLoadable = new LoadableInner(this, mCore, PortalLoadable.answer(mCore,
        () -> new UserRequest(portal, username, this).execute()));
  }

  @Override
  public LoadableInner getLoadableInner() {
    return mLoadable;
  }

  public void populateProperties(String username, String fullName, String description, String email,
      String favGroupId, String orgId, String thumbnail, Access access, Role role, UnitSystem units,
      List<PortalPrivilege> privileges, List<String> tags, long created, long modified, List<PortalGroup> groups,
      Map<String, Object> unsupportedJson, Map<String, Object> unknownJson) {
    this.username = username;
    this.fullName = fullName;
    this.description = description;
    this.email = email;
    this.favGroupId = favGroupId;
    this.orgId = orgId;
    this.thumbnail = thumbnail;
    this.access = access;
    this.role = role;
    this.units = units;
    this.privileges = privileges;
    this.tags = tags;
    this.created = date(created);
    this.modified = date(modified);
    this.groups = groups;
    setJsonMaps(unsupportedJson, unknownJson);
  }

  public String getUsername() {
    return username;
  }

  public Access getAccess() {
    return access;
  }

  public Role getRole() {
    return role;
  }

  public UnitSystem getUnitSystem() {
    return units;
  }

  public List<PortalPrivilege> getPrivileges() {
    return privileges;
  }

  public List<PortalGroup> getGroups() {
    return groups;
  }
}
