/*
 * A request object handed to the request-required listener; when cancelled, it forwards the
 * cancellation to whichever cancel callback is currently registered and does nothing if none is
 * set.
 */
package com.esri.arcgisruntime.internal.mapping.popup;

import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreCancelRequestCallbackListener;

public class PendingRequest extends CoreRequest {

  private volatile CoreCancelRequestCallbackListener mCancelRequestCallbackListener;

  @Override
  public void removeCancelRequestCallbackListener() {
    mCancelRequestCallbackListener = null;
  }

  @Override
  public void setCancelRequestCallbackListener(CoreCancelRequestCallbackListener callbackListener) {
    mCancelRequestCallbackListener = callbackListener;
  }

  @Override
  protected void onCancelRequest() {
    // Reading the volatile field once into a local stops a concurrent remove from nulling it
    // between the check and the call.
    CoreCancelRequestCallbackListener callbackListener = mCancelRequestCallbackListener;
    if (callbackListener != null) {
      callbackListener.onCancelRequest();
    }
  }
}
