/*
 * Turns an article discussion's posts into a tree of Comment objects, either from the server's
 * JSON or from a post still waiting offline. The JSON constructor reads each field through the
 * string and integer helpers and calls itself for every entry of "Replies", linking each child to
 * its parent through addReply. fromAction builds a bare local comment keyed only by its action id.
 * CommentThread then indexes the tree by postId, falling back to offlineId.
 */
package comments;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.offline.action.PostCommentAction;
import app.social.UserSummary;
import model.CommentAttachment;

/**
 * One post of an article's discussion, with its replies. A comment written offline has no
 * postId yet: remoteId is -1 and offlineId keys it until it is sent.
 */
public class Comment {
    public String id;
    public String postId;
    public String serverId;
    public String key;
    public String text;
    public long authorId;
    public UserSummary author;
    public UserSummary owner;
    public Comment parent;
    public final ArrayList<Comment> replies = new ArrayList<>();
    public ArrayList<CommentAttachment> attachments = new ArrayList<>();
    public int likes;
    public int dislikes;
    public int likesCount;
    public int dislikesCount;
    public int repliesCount;
    public int userVote;
    public long remoteId;
    public Long offlineId;
    public long syncTime;

    public Comment() {
    }

    /** A post as the server sends it ("Id", "Text", "Author", "Likes", "Replies" ...). */
    public Comment(JsonObject json) {
        // postId, id and serverId all take "Id"; a post without it leaves all three null.
        postId = string(json, "Id");
        id = postId;
        serverId = postId;
        key = string(json, "Key");
        text = string(json, "Text");
        authorId = json.has("AuthorId") ? json.get("AuthorId").getAsLong() : 0;
        if (json.has("Author") && json.get("Author").isJsonObject()) {
            author = new UserSummary(json.get("Author"));
            owner = author;
        }
        // The vote fields and the count fields start equal; an absent or JSON-null key gives 0 to
        // both.
        likes = likesCount = integer(json, "Likes");
        dislikes = dislikesCount = integer(json, "Dislikes");
        userVote = integer(json, "UserVote");
        if (json.has("Attachments") && json.get("Attachments").isJsonArray()) {
            for (JsonElement attachment : json.getAsJsonArray("Attachments")) {
                attachments.add(new CommentAttachment(attachment.getAsJsonObject()));
            }
        }
        // Every reply goes through this same constructor, so nested "Replies" arrays of any depth
        // become a tree whose nodes point back through parent.
        if (json.has("Replies") && json.get("Replies").isJsonArray()) {
            for (JsonElement reply : json.getAsJsonArray("Replies")) {
                addReply(new Comment(reply.getAsJsonObject()));
            }
        }
        // Takes the larger of the embedded replies and the server's count: 2 embedded with
        // "RepliesCount" 5 give 5, and 2 embedded with no count give 2.
        repliesCount = Math.max(replies.size(), integer(json, "RepliesCount"));
    }

    /** The local copy of a comment still waiting in the offline queue. */
    public static Comment fromAction(Service service, PostCommentAction action) {
        JsonObject payload = action.payload;
        Comment comment = new Comment();
        comment.text = string(payload, "text");
        comment.offlineId = action.actionId;
        // -1 marks a comment not yet on the server; only text, offlineId, remoteId and syncTime
        // are set here.
        comment.remoteId = -1L;
        comment.syncTime = service != null ? service.getSyncTime() : 0;
        return comment;
    }

    /**
     * parent is set before the add, so every reply in replies points back to this comment.
     */
    public void addReply(Comment reply) {
        reply.parent = this;
        replies.add(reply);
    }

    static String string(JsonObject json, String name) {
        return json != null && json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    static int integer(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsInt() : 0;
    }
}
