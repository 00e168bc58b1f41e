package com.esri.arcgisruntime.mapping.labeling;

import com.esri.arcgisruntime.internal.jni.CoreLabelExpression;
import com.esri.arcgisruntime.internal.util.InternalConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * Defines a LabelExpression type used for a label definition. A LabelExpression allows you to use different types of
 * formats to express how a label should be styled and formatted.
 */
public abstract class LabelExpression {

    /**
     * Shared core object; subclasses keep their own typed reference to this same instance.
     */
    private final CoreLabelExpression mCoreLabelExpression;

    protected LabelExpression(CoreLabelExpression coreLabelExpression) {
        mCoreLabelExpression = coreLabelExpression;
    }

    /**
     * Picks the concrete subclass by way of the converter, since this class is abstract and cannot
     * be built directly.
     */
    public static LabelExpression createFromInternal(CoreLabelExpression coreLabelExpression) {
        return InternalConverter.convert(coreLabelExpression);
    }

    /**
     * Gets the expression used when providing text for a label. The contents of the string will depend on the implementation of
     * the derived object.
     *
     * @return the expression used when providing text for a label
     */
    public String getExpression() {
        return mCoreLabelExpression.getExpression();
    }

    /**
     * Subclasses override this to return their narrower core type.
     */
    public CoreLabelExpression getInternal() {
        return mCoreLabelExpression;
    }

    /**
     * Sets the expression to use when providing text for a label. The contents of this expression
     * are dependent on the implementation of the derived object.
     *
     * @param expression the expression to use when providing text for a label.
     */
    public void setExpression(String expression) {
        // Null is rejected here, but an empty string is passed through to the core object
        // unchecked.
        Preconditions.checkNotNull(expression, "expression");
        mCoreLabelExpression.setExpression(expression);
    }
}
