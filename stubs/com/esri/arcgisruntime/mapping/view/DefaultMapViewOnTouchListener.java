// Stand-in for the map SDK (not served; README "Stand-ins"): a map view's touch listener. While the view's sketch editor
// runs a sketch, it hands the editor every touch (press, drag, release) and the confirmed single taps; otherwise the
// stand-in reads only the single tap, confirmed once no double tap follows.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.esri.arcgisruntime.internal.mapping.view.SketchEditorImpl;
import com.esri.arcgisruntime.internal.mapping.view.SketchTool;

public class DefaultMapViewOnTouchListener implements View.OnTouchListener {
  private static final SketchTool.InputSource TOUCH = SketchTool.InputSource.TOUCH;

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
        SketchEditorImpl sketch = runningSketch();
        if (sketch != null) {
          sketch.onSingleTapConfirmed(e.getX(), e.getY(), TOUCH);
          return true;
        }
        return DefaultMapViewOnTouchListener.this.onSingleTapConfirmed(e);
      }
    });
  }

  private SketchEditorImpl runningSketch() {
    SketchEditor sketchEditor = mMapView.getSketchEditor();
    return sketchEditor != null && sketchEditor.isStarted() ? sketchEditor.getInternal() : null;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    SketchEditorImpl sketch = runningSketch();
    if (sketch != null) {
      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          sketch.onTouchDown(event.getX(), event.getY(), TOUCH);
          break;
        case MotionEvent.ACTION_MOVE:
          sketch.onTouchDrag(event.getX(), event.getY(), TOUCH);
          sketch.onTouchMove(event.getX(), event.getY(), TOUCH);
          break;
        case MotionEvent.ACTION_UP:
          sketch.onTouchUp(event.getX(), event.getY(), TOUCH);
          break;
        default:
          break;
      }
    }
    // In the SDK's listener, drags, pinches and double taps also pan and zoom the view; here only
    // sketches and single taps get through.
    return mGestureDetector.onTouchEvent(event);
  }

  public boolean onSingleTapConfirmed(MotionEvent e) {
    return false;
  }
}
