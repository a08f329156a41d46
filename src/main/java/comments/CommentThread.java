package comments;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The discussion of one article: its top-level comments in order, every comment (replies too) by
 * post id, and the counts the article's header shows.
 */
public class CommentThread {
    public Service service;
    public String id;
    public String articleId;
    public String issueId;
    public String contentId;
    public String parentId;
    public String subject;
    public String text;
    public String date;
    public String status;
    public String nickname;
    public String userName;
    public String userNick;
    public String userAvatarUrl;
    public List<Comment> comments = new ArrayList<>();
    public LinkedHashMap<String, Comment> commentsById = new LinkedHashMap<>();
    public int commentsCount;
    public int likeCount;
    public int dislikeCount;
    public int replyCount;

    /** Reads {"ArticleId", "IssueId", "Subject", "Posts": [post with "Replies" ...]}. */
    public int size() {
        return comments.size();
    }

    public void parse(Service service, JsonObject json) {
        this.service = service;
        articleId = Comment.string(json, "ArticleId");
        issueId = Comment.string(json, "IssueId");
        subject = Comment.string(json, "Subject");
        if (json.has("Posts") && json.get("Posts").isJsonArray()) {
            for (JsonElement post : json.getAsJsonArray("Posts")) {
                addComment(new Comment(post.getAsJsonObject()));
            }
        }
        commentsCount = commentsById.size();
    }

    /** Adds a comment and indexes it and its replies by post id. */
    public void addComment(Comment comment) {
        comments.add(comment);
        index(comment);
    }

    void index(Comment comment) {
        String key = comment.postId != null ? comment.postId : String.valueOf(comment.offlineId);
        commentsById.put(key, comment);
        for (Comment reply : comment.replies) {
            index(reply);
        }
    }
}
