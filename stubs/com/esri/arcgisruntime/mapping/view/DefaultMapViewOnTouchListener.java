// Stand-in for the map SDK (not served; README "Stand-ins"): a map view's touch listener; the stand-in reads only the
// single tap, confirmed once no double tap follows.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class DefaultMapViewOnTouchListener implements View.OnTouchListener {
  protected final MapView mMapView;
  private final GestureDetector mGestureDetector;

  public DefaultMapViewOnTouchListener(Context context, MapView mapView) {
    mMapView = mapView;
    mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDown(MotionEvent e) {
        return true;
      }

      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        return DefaultMapViewOnTouchListener.this.onSingleTapConfirmed(e);
      }
    });
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return mGestureDetector.onTouchEvent(event);
  }

  public boolean onSingleTapConfirmed(MotionEvent e) {
    return false;
  }
}
