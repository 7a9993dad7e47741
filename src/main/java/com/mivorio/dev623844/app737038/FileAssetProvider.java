/*
 * Content provider that serves files from the app's assets, using the URI path without its leading
 * slash as the asset name. query returns a one-row cursor with name, MIME type and data columns,
 * plus a size column when the length could be read. openAssetFile and openTypedAssetFile hand back
 * an AssetManager descriptor or throw FileNotFoundException with a localized message. Inserts,
 * updates and deletes change nothing, and every URI is typed as image/jpeg. onCreate fills the
 * AssetManager that all other calls rely on.
 */
package com.mivorio.dev623844.app737038;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        // Cached once here and used by every later query and open call.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Same type for any URI, whatever the asset really holds.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs,
                        String sortOrder) {

        String filename = uri.getPath().substring(1);

        long filesize = 0;
        final String[] columnNames;
        if (filename != null) {
            try {
                // openFd throws IOException for assets it cannot open as a descriptor, such as
                // compressed ones, which leaves filesize at 0.
                AssetFileDescriptor fd = assetManager.openFd(filename);
                if (fd != null) {
                    // The descriptor is opened only to read its length and is then closed.
                    filesize = fd.getLength();
                    try {
                        fd.close();
                    } catch (IOException e) {
                        // Ignored
                    }
                }
            } catch (IOException e) {
                //AssetFileDescriptor cannot be opened
            }
        }

        // A size of 0 means unknown (open failed or empty asset), so the _size column is left out
        // instead of reporting 0.
        if (filesize == 0) {
            columnNames = new String[] { "_display_name",
                    "mime_type",
                    "_data"};
        } else {
            columnNames = new String[] { "_display_name",
                    "_size",
                    "mime_type",
                    "_data"};
        }

        MatrixCursor c = new MatrixCursor(columnNames);
        if (filesize == 0) {
            // Display name and _data are both the last path segment, such as "a.jpg".
            c.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            c.addRow(new Object[]{uri.getLastPathSegment(), filesize, "image/jpeg", uri.getLastPathSegment()});
        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    // Not supported; descriptors are served by openAssetFile and openTypedAssetFile
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {

        String filename = uri.getPath().substring(1);
        if (filename != null) {
            try {
                // The caller owns the returned descriptor and must close it.
                return assetManager.openFd(filename);
            } catch (IOException e) {
            }
        }

        // Reached when the asset cannot be opened.
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {

        String filename = uri.getPath().substring(1);
        if (filename != null) {
            try {
                // The MIME filter and options are ignored; this behaves exactly like
                // openAssetFile.
                return assetManager.openFd(filename);
            } catch (IOException e) {
            }
        }

        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    private static String buildErrorMessage(Uri uri) {
        // Uses the application context and puts the URI into the localized message.
        Context context = MivorioApplication.getAppContext();
        return context.getString(R.string.unable_to_open_file, uri);
    }
}
