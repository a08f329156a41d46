package app.comments;

import catalog.JsonMapper;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import io.reactivex.Single;

/** Requests about one comment of an article's thread. */
public final class CommentRequests {
    private CommentRequests() {
    }

    /** The shareable link of a comment (as the article's and page set's direct links are asked for). */
    public static Single<String> fetchDirectLink(Service service, String articleId, String commentId) {
        return new ApiRequest(service, String.format("v1/articles/%s/comments/%s/directlink/", articleId, commentId))
                .get().map(JsonMapper.URL_EXTRACTOR).map(String::valueOf);
    }
}
