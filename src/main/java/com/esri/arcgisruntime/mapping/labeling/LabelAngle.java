package com.esri.arcgisruntime.mapping.labeling;

import com.esri.arcgisruntime.arcade.ArcadeExpression;
import com.esri.arcgisruntime.internal.jni.CoreLabelAngle;
import com.esri.arcgisruntime.internal.util.InternalConverter;
import com.esri.arcgisruntime.internal.util.CoreMapWrapper;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.io.JsonSerializable;

import java.util.Collections;
import java.util.Map;

/**
 * Defines a label angle. The label angle is an arcade expression that returns a number representing the label angle.
 * The rotation type specifies which angle to use as reference.
 */

 public final class LabelAngle implements JsonSerializable {

    /**
     * Core object every getter and setter delegates to, so state lives there and not in Java
     * fields.
     */
    private final CoreLabelAngle mCoreLabelAngle;
    private Map<String, Object> mUnknownJson;
    private Map<String, Object> mUnsupportedJson;
    /**
     * Cached wrapper; null when built from a core object or JSON, then filled lazily on first get.
     */
    private ArcadeExpression mAngleExpression;

    /**
     * Creates a new instance of LabelAngle with the arcade expression.
     *
     * @param angleExpression an arcade expression returning a number representing the label angle
     */
    public LabelAngle(ArcadeExpression angleExpression) {
        this(createCoreLabelAngle(angleExpression));
        // Set after this(...) returns, so the wrapper handed in is the one getAngleExpression
        // later gives back, not a fresh one.
        mAngleExpression = angleExpression;
    }

    /**
     * Creates a new instance of LabelAngle with the arcade expression using
     * the specified rotation type.
     *
     * @param angleExpression an arcade expression returning a number representing the label angle
     * @param labelAngleRotationType the rotation type of the label angle    
     */
    public LabelAngle(ArcadeExpression angleExpression, LabelAngleRotationType labelAngleRotationType) {
        this(createCoreLabelAngleWithRotation(angleExpression, labelAngleRotationType));
        mAngleExpression = angleExpression;
    }

    private LabelAngle(CoreLabelAngle coreLabelAngle) {
        mCoreLabelAngle = coreLabelAngle;
    }

    private static CoreLabelAngle createCoreLabelAngle(ArcadeExpression angleExpression) {
        Preconditions.checkNotNull(angleExpression, "arcadeExpression");
        // The null branch can never be taken here, because the check above has already thrown for
        // a null expression.
        return new CoreLabelAngle(angleExpression == null ? null : angleExpression.getInternal());
    }

    private static CoreLabelAngle createCoreLabelAngleWithRotation(ArcadeExpression angleExpression, LabelAngleRotationType labelAngleRotationType) {
        Preconditions.checkNotNull(angleExpression, "arcadeExpression");
        Preconditions.checkNotNull(labelAngleRotationType, "rotationType");
        return new CoreLabelAngle(angleExpression.getInternal(), InternalConverter.convert(labelAngleRotationType));
    }

    /**
     * Takes the private constructor path, which leaves the cached expression null so it is read
     * from the core object on demand.
     */
    public static LabelAngle createFromInternal(CoreLabelAngle coreLabelAngle) {
        return coreLabelAngle == null ? null : new LabelAngle(coreLabelAngle);
    }

    public static LabelAngle fromJson(String json) {
        // Rejects null and empty text before it reaches the core JSON parser.
        Preconditions.checkNotEmpty(json, "json");
        return createFromInternal(CoreLabelAngle.fromJSON(json));
    }
    
    /**
     * Get the angle expression.
     *
     * @return the angle expression
     */
    public ArcadeExpression getAngleExpression() {
        // Lazy fill; once set, later changes made directly on the core object are not seen through
        // this cache.
        if (mAngleExpression == null) {
            mAngleExpression = ArcadeExpression.createFromInternal(mCoreLabelAngle.getAngleExpression());
        }
        return mAngleExpression;
    }

    public CoreLabelAngle getInternal() {
        return mCoreLabelAngle;
    }

    /**
     * Get the rotation type of this label angle. 
     *
     * @return the rotation type
     */
    public LabelAngleRotationType getRotationType() {
        return InternalConverter.convert(mCoreLabelAngle.getRotationType());
    }

    /**
     * Get any unknown properties in the JSON used to create this label angle.
     *
     * @return an immutable Map containing the JSON key/value pairs, with the values represented as Java wrapper
     *         classes for JSON objects
     */
    @Override
    public Map<String, Object> getUnknownJson() {
        // Built once and wrapped read-only, so callers cannot change what the next call returns.
        if (mUnknownJson == null) {
            mUnknownJson = Collections.unmodifiableMap(new CoreMapWrapper<>(mCoreLabelAngle.getUnknownJSON()));
        }
        return mUnknownJson;
    }

    /**
     * Get any unsupported properties in the JSON used to create this label angle.
     *
     * @return an immutable Map containing the JSON key/value pairs, with the values represented as Java wrapper
     *         classes for JSON objects
     */
    @Override
    public Map<String, Object> getUnsupportedJson() {
        if (mUnsupportedJson == null) {
            mUnsupportedJson = Collections.unmodifiableMap(new CoreMapWrapper<>(mCoreLabelAngle.getUnsupportedJSON()));
        }
        return mUnsupportedJson;
    }

    /**
     * Sets the angle expression. 
     *
     * @param angleExpression the angle expression
     */
    public void setAngleExpression(ArcadeExpression angleExpression) {
        Preconditions.checkNotNull(angleExpression, "angleExpression");
        // Cache and core object are updated together so the getter and the JSON output stay in
        // step.
        mAngleExpression = angleExpression;
        mCoreLabelAngle.setAngleExpression(angleExpression.getInternal());
    }

    /**
     * Set the label angle rotation type.
     *
     * @param labelAngleRotationType the rotation type of the label angle
     */
    public void setRotationType(LabelAngleRotationType labelAngleRotationType) {
        // The rotation type is never cached, so the getter always reads it back from the core
        // object.
        Preconditions.checkNotNull(labelAngleRotationType, "rotationType");
        mCoreLabelAngle.setRotationType(InternalConverter.convert(labelAngleRotationType));
    }

    /**
     * Returns the JSON representation of this object.
     *
     * @return a String in JSON notation giving the properties of this object
     */
    @Override
    public String toJson() {
        return mCoreLabelAngle.toJSON();
    }
}
