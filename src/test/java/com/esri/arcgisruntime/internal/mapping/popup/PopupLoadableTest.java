/*
 * Tests drive a PopupLoadable through its load lifecycle by recording what its three listeners
 * report: each status change, each done-loading error, and each request it asks for, along with
 * how often a request's cancel callback fires. Each test calls load, retryLoad or cancelLoad,
 * settles the pending load with setLoadFailure, and then checks the status, the stored error and
 * the listener counts. JUnit builds a fresh instance for each test method, so the lists and the
 * counter start empty every time.
 */
package com.esri.arcgisruntime.internal.mapping.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.ErrorCode;
import com.esri.arcgisruntime.internal.jni.LoadStatus;

public class PopupLoadableTest {
  private final PopupLoadable loadable = new PopupLoadable();
  private final List<LoadStatus> statuses = new ArrayList<>();
  private final List<CoreError> doneErrors = new ArrayList<>();
  private final List<CoreRequest> requests = new ArrayList<>();
  /**
   * Counts cancel callbacks across all requests; the last test expects it to stay at one even
   * after a second load is cancelled.
   */
  private int cancels;

  /**
   * Listeners are attached before each test so the first LOADING status is captured, and every
   * request handed out gets its cancel callback hooked to the counter.
   */
  @Before
  public void listen() {
    loadable.setLoadStatusChangedListener(statuses::add);
    loadable.setDoneLoadingListener(doneErrors::add);
    loadable.setRequestRequiredListener(request -> {
      requests.add(request);
      request.setCancelRequestCallbackListener(() -> cancels++);
    });
  }

  @Test
  public void loadsThroughOnePendingRequestAndTellsEachListenerOnce() {
    loadable.load();
    loadable.load(); // already loading: nothing more

    assertEquals(LoadStatus.LOADING, loadable.getLoadStatus());
    assertEquals(1, requests.size());
    assertEquals(0, doneErrors.size());

    // A null failure settles the pending load as loaded, so the done listener receives a null
    // error and the stored error stays null.
    loadable.setLoadFailure(null);

    assertEquals(List.of(LoadStatus.LOADING, LoadStatus.LOADED), statuses);
    assertEquals(1, doneErrors.size());
    assertNull(doneErrors.get(0));
    assertNull(loadable.getLoadError());
    assertEquals(0, cancels);
  }

  @Test
  public void failedLoadKeepsTheCauseAndRetriesWithANewRequest() {
    IOException cause = new IOException("popup source unreachable");
    loadable.load();
    // The cause is carried inside the core load error; createFromInternal turns it back into an
    // exception whose cause is the very same IOException instance.
    loadable.setLoadFailure(cause);

    assertEquals(LoadStatus.FAILEDTOLOAD, loadable.getLoadStatus());
    assertSame(cause, ArcGISRuntimeException.createFromInternal(loadable.getLoadError()).getCause());
    assertSame(loadable.getLoadError(), doneErrors.get(0));

    // retryLoad from FAILEDTOLOAD clears the stored error and asks for a second request, giving
    // the status sequence LOADING, FAILEDTOLOAD, LOADING, LOADED.
    loadable.retryLoad();
    assertEquals(LoadStatus.LOADING, loadable.getLoadStatus());
    assertNull(loadable.getLoadError());
    assertEquals(2, requests.size());

    loadable.setLoadFailure(null);
    assertEquals(List.of(LoadStatus.LOADING, LoadStatus.FAILEDTOLOAD, LoadStatus.LOADING, LoadStatus.LOADED), statuses);
    assertEquals(2, doneErrors.size());
  }

  @Test
  public void cancelStopsThePendingRequestOnceAndFailsAsUserCanceled() {
    loadable.cancelLoad(); // not loading yet: no effect
    assertEquals(LoadStatus.NOTLOADED, loadable.getLoadStatus());

    loadable.load();
    loadable.cancelLoad();
    loadable.cancelLoad(); // settled: no second cancel

    // One cancel reaches the pending request, and the load settles as failed at once with a
    // user-canceled code, without any setLoadFailure call.
    assertEquals(1, cancels);
    assertEquals(LoadStatus.FAILEDTOLOAD, loadable.getLoadStatus());
    assertEquals(1, doneErrors.size());
    assertEquals(ErrorCode.COMMONUSERCANCELED.getValue(),
        ArcGISRuntimeException.createFromInternal(doneErrors.get(0)).getErrorCode());

    // a retried load's request whose core listener was removed is not cancelled again
    loadable.retryLoad();
    ((PendingRequest) requests.get(1)).removeCancelRequestCallbackListener();
    // The second cancel still fails the load, so doneErrors reaches two, but the counter stays at
    // one because that request's callback listener was removed.
    loadable.cancelLoad();
    assertEquals(1, cancels);
    assertEquals(2, doneErrors.size());
  }
}
