package contentserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The REST paths of the content-server stand-in (under <base>/api/). Each route is a method and a
 * path pattern whose "{}" segments are handed to the handler; the answer is JSON in the shape the
 * app's parsers read. To add a path, add one more route() line in the constructor.
 */
final class RestApi {
    /** One REST request. */
    static final class Call {
        String method, path;
        Map<String, String> params;
        /** The parsed JSON body, if any. */
        Object body;
        /** The caller, from its accessToken; null for an anonymous caller. */
        ContentData.Activation account;

        String param(String name) {
            return params.get(name);
        }

        int intParam(String name, int fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        /** The JSON body as an object (empty when there is none). */
        @SuppressWarnings("unchecked")
        Map<String, Object> json() {
            return body instanceof Map ? (Map<String, Object>) body : Json.obj();
        }

        /** Where stored items of this caller are kept. */
        String owner() {
            return account == null ? "" : account.owner();
        }

        ContentData.Activation signedIn() {
            if (account == null || account.user == null) {
                throw new Failure(401, "Sign-in required");
            }
            return account;
        }
    }

    /** An HTTP error status with a message. */
    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Handler {
        Object handle(Call call, List<String> vars);
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern.split("/");
            this.handler = handler;
        }
    }

    private final ContentServer server;
    private final ContentData data;
    private final Views views;
    private final List<Route> routes = new ArrayList<>();

    RestApi(ContentServer server) {
        this.server = server;
        this.data = server.data;
        this.views = new Views(server);
        route("GET", "v1/clientconfig", (c, v) -> Json.obj("config", Json.obj(
                "analytics", Json.obj("PageViewDebounceTimeout", 2),
                "imageServer", Json.obj("download", Json.obj("url", server.url() + "img/")),
                "radio", Json.obj("baseUrl", server.url() + "radio/", "providerId", ContentData.SERVICE_NAME))));
        route("GET", "v1/homefeed/items", this::homefeed);
        route("POST", "v1/homefeed/token", (c, v) -> Json.obj());
        route("GET", "v1/articles/{}", (c, v) -> views.lower(article(v.get(0)), c));
        route("GET", "articles/GetItems", this::items);
        route("GET", "articles/GetArticle", (c, v) -> Json.obj("Articles", List.of(views.upper(article(c.param("key")), c))));
        route("GET", "v2/search", this::search);
        route("GET", "fts/GetHistory", this::history);
        route("GET", "fts/RemoveHistory", (c, v) -> {
            synchronized (data) {
                data.searchHistory.remove(c.owner());
            }
            return Json.obj();
        });
        route("GET", "fts/GetRecommendation", this::recommendations);
    }

    private void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    Object handle(Call call) {
        String[] parts = call.path.replaceAll("/+$", "").split("/");
        for (Route r : routes) {
            if (!r.method.equals(call.method) || r.pattern.length != parts.length) {
                continue;
            }
            List<String> vars = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (r.pattern[i].equals("{}")) {
                    vars.add(parts[i]);
                } else {
                    match = r.pattern[i].equalsIgnoreCase(parts[i]);
                }
            }
            if (match) {
                return r.handler.handle(call, vars);
            }
        }
        throw new Failure(404, "No such path: " + call.method + " " + call.path);
    }

    ContentData.Article article(String id) {
        ContentData.Article a = id == null ? null : data.articles.get(id);
        if (a == null) {
            throw new Failure(404, "No article " + id);
        }
        return a;
    }

    /** Newest issues first, articles in page order. */
    private List<ContentData.Article> newestFirst() {
        List<ContentData.Article> list = new ArrayList<>(data.articles.values());
        list.sort((a, b) -> b.issue.date.compareTo(a.issue.date) != 0 ? b.issue.date.compareTo(a.issue.date)
                : a.issue.publication.cid.compareTo(b.issue.publication.cid) != 0 ? a.issue.publication.cid.compareTo(b.issue.publication.cid)
                : Integer.compare(a.page, b.page));
        return list;
    }

    // v1/homefeed/items: pages of the newest articles; the tokens are list positions. direction -1
    // asks for newer items than the first token, which this data set never has.
    private Object homefeed(Call c, List<String> v) {
        List<ContentData.Article> all = newestFirst();
        int from = c.param("token") == null || c.param("token").isEmpty() ? 0 : Integer.parseInt(c.param("token"));
        int limit = c.intParam("limit", 20);
        List<Object> items = new ArrayList<>();
        int to = "-1".equals(c.param("direction")) ? from : Math.min(all.size(), from + limit);
        for (int i = from; i < to; i++) {
            items.add(Json.obj("id", all.get(i).id, "type", 1, "data", views.lower(all.get(i), c)));
        }
        return Json.obj("meta", Json.obj("firstToken", "0", "lastToken", String.valueOf(to)), "items", items);
    }

    // articles/GetItems?articles=a,b,
    private Object items(Call c, List<String> v) {
        List<Object> list = new ArrayList<>();
        for (String id : String.valueOf(c.param("articles")).split(",")) {
            if (data.articles.containsKey(id)) {
                list.add(views.upper(data.articles.get(id), c));
            }
        }
        return Json.obj("Articles", list);
    }

    // v2/search: Query matched against title, subtitle, author and text; filtered by Languages,
    // Countries and Author; sorted by date; paged by ContinuationToken (page index) and Limit.
    private Object search(Call c, List<String> v) {
        String query = String.valueOf(c.param("Query"));
        String author = c.param("Author");
        String languages = c.param("Languages");
        String countries = c.param("Countries");
        List<Object> found = new ArrayList<>();
        for (ContentData.Article a : newestFirst()) {
            ContentData.Publication p = a.issue.publication;
            if (a.matches(query) && (author == null || a.author.equalsIgnoreCase(author))
                    && (languages == null || languages.contains(p.language)) && (countries == null || countries.contains(p.country))) {
                found.add(views.lower(a, c));
            }
        }
        if (c.account != null && !query.isEmpty()) {
            synchronized (data) {
                List<String> history = data.searchHistory.computeIfAbsent(c.owner(), k -> new ArrayList<>());
                history.remove(query);
                history.add(0, query);
            }
        }
        int limit = c.intParam("Limit", 20);
        int from = Math.min(found.size(), c.intParam("ContinuationToken", 0) * limit);
        int to = Math.min(found.size(), from + limit);
        return Json.obj("items", found.subList(from, to), "totalCount", found.size(),
                "continuationToken", to < found.size() ? String.valueOf(c.intParam("ContinuationToken", 0) + 1) : null);
    }

    // fts/GetHistory: the caller's earlier queries that start with pattern, newest first.
    private Object history(Call c, List<String> v) {
        String pattern = c.param("pattern") == null ? "" : c.param("pattern").toLowerCase();
        List<String> list = new ArrayList<>();
        synchronized (data) {
            for (String q : data.searchHistory.getOrDefault(c.owner(), Collections.emptyList())) {
                if (q.toLowerCase().startsWith(pattern) && list.size() < c.intParam("rowCount", 10)) {
                    list.add(q);
                }
            }
        }
        return list;
    }

    // fts/GetRecommendation: words of the article titles that start with pattern.
    private Object recommendations(Call c, List<String> v) {
        String pattern = String.valueOf(c.param("pattern")).toLowerCase();
        List<String> list = new ArrayList<>();
        for (ContentData.Article a : data.articles.values()) {
            for (String word : a.title.split("\\W+")) {
                String w = word.toLowerCase();
                if (!pattern.isEmpty() && w.startsWith(pattern) && !list.contains(w) && list.size() < c.intParam("rowCount", 10)) {
                    list.add(w);
                }
            }
        }
        return list;
    }
}
