/*
 * Under Robolectric, play registers a package that declares the font provider and creates the
 * provider, then makes four requestFont calls and one fetchFontFamily call. Three of the requests
 * go to the installed provider and one names an authority and package that nobody installed. Each
 * call prints what it returns, and each Printer prints what reaches its callback on the main
 * looper.
 */
package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import fontloader.FontRequest;
import fontloader.FontRequestApi;
import fontprovider.FontsProvider;

/**
 * The font loader's example (README "Font loader example"): installs the stand-in font provider
 * app as a device has it installed, then asks for fonts through FontRequestApi as a caller does
 * and prints each result.
 */
@RunWith(RobolectricTestRunner.class)
public class FontExample {
    public static final String AUTHORITY = "fontprovider.fonts";
    public static final String PACKAGE = "fontprovider.app";
    /**
     * The installed package is signed with this one certificate, and every request lists it as its
     * only set, so the exact-match signature check succeeds for the installed provider.
     */
    public static final byte[] CERTIFICATE = {1, 2, 3, 4};

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Callbacks posted here run only when the test idles the main looper, which the polling loop
     * in requestFont does.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    /** Installs the provider app (stubs/fontprovider), signed with CERTIFICATE, and creates its provider. */
    public static void installProvider(Context context) {
        ProviderInfo provider = new ProviderInfo();
        provider.authority = AUTHORITY;
        provider.packageName = PACKAGE;
        provider.name = FontsProvider.class.getName();
        PackageInfo app = new PackageInfo();
        app.packageName = PACKAGE;
        app.providers = new ProviderInfo[] {provider};
        app.signatures = new Signature[] {new Signature(CERTIFICATE)};
        // Registering the package with the shadow package manager lets resolveContentProvider find
        // AUTHORITY and getPackageInfo return the signature set above.
        shadowOf(context.getPackageManager()).installPackage(app);
        // Creates the provider with this ProviderInfo so that content queries to AUTHORITY reach
        // it.
        Robolectric.buildContentProvider(FontsProvider.class).create(provider);
    }

    /** Prints what reaches the callback, and remembers that something did. */
    private static class Printer extends FontRequestApi.FontRequestCallback {
        private final String name;
        private boolean replied;

        Printer(String name) {
            this.name = name;
        }

        @Override
        public void onTypefaceRetrieved(Typeface typeface) {
            replied = true;
            System.out.println("  callback " + name + ": " + typeface);
        }

        @Override
        public void onTypefaceRequestFailed(int reason) {
            replied = true;
            System.out.println("  callback " + name + ": failed, reason " + reason);
        }
    }

    private static FontRequest request(String query) {
        return request(AUTHORITY, PACKAGE, query);
    }

    private static FontRequest request(String authority, String packageName, String query) {
        // One certificate set holding one certificate, so a provider passes only when it is signed
        // by exactly that certificate.
        return new FontRequest(authority, packageName, query, List.of(List.of(CERTIFICATE)));
    }

    private void requestFont(String name, FontRequest request, boolean blocking) throws InterruptedException {
        Printer printer = new Printer(name);
        // The blocking flag decides whether a typeface can come back directly; either way the
        // outcome may also arrive later through the printer.
        Typeface typeface = FontRequestApi.requestFont(context, request, 0, blocking, 5000, mainThread, printer);
        System.out.println("requestFont " + name + (blocking ? " (blocking)" : " (non-blocking)")
                + " -> " + typeface);
        // Idles the main looper and sleeps 10 ms per round, for at most 500 rounds (about 5 s),
        // until the printer has been called, because its callbacks run only when the looper is
        // idled.
        for (int i = 0; i < 500 && !printer.replied; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void play() throws Exception {
        installProvider(context);
        System.out.println("installed " + PACKAGE + " (provider " + AUTHORITY + ")");

        requestFont("Roboto", request("name=Roboto"), true);
        requestFont("Roboto Slab", request("name=Roboto Slab"), false);
        requestFont("Roboto with error code 2", request("name=Roboto&code=2"), true);
        // Neither other.fonts nor other.app was installed, so no provider resolves for this
        // authority.
        requestFont("from an app not installed", request("other.fonts", "other.app", "name=Roboto"), true);

        // Passes a null cancellation signal, so this fetch cannot be cancelled.
        FontRequestApi.FontFamilyResult family =
                FontRequestApi.fetchFontFamily(context, null, request("name=Roboto Mono"));
        System.out.println("fetchFontFamily Roboto Mono -> status " + family.getStatusCode());
        for (FontRequestApi.FontInfo font : family.getFonts()) {
            System.out.println("  font " + font.getUri() + ", weight " + font.getWeight() + ", italic "
                    + font.isItalic() + ", code " + font.getResultCode());
        }
        // Builds a typeface from the fonts just fetched, with null for the cancellation signal
        // again.
        System.out.println("buildTypeface -> " + FontRequestApi.buildTypeface(context, null, family.getFonts()));
    }
}
