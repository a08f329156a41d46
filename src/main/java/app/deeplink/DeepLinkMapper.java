/*
 * RxJava function that completes a Uri.Builder from a JSON lookup result and returns the built
 * URI. The builder and a regex matcher are captured at construction. The matcher's third group
 * supplies an optional date.
 */
package app.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Matcher;

import io.reactivex.functions.Function;

public final class DeepLinkMapper implements Function {
    public final Uri.Builder builder;
    public final Matcher matcher;

    public DeepLinkMapper(Uri.Builder builder, Matcher matcher) {
        this.builder = builder;
        this.matcher = matcher;
    }

    @Override
    public final Object apply(Object jsonElement) {
        Uri.Builder builder = this.builder;
        Matcher matcher = this.matcher;
        JsonElement jsonElement2 = (JsonElement) jsonElement;
        Intrinsics.checkNotNullParameter(builder, "$result");
        Intrinsics.checkNotNullParameter(matcher, "$matcher");
        Intrinsics.checkNotNullParameter(jsonElement2, "jsonElement");
        // A JSON null leaves the builder as it was, so the URI built so far is returned unchanged.
        if (!jsonElement2.isJsonNull()) {
            builder.path("open");
            // The CID member is read as a string. Each apply adds to the same builder, so a second
            // call would append a second cid parameter.
            builder.appendQueryParameter("cid", jsonElement2.getAsJsonObject().get("CID").getAsString());
            // Group 3 is added only when it is non-empty and all digits. A group such as "abc" is
            // dropped, and the URI carries only cid.
            if (!TextUtils.isEmpty(matcher.group(3)) && TextUtils.isDigitsOnly(matcher.group(3))) {
                builder.appendQueryParameter("date", matcher.group(3));
            }
        }
        return builder.build();
    }
}
