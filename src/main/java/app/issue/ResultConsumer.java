/*
 * An RxJava Consumer whose behaviour is chosen by mode; target and argument supply the objects it
 * acts on. Mode 0 receives UserSettings and sets an issue's image and preview URLs from image ids
 * in a JSON object. Mode 1 receives a Throwable, turns it into an error result stored on a
 * ChannelsRepository, and passes that result to a completion callback. Any other mode ignores the
 * emitted value and changes an article's collection state.
 */
package app.issue;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import kotlin.jvm.functions.Function1;
import settings.UserSettings;
import app.repository.ChannelsRepository;
import io.reactivex.functions.Consumer;

import app.util.CommonHelpers;
import json.JsonUtils;
import text.StringUtil;

import java.util.HashSet;
import java.util.UUID;

public final class ResultConsumer implements Consumer
{
    public final int mode;
    public final Object argument;
    public final Object target;

    public ResultConsumer(final Object target, final Object argument, final int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.mode) {
            case 0: {
                final JsonObject jsonObject = (JsonObject)this.target;
                final Issue issue = (Issue)this.argument;
                final UserSettings userSettings = (UserSettings)o;
                final String colorImageId = JsonUtils.getString(jsonObject, null, "ColorImageId", "colorImageId");
                final String whiteImageId = JsonUtils.getString(jsonObject, null, "WhiteImageId", "whiteImageId");
                // Example: server "S/" and id "abc" give "S/abc?encoding=png". The id is appended
                // with no separator, so imageServerUrl must end with any slash it needs. A missing
                // id leaves that URL unchanged.
                if (colorImageId != null) {
                    issue.imageUrl = StringUtil.concat(new StringBuilder(), userSettings.imageServerUrl, colorImageId, "?encoding=png");
                }
                if (whiteImageId != null) {
                    issue.previewUrl = StringUtil.concat(new StringBuilder(), userSettings.imageServerUrl, whiteImageId, "?encoding=png");
                }
                return;
            }
            case 1: {
                final ChannelsRepository task = (ChannelsRepository)this.target;
                final Function1 completion = (Function1)this.argument;
                final Throwable t = (Throwable)o;
                // The result is stored on the repository before the callback runs, so the callback
                // sees sourcesResult already set.
                completion.invoke(task.sourcesResult = CommonHelpers.throwableToErrorWithResources(t, task.context));
                return;
            }
            default: {
                // toggles the article's membership in the collection
                final Article article = (Article)this.target;
                final Collection collection = (Collection)this.argument;
                final HashSet collections = article.collections;
                // If the article is in any collection, every collection is cleared, not only this
                // one. legacyText gets a new random UUID when the collection is added and becomes
                // null when cleared.
                if (!collections.isEmpty()) {
                    article.collections.clear();
                    article.legacyText = null;
                }
                else {
                    article.collections.add(collection.id);
                    article.legacyText = UUID.randomUUID().toString();
                }
                return;
            }
        }
    }
}
