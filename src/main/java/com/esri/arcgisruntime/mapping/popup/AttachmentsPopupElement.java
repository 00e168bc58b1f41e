package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.jni.CoreAttachmentsPopupElement;
import com.esri.arcgisruntime.internal.util.InternalConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * A popup element that can be used to display one or more attachments on a Popup.
 */
public final class AttachmentsPopupElement extends PopupElement {

    /**
     * Same object the base class holds; typed here so the element-specific getters and setters
     * need no cast.
     */
    private final CoreAttachmentsPopupElement mCoreAttachmentsPopupElement;

    /**
     * Creates a new instance of AttachmentsPopupElement.
     *
     * @param attachmentsDisplayType a {@link PopupAttachmentsDisplayType} to use for displaying the attachments
     */
    public AttachmentsPopupElement(PopupAttachmentsDisplayType attachmentsDisplayType) {
        this(createCoreElement(attachmentsDisplayType));
    }

    /**
     * Shared by the public constructor and createFromInternal, so both keep one core object in two
     * typed fields.
     */
    private AttachmentsPopupElement(CoreAttachmentsPopupElement coreAttachmentsPopupElement) {
        super(coreAttachmentsPopupElement);
        mCoreAttachmentsPopupElement = coreAttachmentsPopupElement;
    }

    /**
     * Static helper so the display type is checked and converted before the call to this(...); a
     * null type throws.
     */
    private static CoreAttachmentsPopupElement createCoreElement(PopupAttachmentsDisplayType attachmentsDisplayType) {
        Preconditions.checkNotNull(attachmentsDisplayType, "displayType");
        return new CoreAttachmentsPopupElement(InternalConverter.convert(attachmentsDisplayType));
    }

    /**
     * Null in gives null out, so callers can pass through an absent element.
     */
    public static AttachmentsPopupElement createFromInternal(CoreAttachmentsPopupElement coreAttachmentsPopupElement) {
        return coreAttachmentsPopupElement == null ? null : new AttachmentsPopupElement(coreAttachmentsPopupElement);
    }

    /**
     * Gets the description to associate with the attachments.
     *
     * @return The description to associate with the attachments.
     */
    public String getDescription() {
        return mCoreAttachmentsPopupElement.getDescription();
    }

    /**
     * Gets the attachments display type to use to display the attachments for the feature.
     *
     * @return The attachments display type to use to display the element.
     */
    public PopupAttachmentsDisplayType getDisplayType() {
        // Read from the core object every time; this class keeps no copy of the display type.
        return InternalConverter.convert(mCoreAttachmentsPopupElement.getDisplayType());
    }

    @Override
    public CoreAttachmentsPopupElement getInternal() {
        return mCoreAttachmentsPopupElement;
    }

    /**
     * Gets the title to associate with the attachments.
     *
     * @return The title to associate with the attachments.
     */
    public String getTitle() {
        return mCoreAttachmentsPopupElement.getTitle();
    }

    /**
     * Sets the description to associate with the attachments.
     *
     * @param description The description to associate with the attachments.
     */
    public void setDescription(String description) {
        // Setters reject null, while the getters may still return whatever value the core object
        // holds.
        Preconditions.checkNotNull(description, "description");
        mCoreAttachmentsPopupElement.setDescription(description);
    }

    /**
     * Sets the attachments display type to use to display the attachments for the feature.
     *
     * @param displayType A {@link PopupAttachmentsDisplayType} describing the attachments display type use to display the
     *                       attachments for the feature.
     */
    public void setDisplayType(PopupAttachmentsDisplayType displayType) {
        // Same null rule as the constructor, so the display type can never be cleared to null.
        Preconditions.checkNotNull(displayType, "displayType");
        mCoreAttachmentsPopupElement.setDisplayType(InternalConverter.convert(displayType));
    }

    /**
     * Sets the title to associate with the attachments.
     *
     * @param title The title to associate with the attachments.
     */
    public void setTitle(String title) {
        Preconditions.checkNotNull(title, "title");
        mCoreAttachmentsPopupElement.setTitle(title);
    }
}
