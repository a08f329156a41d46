/*
 * Success callback for a newspaper lookup that feeds a bookmark page-set cell. It reads the
 * reading direction and name from the response's Newspaper object and picks a masthead image id.
 * It then builds a PNG image URL sized to the masthead height dimension and passes all of these to
 * the holder's bindPageSet. When the response has no mastheads, or neither image id is set, the
 * masthead is null and the cell is bound without one.
 */
package app.feed.holders;

import android.app.Activity;
import android.content.Context;

import app.di2.AppContainer;
import app.feed2.ArticleListener;
import app.seltanix.scroll.PageSizeChooser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.kioskoymas.android.hc.R;
import text.TextJoiner;
import config.AppContext;
import json.JsonUtils;
import pagesets.PageSetInfo;
import settings.UserSettings;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class MastheadConsumer implements Consumer {
    public final BookmarkPageSetViewHolder owner;
    public final PageSetInfo pageSet;
    public final ArticleListener listener;
    public final PageSizeChooser layoutManager;

    public MastheadConsumer(BookmarkPageSetViewHolder owner, PageSetInfo pageSet, ArticleListener listener, PageSizeChooser layoutManager) {
        this.owner = owner;
        this.pageSet = pageSet;
        this.listener = listener;
        this.layoutManager = layoutManager;
    }


    @Override
    public final void accept(Object it) {
        String masthead;
        // The response must contain a Newspaper object with IsRightToLeft and Name; if any of them
        // is missing, the Gson accessors throw before anything is bound.
        JsonObject jsonObject = ((JsonElement) it).getAsJsonObject().get("Newspaper").getAsJsonObject();
        boolean isRightToLeft = jsonObject.get("IsRightToLeft").getAsBoolean();
        String name = jsonObject.get("Name").getAsString();
        int mastheadHeight = this.owner.statusView.getContext().getResources().getDimensionPixelOffset(R.dimen.feed_source_masthead_height);
        AppContext serverConfig = AppContainer.getInstance().getServerConfig();
        Context context = this.owner.statusView.getContext();
        // isTablet receives null when the view's context is not an Activity.
        Activity it2 = context instanceof Activity ? (Activity) context : null;
        boolean shouldLoadTabletMasthead = serverConfig.isTablet(it2);
        Integer height = mastheadHeight;
        JsonObject mastheads = JsonUtils.getObject(jsonObject, "Mastheads", "mastheads");
        if (mastheads != null) {
            String colorImageId = JsonUtils.getString(mastheads, null, "ColorImageId", "colorImageId");
            String whiteImageId = JsonUtils.getString(mastheads, null, "WhiteImageId", "whiteImageId");
            // tablets prefer the white masthead, other devices the color one
            String firstImageId = shouldLoadTabletMasthead ? whiteImageId : colorImageId;
            String secondImageId = shouldLoadTabletMasthead ? colorImageId : whiteImageId;
            // The preferred id wins when it is set, and the other one is the fallback. For
            // example, on a tablet with only a color id, the URL is the image server URL joined
            // with that color id, followed by "?encoding=png&height=" and the pixel height.
            if (firstImageId != null) {
                StringBuilder builder = new StringBuilder();
                TextJoiner.append(builder, ((UserSettings) UserSettings.getInstance().getValue()).imageServerUrl, firstImageId, "?encoding=png");
                masthead = builder.append(String.format("&height=%s", height)).toString();
            } else if (secondImageId != null) {
                StringBuilder builder = new StringBuilder();
                TextJoiner.append(builder, ((UserSettings) UserSettings.getInstance().getValue()).imageServerUrl, secondImageId, "?encoding=png");
                masthead = builder.append(String.format("&height=%s", height)).toString();
            } else {
                masthead = null;
            }
        } else {
            masthead = null;
        }
        PageSetInfo pageSet = this.pageSet;
        Intrinsics.checkNotNullExpressionValue(pageSet, "pageSet");
        this.owner.bindPageSet(pageSet, name, masthead, isRightToLeft, this.listener, this.layoutManager);
    }
}
