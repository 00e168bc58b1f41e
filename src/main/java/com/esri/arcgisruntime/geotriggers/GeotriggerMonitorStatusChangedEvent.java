package com.esri.arcgisruntime.geotriggers;

import java.util.EventObject;

/**
 * An event indicating that a GeotriggerMonitor's status has changed.
 */
public final class GeotriggerMonitorStatusChangedEvent extends EventObject {

  /**
   * EventObject is Serializable, so a fixed version id is declared.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Kept as a typed copy of the source so that getSource can return GeotriggerMonitor without a
   * cast.
   */
  private final GeotriggerMonitor mSource;
  private final GeotriggerMonitorStatus mStatus;

  /**
   * Creates an instance of GeotriggerMonitorStatusChangedEvent.
   *
   * @param source the GeotriggerMonitor
   * @param status the status that has been changed to
   */
  public GeotriggerMonitorStatusChangedEvent(GeotriggerMonitor source, GeotriggerMonitorStatus status) {
    super(source);
    mSource = source;
    mStatus = status;
  }

  /**
   * Narrows the return type from Object to GeotriggerMonitor.
   */
  @Override
  public GeotriggerMonitor getSource() {
    return mSource;
  }

  /**
   * Gets the updated status.
   *
   * @return the updated status
   */
  public GeotriggerMonitorStatus getStatus() {
    return mStatus;
  }
}
