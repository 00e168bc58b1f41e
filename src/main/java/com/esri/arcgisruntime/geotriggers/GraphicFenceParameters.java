package com.esri.arcgisruntime.geotriggers;

import com.esri.arcgisruntime.internal.jni.CoreGraphicFenceParameters;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.CoreArrayList;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.mapping.view.Graphic;

import java.util.List;

/**
 * Fence parameters where the fence geometries are taken from {@code Graphic} instances.
 *
 * @see Graphic
 */
public final class GraphicFenceParameters extends FenceParameters {

    /**
     * Kept alongside the base class reference so getInternal can return the narrower core type
     * without a cast.
     */
    private final CoreGraphicFenceParameters mCoreGraphicFenceParameters;

    /**
     * Filled eagerly only by the graphics-only constructor; otherwise built on the first call to
     * getGraphics.
     */
    private List<Graphic> mGraphics;

    /**
     * Construct a new instance with the given buffer distance.
     *
     * @param bufferDistance the buffer distance
     */
    public GraphicFenceParameters(double bufferDistance) {
        this(createInternalFromDistance(bufferDistance));
    }

    private GraphicFenceParameters(CoreGraphicFenceParameters coreGraphicFenceParameters) {
        super(coreGraphicFenceParameters);
        mCoreGraphicFenceParameters = coreGraphicFenceParameters;
    }

    /**
     * Construct a new GraphicFenceParameters instance from a list of graphics.
     *
     * @param graphics the graphics
     */
    public GraphicFenceParameters(Iterable<Graphic> graphics) {
        this(createInternalFromGraphics(graphics));
        // The list wraps the graphics held by the core object, so it is not the caller's Iterable;
        // later edits to that Iterable have no effect here.
        mGraphics = new CoreArrayList<>(mCoreGraphicFenceParameters.getGraphics());
    }

    /**
     * Construct a GraphicFenceParameters instance from a list of graphics.
     *
     * @param graphics       the graphics
     * @param bufferDistance the buffer distance
     */
    public GraphicFenceParameters(Iterable<Graphic> graphics, double bufferDistance) {
        this(createInternalFromGraphicsAndDistance(graphics, bufferDistance));
    }

    private static CoreGraphicFenceParameters createInternalFromDistance(double bufferDistance) {
        return new CoreGraphicFenceParameters(bufferDistance);
    }

    private static CoreGraphicFenceParameters createInternalFromGraphics(Iterable<Graphic> graphics) {
        // Checked before conversion so a null argument fails with the parameter name instead of
        // failing inside the array conversion.
        Preconditions.checkNotNull(graphics, "graphics");
        return new CoreGraphicFenceParameters(ValueConverter.toCoreArray(graphics, Graphic.class));
    }

    private static CoreGraphicFenceParameters createInternalFromGraphicsAndDistance(Iterable<Graphic> graphics, double bufferDistance) {
        Preconditions.checkNotNull(graphics, "graphics");
        return new CoreGraphicFenceParameters(ValueConverter.toCoreArray(graphics, Graphic.class), bufferDistance);
    }

    /**
     * Null in gives null out; the wrapper starts with no cached graphics list.
     */
    public static GraphicFenceParameters createFromInternal(CoreGraphicFenceParameters coreGraphicFenceParameters) {
        return coreGraphicFenceParameters == null ? null : new GraphicFenceParameters(coreGraphicFenceParameters);
    }

    /**
     * Gets a list of graphics from which geofences will be derived
     *
     * @return a list of graphics from which geofences will be derived
     */
    public List<Graphic> getGraphics() {
        if (mGraphics == null) {
            mGraphics = new CoreArrayList<>(mCoreGraphicFenceParameters.getGraphics());
        }

        return mGraphics;
    }

    @Override
    public CoreGraphicFenceParameters getInternal() {
        return mCoreGraphicFenceParameters;
    }
}
