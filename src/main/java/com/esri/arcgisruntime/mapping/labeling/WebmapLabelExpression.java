/*
 * Wraps a native webmap label expression for use as a LabelExpression. Both public constructors
 * create the native object through a static helper and chain to the private constructor, which
 * gives it to the base class and stores the concrete reference. createFromInternal builds a
 * wrapper around a native object that already exists.
 */
package com.esri.arcgisruntime.mapping.labeling;

import com.esri.arcgisruntime.internal.jni.CoreWebmapLabelExpression;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * Defines a webmap label expression used for a LabelDefinition.
 */
public final class WebmapLabelExpression extends LabelExpression {

    /**
     * Shares one native object with the base class field; this copy keeps the concrete type for
     * getInternal.
     */
    private final CoreWebmapLabelExpression mCoreWebmapLabelExpression;

    /**
     * Creates a new instance of WebmapLabelExpression.
     */
    public WebmapLabelExpression() {
        this(createCoreExpression());
    }

    private WebmapLabelExpression(CoreWebmapLabelExpression coreWebmapLabelExpression) {
        super(coreWebmapLabelExpression);
        mCoreWebmapLabelExpression = coreWebmapLabelExpression;
    }

    /**
     * Create a new instance of WebmapLabelExpression.
     */
    public WebmapLabelExpression(String webmapExpression) {
        // The helper's null check runs before the native constructor, so a null string never
        // reaches it.
        this(createCoreFromString(webmapExpression));
    }

    private static CoreWebmapLabelExpression createCoreExpression() {
        return new CoreWebmapLabelExpression();
    }

    private static CoreWebmapLabelExpression createCoreFromString(String webmapExpression) {
        Preconditions.checkNotNull(webmapExpression, "webmapExpression");
        return new CoreWebmapLabelExpression(webmapExpression);
    }

    public static WebmapLabelExpression createFromInternal(CoreWebmapLabelExpression coreWebmapLabelExpression) {
        // Null in gives null out, so callers can pass optional native values directly.
        return coreWebmapLabelExpression == null ? null : new WebmapLabelExpression(coreWebmapLabelExpression);
    }

    @Override
    public CoreWebmapLabelExpression getInternal() {
        return mCoreWebmapLabelExpression;
    }
}
