package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.internal.jni.CoreCancelRequestCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreRequest;

/**
 * Represents the pending request for a load operation. This is used for canceling the request.
 */
public final class PendingRequest extends CoreRequest {

  /**
   * Volatile because the core side may set the listener on a thread other than the one that
   * cancels.
   */
  private volatile CoreCancelRequestCallbackListener mCancelRequestCallbackListener;

  @Override
  public void setCancelRequestCallbackListener(CoreCancelRequestCallbackListener listener) {
    mCancelRequestCallbackListener = listener;
  }

  @Override
  protected void onCancelRequest() {
    // if the core side is listening to this request, cancel it.  else do nothing.
    CoreCancelRequestCallbackListener listener = mCancelRequestCallbackListener;
    if (listener != null) {
      listener.onCancelRequest();
    }
  }
}
