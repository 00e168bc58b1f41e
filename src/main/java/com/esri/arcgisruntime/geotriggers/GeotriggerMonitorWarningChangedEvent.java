package com.esri.arcgisruntime.geotriggers;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.EventObject;

/**
 * An event indicating that a GeotriggerMonitor's warning has changed.
 *
 * @see GeotriggerMonitor#getWarning()
 * @see GeotriggerMonitorWarningChangedEventListener
 */
public final class GeotriggerMonitorWarningChangedEvent extends EventObject {

  /**
   * EventObject is Serializable, so a fixed version id is declared.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Typed copy of the source, so the covariant getSource needs no cast.
   */
  private final GeotriggerMonitor mSource;
  private final ArcGISRuntimeException mWarning;

  /**
   * Creates an instance of GeotriggerMonitorWarningChangedEvent.
   *
   * @param geotriggerMonitor the geotrigger monitor
   * @param warning           the monitor's warning
   */
  public GeotriggerMonitorWarningChangedEvent(GeotriggerMonitor geotriggerMonitor,
                                         ArcGISRuntimeException warning) {
    super(geotriggerMonitor);
    mSource = geotriggerMonitor;
    // This may be null when CoreError gives no exception; listeners should check for that.
    mWarning = warning;
  }

  @Override
  public GeotriggerMonitor getSource() {
    return mSource;
  }

  /**
   * Gets the updated warning.
   *
   * @return the warning
   * @see GeotriggerMonitor#getWarning()
   */
  public ArcGISRuntimeException getWarning() {
    return mWarning;
  }
}
