package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.internal.util.CertificateArrays;
import com.esri.arcgisruntime.internal.util.Preconditions;

/** Thumbnail image format. */
public enum ThumbnailFormat {
	/** Graphics Interchange Format. */
	GIF("gif", "image/gif"),
	/** Joint Photographic Experts Group. */
	JPEG("jpg", "image/jpeg"),
	/** Portable Network Graphics. */
	PNG("png", "image/png");

	private final String mFilenameExtension;

	private final String mMimeType;

	ThumbnailFormat(String filenameExtension, String mimeType) {
		mFilenameExtension = filenameExtension;
		mMimeType = mimeType;
	}

	/** First signature bytes of a PNG file: 89 50 4E 47 0D 0A 1A 0A */
	private static final byte[] PNG_PREFIX = {
			(byte) 0x89, (byte) 0x50, (byte) 0x4E, (byte) 0x47, (byte) 0x0D, (byte) 0x0A, (byte) 0x1A, (byte) 0x0A };

	/** First signature bytes of a GIF file: 47 49 46 */
	private static final byte[] GIF_PREFIX = {
			// GIF87a or GIF89a
														(byte) 0x47, (byte) 0x49, (byte) 0x46 };

	public static ThumbnailFormat fromFilename(String filename) {
		Preconditions.checkNotNull(filename, "filename");
		int dotIndex = filename.lastIndexOf('.');
		// The match is case sensitive and uses only the text after the last dot, so "a.PNG",
		// "a.jpeg" and a name with no dot all give null.
		if (dotIndex >= 0) {
			String extension = filename.substring(dotIndex + 1);
			for (ThumbnailFormat format : values()) {
				if (format.getFilenameExtension().equals(extension)) {
					return format;
				}
			}
		}
		return null;
	}

	/**
	 * Determine image format from image data.
	 *
	 * Data that is neither GIF nor PNG is treated as JPEG.
	 *
	 * @param thumbnailData image data
	 * @return image format
	 */
	public static ThumbnailFormat fromImageBytes(byte[] thumbnailData) {
		Preconditions.checkNotNull(thumbnailData, "thumbnailData");
		// PNG is checked against its full eight-byte signature and GIF against the three bytes
		// shared by both GIF versions.
		if (CertificateArrays.startsWith(thumbnailData, PNG_PREFIX)) {
			return PNG;
		}
		if (CertificateArrays.startsWith(thumbnailData, GIF_PREFIX)) {
			return GIF;
		}
		// Any data that matches neither signature, including empty data, is reported as JPEG
		// without checking JPEG bytes.
		return JPEG;
	}

	/**
	 * Get file extension for image format
	 *
	 * @return filename extension i.e. "jpg"
	 */
	public String getFilenameExtension() {
		return mFilenameExtension;
	}

	/**
	 * Get MIME type for image format
	 *
	 * @return mime type i.e. "image/jpeg"
	 */
	public String getMimeType() {
		return mMimeType;
	}
}
