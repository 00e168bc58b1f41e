/*
 * Tests read portal JSON with the Gson built by PortalItemUtils.createGson, check the mapped
 * values, and check that toJson writes back every input key. Test strings use single quotes and
 * become valid JSON by replacing them with double quotes. Keys the model reads become typed
 * values; keys it lists but does not model go to the unsupported JSON map, and all remaining keys
 * go to the unknown JSON map. assertContains walks the input tree and requires each object key,
 * array length and primitive to reappear in the output, while extra output keys are allowed.
 */
package com.esri.arcgisruntime.internal.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.portal.HelperServices;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalGroup;
import com.esri.arcgisruntime.portal.PortalInfo;
import com.esri.arcgisruntime.portal.PortalPrivilege;
import com.esri.arcgisruntime.portal.PortalUser;
import com.esri.arcgisruntime.portal.SubscriptionInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class PortalJsonTest {
  /**
   * The group JSON is embedded in both tests; besides its modelled keys it carries one unsupported
   * key, isFav, and one unknown key, groupColor.
   */
  private static final String GROUP = "{'id':'g1','title':'Maps','access':'org','sortField':'numviews','sortOrder':'desc',"
      + "'isInvitationOnly':true,'tags':['a'],'created':1500000000000,'isFav':false,'groupColor':'red'}";

  /**
   * createGson returns a builder; create builds one Gson per test instance.
   */
  private final Gson gson = PortalItemUtils.createGson().create();

  /** Every key of the given JSON comes back from the object's JSON with the same value. */
  private static void assertKeysKept(String json, JsonSerializable object) {
    // Both strings are parsed into trees so that key order and formatting do not matter, only the
    // values.
    assertContains(JsonParser.parseString(json), JsonParser.parseString(object.toJson()));
  }

  private static void assertContains(JsonElement in, JsonElement out) {
    if (in.isJsonObject()) {
      for (Map.Entry<String, JsonElement> entry : in.getAsJsonObject().entrySet()) {
        // The key is used as the failure message, so a failure names the key that was dropped.
        assertTrue(entry.getKey(), out.getAsJsonObject().has(entry.getKey()));
        assertContains(entry.getValue(), out.getAsJsonObject().get(entry.getKey()));
      }
    } else if (in.isJsonArray()) {
      // Arrays must keep both their length and their order, since element i is compared with
      // element i.
      assertEquals(in.getAsJsonArray().size(), out.getAsJsonArray().size());
      for (int i = 0; i < in.getAsJsonArray().size(); i++) {
        assertContains(in.getAsJsonArray().get(i), out.getAsJsonArray().get(i));
      }
    } else {
      // Primitives and nulls compare by JsonElement equality, so a value such as created must come
      // back as the same number.
      assertEquals(in, out);
    }
  }

  @Test
  public void portalInfoWithHelperServicesAndGroupsReadsAndWritesBack() {
    String json = ("{'access':'public','allSSL':true,'created':1400000000000,'portalMode':'multitenant',"
        + "'featuredGroups':[" + GROUP + "],'subscriptionInfo':{'id':'s','state':'expired'},"
        + "'helperServices':{'geometry':{'url':'https://h/geometry'},'geocode':[{'url':'https://h/geocode','name':'World'}],"
        + "'printTask':{'url':'https://h/print'},'newService':{'url':'https://h/new'}},"
        + "'units':'metric','currentVersion':'11.1','mfaAdmins':[{'name':'x'}]}").replace('\'', '"');

    PortalInfo info = gson.fromJson(json, PortalInfo.class);

    // "public" maps to PUBLIC and "multitenant" maps to MULTI_TENANT.
    assertEquals(PortalInfo.Access.PUBLIC, info.getAccess());
    assertTrue("absent commentsEnabled defaults to true", info.isCommentsEnabled());
    assertEquals(Portal.Mode.MULTI_TENANT, info.getPortalMode());
    assertEquals(SubscriptionInfo.State.EXPIRED, info.getSubscriptionInfo().getState());
    PortalGroup group = info.getFeaturedGroups().get(0);
    // For the group, "org" maps to ORGANIZATION, "numviews" to NUM_VIEWS and "desc" to DESCENDING.
    assertEquals(PortalGroup.Access.ORGANIZATION, group.getAccess());
    assertEquals(PortalGroup.SortField.NUM_VIEWS, group.getSortField());
    assertEquals(PortalGroup.SortOrder.DESCENDING, group.getSortOrder());
    // isFav is kept as a Boolean, not a string, in the unsupported map.
    assertEquals(false, group.getUnsupportedJson().get("isFav"));
    assertEquals("red", group.getUnknownJson().get("groupColor"));
    HelperServices services = info.getHelperServices();
    assertEquals("https://h/geometry", services.getGeometryService().getUrl());
    assertEquals("https://h/geocode", services.getGeocodeServices().get(0).getUrl());
    // Of the four helper service keys only newService is unread, so the unknown map has exactly
    // one entry.
    assertEquals(1, services.getUnknownJson().size());
    // listed keys are the unsupported JSON, other unread keys the unknown JSON
    assertEquals("metric", info.getUnsupportedJson().get("units"));
    // currentVersion is kept as the string "11.1".
    assertEquals("11.1", info.getUnknownJson().get("currentVersion"));

    // The portal info and the group on its own must each keep all their keys, including nested
    // arrays such as tags and geocode.
    assertKeysKept(json, info);
    assertKeysKept(GROUP.replace('\'', '"'), group);
  }

  @Test
  public void portalUserWithPrivilegesUnitsAndUnknownValuesReadsAndWritesBack() {
    String json = ("{'username':'ann','access':'org','role':'org_admin','units':'english','orgId':'o1',"
        + "'privileges':['portal:user:createItem','premium:user:geocode:stored','portal:admin:futurePrivilege'],"
        + "'groups':[" + GROUP + "],'created':1300000000000,'firstName':'Ann','favColor':'blue'}").replace('\'', '"');

    PortalUser user = gson.fromJson(json, PortalUser.class);

    assertEquals("ann", user.getUsername());
    assertEquals(PortalUser.Access.ORGANIZATION, user.getAccess());
    // The role "org_admin" maps to ADMIN, and the units "english" map to IMPERIAL.
    assertEquals(PortalUser.Role.ADMIN, user.getRole());
    assertEquals(UnitSystem.IMPERIAL, user.getUnitSystem());
    PortalPrivilege created = user.getPrivileges().get(0);
    // The parts of "portal:user:createItem" give realm PORTAL and type CREATE_ITEM; with no
    // further part the subtype is NONE.
    assertEquals(PortalPrivilege.Realm.PORTAL, created.getRealm());
    assertEquals(PortalPrivilege.Type.CREATE_ITEM, created.getType());
    assertEquals(PortalPrivilege.Subtype.NONE, created.getSubtype());
    PortalPrivilege geocode = user.getPrivileges().get(1);
    // A subtype the enum does not know becomes UNKNOWN, but its text stays readable through
    // getSubtypeName.
    assertEquals(PortalPrivilege.Subtype.UNKNOWN, geocode.getSubtype());
    assertEquals("stored", geocode.getSubtypeName());
    // An unrecognised type name gives Type.UNKNOWN and does not fail the parse.
    assertEquals(PortalPrivilege.Type.UNKNOWN, user.getPrivileges().get(2).getType());
    assertEquals(PortalGroup.SortField.NUM_VIEWS, user.getGroups().get(0).getSortField());
    assertEquals("Ann", user.getUnsupportedJson().get("firstName"));
    assertEquals("blue", user.getUnknownJson().get("favColor"));

    // unknown privilege parts and unknown keys are written back as they came
    assertKeysKept(json, user);

    // An unknown access value and an empty sortField both read as UNKNOWN instead of throwing.
    PortalGroup odd = gson.fromJson("{\"access\":\"secret\",\"sortField\":\"\"}", PortalGroup.class);
    assertEquals(PortalGroup.Access.UNKNOWN, odd.getAccess());
    assertEquals(PortalGroup.SortField.UNKNOWN, odd.getSortField());
  }
}
