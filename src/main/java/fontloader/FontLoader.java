/*
 * Fetches typefaces from a font provider and keeps them in a 16-entry LRU cache keyed by request
 * id and style. Both public paths first check the cache and then go through fetchTypeface, which
 * checks the cache again, queries the provider, turns the family status into a single result code,
 * and builds and caches the typeface. getFontAsync merges concurrent requests for one key: the
 * first caller registers a reply list under the shared lock and schedules one fetch, later callers
 * only append, and the completion handler takes the list and hands the one result to every waiter.
 * getFontSync runs the fetch on the calling thread when the timeout is infinite, and otherwise on
 * the shared background executor.
 */
package fontloader;

import static androidx.core.content.res.FontResourcesParserCompat.INFINITE_TIMEOUT_VALUE;
import static androidx.core.provider.FontsContractCompat.Columns.RESULT_CODE_OK;
import static androidx.core.provider.FontsContractCompat.FontFamilyResult.STATUS_OK;
import static androidx.core.provider.FontsContractCompat.FontFamilyResult.STATUS_WRONG_CERTIFICATES;
import static androidx.core.provider.FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
import static androidx.core.provider.FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND;
import static androidx.core.provider.FontsContractCompat.FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND;
import static androidx.core.provider.FontsContractCompat.FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES;
import static androidx.core.provider.FontsContractCompat.FontRequestCallback.RESULT_OK;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Process;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.util.Consumer;

import fontloader.FontRequestApi.FontFamilyResult;
import fontloader.FontRequestApi.FontInfo;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

class FontLoader {
    /**
     * Holds either a typeface with RESULT_OK or a null typeface with a failure reason, so a caller
     * tests isSuccess before it uses typeface.
     */
    final static class TypefaceResult {

        final Typeface typeface;

        final int resultCode;

        /**
         * The success constructor always pairs the typeface with RESULT_OK.
         */
        @SuppressLint("WrongConstant")
        TypefaceResult(
                Typeface typeface) {
            this.typeface = typeface;
            this.resultCode = RESULT_OK;
        }

        /**
         * The failure constructor leaves typeface null and keeps only the reason code.
         */
        TypefaceResult(int resultCode) {
            this.typeface = null;
            this.resultCode = resultCode;
        }

        @SuppressLint("WrongConstant")
        boolean isSuccess() {
            return this.resultCode == RESULT_OK;
        }
    }

    /**
     * An LruCache with the default entry size of 1 holds at most 16 typefaces, and the least
     * recently used one is evicted first.
     */
    final static LruCache<String, Typeface> typefaceCache = new LruCache<>(16);

    /**
     * Runs fetches for async calls that pass no executor, and runs every timed sync fetch.
     */
    private static final ExecutorService fetchExecutor = FontExecutors.createDefaultExecutor(
            "fonts-androidx", Process.THREAD_PRIORITY_BACKGROUND, 10000);

    /**
     * Guards pendingRequests, which is a SimpleArrayMap and is not thread-safe by itself.
     */
    final static Object lock = new Object();

    /**
     * If a key is present, a fetch for that key has already been scheduled, and the list holds
     * every reply that waits for its result.
     */
    final static SimpleArrayMap<String,
            ArrayList<Consumer<TypefaceResult>>>
            pendingRequests = new SimpleArrayMap<>();

    /**
     * For request id "abc" and style 1 the key is "abc-1", so each style of one request is cached
     * and merged separately.
     */
    private static String createCacheKey(FontRequest request, int style) {
        return request.getId() + "-" + style;
    }

    // Status 0 is success and 1 means wrong certificates; any other status is a general failure.
    @SuppressLint("WrongConstant")
    private static int mapResultCode(FontFamilyResult familyResult) {
        // Only when the status is OK do the per-font codes decide the result.
        if (familyResult.getStatusCode() == STATUS_OK) {
            FontInfo[] fonts = familyResult.getFonts();
            // A null or empty font list counts as font-not-found even though the status is OK.
            if (fonts == null || fonts.length == 0) {
                return FAIL_REASON_FONT_NOT_FOUND;
            }
            for (FontInfo font : fonts) {
                int resultCode = font.getResultCode();
                if (resultCode != RESULT_CODE_OK) {
                    // The first font with a code other than OK decides the result: a negative code
                    // such as -1 becomes FAIL_REASON_FONT_LOAD_ERROR, and a positive code such as
                    // 3 is returned as it is.
                    return resultCode < 0 ? FAIL_REASON_FONT_LOAD_ERROR : resultCode;
                }
            }
            return RESULT_OK;
        } else if (familyResult.getStatusCode() == STATUS_WRONG_CERTIFICATES) {
            return FAIL_REASON_WRONG_CERTIFICATES;
        } else {
            return FAIL_REASON_FONT_LOAD_ERROR;
        }
    }

    /**
     * Checks the cache again because another fetch may have stored this key after the caller's own
     * check.
     */
    static TypefaceResult fetchTypeface(
            String cacheKey, Context context, FontRequest request, int fontStyle) {
        Typeface cachedFont = typefaceCache.get(cacheKey);
        if (cachedFont != null) {
            return new TypefaceResult(cachedFont);
        }
        FontFamilyResult familyResult;
        try {
            // No cancellation signal is passed, so this provider query cannot be cancelled from
            // here.
            familyResult = FontProvider.getFontFamilyResult(context, request, null);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing provider package is reported as a result code and is not thrown to the
            // caller.
            return new TypefaceResult(FAIL_REASON_PROVIDER_NOT_FOUND);
        }
        int resultCode = mapResultCode(familyResult);
        if (resultCode != RESULT_OK) {
            return new TypefaceResult(resultCode);
        }
        // Converts the fonts to androidx FontInfo because TypefaceCompat accepts only that type.
        Typeface typeface = TypefaceCompat.createFromFontInfo(context,
                null, FontRequestApi.toCompat(familyResult.getFonts()), fontStyle);
        if (typeface == null) {
            return new TypefaceResult(FAIL_REASON_FONT_LOAD_ERROR);
        }
        // Only successful typefaces are cached, so a failed key is fetched again on the next call.
        typefaceCache.put(cacheKey, typeface);
        return new TypefaceResult(typeface);
    }

    /**
     * Returns the typeface only on a cache hit, after calling the callback synchronously.
     * Otherwise it returns null, and the result arrives later through the callback.
     */
    static Typeface getFontAsync(
            final Context context,
            final FontRequest request,
            final int fontStyle,
            Executor executor,
           final FontResultCallback callback) {
        final String cacheKey = createCacheKey(request, fontStyle);
        Typeface typeface = typefaceCache.get(cacheKey);
        if (typeface != null) {
            callback.onTypefaceResult(new TypefaceResult(typeface));
            return typeface;
        }
        // Wraps the caller's callback so that a null result reaches it as a load error rather than
        // as null.
        final Consumer<TypefaceResult> reply = new Consumer<TypefaceResult>() {
            @Override
            public void accept(TypefaceResult typefaceResult) {
                if (typefaceResult == null) {
                    typefaceResult = new TypefaceResult(FAIL_REASON_FONT_LOAD_ERROR);
                }
                callback.onTypefaceResult(typefaceResult);
            }
        };
        synchronized (lock) {
            ArrayList<Consumer<TypefaceResult>>
                    pendingReplies = pendingRequests.get(cacheKey);
            // A fetch for this key is already in flight, so this caller joins its waiters and
            // schedules nothing.
            if (pendingReplies != null) {
                pendingReplies.add(reply);
                return null;
            }
            pendingReplies = new ArrayList<>();
            pendingReplies.add(reply);
            pendingRequests.put(cacheKey, pendingReplies);
        }
        // Catches every Throwable so that the waiters always get a result, even when the fetch
        // fails.
        Callable<TypefaceResult> fetcher = new Callable<TypefaceResult>() {
            @Override
            public FontLoader.TypefaceResult call() {
                TypefaceResult result = null;
                try {
                    result = fetchTypeface(cacheKey, context, request, fontStyle);
                } catch (Throwable t) {
                    result = new TypefaceResult(FAIL_REASON_FONT_LOAD_ERROR);
                }
                return result;
            }
        };
        if (executor == null) {
            executor = fetchExecutor;
        }
        FontExecutors.execute(executor, fetcher, new Consumer<TypefaceResult>() {
            @Override
            public void accept(TypefaceResult typefaceResult) {
                final ArrayList<Consumer<TypefaceResult>>
                        replies;
                synchronized (lock) {
                    replies = pendingRequests.get(cacheKey);
                    // With no list registered for the key, there is nobody to notify.
                    if (replies == null) {
                        return;
                    }
                    // The key is removed under the lock before delivery, so a request that arrives
                    // after this point starts a new fetch, which hits the cache if this one
                    // succeeded.
                    pendingRequests.remove(cacheKey);
                }
                // Replies run outside the lock, so a callback can start a new request without
                // blocking other threads.
                for (int i = 0; i < replies.size(); ++i) {
                    replies.get(i).accept(typefaceResult);
                }
            }
        });
        return null;
    }

    /**
     * Loads the font on the calling thread, or on the fetch executor with a timeout,
     * and blocks until a result is available.
     */
    static Typeface getFontSync(
            final Context context,
            final FontRequest request,
            FontResultCallback callback,
            final int fontStyle,
           final int timeout) {
        final String cacheKey = createCacheKey(request, fontStyle);
        Typeface typeface = typefaceCache.get(cacheKey);
        if (typeface != null) {
            callback.onTypefaceResult(new TypefaceResult(typeface));
            return typeface;
        }
        // An infinite timeout runs the fetch directly on the calling thread and uses no executor.
        if (timeout == INFINITE_TIMEOUT_VALUE) {
            TypefaceResult typefaceResult = fetchTypeface(
                    cacheKey, context, request, fontStyle);
            callback.onTypefaceResult(typefaceResult);
            return typefaceResult.typeface;
        }
        Callable<TypefaceResult> fetcher = new Callable<TypefaceResult>() {
            @Override
            public FontLoader.TypefaceResult call() {
                return fetchTypeface(cacheKey, context, request, fontStyle);
            }

        };
        try {
            // FontExecutors.submit blocks the caller until the fetch returns, waiting for at most
            // the given timeout.
            TypefaceResult result = FontExecutors.submit(
                    fetchExecutor, fetcher, timeout);
            callback.onTypefaceResult(result);
            return result.typeface;
        } catch (InterruptedException e) {
            callback.onTypefaceResult(new TypefaceResult(FAIL_REASON_FONT_LOAD_ERROR));
            return null;
        }
    }


}
