/*
 * Handles SAX end-of-element events for two owners, chosen by mode. Mode 0 finishes one picture
 * region for an ArticleMedia.MediaParser: it takes the gathered caption and byline, appends the
 * region to items and clears the binders. Any other mode writes a PagesLoader's parsed pages to
 * the pages table, replacing that issue's rows in one transaction.
 */
package app.issue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.sax.EndElementListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.di2.AppContainer;
import app.pages.PagesLoader;
import logging.Logger2;

public final class ElementEndListener implements EndElementListener
{
    /**
     * 0 selects the media-region branch and every other value the pages branch. target must match
     * the chosen branch, otherwise the cast throws ClassCastException.
     */
    public final int mode;
    public final Object target;

    public ElementEndListener(Object target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void end()
    {
        switch (mode)
        {
            case 0:
            {
                ArticleMedia.MediaParser owner = (ArticleMedia.MediaParser) target;
                // The blocks are read here before they are set to null below; clearing them first
                // would lose this region's texts.
                owner.media.caption = owner.caption.getNonEmptyBlock();
                owner.media.byline = owner.byline.getNonEmptyBlock();

                if (owner.items == null)
                    owner.items = new ArrayList<ArticleMedia>();

                owner.items.add(owner.media);

                // Reset so the next region starts without this region's caption and byline.
                owner.caption.block = null;
                owner.byline.block = null;
                break;
            }
            default:
            {
                PagesLoader owner = (PagesLoader) target;
                List<IssuePage> list = (List<IssuePage>) owner.pages;
                if (list != null) {
                    ContentValues contentValues = new ContentValues();
                    SQLiteDatabase database = AppContainer
                            .getInstance()
                            .databaseHelper
                            .getDatabase();
                    // If no database is available, the pages are not stored and nothing is
                    // reported.
                    if (database != null) {
                        try {
                            database.beginTransaction();
                            // Old rows are deleted using the first page's issue id before the
                            // inserts, so a reload replaces those rows instead of adding
                            // duplicates. An empty list deletes and inserts nothing.
                            if (true ^ list.isEmpty()) {
                                String key = String.valueOf(list.get(0).layout.getIssue().issueId);
                                database.delete(
                                        "pages",
                                        "my_library_item_id=?",
                                        new String[]{key});
                            }
                            Iterator<IssuePage> it = list.iterator();
                            while (it.hasNext()) {
                                IssuePage issuePage = it.next();
                                // One ContentValues object is reused for every row; clear drops
                                // the previous page's values before refilling.
                                contentValues.clear();
                                contentValues.put(
                                        "my_library_item_id",
                                        Long.valueOf(issuePage.layout.getIssue().issueId));
                                contentValues.put("page_number",
                                        Integer.valueOf(issuePage.number));
                                contentValues.put("page_name",
                                        issuePage.name);
                                contentValues.put(
                                        "section_name",
                                        issuePage.section);
                                contentValues.put("width",
                                        Integer.valueOf(issuePage.bounds.width));
                                contentValues.put("height",
                                        Integer.valueOf(issuePage.bounds.height));
                                contentValues.put("zoom_scales",
                                        issuePage.zoomScalesToString());
                                database.insert("pages", null, contentValues);
                            }
                            // Any exception skips this line, so endTransaction rolls back both the
                            // delete and the inserts and the old rows remain.
                            database.setTransactionSuccessful();
                        } catch (Exception e) {
                            Logger2.log(e);
                        } finally {
                            database.endTransaction();
                        }
                    }
                }
                break;
            }
        }
    }
}
