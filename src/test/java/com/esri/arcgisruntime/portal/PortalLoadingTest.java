/*
 * Runs portals, items, users and groups against a LocalServer that answers fixed replies by path
 * and records every request it sees. Items, users and groups load through their portal, so the
 * portal loads even though it is never loaded directly. Request counts show its info is fetched
 * once and shared. A failed or cancelled portal load must reach every item waiting on it, with the
 * same cause or the user-cancelled error code.
 */
package com.esri.arcgisruntime.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.io.LocalServer;
import com.esri.arcgisruntime.internal.io.LocalServer.Reply;
import com.esri.arcgisruntime.internal.jni.ErrorCode;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.Loadable;

public class PortalLoadingTest {
  /**
   * Adds a done-loading listener to each loadable and waits up to 10 seconds for all of them. The
   * latch count equals the number of loadables, so the assertion fails if any one of them never
   * finishes.
   */
  private static void awaitLoaded(Loadable... loadables) throws InterruptedException {
    CountDownLatch done = new CountDownLatch(loadables.length);
    for (Loadable loadable : loadables) {
      loadable.addDoneLoadingListener(done::countDown);
    }
    assertTrue(done.await(10, TimeUnit.SECONDS));
  }

  @Test
  public void portalLoadsItsInfoAndItsItemsUsersAndGroupsLoadThroughIt() throws Exception {
    try (LocalServer server = new LocalServer()) {
      server.on("/sharing/rest/portals/self", request -> Reply.json(200,
          "{\"access\":\"public\",\"supportsOAuth\":true,\"currentVersion\":\"11.1\"}"))
          .on("/sharing/rest/content/items/", request -> Reply.json(200, "{\"id\":\"" + request.uri.replaceAll(
              ".*/items/([^?]*).*", "$1") + "\",\"owner\":\"ann\",\"title\":\"Streets\",\"type\":\"Vector Tile Service\"}"))
          .on("/sharing/rest/community/users/ann", request -> Reply.json(200, "{\"username\":\"ann\",\"role\":\"org_admin\"}"))
          .on("/sharing/rest/community/groups/g1", request -> Reply.json(200, "{\"id\":\"g1\",\"access\":\"public\"}"));
      Portal portal = new Portal(server.url(""));
      PortalItem item = new PortalItem(portal, "vt1");
      PortalItem other = new PortalItem(portal, "vt2");
      PortalUser user = new PortalUser(portal, "ann");
      PortalGroup group = new PortalGroup(portal, "g1");

      // Only the item, user and group are loaded directly; the portal's LOADED status below comes
      // from loading through them.
      item.loadAsync();
      other.loadAsync();
      user.loadAsync();
      group.loadAsync();
      awaitLoaded(item, other, user, group);

      assertEquals(LoadStatus.LOADED, portal.getLoadStatus());
      assertTrue(portal.getPortalInfo().isSupportsOAuth());
      assertEquals(PortalInfo.Access.PUBLIC, portal.getPortalInfo().getAccess());
      assertEquals(LoadStatus.LOADED, item.getLoadStatus());
      assertEquals("Streets", item.getTitle());
      assertEquals(PortalItem.Type.VECTOR_TILE_SERVICE, item.getType());
      assertEquals("vt2", other.getItemId());
      assertEquals("ann", other.getOwner());
      // The first recorded request must be the portal self request with f=json, so portal info is
      // fetched before any item, user or group.
      assertTrue(server.seen.get(0).uri, server.seen.get(0).uri.startsWith("/sharing/rest/portals/self?f=json"));
      assertEquals(PortalUser.Role.ADMIN, user.getRole());
      assertEquals(PortalGroup.Access.PUBLIC, group.getAccess());
      // Five requests: one shared portal info request, then one each for the two items, the user
      // and the group.
      assertEquals(5, server.seen.size());
    }
  }

  @Test
  public void portalFailureReachesEveryWaitingItem() throws Exception {
    try (LocalServer server = new LocalServer()) {
      // A 404 text reply makes the portal load fail with an HttpResponseException as its cause.
      server.on("/sharing/rest/portals/self", request -> Reply.of(404, "gone".getBytes(), "Content-Type", "text/plain"));
      Portal portal = new Portal(server.url(""));
      PortalItem item = new PortalItem(portal, "a");
      PortalItem other = new PortalItem(portal, "b");

      item.loadAsync();
      other.loadAsync();
      // The portal is awaited too, since the items wait on its failure.
      awaitLoaded(item, other, portal);

      assertEquals(LoadStatus.FAILED_TO_LOAD, portal.getLoadStatus());
      assertTrue(String.valueOf(portal.getLoadError().getCause()), portal.getLoadError().getCause() instanceof HttpResponseException);
      assertSame(portal.getLoadError().getCause(), item.getLoadError().getCause());
      assertSame(portal.getLoadError().getCause(), other.getLoadError().getCause());
      // Only the portal request is sent; the items fail with the portal's cause without making
      // requests of their own.
      assertEquals(1, server.seen.size());
    }
  }

  @Test
  public void cancellingOneItemCancelsThePortalAndEveryWaitingItem() throws Exception {
    CountDownLatch release = new CountDownLatch(1);
    try (LocalServer server = new LocalServer()) {
      // The handler holds its reply until release is counted down, or for at most 10 seconds. This
      // keeps the portal load in flight while one item is cancelled.
      server.on("/sharing/rest/portals/self", request -> {
        try {
          release.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
        return Reply.json(200, "{}");
      });
      Portal portal = new Portal(server.url(""));
      PortalItem item = new PortalItem(portal, "a");
      PortalItem other = new PortalItem(portal, "b");
      item.loadAsync();
      other.loadAsync();

      // The cancel happens before the reply is released. The assertions that follow show it fails
      // the portal, the cancelled item and the other waiting item with the user-cancelled code.
      item.cancelLoad();
      release.countDown();

      int canceled = ErrorCode.COMMONUSERCANCELED.getValue();
      assertEquals(LoadStatus.FAILED_TO_LOAD, portal.getLoadStatus());
      assertEquals(canceled, portal.getLoadError().getErrorCode());
      assertEquals(canceled, item.getLoadError().getErrorCode());
      assertEquals(LoadStatus.FAILED_TO_LOAD, other.getLoadStatus());
      assertEquals(canceled, ((ArcGISRuntimeException) other.getLoadError().getCause()).getErrorCode());
      // Gives the released reply time to arrive. The portal must still be FAILED_TO_LOAD
      // afterwards.
      Thread.sleep(200);
      assertEquals("the answer that comes late is not taken", LoadStatus.FAILED_TO_LOAD, portal.getLoadStatus());
    }
  }
}
