/*
 * Wraps a native expression popup element and caches the PopupExpression wrapper beside it. The
 * public constructor builds the native element from the given expression and remembers that
 * wrapper. Elements made by createFromInternal start with no cached wrapper, so getPopupExpression
 * builds one from the native element on first use. setPopupExpression updates the cache and the
 * native element together to keep them in step.
 */
package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.jni.CoreExpressionPopupElement;

/**
 * A popup element whose content is provided by a PopupExpression.
 */
public final class ExpressionPopupElement extends PopupElement {

    private final CoreExpressionPopupElement mCoreExpressionPopupElement;
    /**
     * Cached wrapper; null means it has not been fetched yet or was set to null.
     */
    private PopupExpression mPopupExpression;

    /**
     * Creates a new instance of ExpressionPopupElement.
     */
    public ExpressionPopupElement(PopupExpression popupExpression) {
        this(createCoreElement(popupExpression));
        // Set after this(...) because a chained constructor call must come first.
        mPopupExpression = popupExpression;
    }

    private ExpressionPopupElement(CoreExpressionPopupElement coreExpressionPopupElement) {
        super(coreExpressionPopupElement);
        mCoreExpressionPopupElement = coreExpressionPopupElement;
    }

    private static CoreExpressionPopupElement createCoreElement(PopupExpression popupExpression) {
        // Unlike the other elements, null is accepted here and passed on as a null native
        // expression.
        return new CoreExpressionPopupElement(popupExpression == null ? null : popupExpression.getInternal());
    }

    public static ExpressionPopupElement createFromInternal(CoreExpressionPopupElement coreExpressionPopupElement) {
        return coreExpressionPopupElement == null ? null : new ExpressionPopupElement(coreExpressionPopupElement);
    }

    @Override
    public CoreExpressionPopupElement getInternal() {
        return mCoreExpressionPopupElement;
    }

    /**
     * Get the PopupExpression.
     *
     * @return the PopupExpression.
     */
    public PopupExpression getPopupExpression() {
        // Only elements without a cached wrapper, such as those from createFromInternal, reach the
        // native lookup.
        if (mPopupExpression == null) {
            mPopupExpression = PopupExpression.createFromInternal(mCoreExpressionPopupElement.getPopupExpression());
        }
        return mPopupExpression;
    }

    /**
     * Set the popup expression.
     *
     * @param popupExpression the popup expression, may be null
     */
    public void setPopupExpression(PopupExpression popupExpression) {
        // Caching the caller's instance lets getPopupExpression return that same object.
        mPopupExpression = popupExpression;
        mCoreExpressionPopupElement.setPopupExpression(popupExpression == null ? null : popupExpression.getInternal());
    }
}
