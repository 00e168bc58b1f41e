/*
 * Checks that the route and closest-facility task wrappers keep the credential, request
 * configuration and API key given to them. It also checks that the API key is passed on to the
 * core route task. Loading must report LOADED once and fire one done callback even when loadAsync
 * is called twice, after which default parameters and a solve are available. Constructors refuse
 * an empty or null URL, and an empty second argument, with IllegalArgumentException.
 */
package com.esri.arcgisruntime.internal.tasks.networkanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.UserCredential;

public class NetworkTasksTest {
  private static final String URL = "http://127.0.0.1:1/arcgis/rest/services/Network/NAServer/Route";

  @Test
  public void routeTaskFromUrlKeepsItsAccessSettingsAndLoadsThroughItsCore() throws Exception {
    RouteTaskImpl task = new RouteTaskImpl(URL);
    Credential credential = new UserCredential("user", "secret");
    RequestConfiguration configuration = new RequestConfiguration();
    task.setCredential(credential);
    task.setRequestConfiguration(configuration);
    task.setApiKey("key-1");

    assertEquals(URL, task.getUri());
    assertSame(credential, task.getCredential());
    assertSame(configuration, task.getRequestConfiguration());
    assertEquals("key-1", task.getApiKey());
    // The key set on the wrapper must also reach the core route task, read back through getAPIKey.
    assertEquals("key-1", task.getCoreRouteTask().getAPIKey());

    List<LoadStatus> statuses = new ArrayList<>();
    int[] done = new int[1];
    task.addLoadStatusChangedListener(event -> statuses.add(event.getNewLoadStatus()));
    task.addDoneLoadingListener(() -> done[0]++);
    // The second call must change nothing: the status list holds LOADED once and the done listener
    // fires once, as asserted below.
    task.loadAsync();
    task.loadAsync();

    assertEquals(LoadStatus.LOADED, task.getLoadStatus());
    assertEquals(List.of(LoadStatus.LOADED), statuses);
    assertEquals(1, done[0]);
    // The default parameters future is already complete after the load, so the get() on the next
    // line does not block.
    assertTrue(task.fetchDefaultParameters().isDone());
    assertNotNull(task.solveRoute(task.fetchDefaultParameters().get()).get());
  }

  @Test
  public void closestFacilityTaskFromUrlKeepsItsAccessSettings() throws Exception {
    ClosestFacilityTaskImpl task = new ClosestFacilityTaskImpl(URL);
    Credential credential = new UserCredential("user", "secret");
    task.setCredential(credential);
    task.setApiKey("key-2");

    assertEquals(URL, task.getUri());
    assertSame(credential, task.getCredential());
    assertEquals("key-2", task.getApiKey());
    task.loadAsync();
    assertEquals(LoadStatus.LOADED, task.getLoadStatus());
    assertNotNull(task.solveClosestFacility(task.fetchDefaultParameters().get()).get());
  }

  @Test
  public void urlsAndDatabasePathsMustNotBeEmpty() {
    assertThrows(IllegalArgumentException.class, () -> new RouteTaskImpl(""));
    // The two-argument form refuses an empty second argument as well.
    assertThrows(IllegalArgumentException.class, () -> new RouteTaskImpl("/data/network.geodatabase", ""));
    assertThrows(IllegalArgumentException.class, () -> new ClosestFacilityTaskImpl((String) null));
  }
}
