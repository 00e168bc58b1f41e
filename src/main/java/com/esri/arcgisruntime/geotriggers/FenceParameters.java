package com.esri.arcgisruntime.geotriggers;

import com.esri.arcgisruntime.internal.jni.CoreFenceParameters;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.InternalConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.mapping.GeoElement;

/**
 * Defines parameters for a geotrigger fence.
 *
 * @see FeatureFenceParameters
 */
public abstract class FenceParameters {

    /**
     * Shared native reference for all subclasses; subclasses also keep a reference typed to their
     * own native class.
     */
    private final CoreFenceParameters mCoreFenceParameters;

    /**
     * Creates an instance of FenceParameters given a native reference.
     *
     * @param coreFenceParameters the native reference
     */
    protected FenceParameters(CoreFenceParameters coreFenceParameters) {
        mCoreFenceParameters = coreFenceParameters;
    }

    /**
     * Creates a FenceParameters object given a GeoElement object.
     *
     * @param geoElement the GeoElement on which to base the FenceParameters
     * @param bufferDistance distance around the geofence to use as the actual geofence
     * @return the new FenceParameters
     */
    public static FenceParameters createFromGeoElement(GeoElement geoElement, double bufferDistance) {
        Preconditions.checkNotNull(geoElement, "geoElement");
        // The concrete subclass returned depends on what kind of native parameters the element
        // produces, so the result is typed only as FenceParameters.
        return InternalConverter.convert(
            CoreFenceParameters.createFromElement(ValueConverter.toCoreGeoElement(geoElement), bufferDistance));
    }

    /**
     * Returns the fence parameters' buffer distance setting.
     *
     * @return the buffer distance
     */
    public double getBufferDistance() {
        // Always read from the native object, so it reflects the value given at creation, for
        // example 50.0 for new FeatureFenceParameters(table, 50.0).
        return mCoreFenceParameters.getBufferDistance();
    }

    /**
     * Gets the native reference
     *
     * @return the native reference
     */
    public CoreFenceParameters getInternal() {
        return mCoreFenceParameters;
    }
}
