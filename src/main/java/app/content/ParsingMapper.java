/*
 * Supplies three Rx mapping functions picked by kind. One takes the first element of a Kotlin Pair
 * as a String. One turns a JSON response's items array into Publications with title, cid and
 * latest issue date, and one maps any error to an empty list. The static instances hold kinds 0, 1
 * and 2, and any kind other than 0 or 1 acts as the error mapper.
 */
package app.content;

import catalog.Publication;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import kotlin.Pair;

import kotlin.collections.EmptyList;

import io.reactivex.functions.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class ParsingMapper implements Function<Object, Object> {
    public final int kind;

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                Pair it = (Pair) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return (String) it.getFirst();
            case 1:
                JsonElement object = (JsonElement) obj;
                ArrayList<Publication> newspapers = new ArrayList<>();
                // A null element, a missing items key or a JSON null items value each yield an
                // empty list rather than an error.
                if (object != null && object.getAsJsonObject().has("items") && !object.getAsJsonObject().get("items").isJsonNull()) {
                    JsonArray items = object.getAsJsonObject().get("items").getAsJsonArray();
                    if (!items.isJsonNull()) {
                        // The pattern has no zone, so the parsed Date uses the device's default
                        // time zone.
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                        for (int index = 0; index < items.size(); ++index) {
                            JsonObject publication = items.get(index).getAsJsonObject();
                            Publication newspaper = new Publication();
                            // name and cid are read outside the try, so if either is missing
                            // getAsJsonPrimitive returns null and the whole mapping throws.
                            newspaper.title = publication.getAsJsonPrimitive("name").getAsString();
                            newspaper.cid = publication.getAsJsonPrimitive("cid").getAsString();
                            // A missing or unparseable latest issue date is only logged; the
                            // publication is still added with issueDate unset.
                            try {
                                Date parse = dateFormat.parse(publication.getAsJsonObject("latestIssue").getAsJsonPrimitive("issueDate").getAsString());
                                newspaper.issueDate = parse;
                            } catch (Throwable localThrowable) {
                                Logger2.error(localThrowable);
                            }
                            newspapers.add(newspaper);
                        }
                    }
                }
                return newspapers;
            default:
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(throwable, "it");
                // The error is dropped, so downstream sees an empty list in place of a failure.
                return EmptyList.INSTANCE;
        }
    }

    public ParsingMapper(int i) {
        kind = i;
    }

    public static final ParsingMapper TITLE_MAPPER = new ParsingMapper(0);

    public static final ParsingMapper ISSUE_LIST_MAPPER = new ParsingMapper(1);

    public static final ParsingMapper ERROR_MAPPER = new ParsingMapper(2);
}
