/*
 * Reads back the expunges stored for an issue. It queries the expunges table by issue id and maps
 * each row into an Expunge, turning stored ordinals back into enum constants and JSON back into a
 * rectangle list. It returns the list, or null when the query yields no cursor.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.di2.AppContainer;
import app.download.Issue;
import app.issue.IssueData;
import app.issue.LayoutRect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import database.BaseServiceOperation;

import logging.Logger2;

public final class LoaderFromDatabase {
    public static List<Expunge> load(IssueData issueData) {
        final Issue libraryItem = issueData.issue;
        SQLiteDatabase db = AppContainer.getInstance().networkProvider.getDatabase();
        Cursor cursor = BaseServiceOperation.query(
                db, "expunges", null,
                "my_library_item_id = ?", new String[]{String.valueOf(libraryItem.issueId)}, null);
        if (cursor != null) {
            // The TypeToken keeps the generic element type, so Gson builds LayoutRect objects
            // rather than generic maps.
            final Type recentType = new TypeToken<ArrayList<LayoutRect>>() {
            }.getType();
            List<Expunge> expunges = new ArrayList<>();
            try {
                Expunge expunge;
                // Column indices are looked up once before the loop instead of once per row.
                final int columnIndexOfMyLibraryItemId = cursor.getColumnIndex("my_library_item_id");
                final int columnIndexOfPageNumber = cursor.getColumnIndex("page_number");
                final int columnIndexOfLabel = cursor.getColumnIndex("label");
                final int columnIndexOfLabelOrientation = cursor.getColumnIndex("label_orientation");
                final int columnIndexOfFontName = cursor.getColumnIndex("font_name");
                final int columnIndexOfFontSize = cursor.getColumnIndex("font_size");
                final int columnIndexOfFontColor = cursor.getColumnIndex("font_color");
                final int columnIndexOfBorderStyle = cursor.getColumnIndex("border_style");
                final int columnIndexOfBorderThickness = cursor.getColumnIndex("border_thickness");
                final int columnIndexOfBorderColor = cursor.getColumnIndex("border_color");
                final int columnIndexOfFillColor = cursor.getColumnIndex("fill_color");
                final int columnIndexOfRects = cursor.getColumnIndex("rects");
                while (cursor.moveToNext()) {
                    expunge = new Expunge();
                    expunge.libraryItemId = cursor.getLong(columnIndexOfMyLibraryItemId);
                    expunge.pageNumber = cursor.getInt(columnIndexOfPageNumber);
                    expunge.label = cursor.getString(columnIndexOfLabel);
                    expunge.labelOrientation = cursor.getInt(columnIndexOfLabelOrientation);
                    expunge.fontName = cursor.getString(columnIndexOfFontName);
                    expunge.fontSize = cursor.getInt(columnIndexOfFontSize);
                    // Colours were stored already forced opaque, so they are read back unchanged.
                    expunge.fontColor = cursor.getInt(columnIndexOfFontColor);
                    // values()[n] mirrors the ordinal written by ExpungeSaver; an out-of-range
                    // number throws ArrayIndexOutOfBoundsException.
                    expunge.borderStyle = Expunge.BorderStyle.values()[cursor.getInt(columnIndexOfBorderStyle)];
                    expunge.borderThickness = Expunge.BorderThickness.values()[cursor.getInt(columnIndexOfBorderThickness)];
                    expunge.borderColor = cursor.getInt(columnIndexOfBorderColor);
                    expunge.fillColor = cursor.getInt(columnIndexOfFillColor);

                    // Bad JSON is logged and the expunge keeps its default empty rectangle list,
                    // so nothing of it is drawn.
                    try {
                        expunge.rects = new Gson().fromJson(cursor.getString(columnIndexOfRects), recentType);
                    } catch (final Exception e) {
                        Logger2.log(e);
                    }

                    expunges.add(expunge);
                }
            } finally {
                // The cursor is closed even when a row throws, and the exception then propagates
                // to the caller.
                cursor.close();
            }
            // When no rows match, the result is an empty list rather than null.
            return expunges;
        }

        return null;
    }
}
