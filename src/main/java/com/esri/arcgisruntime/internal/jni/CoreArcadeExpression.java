/*
 * Wraps a native Arcade expression, which holds the script text plus an optional name, title and
 * return type. It can be built from those parts, parsed from JSON with fromJson, or adopted from
 * an existing pointer with fromHandle. The string getters and toJson receive UTF-8 bytes from
 * native code and decode them, returning null when no array comes back. getUnknownJson and
 * getUnsupportedJson expose the unknown or unsupported JSON kept from the definition. The
 * finalizer destroys the native object once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcadeExpression {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);



	protected CoreArcadeExpression() {
		super();
	}
	
	public CoreArcadeExpression(String expression) {
		// The handle is whatever the native constructor returns for this text.
		handle = nativeCreateWithExpression(expression);
	}
	
	public CoreArcadeExpression(String expression, String name, String title) {
		handle = nativeCreateWithExpressionAndNamingInfo(expression, name, title);
	}
	
	public CoreArcadeExpression(String expression, String name, String title, ArcadeReturnType returnType) {
		// returnType must be non-null, because its getValue is called.
		handle = nativeCreateWithExpressionAndReturnType(expression, name, title, returnType.getValue());
	}
	
	/**
	 * Constructs a CoreArcadeExpression instance wrapping a pre-existing native object.
	 * This method is for internal use only.
	 */
	public static CoreArcadeExpression fromHandle(long handle) {
		CoreArcadeExpression fromHandle = null;
		// A zero handle gives null instead of a wrapper.
		if (handle != 0) {
			fromHandle = new CoreArcadeExpression();
			if (fromHandle.handle != 0) {
				CoreArcadeExpression.nativeDestroy(fromHandle.handle);
			}
			fromHandle.handle = handle;
		}
		return fromHandle;
	}

	public static CoreArcadeExpression fromJson(String json) {
		// Returns null whenever nativeFromJSON returns 0, because fromHandle maps zero to null.
		return CoreArcadeExpression.fromHandle(nativeFromJSON(json));
	}


	private static native long nativeCreateWithExpression(String expression);

	private static native long nativeCreateWithExpressionAndNamingInfo(String expression, String name, String title);

	private static native long nativeCreateWithExpressionAndReturnType(String expression, String name, String title, int returnType);

	protected static native void nativeDestroy(long pointer);

	private void dispose() {
		// The atomic flag keeps a second dispose from destroying the same pointer twice.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				CoreArcadeExpression.nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}

	private static native boolean nativeEquals(long handle, long other);

	private static native long nativeFromJSON(String json);

	private static native byte[] nativeGetExpression(long handle);

	private static native byte[] nativeGetName(long handle);

	private static native int nativeGetReturnType(long handle);

	private static native byte[] nativeGetTitle(long handle);

	private static native long nativeGetUnknownJSON(long handle);

	private static native long nativeGetUnsupportedJSON(long handle);

	private static native byte[] nativeToJSON(long handle);

	public boolean isEqualTo(CoreArcadeExpression other) {
		// A null other is sent as handle 0.
		return nativeEquals(getHandle(), other != null ? other.getHandle() : 0);
	}

	public String getExpression() {
		byte[] expressionNativeArray = nativeGetExpression(getHandle());
		String expression = null;
		try {
			// The bytes are decoded as UTF-8; a null array gives null, not an empty string.
			expression = expressionNativeArray != null ? new String(expressionNativeArray, "UTF-8") : null;
		} catch (UnsupportedEncodingException exception) {
			// The checked encoding exception is rethrown as an unchecked ArcGISRuntimeException
			// carrying the user-defined-failure code and the original cause.
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception);
		}
		return expression;
	}

	public long getHandle() {
		return handle;
	}

	/**
	 * A function or variable name assigned to the expression.
	 */
	public String getName() {
		byte[] nameNativeArray = nativeGetName(getHandle());
		String name = null;
		try {
			// Decoded the same way as the expression text; null stays null.
			name = nameNativeArray != null ? new String(nameNativeArray, "UTF-8") : null;
		} catch (UnsupportedEncodingException exception) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception);
		}
		return name;
	}

	/**
	 * The return type of the expression.
	 */
	public ArcadeReturnType getReturnType() {
		// The native int is mapped to the enum with ArcadeReturnType.fromValue.
		return ArcadeReturnType.fromValue(nativeGetReturnType(getHandle()));
	}

	/**
	 * A function or variable title assigned to the expression.
	 */
	public String getTitle() {
		byte[] titleNativeArray = nativeGetTitle(getHandle());
		String title = null;
		try {
			// Same UTF-8 decoding and null handling as getName.
			title = titleNativeArray != null ? new String(titleNativeArray, "UTF-8") : null;
		} catch (UnsupportedEncodingException exception) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception);
		}
		return title;
	}

	/**
	 * @see java.lang.Object#finalize()
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreArcadeExpression.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Any unknown JSON found in the json definition.
	 */
	public CoreDictionary getUnknownJson() {
		return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
	}

	/**
	 * Any unsupported JSON that was in the json definition.
	 */
	public CoreDictionary getUnsupportedJson() {
		return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
	}

	/**
	 * Gets a JSON representation of this expression.
	 */
	public String toJson() {
		byte[] toJSONResult = nativeToJSON(getHandle());
		String result = null;
		try {
			// The JSON comes back as UTF-8 bytes and is decoded like the other strings.
			result = toJSONResult != null ? new String(toJSONResult, "UTF-8") : null;
		} catch (UnsupportedEncodingException exception) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception);
		}
		return result;
	}
}
