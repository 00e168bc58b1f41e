// Stand-in for the map SDK (not served; README "Stand-ins"): a user's privilege "realm:role:type[:subtype]"; unmatched parts keep their text.
package com.esri.arcgisruntime.portal;

public final class PortalPrivilege {
  public enum Realm {
    PORTAL("portal"), FEATURES("features"), PREMIUM("premium"), MARKETPLACE("marketplace"), OPENDATA("opendata"),
    UNKNOWN("unknown");

    private final String mJson;

    Realm(String json) {
      mJson = json;
    }

    @Override
    public String toString() {
      return mJson;
    }
  }

  public enum Role {
    ADMIN("admin"), PUBLISHER("publisher"), USER("user"), UNKNOWN("unknown");

    private final String mJson;

    Role(String json) {
      mJson = json;
    }

    @Override
    public String toString() {
      return mJson;
    }
  }

  public enum Type {
    CREATE_ITEM("createItem"), EDIT("edit"), JOIN_GROUP("joinGroup"), SHARE_TO_GROUP("shareToGroup"),
    SHARE_TO_ORG("shareToOrg"), SHARE_TO_PUBLIC("shareToPublic"), VIEW_ORG_USERS("viewOrgUsers"),
    PUBLISH_FEATURES("publishFeatures"), UNKNOWN("unknown");

    private final String mJson;

    Type(String json) {
      mJson = json;
    }

    @Override
    public String toString() {
      return mJson;
    }
  }

  public enum Subtype {
    NONE(""), GEOCODE("geocode"), ROUTING("routing"), UNKNOWN("unknown");

    private final String mJson;

    Subtype(String json) {
      mJson = json;
    }

    @Override
    public String toString() {
      return mJson;
    }
  }

  private final Realm mRealm;
  private final Role mRole;
  private final Type mType;
  private final String mTypeName;
  private final Subtype mSubtype;
  private final String mSubtypeName;

  public PortalPrivilege(Realm realm, Role role, Type type, String typeName, Subtype subtype, String subtypeName) {
    mRealm = realm;
    mRole = role;
    mType = type;
    mTypeName = typeName;
    mSubtype = subtype;
    mSubtypeName = subtypeName;
  }

  public Realm getRealm() {
    return mRealm;
  }

  public Role getRole() {
    return mRole;
  }

  public Type getType() {
    return mType;
  }

  public String getTypeName() {
    return mTypeName;
  }

  public Subtype getSubtype() {
    return mSubtype;
  }

  public String getSubtypeName() {
    return mSubtypeName;
  }
}
