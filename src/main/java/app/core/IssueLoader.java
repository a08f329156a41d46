package app.core;

import android.database.Cursor;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.di2.AppContainer;
import app.homefeed.LibraryFeed;
import logging.Logger2;

/**
 * Loads from the device what a screen shows before (or without) the server: kind 1 the bundles
 * stored for a service (the bundles table, one JSON payload a row; none stored gives an empty
 * list), kind 2 a library issue's articles from its stored layout (LibraryFeed's first load).
 */
public final class IssueLoader implements Callable<Object> {
    public final Object target;
    public final int kind;

    public IssueLoader(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 1) {
            return loadBundles((Service) target);
        }
        LibraryFeed feed = (LibraryFeed) target;
        return feed.layout != null ? new ArrayList<>(feed.layout.getArticles()) : new ArrayList<>();
    }

    private static List<Bundle> loadBundles(Service service) {
        List<Bundle> bundles = new ArrayList<>();
        Cursor cursor = DatabaseHelper.query(AppContainer.getInstance().dbHelper.getDatabase(), "bundles",
                new String[]{"payload"}, "service_id=?", new String[]{String.valueOf(service.serviceId)}, null);
        if (cursor == null) {
            return bundles;
        }
        Gson gson = new Gson();
        try {
            while (cursor.moveToNext()) {
                try {
                    Bundle bundle = gson.fromJson(cursor.getString(0), Bundle.class);
                    if (bundle != null) {
                        bundles.add(bundle);
                    }
                } catch (RuntimeException e) {
                    Logger2.error(e);
                }
            }
        } finally {
            cursor.close();
        }
        return bundles;
    }
}
