package api;

import io.reactivex.Single;

/**
 * The KYM analytics host: takes one form body (token and hex-encoded payload) per post.
 */
public interface AnalyticsApi {
    Single<String> post(String body);
}
