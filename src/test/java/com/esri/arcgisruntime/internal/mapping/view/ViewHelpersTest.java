/*
 * Tests cover three small view helpers: the DisplayUtils unit conversions and screen size, the
 * ViewInsets wrapper around CoreInsets, and LoadableImage, which loads the image of a
 * CoreImageFrame from its URI. The image test starts a JDK HttpServer on a free loopback port that
 * serves fixed bytes at one path. It waits on a latch released by the done-loading listener before
 * checking the status sequence and the loaded data.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import android.content.Context;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.jni.CoreImageFrame;
import com.esri.arcgisruntime.internal.jni.CoreInsets;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class ViewHelpersTest {

  @Test
  public void displayUnits() {
    // rounded to the nearest whole unit: 4.5 px gives 5, 2.5 dp gives 3
    assertEquals(5, DisplayUtils.dpToPixels(3f, 1.5));
    assertEquals(3, DisplayUtils.pixelsToDp(2f, 5));
    // Invalid input is rejected with IllegalArgumentException rather than rounded: a zero first
    // argument to dpToPixels and a negative second argument to pixelsToDp.
    assertThrows(IllegalArgumentException.class, () -> DisplayUtils.dpToPixels(0f, 1));
    assertThrows(IllegalArgumentException.class, () -> DisplayUtils.pixelsToDp(2f, -1));

    Context context = RuntimeEnvironment.getApplication();
    DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(context);
    // The smaller screen side in pixels divided by density gives the minimum size in dp; for
    // example, 320 px at density 2 gives 160 dp.
    assertEquals(Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density,
        DisplayUtils.getMinScreenSizeDp(context), 1e-6);
  }

  @Test
  public void viewInsets() {
    ViewInsets insets = new ViewInsets(1, 2, 3, 4);
    // Only the first three constructor values are read back here, as top, right and bottom in that
    // order.
    assertArrayEquals(new double[]{1, 2, 3},
        new double[]{insets.getTop(), insets.getRight(), insets.getBottom()}, 0);
    CoreInsets coreInsets = new CoreInsets(5, 6, 7, 8);
    // wrap keeps the given CoreInsets instance and reads from it, so the bottom of (5, 6, 7, 8) is
    // 7; null wraps to null.
    assertSame(coreInsets, ViewInsets.wrap(coreInsets).getCoreInsets());
    assertEquals(7, ViewInsets.wrap(coreInsets).getBottom(), 0);
    assertNull(ViewInsets.wrap(null));
  }

  @Test
  public void imageFrameLoadsThroughTheRequestHandler() throws Exception {
    byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
    // Port zero lets the system pick a free port, which is read back into the URI; a backlog of
    // zero uses the default.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/frame.png", exchange -> {
      // The declared length is the exact byte count, so the body is sent with a fixed length.
      exchange.sendResponseHeaders(200, png.length);
      exchange.getResponseBody().write(png);
      exchange.close();
    });
    server.start();
    try {
      String uri = "http://127.0.0.1:" + server.getAddress().getPort() + "/frame.png";
      Envelope extent = new Envelope(0, 0, 10, 10, SpatialReferences.getWebMercator());
      PointCollection corners = new PointCollection(SpatialReferences.getWebMercator());
      corners.addAll(List.of(new Point(0, 0), new Point(10, 0), new Point(10, 10), new Point(0, 10)));
      Polygon quadrilateral = new Polygon(corners);
      // Extent and footprint go in as internal objects, yet the getters return the same public
      // instances, which are checked by identity.
      LoadableImage image = new LoadableImage(new CoreImageFrame(uri, extent.getInternal(), quadrilateral.getInternal()));
      assertEquals(uri, image.getUri());
      assertSame(extent, image.getExtent());
      assertSame(quadrilateral, image.getFootprint());

      List<LoadStatus> statuses = new ArrayList<>();
      CountDownLatch done = new CountDownLatch(1);
      image.addLoadStatusChangedListener(event -> statuses.add(event.getNewLoadStatus()));
      image.addDoneLoadingListener(done::countDown);
      image.loadAsync();

      // The request goes to the request handler, which serves it; the frame keeps the image it answers.
      assertTrue(done.await(10, TimeUnit.SECONDS));
      assertEquals(List.of(LoadStatus.LOADING, LoadStatus.LOADED), statuses);
      assertArrayEquals(png, image.getCoreImage().getData());
    } finally {
      // The server stops with no delay in finally, so the port is released even when an assertion
      // fails.
      server.stop(0);
    }
  }
}
