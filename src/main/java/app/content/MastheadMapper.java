/*
 * Two RxJava functions for masthead loading, chosen by mode. Mode 0 parses a JSON element into
 * MastheadInfo with Gson. Mode 1 turns any error into Maybe.EMPTY, so a failed load yields an
 * empty value instead of an error.
 */
package app.content;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.catalog.MastheadInfo;

import kotlin.jvm.internal.Intrinsics;
import app.core.Maybe;
import io.reactivex.functions.Function;

public final class MastheadMapper implements Function {
    public static final MastheadMapper mastheadMapper;
    public static final MastheadMapper emptyMapper;
    public final int mode;
    /** The masthead parser under the name ViewHelpers reads. */
    public static final MastheadMapper instance = new MastheadMapper(0);

    static {
        mastheadMapper = new MastheadMapper(0);
        emptyMapper = new MastheadMapper(1);
    }

    public MastheadMapper(int mode) {
        this.mode = mode;
    }

    @Override // Function
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                JsonElement jsonElement = (JsonElement) obj;
                // A new Gson instance is created on each call. Fields missing from the JSON stay
                // at their defaults, and JSON whose shape does not fit MastheadInfo makes fromJson
                // throw.
                return (MastheadInfo) new Gson().fromJson(jsonElement, MastheadInfo.class);
            default:
                Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                return Maybe.EMPTY;
        }
    }
}
