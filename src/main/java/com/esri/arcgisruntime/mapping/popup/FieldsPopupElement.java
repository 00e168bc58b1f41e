package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.jni.CoreFieldsPopupElement;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.CoreArrayList;
import com.esri.arcgisruntime.internal.util.Preconditions;

import java.util.List;

/**
 * A popup element that can be used to display fields of a feature in a Popup.
 */
public final class FieldsPopupElement extends PopupElement {

    /**
     * Same object the base class holds, kept with its concrete type.
     */
    private final CoreFieldsPopupElement mCoreFieldsPopupElement;
    /**
     * Built lazily on the first getFields call; the constructor does not fill it.
     */
    private List<PopupField> mFields;

    /**
     * Creates a new instance of FieldsPopupElement.
     *
     * @param fields the {@link PopupField PopupFields} to use for displaying the field information for the feature
     */
    public FieldsPopupElement(Iterable<PopupField> fields) {
        this(createCoreElement(fields));
    }

    private FieldsPopupElement(CoreFieldsPopupElement coreFieldsPopupElement) {
        super(coreFieldsPopupElement);
        mCoreFieldsPopupElement = coreFieldsPopupElement;
    }

    private static CoreFieldsPopupElement createCoreElement(Iterable<PopupField> fields) {
        // A null iterable throws, but an empty one is converted and passed on.
        Preconditions.checkNotNull(fields, "fields");
        // Each PopupField is converted into the core list at build time.
        return new CoreFieldsPopupElement(ValueConverter.toCoreArray(fields, PopupField.class));
    }

    /**
     * Null in gives null out.
     */
    public static FieldsPopupElement createFromInternal(CoreFieldsPopupElement coreFieldsPopupElement) {
        return coreFieldsPopupElement == null ? null : new FieldsPopupElement(coreFieldsPopupElement);
    }

    /**
     * Gets the description to associate with the Popup element.
     *
     * @return The description to associate with the Popup element.
     */
    public String getDescription() {
        return mCoreFieldsPopupElement.getDescription();
    }

    /**
     * Gets the fields to display in the Popup element.
     *
     * @return The fields to display in the Popup element
     */
    public List<PopupField> getFields() {
        // Created once and then reused, so every call returns the same list instance over the core
        // field list.
        if (mFields == null) {
            mFields = new CoreArrayList<>(mCoreFieldsPopupElement.getFields());
        }
        return mFields;
    }

    @Override
    public CoreFieldsPopupElement getInternal() {
        return mCoreFieldsPopupElement;
    }

    /**
     * Gets the title to associate with the Popup element.
     *
     * @return The title to associate with the Popup element.
     */
    public String getTitle() {
        return mCoreFieldsPopupElement.getTitle();
    }

    /**
     * Sets the description to associate with the fields.
     *
     * @param description The description to associate with the fields.
     */
    public void setDescription(String description) {
        // Null is rejected; an empty string is accepted.
        Preconditions.checkNotNull(description, "description");
        mCoreFieldsPopupElement.setDescription(description);
    }

    /**
     * Sets the title to associate with the fields.
     *
     * @param title The title to associate with the fields.
     */
    public void setTitle(String title) {
        Preconditions.checkNotNull(title, "title");
        mCoreFieldsPopupElement.setTitle(title);
    }
}
