/*
 * Builds on RestRequest with chainable parameter setters and RxJava wrappers. Parameters go into
 * the inherited params map, which getUrl encodes into the query, and setBody stores the text form
 * of any object. Each Single waits until it is subscribed and then runs the blocking call. The
 * HTTP method is written into the inherited method field inside the callable, just before the
 * call. It therefore follows the body present at subscription time, not the body present when the
 * Single was created.
 */
package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import io.reactivex.Single;

/**
 * A call to the content server's REST API (path relative to the service's base URL). The plain
 * verbs (fetch, execute, load ...) send GET, or POST when a body is set; get, post and put fix the
 * method. Each returns a cold Single that runs the call when subscribed.
 */
public class ApiRequest extends RestRequest {
    public boolean contentProxyEnabled;

    public ApiRequest(Service service, String path) {
        super(null, service, path);
    }

    public ApiRequest(String baseUrl, Service service, String path) {
        super(baseUrl, service, path);
    }

    /**
     * Returns this so calls can chain. params is a LinkedHashMap, so a repeated name replaces the
     * earlier value but keeps its first position. A null value is stored but skipped when the URL
     * is built.
     */
    public ApiRequest addParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    public ApiRequest addParameter(String name, String value) {
        return addParam(name, value);
    }

    public ApiRequest setParam(String name, String value) {
        return addParam(name, value);
    }

    public ApiRequest setParameter(String name, String value) {
        return addParam(name, value);
    }

    public ApiRequest put(String name, String value) {
        return addParam(name, value);
    }

    public void setBody(Object body) {
        // Keeps the body's toString, so a JsonElement becomes its JSON text. A null body clears
        // any earlier one, which turns the default verb back to GET.
        this.body = body == null ? null : body.toString();
    }

    public void setJsonBody(JsonElement json) {
        setBody(json);
    }

    /**
     * The key is the full URL with its encoded parameters, so requests whose parameters differ get
     * different keys. It is null when no base URL can be found.
     */
    public String getCacheKey() {
        return getUrl();
    }

    Single<JsonElement> json(String verb) {
        return Single.fromCallable(() -> {
            // An explicit verb wins. Otherwise a body makes it POST and no body makes it GET; for
            // example setBody(json) followed by fetch() sends POST.
            method = verb != null ? verb : (body != null ? "POST" : "GET");
            return callJson();
        });
    }

    public Single<JsonElement> fetch() {
        return json(null);
    }

    public Single<JsonElement> fetchJson() {
        return json(null);
    }

    public Single<JsonElement> fetchResponse() {
        return json(null);
    }

    public Single<JsonElement> getJson() {
        return json(null);
    }

    public Single<JsonElement> execute() {
        return json(null);
    }

    public Single<JsonElement> load() {
        return json(null);
    }

    public Single<JsonElement> toSingle() {
        return json(null);
    }

    public Single<JsonElement> asSingle() {
        return json(null);
    }

    public Single<JsonElement> send() {
        return json(null);
    }

    public Single<JsonElement> get() {
        return json("GET");
    }

    public Single<JsonElement> post() {
        return json("POST");
    }

    public Single<JsonElement> postJson() {
        return json("POST");
    }

    public Single<JsonElement> asPostSingle() {
        return json("POST");
    }

    public Single<JsonElement> put() {
        return json("PUT");
    }

    public Single<JsonElement> delete() {
        return json("DELETE");
    }

    /**
     * Chooses the verb the same way as json(null), but returns the raw text of call with no JSON
     * parsing and no proxy unwrapping.
     */
    public Single<String> fetchText() {
        return Single.fromCallable(() -> {
            method = body != null ? "POST" : "GET";
            return call();
        });
    }
}
