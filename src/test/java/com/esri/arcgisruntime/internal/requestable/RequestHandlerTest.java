/*
 * Tests send requests through RequestHandler to a LocalServer and check how each kind of request
 * is answered. served builds a CoreRequest whose callback counts down a latch, lets the caller set
 * it up, hands it to the handler and waits up to ten seconds. Each request therefore finishes
 * before the next is sent, so the server's seen list is in send order. The tile route echoes the
 * method and body and returns ETag v1, and the gone route answers 404.
 */
package com.esri.arcgisruntime.internal.requestable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.esri.arcgisruntime.internal.io.LocalServer;
import com.esri.arcgisruntime.internal.io.LocalServer.Reply;
import com.esri.arcgisruntime.internal.io.ServerResource;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.symbology.PictureMarkerSymbolImpl;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.loadable.LoadStatus;

public class RequestHandlerTest {
  /**
   * These fixed bytes are served as the marker image, and the loaded data must match them byte for
   * byte.
   */
  private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

  @Test
  public void pictureMarkerSymbolFromAnHttpUrlIsServed() throws Exception {
    try (LocalServer server = new LocalServer()) {
      server.on("/marker.png", request -> Reply.of(200, IMAGE, "Content-Type", "image/png"));
      // The symbol is built from an HTTP URL, so its image has to be fetched from the local
      // server.
      PictureMarkerSymbolImpl symbol = new PictureMarkerSymbolImpl(server.url("/marker.png"));
      CountDownLatch done = new CountDownLatch(1);
      symbol.addDoneLoadingListener(done::countDown);

      symbol.loadAsync();

      assertTrue(done.await(10, TimeUnit.SECONDS));
      assertEquals(LoadStatus.LOADED, symbol.getLoadStatus());
      assertArrayEquals(IMAGE, symbol.getImage().getData());
    }
  }

  @Test
  public void coreRequestsAreAnsweredByKind() throws Exception {
    try (LocalServer server = new LocalServer()) {
      server.on("/tile", request -> Reply.of(200, ("tile " + request.method + " " + request.body).getBytes(),
          "Content-Type", "application/octet-stream", "ETag", "v1"))
          .on("/gone", request -> Reply.of(404, "gone".getBytes(), "Content-Type", "text/plain"));
      RequestHandler handler = new RequestHandler();
      ServerResource resource = new ServerResource(server.url("/"), null, null);

      // ETag v0 differs from the server's v1, so the full body comes back along with the response
      // ETag.
      CoreRequest fresh = served(handler, resource, server.url("/tile"), request -> request.setETag("v0"));
      // A matching ETag is expected to be reported as not modified, with null data.
      CoreRequest unchanged = served(handler, resource, server.url("/tile"), request -> request.setETag("v1"));
      CoreRequest posted = served(handler, resource, server.url("/tile"),
          request -> request.setBody("pbf".getBytes(), "application/x-protobuf"));
      CoreRequest streamed = served(handler, resource, server.url("/tile"), request -> request.setStreamed(true));
      CoreRequest missing = served(handler, resource, server.url("/gone"), request -> { });

      // A GET carries no body, so the echo ends with a space after the method.
      assertEquals("tile GET ", new String(fresh.getData(), StandardCharsets.UTF_8));
      assertEquals("v1", fresh.getResponseETag());
      assertTrue(unchanged.isNotModified());
      assertNull(unchanged.getData());
      assertEquals("tile POST pbf", new String(posted.getData(), StandardCharsets.UTF_8));
      // Index 2 is the posted request, the third one sent, and its Content-Type header carries the
      // type given to setBody.
      assertEquals("application/x-protobuf", server.seen.get(2).headers.getFirst("Content-Type"));
      // A streamed request still ends with the whole body readable through getData.
      assertEquals("tile GET ", new String(streamed.getData(), StandardCharsets.UTF_8));
      assertEquals(404, missing.getStatusCode());
      // A 404 sets the status code and an HttpResponseException as the error.
      assertTrue(missing.getError() instanceof HttpResponseException);
    }
  }

  private static CoreRequest served(RequestHandler handler, ServerResource resource, String url,
      java.util.function.Consumer<CoreRequest> setUp) throws InterruptedException {
    CountDownLatch answered = new CountDownLatch(1);
    // The callback only counts down the latch; results are read from the request afterwards.
    CoreRequest request = new CoreRequest(url, r -> answered.countDown());
    setUp.accept(request);
    handler.handle(request, resource);
    assertTrue(answered.await(10, TimeUnit.SECONDS));
    return request;
  }
}
