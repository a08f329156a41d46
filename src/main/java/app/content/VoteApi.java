/*
 * Sends a vote for the given id to the social vote endpoint and maps the response to vote counts.
 * On success it passes the result to a consumer tied to the same id.
 */
package app.content;

import io.reactivex.Single;

import com.evsanor.pressreader.android.core.Service;

public final class VoteApi {

    public static Single<int[]> vote(Service service, String title, int vote) {
        com.evsanor.pressreader.android.core.net.ApiRequest request = new com.evsanor.pressreader.android.core.net.ApiRequest(service, "social/vote");
        request.setParameter("id", title);
        // The vote is sent as its decimal string; for example, -1 becomes "-1".
        request.setParameter("vote", String.valueOf(vote));
        Single res = request.asSingle().map(ResponseMapper.VOTE_COUNTS_MAPPER).doOnSuccess(new requests.VoteResultConsumer(title, 3));
        return res;
    }
}
