/*
 * Rx callbacks for several unrelated owners, where one handlerType picks both a Consumer body in
 * accept and a Function body in apply. Each instance therefore has one role, and owner must have
 * the type that its branch casts to. Type 0 of accept is the error handler used by
 * AnalyticsTracker.trackPageView. The default apply branch writes secondaryItems on the same
 * ListState whose primaryItems TaskCallbackHandler's default branch sets.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.content.SharedPreferences;
import android.widget.Toast;

import analytics.KymAnalyticsConfig;
import analytics.KymAnalyticsConfigRepository;

import app.core.Resource;

import app.feed.holders.GiftViewHolder;

import app.holders.ResourceHolder;

import app.lists.ListLoader;
import app.lists.ListState;

import app.logging.FileLogTree;

import app.parsing.JsonResultParser;

import app.util.CommonHelpers;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.LogRecord;

// Shared callback: handlerType selects which consumer or function body runs.
public final class ResultCallbackHandler implements io.reactivex.functions.Consumer, io.reactivex.functions.Function {
    public final int handlerType;
    public final Object owner;

    @Override
    public void accept(Object t) {
        switch (this.handlerType) {
            case 0:
                ((timber.log.Timber.Forest) this.owner).d((Throwable) t);
                return;
            case 1:
                {
                    FileLogTree tree = (FileLogTree) this.owner;
                    LogRecord record = (LogRecord) t;
                    FileHandler fileHandler = tree.fileHandler;
                    // When the tree has no file handler, the record is dropped without notice.
                    if (fileHandler != null) {
                        fileHandler.publish(record);
                    }
                    return;
                }
            case 2:
                {
                    ResourceHolder holder = (ResourceHolder) this.owner;
                    List list = (List) t;
                    // The list replaces whatever resource the holder had before.
                    holder.resource = new Resource.Success<>(list, false);
                    return;
                }
            default:
                {
                    GiftViewHolder holder = (GiftViewHolder) this.owner;
                    Throwable error = (Throwable) t;
                    // The progress indicator is dismissed before the error toast is shown.
                    holder.dismissProgress();
                    Toast.makeText(CommonHelpers.resolveContext(holder.itemView.getContext()), error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
        }
    }

    @Override
    public Object apply(Object t) throws IOException {
        switch (this.handlerType) {
            case 0:
                {
                    KymAnalyticsConfigRepository repository = (KymAnalyticsConfigRepository) this.owner;
                    KymAnalyticsConfig config = (KymAnalyticsConfig) t;
                    SharedPreferences storage = repository.prefs;
                    SharedPreferences.Editor editor = storage.edit();
                    editor.putString("config", repository.adapter.toJson(config));
                    // apply writes to disk asynchronously; the in-memory field is set next, so
                    // readers see the new config without waiting for the write.
                    editor.apply();
                    repository.config = config;
                    // The read-tracking threshold is copied into settings so they match the config
                    // that was just stored.
                    repository.settings.analyticsSettings.readTrackThreshold = config.readTrackThreshold;
                    return config;
                }
            case 1:
                {
                    JsonResultParser parser = (JsonResultParser) this.owner;
                    JsonElement element = (JsonElement) t;
                    return parser.parse(element);
                }
            case 2:
                // The list is wrapped so it can be returned from a flatMap that expects an
                // Observable.
                return io.reactivex.Observable.just((List) t);
            default:
                {
                    ListLoader.ResultCallback callback = (ListLoader.ResultCallback) this.owner;
                    List list = (List) t;
                    ListState state = callback.loader.state;
                    // The shared state object is changed in place and then returned, so anyone
                    // already holding it sees the new secondary items.
                    state.data.secondaryItems = list;
                    return state;
                }
        }
    }

    public ResultCallbackHandler(Object owner, int handlerType) {
        this.handlerType = handlerType;
        this.owner = owner;
    }
}
