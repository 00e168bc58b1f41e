/*
 * Public entry point over FontLoader and FontProvider. requestFont wraps a FontRequestCallback and
 * a handler in a FontResultCallback, then chooses blocking or async loading. buildTypeface and
 * fetchFontFamily expose the two steps of provider lookup and typeface building separately.
 * FontFamilyResult and FontInfo are immutable holders for provider results, and toCompat maps them
 * to androidx FontInfo for TypefaceCompat.
 */
package fontloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Preconditions;

public class FontRequestApi {

    /**
     * Builds the typeface with style 0, and the cancellation signal is passed through to
     * TypefaceCompat.
     */
    public static Typeface buildTypeface(Context context , CancellationSignal cancellationSignal , FontInfo[] fontInfos) {
        return  TypefaceCompat.createFromFontInfo(context ,cancellationSignal , toCompat(fontInfos) , 0);
    }

    /**
     * TypefaceCompat takes androidx's FontInfo, whose constructor puts ttcIndex before weight.
     */
    static FontsContractCompat.FontInfo[] toCompat(FontInfo[] fonts) {
        // The output keeps the length and order of the input, and a null input array throws
        // NullPointerException.
        FontsContractCompat.FontInfo[] compat = new FontsContractCompat.FontInfo[fonts.length];
        for (int i = 0; i < fonts.length; i++) {
            compat[i] = new FontsContractCompat.FontInfo(fonts[i].getUri(), fonts[i].getTtcIndex(),
                    fonts[i].getWeight(), fonts[i].isItalic(), fonts[i].getResultCode());
        }
        return compat;
    }

    /**
     * Lets the NameNotFoundException from the provider lookup propagate, unlike FontLoader, which
     * turns it into a result code.
     */
    public static FontFamilyResult fetchFontFamily(Context context, CancellationSignal cancellationSignal, FontRequest request) throws PackageManager.NameNotFoundException {
            return FontProvider.getFontFamilyResult(context , request ,cancellationSignal);
    }

/**
 * Both methods throw a NullPointerException unless they are overridden, so callers pass a subclass
 * that overrides both.
 */
public static class FontRequestCallback {
    public void onTypefaceRetrieved(Typeface typeface) {
        throw null;
    }

    public void onTypefaceRequestFailed(int reason) {
        throw null;
    }
}

    /**
     * When blocking is true, the call waits up to timeoutMs. When it is false, loading uses the
     * shared executor, and the call returns non-null only on a cache hit.
     */
    public static Typeface requestFont(Context context , FontRequest request , int style , boolean blocking , int timeoutMs , Handler handler , FontRequestCallback fontRequestCallback) {
        FontResultCallback fontResultCallback = new FontResultCallback(fontRequestCallback , handler);
        if (blocking) {
            return FontLoader.getFontSync(context , request , fontResultCallback , style , timeoutMs);
        }else {
            return FontLoader.getFontAsync(context, request, style, null, fontResultCallback);
        }
    }

    public static class FontFamilyResult {
        private final int statusCode;
        private final FontInfo[] fonts;

        @Deprecated
        public FontFamilyResult(int statusCode ,FontInfo[] fonts) {
           this.statusCode = statusCode;
           this.fonts = fonts;
        }

        static FontFamilyResult create(int statusCode ,FontInfo[] fonts) {
            return new FontFamilyResult(statusCode , fonts);
        }

        public FontInfo[] getFonts() {
            // Returns the stored array itself, so any change to it is seen by every holder of this
            // result.
            return this.fonts;
        }

        public int getStatusCode() {
            return this.statusCode;
        }
    }


    public static class FontInfo {
        private final Uri uri;
        private final int weight;
        private final int ttcIndex;
        private final boolean italic;
        private final int resultCode;

        @Deprecated
        public FontInfo(Uri uri, int weight, int ttcIndex, boolean isItalic,
                        int resultCode) {
            // A null uri throws NullPointerException here, so every FontInfo has a uri.
            this.uri = Preconditions.checkNotNull(uri);
            this.weight = weight;
            this.ttcIndex = ttcIndex;
            this.italic = isItalic;
            this.resultCode = resultCode;
        }

        static FontInfo create(Uri uri, int weight, int ttcIndex, boolean isItalic,
                int resultCode) {
            return new FontInfo(uri, weight, ttcIndex, isItalic, resultCode);
        }

        public int getResultCode() {
            return this.resultCode;
        }
         public int getWeight() {
            return this.weight;
         }
        public Uri getUri() {
            return this.uri;
        }
        public int getTtcIndex() {
            return this.ttcIndex;
        }
        public boolean isItalic() {
            return this.italic;
        }
    }
}
