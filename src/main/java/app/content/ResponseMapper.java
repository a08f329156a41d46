package app.content;

import app.social.UserSummary;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

public final class ResponseMapper implements Function<Object, Object> {
    public final int kind;

    @Override
    public final Object apply(Object o) {
        // Any kind of 2 or more maps to the collections array.
        switch (kind) {
            case 0:
                JsonElement result = (JsonElement) o;
                Intrinsics.checkNotNullParameter(result, "result");
                return new UserSummary(result);
            case 1:
                JsonObject result1 = ((JsonElement) o).getAsJsonObject();
                // Order is Vote, LikeItVotes, HateItVotes. A missing field makes get return null,
                // so getAsInt throws.
                return new int[] {result1.get("Vote").getAsInt(), result1.get("LikeItVotes").getAsInt(), result1.get("HateItVotes").getAsInt()};
            default:
                JsonElement element = (JsonElement) o;
                // Reading the static field initializes the view class.
                int blockCount = ArticleToolsBlock.blockCount;
                // Throws if the element is not an object; returns null if collections is absent.
                return element.getAsJsonObject().getAsJsonArray("collections");
        }
    }

    public ResponseMapper(int i) {
        kind = i;
    }

    public static final ResponseMapper RESULT_MAPPER = new ResponseMapper(0);

    public static final ResponseMapper VOTE_COUNTS_MAPPER = new ResponseMapper(1);

    public static final ResponseMapper COLLECTIONS_MAPPER = new ResponseMapper(2);

    /** The collections mapper under the name the article tools row reads (the article's bookmark collections). */
    public static final ResponseMapper INSTANCE = COLLECTIONS_MAPPER;

    /** The author's profile summary (social/profiles/<id>/full), as the article view reads it. */
    public static final ResponseMapper USER_PROFILE = RESULT_MAPPER;

    /** A translated article (articles/GetArticle through the content proxy: {"Articles": [...]}). */
    public static final ArticleMapper TRANSLATED_ARTICLE = ArticleMapper.PARSE_ARTICLE;

    /** The result mapper under the name ViewHelpers reads (the owner's profile summary). */
    public static final ResponseMapper instance = RESULT_MAPPER;
}
