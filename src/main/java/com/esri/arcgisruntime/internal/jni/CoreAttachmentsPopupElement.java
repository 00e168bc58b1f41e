/*
 * Wraps a native attachments popup element as a CorePopupElement subtype, and the handle field it
 * uses is inherited from that base class. The public constructor creates the native object with a
 * display type, and fromHandle adopts an existing pointer. Every setter and getter passes the
 * handle straight to native code. AttachmentDisplayType travels as its int value, and title and
 * description come back as UTF-8 bytes that are decoded.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreAttachmentsPopupElement extends CorePopupElement {


	private CoreAttachmentsPopupElement() {
		super();
	}

	public CoreAttachmentsPopupElement(AttachmentDisplayType displayType) {
		// displayType must be non-null, because its getValue is called; the resulting pointer is
		// stored in the inherited handle field.
		handle = nativeCreateWithDisplayType(displayType.getValue());
	}

	/**
	 * Constructs a CoreAttachmentsPopupElement instance wrapping a pre-existing native object.
	 * This method is for internal use only.
	 */
	public static CoreAttachmentsPopupElement fromHandle(long handle) {
		CoreAttachmentsPopupElement fromHandle = null;
		// A zero pointer yields null.
		if (handle != 0) {
			fromHandle = new CoreAttachmentsPopupElement();
			if (fromHandle.handle != 0) {
				// Uses the base class's nativeDestroy, since this subtype declares no destroy of
				// its own.
				CorePopupElement.nativeDestroy(fromHandle.handle);
			}
			fromHandle.handle = handle;
		}
		return fromHandle;
	}

	private static native long nativeCreateWithDisplayType(int displayType);

	private static native byte[] nativeGetDescription(long handle);

	private static native int nativeGetDisplayType(long handle);

	private static native byte[] nativeGetTitle(long handle);

	private static native void nativeSetDescription(long handle, String description);

	private static native void nativeSetDisplayType(long handle, int displayType);

	private static native void nativeSetTitle(long handle, String title);

	public void setDisplayType(AttachmentDisplayType displayType) {
		// displayType must be non-null here as well.
		nativeSetDisplayType(getHandle(), displayType.getValue());
	}

	public void setDescription(String description) {
		nativeSetDescription(getHandle(), description);
	}

	public void setTitle(String title) {
		nativeSetTitle(getHandle(), title);
	}

	/**
	 * The description of this element.
	 */
	public String getDescription() {
		byte[] descriptionNativeArray = nativeGetDescription(getHandle());
		String description = null;
		try {
			// A null array from native code gives null, not an empty string.
			description = descriptionNativeArray != null ? new String(descriptionNativeArray, "UTF-8") : null;
		} catch (UnsupportedEncodingException exception) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception);
		}
		return description;
	}

	/**
	 * The display type of the attachments.
	 */
	public AttachmentDisplayType getDisplayType() {
		// The native int is mapped back to the enum with fromValue.
		return AttachmentDisplayType.fromValue(nativeGetDisplayType(getHandle()));
	}

	/**
	 * The title of this element.
	 */
	public String getTitle() {
		byte[] titleNativeArray = nativeGetTitle(getHandle());
		String title = null;
		try {
			// Decoded the same way as the description.
			title = titleNativeArray != null ? new String(titleNativeArray, "UTF-8") : null;
		} catch (UnsupportedEncodingException exception) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception);
		}
		return title;
	}
}
