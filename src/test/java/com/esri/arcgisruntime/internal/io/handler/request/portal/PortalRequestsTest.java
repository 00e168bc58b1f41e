/*
 * Tests the portal request classes against a LocalServer built by `portal()`, which answers each
 * path with canned JSON. Each test executes requests, checks the parsed results, and compares the
 * recorded requests against readable "METHOD path body" strings produced by `sent()`. Read
 * requests are GETs with `f=json`. Edits are POSTs under /sharing/rest/content/users/<owner>, with
 * the item's folder in the path when it has one. Thumbnails come back as bytes and item data as a
 * stream. One test checks that editing is blocked by the licence before any request is sent, and
 * the last covers building the OAuth authorize URL and exchanging a code for tokens.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.io.LocalServer;
import com.esri.arcgisruntime.internal.jni.ErrorCode;
import com.esri.arcgisruntime.internal.io.LocalServer.Reply;
import com.esri.arcgisruntime.internal.io.LocalServer.Seen;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalGroup;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalItemContentParameters;
import com.esri.arcgisruntime.portal.PortalItemRelationship;
import com.esri.arcgisruntime.portal.PortalItemRelationshipDirection;
import com.esri.arcgisruntime.portal.PortalUser;
import com.esri.arcgisruntime.security.OAuthTokenCredential;

public class PortalRequestsTest {
  /**
   * An item in the root folder, with no `ownerFolder`, so edit paths for it have no folder
   * segment.
   */
  private static final String ITEM = "{\"id\":\"i1\",\"owner\":\"ann\",\"title\":\"Parks\",\"type\":\"Web Map\"}";
  /**
   * The same owner, but in folder f1 and with two tags; edit paths for it include `f1/` before
   * `items/i2`.
   */
  private static final String FOLDER_ITEM = "{\"id\":\"i2\",\"owner\":\"ann\",\"ownerFolder\":\"f1\","
      + "\"title\":\"Trails\",\"type\":\"Web Map\",\"tags\":[\"a\",\"b\"]}";

  /** A portal answering each path with the JSON given for its longest matching start. */
  private static LocalServer portal(String... pathAndJson) throws Exception {
    // `pathAndJson` alternates a path prefix and a reply body; the loop bound `i + 1 < length`
    // skips a trailing unpaired entry.
    LocalServer server = new LocalServer();
    server.on("/", request -> {
      // The query string is dropped so that prefixes match the path only.
      String path = request.uri.replaceAll("\\?.*", "");
      String json = "{}";
      // `best` holds the length of the longest prefix matched so far, so more specific keys win.
      // For /sharing/rest/community/groups/g1/users, both `.../groups/g1` (length 31) and
      // `.../groups/g1/users` (length 37) match, and the 37-character key supplies the reply.
      // Unmatched paths get `{}`.
      int best = -1;
      for (int i = 0; i + 1 < pathAndJson.length; i += 2) {
        if (path.startsWith(pathAndJson[i]) && pathAndJson[i].length() > best) {
          best = pathAndJson[i].length();
          json = pathAndJson[i + 1];
        }
      }
      // A body starting `bytes:` is sent raw with its 6-character prefix removed, as image/png.
      return json.startsWith("bytes:") ? Reply.of(200, json.substring(6).getBytes(), "Content-Type", "image/png")
          : Reply.json(200, json);
    });
    return server;
  }

  private static String sent(Seen seen) throws Exception {
    // The result is URL-decoded, so `+` becomes a space and escapes become readable, which keeps
    // the expected strings short. An empty body adds nothing, not even the separating space.
    return seen.method + " " + URLDecoder.decode(seen.uri + (seen.body.isEmpty() ? "" : " " + seen.body), "UTF-8");
  }

  @Test
  public void readRequestsFetchAndParseThePortalsJson() throws Exception {
    try (LocalServer server = portal(
        "/sharing/rest/portals/self", "{\"access\":\"private\",\"currentVersion\":11.1,\"name\":\"Org\"}",
        "/sharing/rest/community/self", "{\"username\":\"ann\",\"role\":\"org_publisher\"}",
        "/sharing/rest/community/groups/g1", "{\"id\":\"g1\",\"title\":\"Team\",\"access\":\"org\"}",
        "/sharing/rest/community/groups/g1/users", "{\"owner\":\"ann\",\"users\":[\"bo\"]}",
        "/sharing/rest/content/groups/g1/search", "{\"total\":1,\"nextStart\":-1,\"results\":[" + ITEM + "]}",
        "/sharing/rest/content/items/i1/comments", "{\"comments\":[{\"id\":\"c1\",\"comment\":\"nice\"}]}",
        "/sharing/rest/content/items/i1/relatedItems", "{\"total\":1,\"relatedItems\":[" + FOLDER_ITEM + "]}",
        "/sharing/rest/content/items/i1/groups", "{\"member\":[{\"id\":\"g1\",\"title\":\"Team\"}]}",
        "/sharing/rest/content/users/ann/f1", "{\"items\":[" + FOLDER_ITEM + "],\"folders\":[]}",
        "/sharing/rest/content/users/ann/items/i1", "{\"item\":" + ITEM + ",\"sharing\":{\"access\":\"shared\"}}")) {
      Portal portal = new Portal(server.url(""));
      PortalItem item = PortalItem.fromJson(ITEM, portal);
      PortalUser user = new PortalUser();

      assertEquals("11.1", new PortalInfoRequest(portal, "de-DE", false, null).execute().getUnknownJson()
          .get("currentVersion").toString());
      // UserRequest is expected to fill in and return the very object it was given;
      // `org_publisher` maps to Role.PUBLISHER.
      assertSame(user, new UserRequest(portal, null, user).execute());
      assertEquals(PortalUser.Role.PUBLISHER, user.getRole());
      // The group's access value `org` is expected to map to Access.ORGANIZATION.
      assertEquals(PortalGroup.Access.ORGANIZATION, new PortalGroupRequest(portal, "g1", null).execute().getAccess());
      assertEquals(Arrays.asList("bo"), new GroupUsersRequest(portal, "g1").execute().getUsers());
      List<Map.Entry<String, String>> query = Arrays.asList(new AbstractMap.SimpleEntry<>("q", "parks"),
          new AbstractMap.SimpleEntry<>("", "dropped"), new AbstractMap.SimpleEntry<>("num", (String) null));
      SearchResponse found = new SearchRequest(portal, query, "g1").execute();
      // Items parsed from search results are bound to the same Portal instance that made the
      // request.
      assertSame(portal, found.getResults().get(0).getPortal());
      assertEquals("nice", new ItemCommentsRequest(portal, "i1").execute().getComments().get(0).getComment());
      RelatedItemsResult related = new RelatedItemsRequest(portal, "i1",
          Arrays.asList(PortalItemRelationship.MAP_2_SERVICE, PortalItemRelationship.SERVICE_2_DATA),
          PortalItemRelationshipDirection.FORWARD).execute();
      assertEquals(Arrays.asList("a", "b"), related.getRelatedItems().get(0).getTags());
      assertEquals("g1", new ItemGroupsRequest(portal, "i1").execute().getMember().get(0).getGroupId());
      // The folder id is read from the item's `ownerFolder` field.
      assertEquals("f1", new UserContentRequest(portal, "ann", "f1").execute().getItems().get(0).getFolderId());
      assertEquals("shared", new PortalItemRequest(portal, item).execute().getSharing().getAccess());

      // The indexes follow call order with one request per call: 0 is portal info, 4 is the group
      // search, and 6 is related items.
      assertEquals("GET /sharing/rest/portals/self?f=json&culture=de-DE", sent(server.seen.get(0)));
      assertEquals("GET /sharing/rest/content/groups/g1/search?f=json&q=parks", sent(server.seen.get(4)));
      assertEquals("GET /sharing/rest/content/items/i1/relatedItems?f=json&relationshipTypes=Map2Service,"
          + "Service2Data&direction=forward", sent(server.seen.get(6)));
    }
  }

  @Test
  public void groupSearchReadsTheTotalAndTheGroups() throws Exception {
    // A single prefix covers the group search path, and the query is echoed back as `owner:kim`.
    try (LocalServer server = portal("/sharing/rest/community/groups", "{\"total\":2,\"start\":1,\"num\":10,"
        + "\"nextStart\":-1,\"query\":\"owner:kim\",\"results\":[{\"id\":\"g1\"},{\"id\":\"g2\"}]}")) {
      GroupSearchResult found = new GroupSearchRequest(new Portal(server.url("")),
          Collections.singletonList(new AbstractMap.SimpleEntry<>("q", "owner:kim"))).execute();
      assertEquals(2, found.getTotal());
      // A `nextStart` of -1 is passed through unchanged.
      assertEquals(-1, found.getNextStart());
      assertEquals("g2", found.getResults().get(1).getGroupId());
      assertEquals("GET /sharing/rest/community/groups?f=json&q=owner:kim", sent(server.seen.get(0)));
    }
  }

  @Test
  public void editingRequestsPostTheirParametersToTheItemsPath() throws Exception {
    // The `users/ann/` entry is a catch-all for the owner's edit paths. The longer keys take over
    // for moveItems, createFolder, share and unshare.
    try (LocalServer server = portal(
        "/sharing/rest/content/users/ann/", "{\"success\":true,\"id\":\"new\",\"itemId\":\"i1\"}",
        "/sharing/rest/content/users/ann/moveItems", "{\"results\":[{\"itemId\":\"i1\",\"success\":true}]}",
        "/sharing/rest/content/users/ann/createFolder", "{\"success\":true,\"folder\":{\"id\":\"f9\"}}",
        "/sharing/rest/content/users/ann/items/i1/share", "{\"itemId\":\"i1\",\"notSharedWith\":[]}",
        "/sharing/rest/content/users/ann/f1/items/i2/unshare", "{\"itemId\":\"i2\",\"notUnsharedFrom\":[\"g2\"]}")) {
      Portal portal = new Portal(server.url(""));
      PortalItem item = PortalItem.fromJson(ITEM, portal);
      PortalItem inFolder = PortalItem.fromJson(FOLDER_ITEM, portal);

      assertEquals("new", new AddItemRequest(portal, "ann", null, item,
          PortalItemContentParameters.createJsonContent("{\"k\":1}")).execute().getId());
      assertTrue(new UpdateItemRequest(portal, inFolder, null).execute().isSuccess());
      assertEquals("i1", new DeleteItemRequest(portal, "ann", item).execute().getItemId());
      // A null destination folder is sent as `folder=/`, the root.
      assertTrue(new MoveItemRequest(portal, "ann", inFolder, null).execute().isSuccess());
      // The batch move joins item ids as `items=i1,i2` and sends the target folder id.
      assertTrue(new MoveItemsBatchRequest(portal, "ann", Arrays.asList(item, inFolder), "f1").execute()
          .getResults().get(0).isSuccess());
      // The two flags are sent as `everyone=true&org=false`.
      assertTrue(new ShareItemRequest(portal, item, true, false).execute().getNotSharedWith().isEmpty());
      // Group ids are joined as `groups=g1,g2`; the reply reports g2 as not unshared.
      assertEquals(Collections.singletonList("g2"),
          new UnshareItemRequest(portal, inFolder, Arrays.asList("g1", "g2")).execute().getNotUnsharedFrom());
      assertEquals("f9", new CreateFolderRequest(portal, "ann", "Maps").execute().getFolder().getId());
      assertTrue(new DeleteFolderRequest(portal, "ann", "f9").execute().isSuccess());
      assertTrue(new UpdateItemRequest(portal, PortalItem.fromJson(ITEM.replace("}", ",\"ownerFolder\":\"\"}"), portal),
          null).execute().isSuccess());

      String add = sent(server.seen.get(0));
      assertTrue(add, add.startsWith("POST /sharing/rest/content/users/ann/addItem "));
      assertTrue(add, add.contains("name=\"type\"") && add.contains("Web Map") && add.contains("{\"k\":1}"));
      assertEquals("POST /sharing/rest/content/users/ann/f1/items/i2/update f=json&accessInformation=&description=&"
          + "snippet=&title=Trails&licenseInfo=&tags=a, b&typeKeywords=&clearEmptyFields=true", sent(server.seen.get(1)));
      assertEquals("POST /sharing/rest/content/users/ann/items/i1/delete f=json", sent(server.seen.get(2)));
      assertEquals("POST /sharing/rest/content/users/ann/f1/items/i2/move f=json&folder=/", sent(server.seen.get(3)));
      assertEquals("POST /sharing/rest/content/users/ann/moveItems f=json&items=i1,i2&folder=f1",
          sent(server.seen.get(4)));
      assertEquals("POST /sharing/rest/content/users/ann/items/i1/share f=json&everyone=true&org=false",
          sent(server.seen.get(5)));
      assertEquals("POST /sharing/rest/content/users/ann/f1/items/i2/unshare f=json&groups=g1,g2",
          sent(server.seen.get(6)));
      assertEquals("POST /sharing/rest/content/users/ann/createFolder f=json&title=Maps", sent(server.seen.get(7)));
      assertEquals("POST /sharing/rest/content/users/ann/f9/delete f=json", sent(server.seen.get(8)));
      assertTrue(sent(server.seen.get(9)).startsWith("POST /sharing/rest/content/users/ann/items/i1/update "));
    }
  }

  @Test
  public void publicEditingStopsAtTheLicenceBeforeAnyRequest() throws Exception {
    try (LocalServer server = portal()) {
      PortalItem item = PortalItem.fromJson(ITEM, new Portal(server.url("")));
      try {
        item.updateItemPropertiesAsync();
        fail("editing is not allowed under LITE");
      } catch (ArcGISRuntimeException e) {
        assertEquals(ErrorCode.LICENSINGUNLICENSEDFEATURE.getValue(), e.getErrorCode());
      }
      assertTrue(server.seen.isEmpty());
    }
  }

  @Test
  public void thumbnailsAndItemDataAreFetchedAsBytesAndStreams() throws Exception {
    // Each thumbnail prefix ends in `info/` or `resources/`, and the file name passed to the
    // request is appended after it.
    try (LocalServer server = portal("/sharing/rest/content/items/i1/info/", "bytes:item-png",
        "/sharing/rest/community/users/ann/info/", "bytes:user-png",
        "/sharing/rest/community/groups/g1/info/", "bytes:group-png",
        "/sharing/rest/portals/self/resources/", "bytes:org-png",
        "/sharing/rest/info/", "bytes:portal-png",
        "/sharing/rest/content/items/i1/data", "{\"operationalLayers\":[]}")) {
      Portal portal = new Portal(server.url(""));

      assertArrayEquals("item-png".getBytes(), new ItemThumbnailRequest(portal, "i1", "t.png").execute());
      assertArrayEquals("user-png".getBytes(), new UserThumbnailRequest(portal, "ann", "u.png").execute());
      assertArrayEquals("group-png".getBytes(), new GroupThumbnailRequest(portal, "g1", "g.png").execute());
      assertArrayEquals("org-png".getBytes(), new OrgThumbnailRequest(portal, "o.png").execute());
      assertArrayEquals("portal-png".getBytes(), new PortalThumbnailRequest(portal, "p.png").execute());
      // ItemDataRequest returns an InputStream; try-with-resources closes it after the body is
      // read.
      try (InputStream data = new ItemDataRequest(portal, "i1").execute()) {
        assertEquals("{\"operationalLayers\":[]}", new String(data.readAllBytes(), StandardCharsets.UTF_8));
      }

      assertEquals("GET /sharing/rest/content/items/i1/info/t.png", sent(server.seen.get(0)));
      assertEquals("GET /sharing/rest/community/users/ann/info/u.png", sent(server.seen.get(1)));
      // Index 5 follows the five thumbnail calls, and the data path has no query.
      assertEquals("GET /sharing/rest/content/items/i1/data", sent(server.seen.get(5)));
    }
  }

  @Test
  public void oauthAuthorizeUrlIsBuiltAndACodeIsExchangedForTokens() throws Exception {
    assertEquals("https://portal.example/sharing/rest/oauth2/authorize?client_id=app&hideCancel=false"
        + "&response_type=code&redirect_uri=my-app%3A%2F%2Fauth&expiration=60&locale=de"
        + "&code_challenge=ch&code_challenge_method=S256",
        OAuthTokenRequest.buildAuthorizeUrl(" portal.example/sharing/rest/ ", "app", "my-app://auth", 60, "de", "ch",
            "S256"));
    // A null redirect URI falls back to the out-of-band URN `urn:ietf:wg:oauth:2.0:oob`.
    assertTrue(OAuthTokenRequest.buildAuthorizeUrl("https://portal.example", "app", null, 0, null, null, null)
        .endsWith("&redirect_uri=urn%3Aietf%3Awg%3Aoauth%3A2.0%3Aoob"));

    try (LocalServer server = portal("/sharing/rest/oauth2/token",
        "{\"access_token\":\"AT\",\"refresh_token\":\"RT\",\"expires_in\":1800}")) {
      Portal portal = new Portal(server.url(""));
      OAuthTokenCredential credential = new OAuthTokenRequest(portal, "app", null, "code1",
          OAuthTokenRequest.GrantType.AUTH_CODE, 20160, "verifier", "ch", "S256").execute();

      assertEquals("AT", credential.getAccessToken());
      assertEquals("RT", credential.getRefreshToken());
      // `expires_in` is 1800 s, so the access token is not yet expired right after the exchange.
      assertFalse(credential.isAccessTokenExpired());
      assertEquals("POST /sharing/rest/oauth2/token client_id=app&redirect_uri=urn:ietf:wg:oauth:2.0:oob"
          + "&grant_type=authorization_code&code=code1&code_verifier=verifier", sent(server.seen.get(0)));
      try {
        // A refresh grant with an empty token is rejected with IllegalArgumentException, the same
        // as a null one.
        new OAuthTokenRequest(portal, "app", null, "", OAuthTokenRequest.GrantType.REFRESH_TOKEN, 0, null, null, null)
            .execute();
        fail("a refresh token is needed");
      } catch (IllegalArgumentException e) {
        assertEquals("Refresh token cannot be null or empty.", e.getMessage());
      }
    }
  }
}
