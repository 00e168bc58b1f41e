/*
 * Tests exercise a SketchEditor attached to a 400 by 400 MapView under Robolectric by dispatching
 * synthetic touch events and reading back the geometry, selected vertex, undo state and listener
 * events. A tap first idles the main looper past the double-tap window and then waits for the
 * shared thread pool to complete a task, because the sketch's edit runs there; a drag only idles
 * the looper. Geometry is checked by converting expected screen pixels through screenToLocation,
 * so every assertion is written in screen terms. Listener events and whether each arrived on the
 * main thread are kept in two parallel lists.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Multipart;
import com.esri.arcgisruntime.geometry.Multipoint;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.concurrent.ThreadPool;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.mapping.view.SketchCreationMode;
import com.esri.arcgisruntime.mapping.view.SketchEditor;
import com.esri.arcgisruntime.mapping.view.SketchVertex;

@RunWith(RobolectricTestRunner.class)
public class SketchEditorTest {
  private MapView mapView;
  private SketchEditor sketch;
  /**
   * Each entry is either the string "geometry" for a geometry change or the newly selected vertex,
   * in arrival order; onMainThread holds one flag per entry at the same index.
   */
  private final List<Object> events = new ArrayList<>();
  private final List<Boolean> onMainThread = new ArrayList<>();

  @Before
  public void open() {
    Context context = RuntimeEnvironment.getApplication();
    mapView = new MapView(context);
    // A fixed 400 by 400 pixel size together with the fixed viewpoint gives screenToLocation a
    // stable mapping for the expected points.
    mapView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
    mapView.layout(0, 0, 400, 400);
    mapView.setMap(new ArcGISMap(null));
    mapView.setViewpoint(new Viewpoint(24.45, 54.38, 50000));
    mapView.setOnTouchListener(new DefaultMapViewOnTouchListener(context, mapView));
    sketch = new SketchEditor();
    mapView.setSketchEditor(sketch);
    sketch.addGeometryChangedListener(event -> record("geometry"));
    sketch.addSelectedVertexChangedListener(event -> record(event.getSelectedVertex()));
  }

  private void record(Object event) {
    events.add(event);
    // Compared against the main looper so tests can check that events raised by pool work are
    // delivered on the main thread.
    onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
  }

  private void touch(int action, long time, float x, float y) {
    // Down time and event time are both the given time and meta state is zero; x and y are view
    // pixels.
    mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
  }

  /** A tap, confirmed as single once the double tap time has passed; the sketch's work runs in the pool. */
  private void tap(float x, float y) {
    long time = SystemClock.uptimeMillis();
    // The completed task count before the gesture is the baseline that awaitPool waits to see
    // change.
    long done = ((ThreadPoolExecutor) ThreadPool.getExecutor()).getCompletedTaskCount();
    touch(MotionEvent.ACTION_DOWN, time, x, y);
    touch(MotionEvent.ACTION_UP, time + 50, x, y);
    // The looper is idled before the pool is awaited, since the single tap is only confirmed after
    // the double-tap time has passed on the main looper.
    ShadowLooper.idleMainLooper(350, MILLISECONDS);
    awaitPool(done);
  }

  private void awaitPool(long done) {
    // Polls up to 500 times with 2 ms sleeps, about one second, until at least one more task has
    // completed; on timeout it returns quietly and the following assertions report the failure.
    for (int i = 0; i < 500 && ((ThreadPoolExecutor) ThreadPool.getExecutor()).getCompletedTaskCount() == done; i++) {
      try {
        Thread.sleep(2);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  private void drag(float fromX, float fromY, float toX, float toY) {
    long time = SystemClock.uptimeMillis();
    touch(MotionEvent.ACTION_DOWN, time, fromX, fromY);
    // One midpoint move between the ends; for a drag from (50, 50) to (150, 250) this yields the
    // three points (50, 50), (100, 150), (150, 250) asserted for freehand lines.
    touch(MotionEvent.ACTION_MOVE, time + 20, (fromX + toX) / 2, (fromY + toY) / 2);
    touch(MotionEvent.ACTION_MOVE, time + 40, toX, toY);
    touch(MotionEvent.ACTION_UP, time + 60, toX, toY);
    // Unlike tap there is no pool wait, and the assertions after a drag read the geometry straight
    // away.
    ShadowLooper.idleMainLooper(350, MILLISECONDS);
  }

  /** Asserts the points (screen x, y pairs) of the geometry, in order. */
  private void assertPoints(Geometry geometry, float... screen) {
    // Multipart covers polylines and polygons, Multipoint has its own point list, and any other
    // geometry is cast to a single Point; the screen array holds x, y pairs, so the expected count
    // is half its length.
    List<Point> points = geometry instanceof Multipart ? ((Multipart) geometry).getPoints()
        : geometry instanceof Multipoint ? ((Multipoint) geometry).getPoints() : List.of((Point) geometry);
    assertEquals(screen.length / 2, points.size());
    for (int i = 0; i < points.size(); i++) {
      // Screen values are truncated to int pixels before conversion, and each axis must match
      // within 1e-6 map units.
      Point expected = mapView.screenToLocation(new android.graphics.Point((int) screen[2 * i], (int) screen[2 * i + 1]));
      assertEquals(expected.getX(), points.get(i).getX(), 1e-6);
      assertEquals(expected.getY(), points.get(i).getY(), 1e-6);
    }
  }

  private void startPolyline() {
    // Leaves a two-vertex line from (100, 100) to (300, 100), with its second vertex selected.
    sketch.start(SketchCreationMode.POLYLINE);
    tap(100, 100);
    tap(300, 100);
  }

  @Test
  public void eachModeBuildsItsGeometryFromTapsOrADrag() {
    for (SketchCreationMode mode : List.of(SketchCreationMode.POINT, SketchCreationMode.MULTIPOINT,
        SketchCreationMode.POLYLINE, SketchCreationMode.POLYGON)) {
      sketch.start(mode);
      tap(100, 100);
      tap(200, 100);
      tap(200, 200);
      Geometry geometry = sketch.getGeometry();
      if (mode == SketchCreationMode.POINT) {
        // the point moves to each tap
        assertPoints(geometry, 200, 200);
      } else {
        assertPoints(geometry, 100, 100, 200, 100, 200, 200);
      }
      // For these four modes the mode name equals the geometry type name, for example POLYGON and
      // POLYGON.
      assertEquals(mode.name(), geometry.getGeometryType().name());
      assertTrue(sketch.isSketchValid());
      if (mode == SketchCreationMode.POLYGON) {
        // a drag from inside the part moves the whole part
        drag(180, 130, 180, 230);
        // The drag moves 100 pixels down, so each y goes from 100 to 200 or from 200 to 300 while
        // each x stays the same.
        assertPoints(sketch.getGeometry(), 100, 200, 200, 200, 200, 300);
      }
      sketch.stop();
    }

    sketch.start(SketchCreationMode.RECTANGLE);
    tap(100, 100);
    // One rectangle tap leaves the geometry empty; the second corner completes four points in the
    // order (100,100), (300,100), (300,200), (100,200).
    assertTrue(sketch.getGeometry().isEmpty());
    tap(300, 200);
    assertPoints(sketch.getGeometry(), 100, 100, 300, 100, 300, 200, 100, 200);
    sketch.stop();

    sketch.start(SketchCreationMode.FREEHAND_LINE);
    tap(50, 50);
    // In freehand mode a tap alone adds nothing; only a drag draws points.
    assertTrue(sketch.getGeometry().isEmpty());
    drag(50, 50, 150, 250);
    assertPoints(sketch.getGeometry(), 50, 50, 100, 150, 150, 250);
    assertTrue(sketch.getGeometry() instanceof Polyline);
    // Starting a new mode without stop replaces the freehand line with a freehand polygon.
    sketch.start(SketchCreationMode.FREEHAND_POLYGON);
    drag(50, 50, 150, 250);
    assertTrue(sketch.getGeometry() instanceof Polygon);
  }

  @Test
  public void selectMoveInsertAtMidVertexAndDelete() {
    startPolyline();
    // A vertex is addressed by part then point, so (0, 1) is the second point of the first part,
    // the last one added.
    assertEquals(SketchVertex.createVertex(0, 1), sketch.getSelectedVertex());

    // Tapping an existing vertex selects it without adding a point, as the unchanged two points
    // show.
    tap(100, 100);
    assertEquals(SketchVertex.createVertex(0, 0), sketch.getSelectedVertex());
    assertPoints(sketch.getGeometry(), 100, 100, 300, 100);

    drag(100, 100, 100, 200);
    assertPoints(sketch.getGeometry(), 100, 200, 300, 100);

    // the mid vertex halves the segment; dropping it elsewhere inserts a vertex there
    drag(200, 150, 200, 250);
    // The mid vertex of (100, 200) to (300, 100) lies at (200, 150); dropping it at (200, 250)
    // inserts that point at index 1, which then becomes selected.
    assertPoints(sketch.getGeometry(), 100, 200, 200, 250, 300, 100);
    assertEquals(SketchVertex.createVertex(0, 1), sketch.getSelectedVertex());

    assertTrue(sketch.removeSelectedVertex());
    assertPoints(sketch.getGeometry(), 100, 200, 300, 100);
    // After the removal, selection falls back to the previous vertex, index 0.
    assertEquals(SketchVertex.createVertex(0, 0), sketch.getSelectedVertex());

    // a one-point polygon offers a mid vertex but shows none
    sketch.start(SketchCreationMode.POLYGON);
    tap(100, 100);
    // selectVertex on the internal editor accepts the mid vertex of part 0 at point 0 and reports
    // it as selected.
    assertTrue(sketch.getInternal().selectVertex(SketchVertex.createMidVertex(0, 0)));
    assertEquals(SketchVertex.createMidVertex(0, 0), sketch.getSelectedVertex());
  }

  @Test
  public void undoAndRedo() {
    startPolyline();
    // Moving the end vertex is one undoable edit, so three undos step back through the move, the
    // second tap and the first tap to an empty geometry.
    drag(300, 100, 300, 300);
    assertPoints(sketch.getGeometry(), 100, 100, 300, 300);

    sketch.undo();
    assertPoints(sketch.getGeometry(), 100, 100, 300, 100);
    sketch.undo();
    sketch.undo();
    assertTrue(sketch.getGeometry().isEmpty());
    assertFalse(sketch.canUndo());

    // Two redos restore both taps but not the move, so one redo is still available.
    sketch.redo();
    sketch.redo();
    assertPoints(sketch.getGeometry(), 100, 100, 300, 100);
    assertTrue(sketch.canRedo());
    // a new edit drops what could be redone
    tap(300, 300);
    assertFalse(sketch.canRedo());
    assertPoints(sketch.getGeometry(), 100, 100, 300, 100, 300, 300);
  }

  @Test
  public void eventsFromThePoolArriveOnTheMainThread() {
    sketch.start(SketchCreationMode.MULTIPOINT);
    long time = SystemClock.uptimeMillis();
    long done = ((ThreadPoolExecutor) ThreadPool.getExecutor()).getCompletedTaskCount();
    touch(MotionEvent.ACTION_DOWN, time, 100, 100);
    touch(MotionEvent.ACTION_UP, time + 50, 100, 100);
    ShadowLooper.idleMainLooper(350, MILLISECONDS);
    awaitPool(done);
    // the pool thread added the point; its events are posted to the main looper
    assertEquals(1, ((Multipoint) sketch.getGeometry()).getPoints().size());
    // Idling runs the posted callbacks, with the selection event arriving before the geometry
    // event.
    ShadowLooper.idleMainLooper();
    assertEquals(List.of(SketchVertex.createVertex(0, 0), "geometry"), events);
    assertEquals(List.of(true, true), onMainThread);

    // selecting on the main thread tells at once; selecting the same vertex again tells nothing
    sketch.selectVertex(0, 0);
    assertEquals(2, events.size());
    // Inserting after vertex (0, 0) on the main thread selects the new vertex (0, 1) and reports
    // both events with no looper idle.
    sketch.insertVertexAfterSelectedVertex(mapView.screenToLocation(new android.graphics.Point(200, 200)));
    assertEquals(List.of(SketchVertex.createVertex(0, 1), "geometry"), events.subList(2, 4));
  }

  @Test
  public void clearAndStop() {
    startPolyline();
    sketch.clearGeometry();
    // clearGeometry is itself undoable: one undo brings back the two-point line.
    assertTrue(sketch.getGeometry().isEmpty());
    sketch.undo();
    assertPoints(sketch.getGeometry(), 100, 100, 300, 100);

    sketch.stop();
    assertFalse(sketch.isStarted());
    assertNull(sketch.getGeometry());
    // Stopping also empties the map view's first graphics overlay, where the sketch is drawn.
    assertTrue(mapView.getGraphicsOverlays().get(0).getGraphics().isEmpty());
  }

  @Test
  public void undoAfterStopPutsNothingBack() {
    startPolyline();
    sketch.stop();
    ShadowLooper.idleMainLooper();
    events.clear();

    // Undo after stop must not redraw the overlay, raise events or leave undo or redo available.
    sketch.undo();
    ShadowLooper.idleMainLooper();
    assertTrue(mapView.getGraphicsOverlays().get(0).getGraphics().isEmpty());
    assertTrue(events.isEmpty());
    assertFalse(sketch.canUndo() || sketch.canRedo());
  }

  @Test
  public void startRules() {
    Polyline line = new Polyline(List.of(List.of(new Point(0, 0), new Point(1, 1))), null);
    // A polyline cannot start a polygon sketch and is rejected with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> sketch.start(line, SketchCreationMode.POLYGON));
    Polygon square = new Polygon(List.of(List.of(new Point(0, 0), new Point(1, 0), new Point(1, 1))),
        SpatialReferences.getWgs84());
    // An existing three-point polygon is accepted in rectangle mode and kept as given, still with
    // three points.
    sketch.start(square, SketchCreationMode.RECTANGLE);
    assertEquals(3, ((Polygon) sketch.getGeometry()).getPoints().size());

    MapView noMap = new MapView(RuntimeEnvironment.getApplication());
    SketchEditor other = new SketchEditor();
    noMap.setSketchEditor(other);
    // A map view with no map makes start throw IllegalStateException, and the editor stays
    // unstarted.
    assertThrows(IllegalStateException.class, () -> other.start(SketchCreationMode.POINT));
    assertFalse(other.isStarted());
  }
}
