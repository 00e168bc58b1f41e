// Stand-in for a downloadable-fonts provider, another app (such as Google Play services' fonts
// provider) that serves font files through a ContentProvider. It serves Robolectric's
// fonts/Roboto-Regular.ttf (on the test classpath).
// Query "name=<family>[&code=<n>]": one row for the font file with result code n (default 0);
// a query without a name gets no rows. Other keys are ignored.
package fontprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FontsProvider extends ContentProvider {
    static final String FONT = "fonts/Roboto-Regular.ttf";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "file_id", "font_ttc_index",
                "font_variation_settings", "font_weight", "font_italic", "result_code"});
        Uri query = Uri.parse("?" + selectionArgs[0]);
        if (query.getQueryParameter("name") != null) {
            String code = query.getQueryParameter("code");
            cursor.addRow(new Object[] {1, 1, 0, null, 400, 0,
                    code == null ? 0 : Integer.parseInt(code)});
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (!"/file/1".equals(uri.getPath())) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(getContext().getCacheDir(), "Roboto-Regular.ttf");
        try (InputStream in = FontsProvider.class.getClassLoader().getResourceAsStream(FONT)) {
            if (in == null) {
                throw new FileNotFoundException(FONT);
            }
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "font/ttf";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
