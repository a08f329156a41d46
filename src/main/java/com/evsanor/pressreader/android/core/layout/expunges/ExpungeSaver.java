/*
 * Runs when the root element closes. If the parser collected any expunges, the issue's stored
 * expunges are deleted and each collected one is inserted as a row of the expunges table inside
 * one transaction. Enums are stored as ordinals and rectangles as JSON.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.sax.EndElementListener;

import app.db.ExpungeMigration;
import app.di2.AppContainer;
import app.download.Issue;

import com.google.gson.Gson;

import java.util.ArrayList;

import logging.Logger2;

public final class ExpungeSaver implements EndElementListener {
    public final ExpungeParser parser;
    public final Issue libraryItem;

    public ExpungeSaver(final ExpungeParser parser, final Issue libraryItem) {
        this.parser = parser;
        this.libraryItem = libraryItem;
    }

    @Override
    public void end() {
        // An empty list leaves existing rows for the issue untouched.
        if (!parser.expunges.isEmpty()) {
            ExpungeMigration.deleteExpunges(libraryItem);
            ArrayList expunges = parser.expunges;
            // One ContentValues object is reused for every row and cleared before each so no
            // columns carry over.
            ContentValues values = new ContentValues();
            SQLiteDatabase database = AppContainer.getInstance().networkProvider.getDatabase();
            // With no database, nothing is inserted.
            if (database != null) {
                try {
                    database.beginTransaction();
                    for (Expunge expunge : (ArrayList<Expunge>) expunges) {
                        values.clear();
                        values.put("my_library_item_id", Long.valueOf(expunge.libraryItemId));
                        values.put("page_number", Integer.valueOf(expunge.pageNumber));
                        values.put("label", expunge.label);
                        values.put("label_orientation", Integer.valueOf(expunge.labelOrientation));
                        values.put("font_name", expunge.fontName);
                        values.put("font_size", Integer.valueOf(expunge.fontSize));
                        values.put("font_color", Integer.valueOf(expunge.fontColor));
                        // LoaderFromDatabase turns these ordinals back into constants by position.
                        values.put("border_style", Integer.valueOf(expunge.borderStyle.ordinal()));
                        values.put("border_thickness", Integer.valueOf(expunge.borderThickness.ordinal()));
                        values.put("border_color", Integer.valueOf(expunge.borderColor));
                        values.put("fill_color", Integer.valueOf(expunge.fillColor));
                        values.put("rects", new Gson().toJson(expunge.rects));
                        database.insert("expunges", null, values);
                    }
                    // This is reached only if every insert returned without throwing; otherwise
                    // endTransaction rolls back all rows of this batch.
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger2.log(e);
                } finally {
                    database.endTransaction();
                }
            }
        }
    }
}
