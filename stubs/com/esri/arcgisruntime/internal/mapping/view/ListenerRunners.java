// Stand-in for the map SDK (not served; README "Stand-ins"): the runners through which GeoViewDelegate hands each view
// event to a listener, on the main thread when the listener was added there (ListenerDispatcher).
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.DrawStatusChangedEvent;
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedListener;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedEvent;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedListener;
import com.esri.arcgisruntime.mapping.view.NavigationChangedEvent;
import com.esri.arcgisruntime.mapping.view.NavigationChangedListener;
import com.esri.arcgisruntime.mapping.view.LayerViewStateChangedEvent;
import com.esri.arcgisruntime.mapping.view.LayerViewStateChangedListener;
import com.esri.arcgisruntime.mapping.view.ViewpointChangedEvent;
import com.esri.arcgisruntime.mapping.view.ViewpointChangedListener;
import com.esri.arcgisruntime.mapping.view.AttributionTextChangedEvent;
import com.esri.arcgisruntime.mapping.view.AttributionTextChangedListener;
import com.esri.arcgisruntime.mapping.view.TimeExtentChangedEvent;
import com.esri.arcgisruntime.mapping.view.TimeExtentChangedListener;

abstract class DrawStatusChangedRunner extends ListenerDispatcher<DrawStatusChangedListener, DrawStatusChangedEvent> {
  DrawStatusChangedRunner(DrawStatusChangedListener listener) {
    super(listener);
  }

  final void onChanged(DrawStatusChangedEvent event) {
    notifyEvent(event);
  }
}

final class DrawStatusChangedListenerRunner extends DrawStatusChangedRunner {
  DrawStatusChangedListenerRunner(DrawStatusChangedListener listener) {
    super(listener);
  }

  @Override
  protected void handleEvent(DrawStatusChangedEvent event) {
    getListener().drawStatusChanged(event);
  }
}

abstract class SpatialReferenceChangedRunner extends ListenerDispatcher<SpatialReferenceChangedListener, SpatialReferenceChangedEvent> {
  SpatialReferenceChangedRunner(SpatialReferenceChangedListener listener) {
    super(listener);
  }

  final void onChanged(SpatialReferenceChangedEvent event) {
    notifyEvent(event);
  }
}

final class SpatialReferenceChangedListenerRunner extends SpatialReferenceChangedRunner {
  SpatialReferenceChangedListenerRunner(SpatialReferenceChangedListener listener) {
    super(listener);
  }

  @Override
  protected void handleEvent(SpatialReferenceChangedEvent event) {
    getListener().spatialReferenceChanged(event);
  }
}

abstract class NavigationChangedRunner extends ListenerDispatcher<NavigationChangedListener, NavigationChangedEvent> {
  NavigationChangedRunner(NavigationChangedListener listener) {
    super(listener);
  }

  final void onChanged(NavigationChangedEvent event) {
    notifyEvent(event);
  }
}

final class NavigationChangedListenerRunner extends NavigationChangedRunner {
  NavigationChangedListenerRunner(NavigationChangedListener listener) {
    super(listener);
  }

  @Override
  protected void handleEvent(NavigationChangedEvent event) {
    getListener().navigationChanged(event);
  }
}

abstract class LayerViewStateChangedRunner extends ListenerDispatcher<LayerViewStateChangedListener, LayerViewStateChangedEvent> {
  LayerViewStateChangedRunner(LayerViewStateChangedListener listener) {
    super(listener);
  }

  final void onChanged(LayerViewStateChangedEvent event) {
    notifyEvent(event);
  }
}

final class LayerViewStateChangedListenerRunner extends LayerViewStateChangedRunner {
  LayerViewStateChangedListenerRunner(LayerViewStateChangedListener listener) {
    super(listener);
  }

  @Override
  protected void handleEvent(LayerViewStateChangedEvent event) {
    getListener().layerViewStateChanged(event);
  }
}

abstract class ViewpointChangedRunner extends ListenerDispatcher<ViewpointChangedListener, ViewpointChangedEvent> {
  ViewpointChangedRunner(ViewpointChangedListener listener) {
    super(listener);
  }

  final void onChanged(ViewpointChangedEvent event) {
    notifyEvent(event);
  }
}

final class ViewpointChangedListenerRunner extends ViewpointChangedRunner {
  ViewpointChangedListenerRunner(ViewpointChangedListener listener) {
    super(listener);
  }

  @Override
  protected void handleEvent(ViewpointChangedEvent event) {
    getListener().viewpointChanged(event);
  }
}

abstract class AttributionTextChangedRunner extends ListenerDispatcher<AttributionTextChangedListener, AttributionTextChangedEvent> {
  AttributionTextChangedRunner(AttributionTextChangedListener listener) {
    super(listener);
  }

  final void onChanged(AttributionTextChangedEvent event) {
    notifyEvent(event);
  }
}

final class AttributionTextChangedListenerRunner extends AttributionTextChangedRunner {
  AttributionTextChangedListenerRunner(AttributionTextChangedListener listener) {
    super(listener);
  }

  @Override
  protected void handleEvent(AttributionTextChangedEvent event) {
    getListener().attributionTextChanged(event);
  }
}

abstract class TimeExtentChangedRunner extends ListenerDispatcher<TimeExtentChangedListener, TimeExtentChangedEvent> {
  TimeExtentChangedRunner(TimeExtentChangedListener listener) {
    super(listener);
  }

  final void onChanged(TimeExtentChangedEvent event) {
    notifyEvent(event);
  }
}

final class TimeExtentChangedListenerRunner extends TimeExtentChangedRunner {
  TimeExtentChangedListenerRunner(TimeExtentChangedListener listener) {
    super(listener);
  }

  @Override
  protected void handleEvent(TimeExtentChangedEvent event) {
    getListener().timeExtentChanged(event);
  }
}
