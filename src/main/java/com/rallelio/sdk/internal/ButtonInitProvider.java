package com.rallelio.sdk.internal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Starts the SDK with the process: configures it with the application id of the manifest
 * meta-data {@link #APPLICATION_ID}, so Button.boost() and Button.purchasePath() work without a
 * call to Button.configure in the app.
 */
public final class ButtonInitProvider extends ContentProvider {

    public static final String APPLICATION_ID = "com.rallelio.sdk.APPLICATION_ID";

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        try {
            final Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            final String applicationId = metaData == null ? null : metaData.getString(APPLICATION_ID);
            if (applicationId != null) {
                ButtonComponent.configure(context, applicationId);
            }
        } catch (final PackageManager.NameNotFoundException ignored) {
            // no settings: the app configures the SDK itself
        }
        return true;
    }

    @Nullable @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
            @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
            @Nullable String[] selectionArgs) {
        return 0;
    }
}
