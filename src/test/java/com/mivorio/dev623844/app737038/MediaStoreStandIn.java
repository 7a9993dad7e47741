/*
 * Registered under the media store authority, this provider records each inserted image's path in
 * order and numbers rows from 1, so the n-th insert gets id n. A query matches its first selection
 * argument against the recorded paths and returns that row's id, or no row. Delete and update
 * change nothing.
 */
package com.mivorio.dev623844.app737038;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for the device's media store: keeps image rows by their file path, as Android
 * before 10 does for an app that targets SDK 28.
 */
public class MediaStoreStandIn extends ContentProvider {
    final List<String> paths = new ArrayList<>();

    static MediaStoreStandIn register() {
        // Sends resolver calls for the media store authority to a new instance, which is returned
        // so a test can read its paths.
        return Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
        // The selection text is ignored, and a repeated path matches its first row.
        int id = paths.indexOf(args[0]);
        if (id >= 0) {
            cursor.addRow(new Object[]{id + 1});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.Images.Media.DATA));
        // The list size after adding is the new index plus 1, the same id that query returns for
        // this path.
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
