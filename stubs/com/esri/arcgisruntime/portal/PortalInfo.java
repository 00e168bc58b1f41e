// Stand-in for the map SDK (not served; README "Stand-ins"): a portal's info, its fields named by its JSON keys.
package com.esri.arcgisruntime.portal;

import java.util.List;
import java.util.Map;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.mapping.Basemap;

/**
 * This stub reads all these fields but gives getters for only eight of them. The SDK's PortalInfo
 * also has getters for most of the others, such as the portal's name and thumbnail.
 */
public final class PortalInfo extends PortalJson {
  public enum Access {
    PRIVATE("private"), PUBLIC("public"), UNKNOWN("unknown");

    private final String mJson;

    Access(String json) {
      mJson = json;
    }

    @Override
    public String toString() {
      return mJson;
    }
  }

  private final Access access;
  private final boolean allSSL;
  private final String basemapGalleryGroupQuery;
  private final String bingKey;
  private final boolean canSearchPublic;
  private final boolean canShareBingPublic;
  private final boolean canSharePublic;
  private final boolean commentsEnabled;
  private final Long created;
  private final String culture;
  private final String customBaseUrl;
  // basemaps and the extent are kept as objects; the stand-in does not write them back
  private final transient Basemap defaultBasemap;
  private final transient Geometry defaultExtent;
  private final String description;
  private final String devBasemapGalleryGroupQuery;
  private final List<PortalGroup> featuredGroups;
  private final String featuredItemsGroupQuery;
  private final HelperServices helperServices;
  private final String homePageFeaturedContent;
  private final int homePageFeaturedContentCount;
  private final String id;
  private final String ipCntryCode;
  private final boolean isPortal;
  private final boolean isReadOnly;
  private final String livingAtlasGroupQuery;
  private final Long modified;
  private final String name;
  private final Portal.Mode portalMode;
  private final String portalName;
  private final String portalThumbnail;
  private final String readOnlyMessage;
  private final boolean showHomePageDescription;
  private final String stylesGroupQuery;
  private final SubscriptionInfo subscriptionInfo;
  private final boolean supportsOAuth;
  private final String symbolSetsGroupQuery;
  private final String thumbnail;
  private final String urlKey;
  private final transient Basemap defaultVectorBasemap;
  private final boolean useVectorBasemaps;
  private final String vectorBasemapGalleryGroupQuery;

  public PortalInfo(Access access, boolean allSSL, String basemapGalleryGroupQuery, String bingKey,
      boolean canSearchPublic, boolean canShareBingPublic, boolean canSharePublic, boolean commentsEnabled, long created,
      String culture, String customBaseUrl, Basemap defaultBasemap, Geometry defaultExtent, String description,
      String devBasemapGalleryGroupQuery, List<PortalGroup> featuredGroups, String featuredItemsGroupQuery,
      HelperServices helperServices, String homePageFeaturedContent, int homePageFeaturedContentCount, String id,
      String ipCntryCode, boolean isPortal, boolean isReadOnly, String livingAtlasGroupQuery, long modified,
      String name, Portal.Mode portalMode, String portalName, String portalThumbnail, String readOnlyMessage,
      boolean showHomePageDescription, String stylesGroupQuery, SubscriptionInfo subscriptionInfo,
      boolean supportsOAuth, String symbolSetsGroupQuery, String thumbnail, String urlKey,
      Basemap defaultVectorBasemap, boolean useVectorBasemaps, String vectorBasemapGalleryGroupQuery,
      Map<String, Object> unsupportedJson, Map<String, Object> unknownJson, String json) {
    this.access = access;
    this.allSSL = allSSL;
    this.basemapGalleryGroupQuery = basemapGalleryGroupQuery;
    this.bingKey = bingKey;
    this.canSearchPublic = canSearchPublic;
    this.canShareBingPublic = canShareBingPublic;
    this.canSharePublic = canSharePublic;
    this.commentsEnabled = commentsEnabled;
    this.created = date(created);
    this.culture = culture;
    this.customBaseUrl = customBaseUrl;
    this.defaultBasemap = defaultBasemap;
    this.defaultExtent = defaultExtent;
    this.description = description;
    this.devBasemapGalleryGroupQuery = devBasemapGalleryGroupQuery;
    this.featuredGroups = featuredGroups;
    this.featuredItemsGroupQuery = featuredItemsGroupQuery;
    this.helperServices = helperServices;
    this.homePageFeaturedContent = homePageFeaturedContent;
    this.homePageFeaturedContentCount = homePageFeaturedContentCount;
    this.id = id;
    this.ipCntryCode = ipCntryCode;
    this.isPortal = isPortal;
    this.isReadOnly = isReadOnly;
    this.livingAtlasGroupQuery = livingAtlasGroupQuery;
    this.modified = date(modified);
    this.name = name;
    this.portalMode = portalMode;
    this.portalName = portalName;
    this.portalThumbnail = portalThumbnail;
    this.readOnlyMessage = readOnlyMessage;
    this.showHomePageDescription = showHomePageDescription;
    this.stylesGroupQuery = stylesGroupQuery;
    this.subscriptionInfo = subscriptionInfo;
    this.supportsOAuth = supportsOAuth;
    this.symbolSetsGroupQuery = symbolSetsGroupQuery;
    this.thumbnail = thumbnail;
    this.urlKey = urlKey;
    this.defaultVectorBasemap = defaultVectorBasemap;
    this.useVectorBasemaps = useVectorBasemaps;
    this.vectorBasemapGalleryGroupQuery = vectorBasemapGalleryGroupQuery;
    setJsonMaps(unsupportedJson, unknownJson);
  }

  public boolean isSupportsOAuth() {
    return supportsOAuth;
  }

  public Access getAccess() {
    return access;
  }

  public boolean isCommentsEnabled() {
    return commentsEnabled;
  }

  public Geometry getDefaultExtent() {
    return defaultExtent;
  }

  public List<PortalGroup> getFeaturedGroups() {
    return featuredGroups;
  }

  public HelperServices getHelperServices() {
    return helperServices;
  }

  public Portal.Mode getPortalMode() {
    return portalMode;
  }

  public SubscriptionInfo getSubscriptionInfo() {
    return subscriptionInfo;
  }
}
