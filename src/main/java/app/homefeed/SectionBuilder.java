/*
 * Converts a page of raw feed items into feed results, inserting section headers and footers, and
 * keeps its section state on the owner between pages. Mode 1 appends a page: items are walked in
 * order, and currentSection follows the section being extended. Any other mode prepends a page:
 * items are walked from last to first, and each result is inserted at the front, so the output
 * keeps the page order while lastSection follows the section of the item just handled. Items that
 * fail to parse are logged and dropped.
 */
package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import app.core.NetworkUtils;
import model.ArticleItem;
import items.ArticleResult;
import model.OnlineOnlyItem;
import model.SectionBreak;
import model.SectionFooter;
import items.SectionHeader;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;

public final class SectionBuilder implements Function<JsonArray, List<ArticleResult>> {

    public final ArticleRequest owner;
    public final int mode;
    public final app.data.ServiceSync itemMapper;

    public SectionBuilder(ArticleRequest owner, int mode, app.data.ServiceSync itemMapper) {
        this.owner = owner;
        this.mode = mode;
        this.itemMapper = itemMapper;
    }

    @Override
    public List<ArticleResult> apply(JsonArray items) {
        List<JsonElement> ordered = new ArrayList<>(items.size());
        // reverse the order unless appending (mode 1)
        for (JsonElement e : items) {
            // For items a, b and c outside mode 1, ordered becomes c, b, a, and inserting each
            // result at index 0 below restores a, b, c.
            if (mode == 1)
                ordered.add(e);
            else
                ordered.add(0, e);
        }

        //prepare items
        List<ArticleResult> result = new ArrayList<>(items.size());
        for (JsonElement item : ordered) {
            try {

                JsonObject object = item.getAsJsonObject();
                JsonElement section = object.get("section");
                // parseArticle builds the feed item. Any exception here or further down skips only
                // this item.
                ArticleResult feedItem = itemMapper.parseArticle(object, false);
                // Online-only items are dropped while offline, before they can change any section
                // state.
                if (feedItem instanceof OnlineOnlyItem && !NetworkUtils.isConnected()) {
                    continue;
                }

                HomeFeedSection next = null;
                // An item with no section ends the open one. In mode 1 a SectionBreak item first
                // gets a footer for the open section. In other modes lastSection is cleared, so
                // the next section met gets no header for a section below it.
                if (section == null || section.isJsonNull()) {
                    if (mode == 1) {
                        if (feedItem instanceof SectionBreak) {
                            result.add(new SectionFooter(owner.currentSection));
                        }

                        owner.currentSection = null;
                    } else {
                        owner.lastSection = null;
                    }
                } else {
                    // The parsed section is attached to article items so that each article carries
                    // its section.
                    HomeFeedSection parsed = new HomeFeedSection(section.getAsJsonObject());
                    if (feedItem instanceof ArticleItem) {
                        ArticleItem articleItem = (ArticleItem) feedItem;
                        articleItem.article.setSection(parsed);
                    }

                    if (mode == 1) {
                        // Section changes are decided by equals, so consecutive items in equal
                        // sections share one header. firstSection records the first section seen
                        // in mode 1 and is not replaced afterwards.
                        if (!parsed.equals(owner.currentSection)) {
                            if (owner.firstSection == null) {
                                owner.firstSection = parsed;
                            }

                            // these section types end with a footer
                            HomeFeedSection current = owner.currentSection;
                            // Types 7, 6, 4 and 0 get a footer before a new section begins. Other
                            // types just give way to the new header.
                            if (current != null && (current.type == 7 || current.type == 6 || current.type == 4 || current.type == 0)) {
                                result.add(new SectionFooter(current));
                            }
                            next = parsed;
                        }
                        owner.currentSection = parsed;

                        // In mode 1, lastSection is set only when it is still empty, to the first
                        // section seen.
                        if (owner.lastSection == null)
                            owner.lastSection = parsed;
                    } else if (!parsed.equals(owner.lastSection)) {
                        if (owner.lastSection != null)
                            next = owner.lastSection;
                        owner.lastSection = parsed;
                    }
                }

                // Appending writes the header and then the item, so the first item of section B
                // after section A gives footer(A), header(B), item.
                if (mode == 1) {
                    if (next != null && next.hasHeader())
                        result.add(new SectionHeader(next));

                    result.add(feedItem);
                } else {
                    // Prepending builds the boundary at the front: the header is inserted, then
                    // the footer in front of it, then the item, giving item, footer, header.
                    // lastSection is already the item's own section at this point, and no header
                    // is added for a section equal to firstSection.
                    if (next != null && next.hasHeader()) {
                        if (!next.equals(owner.firstSection))
                            result.add(0, new SectionHeader(next));

                        HomeFeedSection last = owner.lastSection;
                        if (last != null && (last.type == 7 || last.type == 6 || last.type == 4 || last.type == 0)) {
                            result.add(0, new SectionFooter(last));
                        }
                    }

                    result.add(0, feedItem);
                }
            } catch (Throwable e) {
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                logger.tag("HomeFeed");
                logger.w(e);
            }
        }
        return result;
    }
}
