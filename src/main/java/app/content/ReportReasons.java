/*
 * Holds the fixed labels for report reasons, keyed 0 to 4, and builds the request for a comment's
 * direct link. The link response is mapped by a ResultDispatcher in mode 1, which is created with
 * the comment key.
 */
package app.content;

import io.reactivex.Single;

import android.util.SparseArray;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.callbacks3.ResultDispatcher;

public final class ReportReasons {
    /**
     * Filled once by the static initializer below, with keys 0 to 4. Looking up any other key in
     * the SparseArray gives null.
     */
    public static SparseArray<String> REASONS;

    public static Single<String> fetchDirectLink(Service service, String articleId, String commentKey) {
        // The article id goes into the path unencoded. The comment key is handed to the result
        // mapper.
        ApiRequest request = new ApiRequest(service, String.format("v1/articles/%s/directlink/", new Object[]{articleId}));
        return request.getJson().map(new ResultDispatcher(commentKey, 1));
    }

    static {
        REASONS = new SparseArray<>();
        REASONS.put(0, "Spam");
        REASONS.put(1, "Unlawful");
        REASONS.put(2, "Harassment");
        REASONS.put(3, "Indecent");
        REASONS.put(4, "Irrelevant");
    }
}
