/*
 * Copies the vote counts and the user's own vote from the server's answer onto the comment held by
 * the update, then returns that same update for redrawing.
 */
package mappers;

import adapters.AdBlockHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import comments.Comment;
import io.reactivex.functions.Function;

/** Takes the server's answer to a comment vote (the post with its new counts) into the voted comment. */
public final class CommentUpdateMapper implements Function<JsonElement, AdBlockHolder.CommentUpdate> {
    public final AdBlockHolder.CommentUpdate info;
    public final int kind;

    public CommentUpdateMapper(AdBlockHolder.CommentUpdate info, int kind) {
        this.info = info;
        this.kind = kind;
    }

    @Override
    public AdBlockHolder.CommentUpdate apply(JsonElement answer) {
        // If the answer is null or not an object, the comment keeps its counts and the update is
        // still returned.
        if (answer != null && answer.isJsonObject()) {
            Comment updated = new Comment((JsonObject) answer);
            Comment comment = info.comment;
            // Both count fields get the server's value, so the two stay equal.
            comment.likes = comment.likesCount = updated.likes;
            comment.dislikes = comment.dislikesCount = updated.dislikes;
            comment.userVote = updated.userVote;
        }
        return info;
    }
}
