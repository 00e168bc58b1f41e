package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.jni.CoreTextPopupElement;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * A text popup element that can be used to provide static text to be shown on a Popup.
 */
public final class TextPopupElement extends PopupElement {

    /**
     * Same object the base class holds, kept with its concrete type.
     */
    private final CoreTextPopupElement mCoreTextPopupElement;

    /**
     * Creates a new instance of TextPopupElement.
     *
     * @param text the string to display in the popup element.
     */
    public TextPopupElement(String text) {
        this(createCoreElement(text));
    }

    private TextPopupElement(CoreTextPopupElement coreTextPopupElement) {
        super(coreTextPopupElement);
        mCoreTextPopupElement = coreTextPopupElement;
    }

    /**
     * Runs before this(...), so null text throws before any core object exists; empty text is
     * accepted.
     */
    private static CoreTextPopupElement createCoreElement(String text) {
        Preconditions.checkNotNull(text, "text");
        return new CoreTextPopupElement(text);
    }

    /**
     * Null in gives null out.
     */
    public static TextPopupElement createFromInternal(CoreTextPopupElement coreTextPopupElement) {
        return coreTextPopupElement == null ? null : new TextPopupElement(coreTextPopupElement);
    }

    @Override
    public CoreTextPopupElement getInternal() {
        return mCoreTextPopupElement;
    }

    /**
     * Gets the static text associated with the element.
     *
     * @return The static text associated with the element.
     */
    public String getText() {
        // Read from the core object every time; this class keeps no copy of the text.
        return mCoreTextPopupElement.getText();
    }

    /**
     * Sets the static text associated with the element.
     *
     * @param text The static text associated with the element.
     */
    public void setText(String text) {
        // Null is rejected, the same rule as the constructor.
        Preconditions.checkNotNull(text, "text");
        mCoreTextPopupElement.setText(text);
    }
}
