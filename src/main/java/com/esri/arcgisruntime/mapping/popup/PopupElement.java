package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.jni.CorePopupElement;
import com.esri.arcgisruntime.internal.util.InternalConverter;

/**
 * Describes presentation of parts of a PopupDefinition, such as text, fields, attachments, media or expressions.
 */
public abstract class PopupElement {

    private final CorePopupElement mCorePopupElement;

    /**
     * Subclasses pass in their own typed core object, so this field and theirs refer to one
     * instance.
     */
    protected PopupElement(CorePopupElement coreElement) {
        mCorePopupElement = coreElement;
    }

    /**
     * Picks the concrete subclass by way of the converter, since this class is abstract.
     */
    public static PopupElement createFromInternal(CorePopupElement coreElement) {
        return InternalConverter.convert(coreElement);
    }

    public CorePopupElement getInternal() {
        return mCorePopupElement;
    }
}
