package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.jni.CoreMediaPopupElement;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.CoreArrayList;
import com.esri.arcgisruntime.internal.util.Preconditions;

import java.util.List;

/**
 * Defines a MediaPopupElement. Use a MediaPopupElement to populate the Popup window with one or more
 * PopupMedia to display for the feature.
 */
public final class MediaPopupElement extends PopupElement {

    /**
     * Same object the base class holds, kept with its concrete type.
     */
    private final CoreMediaPopupElement mCoreMediaPopupElement;
    /**
     * Built lazily on the first getMedia call; the constructor does not fill it.
     */
    private List<PopupMedia> mMedia;

    /**
     * Creates a new instance of MediaPopupElement.
     *
     * @param media The {@link PopupMedia} to use for displaying the media information for the feature.
     */
    public MediaPopupElement(Iterable<PopupMedia> media) {
        this(createCoreElement(media));
    }

    private MediaPopupElement(CoreMediaPopupElement coreMediaPopupElement) {
        super(coreMediaPopupElement);
        mCoreMediaPopupElement = coreMediaPopupElement;
    }

    private static CoreMediaPopupElement createCoreElement(Iterable<PopupMedia> media) {
        // A null iterable throws, but an empty one is converted and passed on.
        Preconditions.checkNotNull(media, "media");
        // Each PopupMedia is converted into the core list at build time.
        return new CoreMediaPopupElement(ValueConverter.toCoreArray(media, PopupMedia.class));
    }

    /**
     * Null in gives null out.
     */
    public static MediaPopupElement createFromInternal(CoreMediaPopupElement coreMediaPopupElement) {
        return coreMediaPopupElement == null ? null : new MediaPopupElement(coreMediaPopupElement);
    }

    /**
     * Gets the description to associate with the media.
     *
     * @return The description to associate with the media.
     */
    public String getDescription() {
        return mCoreMediaPopupElement.getDescription();
    }

    @Override
    public CoreMediaPopupElement getInternal() {
        return mCoreMediaPopupElement;
    }

    /**
     * Gets the media to display in the Popup element.
     *
     * @return The media to display in the Popup element.
     */
    public List<PopupMedia> getMedia() {
        // Created once and then reused, so every call returns the same list instance over the core
        // media list.
        if (mMedia == null) {
            mMedia = new CoreArrayList<>(mCoreMediaPopupElement.getMedia());
        }
        return mMedia;
    }

    /**
     * Gets the title to associate with the Popup element.
     *
     * @return The title to associate with the Popup element.
     */
    public String getTitle() {
        return mCoreMediaPopupElement.getTitle();
    }

    /**
     * Sets the description to associate with the media.
     *
     * @param description The description to associate with the media.
     */
    public void setDescription(String description) {
        // Null is rejected; an empty string is accepted.
        Preconditions.checkNotNull(description, "description");
        mCoreMediaPopupElement.setDescription(description);
    }

    /**
     * Sets the title to associate with the media.
     *
     * @param title The title to associate with the media.
     */
    public void setTitle(String title) {
        Preconditions.checkNotNull(title, "title");
        mCoreMediaPopupElement.setTitle(title);
    }
}
