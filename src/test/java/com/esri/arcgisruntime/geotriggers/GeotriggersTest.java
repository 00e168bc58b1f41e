/*
 * Robolectric tests of fence geotriggers and their monitor, all wrapping native core peers. The
 * tests share one location feed and one graphic at 1,2 with no attributes. They build feature,
 * graphic and graphics overlay fence parameters and rebuild wrappers from their peers. They also
 * check that null arguments throw IllegalArgumentException and follow a monitor's status listeners
 * from start to stop.
 */
package com.esri.arcgisruntime.geotriggers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreFeatureTable;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;

@RunWith(RobolectricTestRunner.class)
public class GeotriggersTest {
  private final GeotriggerFeed feed = new LocationGeotriggerFeed();
  /**
   * The graphic has an empty attribute map and a null symbol.
   */
  private final Graphic graphic = new Graphic(new Point(1, 2), Collections.emptyMap(), null);

  @Test
  public void fenceGeotriggerHandsFeatureGraphicAndOverlayFencesToTheCore() {
    FeatureTable table = FeatureTable.createFromInternal(new CoreFeatureTable());
    FeatureFenceParameters features = new FeatureFenceParameters(table, 10);
    GraphicFenceParameters graphics = new GraphicFenceParameters(List.of(graphic), 5);
    GraphicsOverlay overlay = new GraphicsOverlay();
    GraphicsOverlayFenceParameters overlayFences = new GraphicsOverlayFenceParameters(overlay);

    // The fourth argument may be null here, while the name in the fifth may not, as the null test
    // shows.
    FenceGeotrigger trigger = new FenceGeotrigger(feed, FenceRuleType.ENTER_OR_EXIT, features, null, "parks");
    trigger.setFeedAccuracyMode(FenceGeotriggerFeedAccuracyMode.USE_GEOMETRY_WITH_ACCURACY);
    // The trigger returns the same fence parameters object it was given.
    assertSame(features, trigger.getFenceParameters());
    assertEquals(FenceRuleType.ENTER_OR_EXIT, trigger.getRuleType());
    assertEquals(FenceGeotriggerFeedAccuracyMode.USE_GEOMETRY_WITH_ACCURACY, trigger.getFeedAccuracyMode());

    // wrappers made again from the core peers are of the peers' kinds
    FenceGeotrigger fromCore = FenceGeotrigger.createFromInternal(trigger.getInternal());
    assertTrue(fromCore.getFenceParameters() instanceof FeatureFenceParameters);
    assertTrue(fromCore.getFeed() instanceof LocationGeotriggerFeed);
    // The rebuilt feature fences point at the same table peer as the original.
    assertSame(table.getInternal(), ((FeatureFenceParameters) fromCore.getFenceParameters()).getFeatureTable().getInternal());
    // The graphic list survives a round trip through the core peer.
    assertEquals(List.of(graphic), GraphicFenceParameters.createFromInternal(graphics.getInternal()).getGraphics());
    // The overlay comes back as the same Java object, not a new wrapper.
    assertSame(overlay, GraphicsOverlayFenceParameters.createFromInternal(overlayFences.getInternal()).getGraphicsOverlay());
    // A Graphic passed as a geo-element yields graphic fence parameters.
    assertTrue(FenceParameters.createFromGeoElement(graphic, 3) instanceof GraphicFenceParameters);
  }

  @Test
  public void nullArgumentsAreRefusedBeforeTheCore() {
    FenceParameters fences = new GraphicFenceParameters(5);
    assertThrows(IllegalArgumentException.class, () -> new FenceGeotrigger(null, FenceRuleType.ENTER, fences));
    assertThrows(IllegalArgumentException.class, () -> new FenceGeotrigger(feed, null, fences));
    // The fourth argument is null here just as in the first test, so the refusal comes from the
    // null name.
    assertThrows(IllegalArgumentException.class, () -> new FenceGeotrigger(feed, FenceRuleType.EXIT, fences, null, null));
    assertThrows(IllegalArgumentException.class, () -> new FeatureFenceParameters(null));
    assertThrows(IllegalArgumentException.class, () -> new GraphicsOverlayFenceParameters(null, 1));
    // The cast picks the Iterable overload, so the null list is the argument refused.
    assertThrows(IllegalArgumentException.class, () -> new GraphicFenceParameters((Iterable<Graphic>) null));
    assertThrows(IllegalArgumentException.class, () -> FenceParameters.createFromGeoElement(null, 1));
    assertThrows(IllegalArgumentException.class, () -> new GeotriggerMonitor(null));
  }

  @Test
  public void monitorTellsEveryStatusListenerUntilItIsRemoved() throws Exception {
    FenceGeotrigger trigger = new FenceGeotrigger(feed, FenceRuleType.ENTER, new GraphicFenceParameters(List.of(graphic)));
    GeotriggerMonitor monitor = new GeotriggerMonitor(trigger);
    // createFromInternal on the monitor's own peer returns the monitor itself.
    assertSame(monitor, GeotriggerMonitor.createFromInternal(monitor.getInternal()));
    assertSame(trigger, monitor.getGeotrigger());
    // Listener registration refuses null.
    assertThrows(IllegalArgumentException.class, () -> monitor.addGeotriggerMonitorWarningChangedEventListener(null));

    List<GeotriggerMonitorStatus> first = new ArrayList<>();
    List<GeotriggerMonitorStatus> second = new ArrayList<>();
    // Each listener appends the statuses it is told of, so the lists show both which events
    // arrived and in what order.
    GeotriggerMonitorStatusChangedEventListener firstListener = event -> first.add(event.getStatus());
    monitor.addGeotriggerMonitorStatusChangedEventListener(firstListener);
    monitor.addGeotriggerMonitorStatusChangedEventListener(event -> second.add(event.getStatus()));
    monitor.addGeotriggerMonitorNotificationEventListener(event -> { });

    // get() waits for the start to finish, by which time both listeners have seen STARTED once.
    monitor.startAsync().get();
    assertEquals(List.of(GeotriggerMonitorStatus.STARTED), first);
    assertEquals(List.of(GeotriggerMonitorStatus.STARTED), second);

    // Removal returns true for a registered listener. Afterwards only the second listener hears
    // STOPPED.
    assertTrue(monitor.removeGeotriggerMonitorStatusChangedEventListener(firstListener));
    monitor.stop();
    assertEquals(List.of(GeotriggerMonitorStatus.STARTED), first);
    assertEquals(List.of(GeotriggerMonitorStatus.STARTED, GeotriggerMonitorStatus.STOPPED), second);
    assertEquals(GeotriggerMonitorStatus.STOPPED, monitor.getStatus());
  }
}
