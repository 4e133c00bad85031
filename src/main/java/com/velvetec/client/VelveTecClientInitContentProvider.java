/*
 * A ContentProvider used only for its creation callback, where it runs the client's autoInit when
 * AutoInitSettings enables it for the context. Every data method returns null or 0, so the
 * provider serves no data.
 */
package com.velvetec.client;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.velvetec.internal.AutoInitSettings;

public class VelveTecClientInitContentProvider extends ContentProvider {

    public VelveTecClientInitContentProvider() {
    }

    @Override
    public boolean onCreate() {
        // Any Exception during setup is caught and turned into a false result rather than
        // propagating.
        try {

            // Initialize the SDK here if required
            if(AutoInitSettings.isEnabled(getContext())) {
                // When the context is not an Application, autoInit is skipped and onCreate still
                // returns true.
                if (getContext() instanceof Application) {
                    VelveTecClient.autoInit((Application) getContext());
                }

            }

        } catch (Exception e) {
            return false;
        }
        return true;


    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
