package com.brarovia.tools;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's media store as the tests see it: the images inserted into it, newest first; no
 * thumbnails. Like a legacy-storage device's store for this app (target SDK 28), it takes an image
 * by its file path (_data), which Robolectric's SDK 35 media store refuses.
 */
public class PhoneGallery extends ContentProvider {

    private final List<ContentValues> images = new ArrayList<>();

    /** Registers a new, empty gallery under the media store's authority. */
    public static PhoneGallery install() {
        return Robolectric.setupContentProvider(PhoneGallery.class, "media");
    }

    /** Adds the image at the path to the album, as the camera app does. */
    public void add(String path, String album) {
        ContentValues values = new ContentValues();
        values.put(Media.DATA, path);
        values.put(Media.BUCKET_ID, album.hashCode());
        values.put(Media.BUCKET_DISPLAY_NAME, album);
        insert(Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The paths of the images, newest first. */
    public List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (int i = images.size() - 1; i >= 0; i--) {
            paths.add(images.get(i).getAsString(Media.DATA));
        }
        return paths;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = images.size() - 1; i >= 0 && uri.equals(Media.EXTERNAL_CONTENT_URI); i--) {
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                row[c] = images.get(i).get(projection[c]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put(Media._ID, images.size() + 1);
        images.add(row);
        return ContentUris.withAppendedId(uri, images.size());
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
