/*
 * Finds the content provider registered for a request's authority, rejects it unless it belongs to
 * the requested package, and checks its signing certificates against the request's sets before
 * querying it. getFontFamilyResult drives the steps in that order, calling isSignedWithOneOf and
 * then query. query turns each cursor row into a FontInfo and uses defaults for any column the
 * provider lacks.
 */
package fontloader;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

import androidx.core.provider.FontsContractCompat;

import fontloader.FontRequestApi.FontFamilyResult;
import fontloader.FontRequestApi.FontInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds the font provider a request names, checks who signed it, and asks it for the fonts.
 */
class FontProvider {

    /**
     * Status 0 with the provider's fonts, or status 1 with no fonts when the provider is not signed
     * with any of the request's certificate sets. Throws when no provider has the authority or
     * it belongs to another package.
     */
    static FontFamilyResult getFontFamilyResult(Context context, FontRequest request,
            CancellationSignal cancellationSignal) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        String authority = request.getProviderAuthority();
        // A null result means no installed package declares this authority.
        ProviderInfo info = packageManager.resolveContentProvider(authority, 0);
        if (info == null) {
            throw new PackageManager.NameNotFoundException(
                    "No package found for authority: " + authority);
        }
        // A provider that has the right authority but belongs to a different package is refused
        // before its signatures are read.
        if (!info.packageName.equals(request.getProviderPackage())) {
            throw new PackageManager.NameNotFoundException("Found content provider " + authority
                    + ", but package was not " + request.getProviderPackage());
        }
        // The GET_SIGNATURES flag is what fills packageInfo.signatures; without it the signature
        // check below has nothing to compare.
        PackageInfo packageInfo = packageManager.getPackageInfo(info.packageName,
                PackageManager.GET_SIGNATURES);
        if (!isSignedWithOneOf(packageInfo.signatures, request.getCertificates())) {
            return FontFamilyResult.create(FontsContractCompat.FontFamilyResult.STATUS_WRONG_CERTIFICATES, null);
        }
        // Queries the authority taken from the resolved provider rather than the request's string.
        return FontFamilyResult.create(FontsContractCompat.FontFamilyResult.STATUS_OK, query(context, request, info.authority,
                cancellationSignal));
    }

    /**
     * True when the provider's certificates are exactly one of the sets, in any order.
     */
    private static boolean isSignedWithOneOf(Signature[] signatures,
            List<List<byte[]>> certificateSets) {
        if (signatures == null || certificateSets == null) {
            return false;
        }
        for (List<byte[]> certificates : certificateSets) {
            // A set only matches when it has exactly as many certificates as the package has
            // signatures, so a subset or a superset never counts.
            if (certificates.size() != signatures.length) {
                continue;
            }
            // Works on a copy and removes each certificate once it is matched, so one certificate
            // cannot be matched twice. For example, signatures [A, A] against set [A, B] leave [B]
            // unmatched and fail.
            List<byte[]> unmatched = new ArrayList<>(certificates);
            for (Signature signature : signatures) {
                byte[] bytes = signature.toByteArray();
                for (int i = 0; i < unmatched.size(); i++) {
                    if (Arrays.equals(bytes, unmatched.get(i))) {
                        unmatched.remove(i);
                        break;
                    }
                }
            }
            // An empty list here means every certificate in the set found its own signature.
            if (unmatched.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * One FontInfo per row; a row's file is content://authority/file/file_id, or
     * content://authority/_id when the provider has no file_id column.
     */
    private static FontInfo[] query(Context context, FontRequest request, String authority,
            CancellationSignal cancellationSignal) {
        Uri uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(authority).build();
        Uri fileBaseUri = uri.buildUpon().appendPath("file").build();
        ArrayList<FontInfo> fonts = new ArrayList<>();
        // The request's query is passed as the argument of the "query = ?" selection, and the
        // cancellation signal lets the caller abort the query.
        Cursor cursor = context.getContentResolver().query(uri, new String[] {
                "_id", "file_id", "font_ttc_index", "font_variation_settings", "font_weight",
                "font_italic", "result_code"}, "query = ?", new String[] {request.getQuery()},
                null, cancellationSignal);
        // A null cursor yields no fonts, so the caller still gets status 0, but with an empty
        // array.
        if (cursor == null) {
            return new FontInfo[0];
        }
        try {
            // getColumnIndex returns -1 for a column the provider does not supply; the per-row
            // defaults below depend on that value.
            int idColumn = cursor.getColumnIndex("_id");
            int fileIdColumn = cursor.getColumnIndex("file_id");
            int ttcIndexColumn = cursor.getColumnIndex("font_ttc_index");
            int weightColumn = cursor.getColumnIndex("font_weight");
            int italicColumn = cursor.getColumnIndex("font_italic");
            int resultCodeColumn = cursor.getColumnIndex("result_code");
            while (cursor.moveToNext()) {
                Uri fileUri = fileIdColumn == -1
                        ? ContentUris.withAppendedId(uri, cursor.getLong(idColumn))
                        : ContentUris.withAppendedId(fileBaseUri, cursor.getLong(fileIdColumn));
                // Missing columns default to weight 400, TTC index 0, not italic and result code
                // 0; italic needs the stored value to be exactly 1.
                int weight = weightColumn == -1 ? 400 : cursor.getInt(weightColumn);
                int ttcIndex = ttcIndexColumn == -1 ? 0 : cursor.getInt(ttcIndexColumn);
                boolean italic = italicColumn != -1 && cursor.getInt(italicColumn) == 1;
                int resultCode = resultCodeColumn == -1 ? 0 : cursor.getInt(resultCodeColumn);
                fonts.add(FontInfo.create(fileUri, weight, ttcIndex, italic, resultCode));
            }
        } finally {
            // Runs even when reading a row throws, so the cursor is always closed.
            cursor.close();
        }
        return fonts.toArray(new FontInfo[0]);
    }
}
