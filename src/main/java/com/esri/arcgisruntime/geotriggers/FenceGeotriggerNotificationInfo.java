package com.esri.arcgisruntime.geotriggers;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.jni.CoreFenceGeotriggerNotificationInfo;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.InternalConverter;
import com.esri.arcgisruntime.mapping.GeoElement;

/**
 * An object containing information related to a circumstance that has occurred on a fence-based geotrigger monitor.
 *
 * @see FenceGeotrigger
 * @see FenceGeotrigger#getFenceParameters()
 */
public class FenceGeotriggerNotificationInfo extends GeotriggerNotificationInfo {

    /**
     * The native notification info that backs every getter here.
     */
    private final CoreFenceGeotriggerNotificationInfo mCoreFenceGeotriggerNotificationInfo;

    /**
     * The lazy caches below keep repeated calls from creating a new wrapper each time; a null
     * native value is looked up again on each call.
     */
    private Geometry mFenceGeometry;
    private GeoElement mFenceGeoElement;

    /**
     * Creates an instance with a native reference
     *
     * @param coreFenceGeotriggerNotificationInfo the native reference
     */
    private FenceGeotriggerNotificationInfo(
        CoreFenceGeotriggerNotificationInfo coreFenceGeotriggerNotificationInfo) {
        // The constructor is private, so instances are only made through createFromInternal.
        super(coreFenceGeotriggerNotificationInfo);
        mCoreFenceGeotriggerNotificationInfo = coreFenceGeotriggerNotificationInfo;
    }

    /**
     * Returns a FenceGeotriggerNotificationInfo containing information corresponding to a native reference
     *
     * @param coreFenceGeotriggerNotificationInfo the native reference
     * @return a FenceGeotriggerNotificationInfo, or null if the native reference is null
     */
    public static FenceGeotriggerNotificationInfo createFromInternal(
        CoreFenceGeotriggerNotificationInfo coreFenceGeotriggerNotificationInfo) {
        return coreFenceGeotriggerNotificationInfo == null ? null :
            new FenceGeotriggerNotificationInfo(coreFenceGeotriggerNotificationInfo);
    }

    /**
     * Gets the geographic element of the geofence.
     *
     * @return the geofence element
     */
    public GeoElement getFenceGeoElement() {
        if (mFenceGeoElement == null) {
            // ValueConverter returns a general element type, so the result is cast to
            // GeoElement; a native element of another kind would raise ClassCastException here.
            mFenceGeoElement =
                (GeoElement) ValueConverter.toJavaValue(mCoreFenceGeotriggerNotificationInfo.getFenceGeoElement());
        }
        return mFenceGeoElement;
    }

    /**
     * Gets the geometry of the geofence.
     *
     * @return the geofence geometry
     */
    public Geometry getFenceGeometry() {
        if (mFenceGeometry == null) {
            mFenceGeometry = InternalConverter
                .convert(mCoreFenceGeotriggerNotificationInfo.getFenceGeometry());
        }
        return mFenceGeometry;
    }

    /**
     * Gets the ID of the geofence.
     *
     * @return the geofence ID
     */
    public String getFenceId() {
        // Read from the native object on every call and not cached.
        return mCoreFenceGeotriggerNotificationInfo.getFenceId();
    }

    /**
     * Gets the notification type (that is, the condition that occurred to generate the notification).
     *
     * @return the notification type
     * @see FenceNotificationType
     */
    public FenceNotificationType getFenceNotificationType() {
        return InternalConverter
            .convert(mCoreFenceGeotriggerNotificationInfo.getFenceNotificationType());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CoreFenceGeotriggerNotificationInfo getInternal() {
        return mCoreFenceGeotriggerNotificationInfo;
    }
}
