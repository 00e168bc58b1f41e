package com.esri.arcgisruntime.mapping.labeling;

import com.esri.arcgisruntime.arcade.ArcadeExpression;
import com.esri.arcgisruntime.internal.jni.CoreArcadeLabelExpression;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * Defines an Arcade label expression used for a LabelDefinition. ArcadeLabelExpression, coupled with an
 * ArcadeExpression, allows you to use Arcade expressions to express how a label should be styled
 * and formatted.
 */
public final class ArcadeLabelExpression extends LabelExpression {

    /**
     * Same object passed to the base class, held here with its concrete type so getInternal can
     * return it without a cast.
     */
    private final CoreArcadeLabelExpression mCoreArcadeLabelExpression;

    /**
     * Creates a new instance of ArcadeLabelExpression.
     */
    public ArcadeLabelExpression() {
        this(createCoreExpression());
    }

    /**
     * Create a new instance of ArcadeLabelExpression.
     */
    public ArcadeLabelExpression(ArcadeExpression arcadeExpression) {
        this(createCoreFromArcade(arcadeExpression));
    }

    /**
     * Every public constructor funnels through here so the base class and this field always hold
     * one and the same core object.
     */
    private ArcadeLabelExpression(CoreArcadeLabelExpression coreArcadeLabelExpression) {
        super(coreArcadeLabelExpression);
        mCoreArcadeLabelExpression = coreArcadeLabelExpression;
    }

    /**
     * Create a new instance of ArcadeLabelExpression.
     */
    public ArcadeLabelExpression(String arcadeString) {
        this(createCoreFromString(arcadeString));
    }

    private static CoreArcadeLabelExpression createCoreExpression() {
        return new CoreArcadeLabelExpression();
    }

    /**
     * Static helper so the null check runs before the this(...) call, the only place it can go
     * ahead of the base constructor.
     */
    private static CoreArcadeLabelExpression createCoreFromArcade(ArcadeExpression arcadeExpression) {
        Preconditions.checkNotNull(arcadeExpression, "arcadeExpression");
        return new CoreArcadeLabelExpression(arcadeExpression.getInternal());
    }

    private static CoreArcadeLabelExpression createCoreFromString(String arcadeString) {
        Preconditions.checkNotNull(arcadeString, "arcadeString");
        return new CoreArcadeLabelExpression(arcadeString);
    }

    /**
     * Returns null for a null core object instead of building a wrapper with no core behind it.
     */
    public static ArcadeLabelExpression createFromInternal(CoreArcadeLabelExpression coreArcadeLabelExpression) {
        return coreArcadeLabelExpression == null ? null : new ArcadeLabelExpression(coreArcadeLabelExpression);
    }

    @Override
    public CoreArcadeLabelExpression getInternal() {
        return mCoreArcadeLabelExpression;
    }
}
