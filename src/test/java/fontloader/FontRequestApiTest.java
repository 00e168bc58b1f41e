/*
 * Drives FontRequestApi against the font provider installed by FontExample under Robolectric, with
 * callbacks posted through a Handler on the main looper. Blocking and non-blocking requests are
 * checked for the typeface they return, for caching per query, and for each callback getting
 * exactly one reply. Failure cases are checked by the integer reason passed to the callback.
 * fetchFontFamily and buildTypeface are also called directly, to read the provider's font list and
 * build a typeface from it.
 */
package fontloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.start.FontExample;

@RunWith(RobolectricTestRunner.class)
public class FontRequestApiTest {
    private static final String AUTHORITY = FontExample.AUTHORITY;
    private static final String PACKAGE = FontExample.PACKAGE;
    private static final byte[] CERTIFICATE = FontExample.CERTIFICATE;

    private Context context;

    /** Records what reaches the caller's callback, in order. */
    static class Replies extends FontRequestApi.FontRequestCallback {
        final List<Object> received = new ArrayList<>();

        @Override
        public void onTypefaceRetrieved(Typeface typeface) {
            received.add(typeface);
        }

        @Override
        public void onTypefaceRequestFailed(int reason) {
            received.add(reason);
        }
    }

    @Before
    public void installProvider() {
        context = RuntimeEnvironment.getApplication();
        // Installs the provider before each test so requests resolve against FontExample's
        // authority and package.
        FontExample.installProvider(context);
    }

    private static FontRequest request(String authority, String pkg, String query, byte[] cert) {
        // The certificate list holds one set with a single certificate.
        return new FontRequest(authority, pkg, query, List.of(List.of(cert)));
    }

    private static FontRequest request(String query) {
        return request(AUTHORITY, PACKAGE, query, CERTIFICATE);
    }

    private Typeface requestFont(FontRequest request, boolean blocking, int timeoutMs,
            Replies replies) {
        // Callbacks are posted to the main looper, so tests must idle it before reading replies.
        return FontRequestApi.requestFont(context, request, 0, blocking, timeoutMs,
                new Handler(Looper.getMainLooper()), replies);
    }

    /**
     * Makes a blocking request with a -1 timeout, expects a null typeface and exactly one
     * callback, and returns that callback as the failure code. The cast fails if the callback
     * delivered a typeface instead.
     */
    private int failureCode(FontRequest request) {
        Replies replies = new Replies();
        assertNull(requestFont(request, true, -1, replies));
        ShadowLooper.idleMainLooper();
        assertEquals(1, replies.received.size());
        return (Integer) replies.received.get(0);
    }

    @Test
    public void blockingRequestReturnsTheTypefaceAndASecondRequestHitsTheCache() {
        Replies replies = new Replies();
        Typeface typeface = requestFont(request("name=Roboto&test=blocking"), true, 5000, replies);
        assertNotNull(typeface);
        // Repeating the same query must return the same Typeface instance. The callback still
        // fires for it, so replies ends up holding it twice.
        assertSame(typeface, requestFont(request("name=Roboto&test=blocking"), true, -1, replies));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(typeface, typeface), replies.received);
    }

    @Test
    public void nonBlockingRequestsOfOneKeyShareOneFetchAndEachGetsTheTypefaceOnce()
            throws InterruptedException {
        Replies first = new Replies();
        Replies second = new Replies();
        // Non-blocking requests return null at once and deliver the typeface only through the
        // callback.
        assertNull(requestFont(request("name=Roboto&test=async"), false, 0, first));
        assertNull(requestFont(request("name=Roboto&test=async"), false, 0, second));
        // Polls up to 500 times, 10 ms apart, until the second callback has a reply. The extra
        // wait afterwards lets any duplicate delivery show up before the counts are checked.
        for (int i = 0; i < 500 && second.received.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        assertEquals(1, first.received.size());
        assertTrue(first.received.get(0) instanceof Typeface);
        assertEquals(first.received, second.received);
        // Once fetched, a non-blocking request with the same query returns the cached typeface
        // directly instead of null.
        assertSame(first.received.get(0),
                requestFont(request("name=Roboto&test=async"), false, 0, new Replies()));
    }

    @Test
    public void failuresReportTheirResultCodes() {
        // An unknown authority and a non-matching package both give -1, and a non-matching
        // certificate gives -2. A provider code of 2 arrives as 2, -7 arrives as -3, and a query
        // using family instead of name gives 1.
        assertEquals(-1, failureCode(request("missing.fonts", PACKAGE, "name=Roboto", CERTIFICATE)));
        assertEquals(-1, failureCode(request(AUTHORITY, "other.app", "name=Roboto", CERTIFICATE)));
        assertEquals(-2, failureCode(request(AUTHORITY, PACKAGE, "name=Roboto", new byte[] {9})));
        assertEquals(2, failureCode(request("name=Roboto&code=2")));
        assertEquals(-3, failureCode(request("name=Roboto&code=-7")));
        assertEquals(1, failureCode(request("family=Roboto")));
    }

    @Test
    public void fetchFontFamilyReturnsTheProvidersFontsAndBuildTypefaceBuildsThem()
            throws Exception {
        FontRequestApi.FontFamilyResult result =
                FontRequestApi.fetchFontFamily(context, null, request("name=Roboto&test=fetch"));
        // Expects status 0 and one font with the content URI .../file/1, weight 400, ttc index 0
        // and result code 0.
        assertEquals(0, result.getStatusCode());
        FontRequestApi.FontInfo[] fonts = result.getFonts();
        assertEquals(1, fonts.length);
        assertEquals(Uri.parse("content://" + AUTHORITY + "/file/1"), fonts[0].getUri());
        assertArrayEquals(new int[] {400, 0, 0}, new int[] {
                fonts[0].getWeight(), fonts[0].getTtcIndex(), fonts[0].getResultCode()});
        assertNotNull(FontRequestApi.buildTypeface(context, null, fonts));
    }
}
