/*
 * Wraps a native simple label expression so it can act as a LabelExpression. Each public
 * constructor builds the native object in a static helper and passes it to the private
 * constructor, which hands it to the base class and also keeps it with its concrete type.
 * createFromInternal wraps an existing native object instead.
 */
package com.esri.arcgisruntime.mapping.labeling;

import com.esri.arcgisruntime.internal.jni.CoreSimpleLabelExpression;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * Defines a simple expression used for a LabelDefinition.
 */
public final class SimpleLabelExpression extends LabelExpression {

    /**
     * Same object the base class holds, kept typed so getInternal can return it without a cast.
     */
    private final CoreSimpleLabelExpression mCoreSimpleLabelExpression;

    /**
     * Creates a new instance of SimpleLabelExpression.
     */
    public SimpleLabelExpression() {
        this(createCoreExpression());
    }

    private SimpleLabelExpression(CoreSimpleLabelExpression coreSimpleLabelExpression) {
        super(coreSimpleLabelExpression);
        mCoreSimpleLabelExpression = coreSimpleLabelExpression;
    }

    /**
     * Create a new instance of SimpleLabelExpression.
     */
    public SimpleLabelExpression(String simpleExpression) {
        // The helper runs inside this(...) so its null check happens before any native object is
        // created.
        this(createCoreFromString(simpleExpression));
    }

    private static CoreSimpleLabelExpression createCoreExpression() {
        return new CoreSimpleLabelExpression();
    }

    private static CoreSimpleLabelExpression createCoreFromString(String simpleExpression) {
        Preconditions.checkNotNull(simpleExpression, "simpleExpression");
        return new CoreSimpleLabelExpression(simpleExpression);
    }

    public static SimpleLabelExpression createFromInternal(CoreSimpleLabelExpression coreSimpleLabelExpression) {
        // A null native object yields null rather than a wrapper around nothing.
        return coreSimpleLabelExpression == null ? null : new SimpleLabelExpression(coreSimpleLabelExpression);
    }

    @Override
    public CoreSimpleLabelExpression getInternal() {
        return mCoreSimpleLabelExpression;
    }
}
