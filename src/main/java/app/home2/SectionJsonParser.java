/*
 * Holds two unrelated callbacks: a reads one JSON object into a q_2.b_2 builder, and f pairs two
 * lists into a Kotlin Pair. INSTANCE and ALT_INSTANCE are distinct objects with identical
 * behavior.
 */
package app.home2;

import android.util.JsonReader;

import kotlin.jvm.internal.Intrinsics;

import fb.d_2;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import sa.q_2;

import ta.a_2;
import ta.b_2;

import kotlin.Pair;
import io.reactivex.functions.BiFunction;

public final class SectionJsonParser implements BiFunction, b_2.a_2 {
    public static final SectionJsonParser INSTANCE = new SectionJsonParser();
    public static final SectionJsonParser ALT_INSTANCE = new SectionJsonParser();

    @Override
    public Object a(JsonReader jsonReader) throws IOException {
        d_2 jsonAdapter = b_2.a;
        q_2.b_2 builder = new q_2.b_2();
        // The reader must be positioned at the start of an object; beginObject and endObject
        // bracket the key loop.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            Objects.requireNonNull(nextName);
            switch (nextName) {
                case "frames":
                    // The frames, name and importance keys fill builder fields c, a and b; a key
                    // absent from the JSON leaves its field unset here.
                    builder.c = b_2.c(jsonReader, a_2.a);
                    break;
                case "name":
                    String nextString = jsonReader.nextString();
                    Objects.requireNonNull(nextString, "Null name");
                    builder.a = nextString;
                    break;
                case "importance":
                    builder.b = jsonReader.nextInt();
                    break;
                default:
                    // Unknown keys must have their value skipped, or the next nextName call would
                    // land on a value and throw.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return builder.a();
    }

    @Override
    public Object f(Object obj, Object obj2) {
        List list = (List) obj;
        List list2 = (List) obj2;
        // Both lists must be non-null; the first becomes Pair.first as supplements and the second
        // becomes Pair.second as regional.
        Intrinsics.checkNotNullParameter(list, "supplements");
        Intrinsics.checkNotNullParameter(list2, "regional");
        return new Pair<>(list, list2);
    }
}
