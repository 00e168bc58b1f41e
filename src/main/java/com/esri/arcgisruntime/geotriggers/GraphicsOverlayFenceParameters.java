package com.esri.arcgisruntime.geotriggers;

import com.esri.arcgisruntime.internal.jni.CoreGraphicsOverlayFenceParameters;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;

/**
 * Fence parameters where the fence geometries are taken from the graphics of a {@link GraphicsOverlay}.
 *
 * @see GraphicsOverlay
 */
public class GraphicsOverlayFenceParameters extends FenceParameters {

    /**
     * Typed core reference kept so getInternal can return the specific core class.
     */
    private final CoreGraphicsOverlayFenceParameters mCoreGraphicsOverlayFenceParameters;

    private GraphicsOverlay mGraphicsOverlay;

    /**
     * Construct a new instance from a graphics overlay.
     *
     * @param graphicsOverlay the GraphicsOverlay that contains the fence geometries
     */
    public GraphicsOverlayFenceParameters(GraphicsOverlay graphicsOverlay) {
        this(createInternalFromOverlay(graphicsOverlay));
        // Cache the caller's overlay so that getGraphicsOverlay returns the same instance rather
        // than a new wrapper.
        mGraphicsOverlay = graphicsOverlay;
    }

    /**
     * Construct a new instance from a graphics overlay and a buffer distance.
     *
     * @param graphicsOverlay the GraphicsOverlay that contains the fence geometries
     * @param bufferDistance  the buffer distance
     */
    public GraphicsOverlayFenceParameters(GraphicsOverlay graphicsOverlay, double bufferDistance) {
        this(createInternalFromOverlayAndDistance(graphicsOverlay, bufferDistance));
        mGraphicsOverlay = graphicsOverlay;
    }

    private GraphicsOverlayFenceParameters(CoreGraphicsOverlayFenceParameters coreGraphicsOverlayFenceParameters) {
        super(coreGraphicsOverlayFenceParameters);
        mCoreGraphicsOverlayFenceParameters = coreGraphicsOverlayFenceParameters;
    }

    private static CoreGraphicsOverlayFenceParameters createInternalFromOverlay(GraphicsOverlay graphicsOverlay) {
        // A null overlay is rejected here, before getInternal would be called on it.
        Preconditions.checkNotNull(graphicsOverlay, "graphicsOverlay");
        return new CoreGraphicsOverlayFenceParameters(graphicsOverlay.getInternal());
    }

    private static CoreGraphicsOverlayFenceParameters createInternalFromOverlayAndDistance(GraphicsOverlay graphicsOverlay, double bufferDistance) {
        Preconditions.checkNotNull(graphicsOverlay, "graphicsOverlay");
        return new CoreGraphicsOverlayFenceParameters(graphicsOverlay.getInternal(), bufferDistance);
    }

    /**
     * Instances built from a core object start without a cached overlay, so one is created lazily
     * on first access.
     */
    public static GraphicsOverlayFenceParameters createFromInternal(CoreGraphicsOverlayFenceParameters coreGraphicsOverlayFenceParameters) {
        return coreGraphicsOverlayFenceParameters == null ? null : new GraphicsOverlayFenceParameters(coreGraphicsOverlayFenceParameters);
    }

    /**
     * Gets GraphicsOverlay for fencing operations.
     *
     * @return GraphicsOverlay.
     */
    public GraphicsOverlay getGraphicsOverlay() {
        // Only reached for instances created from a core object; the public constructors always
        // set the field.
        if (mGraphicsOverlay == null) {
            mGraphicsOverlay = GraphicsOverlay.createFromInternal(mCoreGraphicsOverlayFenceParameters.getGraphicsOverlay());
        }

        return mGraphicsOverlay;
    }

    @Override
    public CoreGraphicsOverlayFenceParameters getInternal() {
        return mCoreGraphicsOverlayFenceParameters;
    }
}
