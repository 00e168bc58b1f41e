package com.esri.arcgisruntime.geotriggers;

import com.esri.arcgisruntime.internal.jni.CoreGeotriggerNotificationInfo;
import com.esri.arcgisruntime.internal.util.LocationConverters;
import com.esri.arcgisruntime.internal.util.CoreMapWrapper;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.location.LocationDataSource;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The GeotriggerNotificationInfo class provides information about a notification event, such as the feed location,
 * the actions, the message properties and the associated geotrigger monitor.
 */
public class GeotriggerNotificationInfo {

    /**
     * Wraps a core object and holds no other state; every getter reads from it, and the cached
     * fields below are filled lazily on first request.
     */
    private final CoreGeotriggerNotificationInfo mCoreGeotriggerNotificationInfo;

    /**
     * These caches stay null until their getter runs; if the core returns null, the conversion is
     * retried on each call.
     */
    private List<String> mActions;
    private LocationDataSource.Location mFeedLocation;
    private GeotriggerMonitor mGeotriggerMonitor;
    private Map<String, Object> mMessageProperties;

    protected GeotriggerNotificationInfo(CoreGeotriggerNotificationInfo coreGeotriggerNotificationInfo) {
        mCoreGeotriggerNotificationInfo = coreGeotriggerNotificationInfo;
    }

    /**
     * Returns null for a null core object, so callers can pass through absent values without
     * checking first.
     */
    public static GeotriggerNotificationInfo createFromInternal(
            CoreGeotriggerNotificationInfo coreGeotriggerNotificationInfo) {
        return coreGeotriggerNotificationInfo == null ? null : new GeotriggerNotificationInfo(coreGeotriggerNotificationInfo);
    }

    /**
     * Gets the actions associated with this event.
     */
    public List<String> getActions() {
        // The list is converted once and then reused, so later changes on the core side are not
        // seen here.
        if (mActions == null) {
            mActions = ListConverter.toList(mCoreGeotriggerNotificationInfo.getActions());
        }

        return mActions;
    }

    /**
     * Gets the feed entity ID associated with this event.
     */
    public String getFeedEntityId() {
        return mCoreGeotriggerNotificationInfo.getFeedEntityId();
    }

    /**
     * Gets the feed location associated with this event.
     */
    public LocationDataSource.Location getFeedLocation() {
        if (mFeedLocation == null) {
            mFeedLocation = LocationConverters.toLocation(mCoreGeotriggerNotificationInfo.getFeedLocation());
        }

        return mFeedLocation;
    }

    /**
     * Gets the geotrigger monitor associated with the notification.
     */
    public GeotriggerMonitor getGeotriggerMonitor() {
        if (mGeotriggerMonitor == null) {
            mGeotriggerMonitor = GeotriggerMonitor.createFromInternal(mCoreGeotriggerNotificationInfo.getGeotriggerMonitor());
        }

        return mGeotriggerMonitor;
    }

    public CoreGeotriggerNotificationInfo getInternal() {
        return mCoreGeotriggerNotificationInfo;
    }

    /**
     * Gets the message associated with the event.
     */
    public String getMessage() {
        return mCoreGeotriggerNotificationInfo.getMessage();
    }

    /**
     * Gets the properties used to construct the event message.
     */
    public Map<String, Object> getMessageProperties() {
        if (mMessageProperties == null) {
            // Read-only view over the core properties; callers cannot add or remove message
            // properties through it.
            mMessageProperties = Collections.unmodifiableMap(new CoreMapWrapper<>(mCoreGeotriggerNotificationInfo.getMessageProperties()));
        }

        return mMessageProperties;
    }

}
