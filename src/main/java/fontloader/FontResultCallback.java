/*
 * Carries a loader result to the caller's FontRequestCallback by posting it to the caller's
 * Handler. Each result makes exactly one call, either to onTypefaceRetrieved or to
 * onTypefaceRequestFailed.
 */
package fontloader;

import android.graphics.Typeface;
import android.os.Handler;

/**
 * Hands a loader result to the caller's callback on the caller's handler.
 */
class FontResultCallback {
    private final FontRequestApi.FontRequestCallback callback;
    private final Handler handler;

    FontResultCallback(FontRequestApi.FontRequestCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    void onTypefaceResult(FontLoader.TypefaceResult result) {
        final Typeface typeface = result.typeface;
        final int resultCode = result.resultCode;
        // The typeface and code are copied into finals before posting, and isSuccess alone picks
        // which callback method runs.
        if (result.isSuccess()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onTypefaceRetrieved(typeface);
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onTypefaceRequestFailed(resultCode);
                }
            });
        }
    }
}
