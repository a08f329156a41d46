package contentserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
        route("POST", "SponsorshipManager/SetHotzoneStatus", (c, v) -> {
            synchronized (data) {
                data.hotzoneStatus.put(c.owner(), Boolean.TRUE.equals(c.json().get("enabled")));
            }
            return Json.obj();
        });
        route("POST", "v1/homefeed/token", (c, v) -> Json.obj());
        // the home feed's other feeds: latest news, a category's articles, similar stories, a collection's items
        route("GET", "v1/publications/feed/latest-news", this::homefeed);
        route("GET", "v1/categories/{}/feed/items", (c, v) -> categoryFeed(c, v.get(0)));
        route("GET", "v1/categories/{}/locales/{}/feed/items", (c, v) -> categoryFeed(c, v.get(0)));
        route("GET", "articles/{}/similars", this::similars);
        route("GET", "users/{}/collections/{}/items", this::collectionItems);
        route("POST", "v1/gifts/{}/open", this::openGift);
        // a profile's collections: the public ones, or all of the caller's own
        route("GET", "user/{}/collections", (c, v) -> Json.obj("items", profileCollections(c, v.get(0))));
        route("GET", "v1/articles/{}", (c, v) -> views.lower(article(v.get(0)), c));
        route("GET", "articles/GetItems", this::items);
        route("GET", "articles/GetArticle", (c, v) -> Json.obj("Articles", List.of(Translator.translate(views.upper(article(c.param("key")), c), c.param("lng")))));
        route("GET", "translation/languages", (c, v) -> Translator.languages(data));
        // an issue's content restrictions (the text view menu of an issue the library doesn't hold): the data set's
        // issues restrict no action; an unknown issue is a 404
        route("GET", "contentRestrictions/issues", (c, v) -> restrictions(c.param("issues")));
        route("GET", "v2/search", this::search);
        route("GET", "fts/GetHistory", this::history);
        route("GET", "fts/RemoveHistory", (c, v) -> {
            synchronized (data) {
                data.searchHistory.remove(c.owner());
            }
            return Json.obj();
        });
        route("GET", "fts/GetRecommendation", this::recommendations);
        route("GET", "v1/articles/{}/directlink", (c, v) -> Json.obj("url", server.url() + "a/" + article(v.get(0)).id));
        // comments
        route("GET", "articlecomments/GetArticleThread", (c, v) -> thread(article(c.param("articleid")), c));
        route("POST", "articlecomments/PostComment", (c, v) -> postComment(c, false));
        route("POST", "articlecomments/EditComment", (c, v) -> postComment(c, true));
        route("POST", "articlecomments/DeleteComment", this::deleteComment);
        route("GET", "articlecomments/VoteForPost", this::voteForPost);
        // an abuse report names a comment of the article's thread and a reason; it is kept for the moderators
        route("POST", "articlecomments/AbuseReport", (c, v) -> {
            ContentData.Article a = article((String) c.json().get("articleId"));
            ContentData.Comment cm = comment(String.valueOf(c.json().get("commentId")));
            synchronized (data) {
                if (!data.comments.getOrDefault(a.id, new ArrayList<>()).contains(cm)) {
                    throw new Failure(404, "No comment " + cm.id + " on article " + a.id);
                }
                data.abuseReports.add(a.id + " " + cm.id + " " + c.json().get("action"));
            }
            return Json.obj();
        });
        route("GET", "social/vote", this::vote);
        // sharing a comment by e-mail: allowed for an existing comment of an existing article
        route("GET", "sharing/CheckAccessForEmailSharing", (c, v) -> {
            article(c.param("articleId"));
            return Json.obj("allowed", comment(c.param("commentKey")) != null);
        });
        // collections
        route("GET", "collections", (c, v) -> Json.obj("items", collectionsOf(c)));
        route("POST", "collections", (c, v) -> saveCollection(c, null));
        route("PUT", "collections/{}", (c, v) -> saveCollection(c, collection(c, v.get(0))));
        route("DELETE", "collections/{}", (c, v) -> {
            synchronized (data) {
                data.collections.get(c.owner()).remove(collection(c, v.get(0)));
            }
            return Json.obj();
        });
        route("GET", "v1/articles/{}/collections", (c, v) -> articleCollections(c, article(v.get(0)).id));
        route("POST", "v1/articles/{}/collections", this::setArticleCollections);
        // my newspapers: [{"CID": ...}]
        route("GET", "mynewspapers/GetMyNewspapers", (c, v) -> {
            List<Object> list = new ArrayList<>();
            synchronized (data) {
                for (String cid : data.myNewspapers.getOrDefault(c.owner(), Collections.emptySet())) {
                    list.add(Json.obj("CID", cid));
                }
            }
            return list;
        });
        route("GET", "mynewspapers/AddByCid", (c, v) -> myNewspaper(c, true));
        route("GET", "mynewspapers/DeleteMyNewspaper", (c, v) -> myNewspaper(c, false));
        // the signed-in account
        // a device account (no user signed in) reads an anonymous account: the app waits for it when it registers
        route("GET", "v1/accounts/current", (c, v) -> c.account != null && c.account.user == null
                ? Json.obj("userId", c.account.number, "isAnonymous", true) : profile(c.signedIn().user));
        route("GET", "v1/accounts/current/profile", (c, v) -> profile(c.signedIn().user));
        route("GET", "v1/accounts/current/notificationsettings", (c, v) -> notifications(c.signedIn().user));
        route("POST", "v1/accounts/current/notificationsettings", (c, v) -> {
            ContentData.User u = c.signedIn().user;
            Map<String, Object> body = c.json();
            u.newsDigest = Boolean.TRUE.equals(body.getOrDefault("newsDigest", u.newsDigest));
            u.promo = Boolean.TRUE.equals(body.getOrDefault("offersAndPromotions", u.promo));
            return notifications(u);
        });
        route("POST", "v1/accounts/current/email", (c, v) -> {
            ContentData.User u = c.signedIn().user;
            String email = String.valueOf(c.json().get("email"));
            if (!email.contains("@")) {
                throw new Failure(400, "Invalid e-mail address");
            }
            u.email = email;
            return profile(u);
        });
        route("POST", "v1/accounts/current/password", (c, v) -> {
            ContentData.User u = c.signedIn().user;
            if (!u.password.equals(c.json().get("currentPassword"))) {
                throw new Failure(400, "The current password is incorrect.");
            }
            u.password = String.valueOf(c.json().get("newPassword"));
            return Json.obj();
        });
        // the catalog
        route("GET", "catalog/publications", this::publications);
        route("GET", "catalog/v1/featured", (c, v) -> {
            List<Object> items = new ArrayList<>();
            for (ContentData.Publication p : data.publications) {
                if (items.size() < c.intParam("limit", 100)) {
                    items.add(Json.obj("type", "publication", "data", publication(p)));
                }
            }
            return Json.obj("items", items);
        });
        route("GET", "catalog/v1/featured/hotspot", this::hotspotFeatured);
        route("GET", "v1/articles", (c, v) -> {
            List<Object> list = new ArrayList<>();
            for (String id : String.valueOf(c.param("ids")).split(",")) {
                if (data.articles.containsKey(id)) {
                    list.add(Translator.translate(views.upper(data.articles.get(id), c), c.param("lang")));
                }
            }
            return list;
        });
        // page sets: {"id", "issue", "pages": [n ...]}, kept per caller
        route("POST", "v1/pagesets", this::createPageSet);
        route("GET", "v1/pagesets/{}", (c, v) -> pageSet(pageSetOf(v.get(0))));
        route("GET", "v1/pagesets/{}/directlink", (c, v) -> Json.obj("url", server.url() + "p/" + pageSetOf(v.get(0)).id));
        route("GET", "v1/issues/{}/pagesets", (c, v) -> {
            List<Object> list = new ArrayList<>();
            synchronized (data) {
                for (ContentData.PageSet ps : data.pageSets.values()) {
                    if (ps.owner.equals(c.owner()) && ps.issue.equals(data.issue(v.get(0)))) {
                        list.add(pageSet(ps));
                    }
                }
            }
            return Json.obj("pageSets", list);
        });
        route("GET", "v1/accounts/current/onboarding", (c, v) -> {
            synchronized (data) {
                return Json.obj("status", data.onboarding.getOrDefault(c.param("profileId") != null ? c.param("profileId") : c.owner(), 0));
            }
        });
        route("PUT", "v1/accounts/current/onboarding", (c, v) -> {
            Object status = c.json().get("status");
            if (c.account == null || !(status instanceof Number)) {
                throw new Failure(400, "No account or status");
            }
            synchronized (data) {
                data.onboarding.put(c.owner(), ((Number) status).intValue());
            }
            return Json.obj("status", status);
        });
        route("GET", "user/getlatestreadissues", (c, v) -> {
            List<Object> list = new ArrayList<>();
            synchronized (data) {
                for (ContentData.Issue issue : data.readIssues.getOrDefault(c.owner(), Collections.emptyMap()).values()) {
                    list.add(Json.obj("cid", issue.publication.cid, "w", null, "h", null, "d", issue.date));
                }
            }
            return list;
        });
        route("POST", "auth/RecoverPassword", (c, v) -> {
            for (ContentData.User u : data.users) {
                if (u.name.equalsIgnoreCase(String.valueOf(c.json().get("logonName")).trim())) {
                    return Json.obj();
                }
            }
            throw new Failure(404, "No account with this user name");
        });
        route("GET", "profile/ExternalSystems", (c, v) -> {
            c.signedIn();
            return List.of();
        });
        // purchases answer unpaid; licences are always refused
        // a trial is offered to an account that never had one and has bought no subscription in the store
        route("GET", "subscriptions/trial/eligibility", (c, v) -> Json.obj("eligible", c.account != null && c.account.user != null
                && c.account.user.trialEnds == 0 && !data.storeSubscriptions.containsKey(c.owner())));
        route("GET", "v1/licenses/effective", (c, v) -> {
            throw new Failure(403, "No licence");
        });
        route("GET", "v1/books/{}/licenses/effective", (c, v) -> {
            throw new Failure(403, "No licence");
        });
        route("POST", "v1/content/{}/license", (c, v) -> {
            throw new Failure(403, "No licence");
        });
        route("POST", "v1/books/{}/license/renew", (c, v) -> {
            throw new Failure(403, "No licence");
        });
        // books catalog: search pages (the next page's key is its offset in the search), detail, products
        route("POST", "v1/books/search", (c, v) -> bookPage(bookSearch(c.json()), 0, num(c.json().get("limit"), 20), true));
        route("POST", "v1/books/search/continue", (c, v) -> {
            String token = String.valueOf(c.json().get("continuationToken"));
            List<ContentData.Book> found = bookSearches.get(token.substring(token.indexOf(':') + 1));
            if (found == null) {
                throw new Failure(400, "Unknown continuation token");
            }
            return bookPage(found, Integer.parseInt(token.substring(0, token.indexOf(':'))), num(c.json().get("limit"), 20), false);
        });
        route("GET", "v1/books/{}", (c, v) -> bookJson(book(v.get(0))));
        route("GET", "v1/purchase/products", (c, v) -> {
            List<Object> products = new ArrayList<>();
            for (ContentData.Book b : data.books) {
                if (b.prn.equals(c.param("prn"))) {
                    products.add(Json.obj("productToken", "token:" + b.id, "name", b.title, "price", b.free ? 0 : 9.99, "currency", "EUR"));
                }
            }
            return products;
        });
        route("POST", "v1/purchase/checkout", (c, v) -> {
            throw new Failure(402, "Payment required");
        });
        route("GET", "client/route/publication/ResolveByCountryAndPublicationName", this::resolvePublication);
        route("GET", "catalog/navigationpath", this::navigationPath);
    }

    // A HotSpot's featured documents: the HotSpot the request names (hotspotId), else the one at the caller's last
    // location (get-hotzone-info); each document as {type: Document, data: {id, title, formats: [{contentId, pages}]}}
    // (a document with no pages has no file yet: no format, and its thumbnail no size).
    private Object hotspotFeatured(Call c, List<String> v) {
        ContentData.Hotspot h = null;
        synchronized (data) {
            double[] at = data.locations.get(c.owner());
            for (ContentData.Hotspot each : data.hotspots) {
                if (each.id.equals(c.param("hotspotId"))) {
                    h = each;
                }
            }
            if (c.param("hotspotId") == null && at != null) {
                h = data.hotspotAt(at[0], at[1]);
            }
        }
        if (h == null) {
            throw new Failure(404, "Not in a HotSpot");
        }
        List<Object> items = new ArrayList<>();
        for (ContentData.Document d : h.documents.subList(0, Math.min(h.documents.size(), c.intParam("limit", 100)))) {
            List<Object> pages = new ArrayList<>();
            for (int n = 1; n <= d.pages; n++) {
                pages.add(Json.obj("pageNumber", n, "width", 600, "height", 800, "elements", List.of()));
            }
            items.add(Json.obj("type", "Document", "data", Json.obj("id", d.id, "title", d.title, "language", d.language,
                    "readingDirection", "LTR", "thumbnail", Json.obj("imageId", "doc" + d.id, "width", pages.isEmpty() ? null : 600, "height", pages.isEmpty() ? null : 800),
                    "formats", pages.isEmpty() ? null : List.of(Json.obj("contentId", "doc" + d.id + ".pdf", "pages", pages)))));
        }
        return Json.obj("name", h.name, "items", items);
    }

    // A web link's /catalog/<path>: each segment of pathUri, written as in a link, is one of the
    // catalog's categories (tried first: prefer=Category), countries, languages, publication types or
    // titles, as {itemType, root: {name}, item}; a segment the catalog has not is a 404.
    private Object navigationPath(Call c, List<String> v) {
        List<Object> items = new ArrayList<>();
        for (String segment : String.valueOf(c.param("pathUri")).toLowerCase(java.util.Locale.ROOT).split("/")) {
            Object item = null;
            for (ContentData.Publication p : data.publications) {
                String country = new java.util.Locale("", p.country).getDisplayCountry(java.util.Locale.ENGLISH);
                String language = new java.util.Locale(p.language).getDisplayLanguage(java.util.Locale.ENGLISH);
                if (item == null && segment.equals(slug(p.category))) {
                    item = Json.obj("itemType", "Category", "root", Json.obj("name", "BaseContentCatalog"), "item", Json.obj("name", p.category));
                } else if (item == null && (segment.equals(p.country) || segment.equals(slug(country)))) {
                    item = Json.obj("itemType", "Country", "root", Json.obj("name", "Countries"), "item", Json.obj("iso", p.country, "name", country));
                } else if (item == null && (segment.equals(p.language) || segment.equals(slug(language)))) {
                    item = Json.obj("itemType", "Language", "root", Json.obj("name", "Languages"), "item", Json.obj("iso", p.language, "name", language));
                } else if (item == null && (segment.equals("newspapers") || segment.equals("magazines"))) {
                    item = Json.obj("itemType", "PublicationType", "root", Json.obj("name", "PublicationTypes"),
                            "item", Json.obj("name", segment.equals("newspapers") ? "Newspapers" : "Magazines"));
                } else if (item == null && segment.equals(slug(p.name))) {
                    item = Json.obj("itemType", "Publication", "root", Json.obj("name", "Publications"), "item", Json.obj("cid", p.cid));
                }
            }
            if (item == null) {
                throw new Failure(404, "No catalog path " + segment);
            }
            items.add(item);
        }
        return items;
    }

    /** A name as a link writes it: lower case, words joined by '-'. */
    private static String slug(String name) {
        return name.toLowerCase(java.util.Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", "-");
    }

    // A web link's /country/publication-name: the title of that country whose name, written
    // as in a link (lower case, words joined by '-'), is the given one; JSON null when none is.
    private Object resolvePublication(Call c, List<String> v) {
        String country = String.valueOf(c.param("country"));
        String name = String.valueOf(c.param("publication")).toLowerCase(java.util.Locale.ROOT);
        for (ContentData.Publication p : data.publications) {
            String slug = p.name.toLowerCase(java.util.Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", "-");
            if (p.country.equalsIgnoreCase(country) && slug.equals(name)) {
                return Json.obj("CID", p.cid, "Name", p.name, "Country", p.country);
            }
        }
        return null;
    }

    /** Searches kept for their continuation pages: search id -> the books found. */
    private final Map<String, List<ContentData.Book>> bookSearches = new HashMap<>();

    private static int num(Object value, int fallback) {
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    private static List<?> list(Object value) {
        return value instanceof List ? (List<?>) value : List.of();
    }

    private ContentData.Book book(String id) {
        for (ContentData.Book b : data.books) {
            if (b.id.equals(id) || b.cid.equals(id)) {
                return b;
            }
        }
        throw new Failure(404, "No book " + id);
    }

    // v1/books/search: the query matched against title and author; categoryIds, languageIds, years
    // ({from,to}) and shelves narrow it; books in title order.
    private List<ContentData.Book> bookSearch(Map<String, Object> body) {
        String query = body.get("query") == null ? "" : String.valueOf(body.get("query")).toLowerCase();
        List<?> categories = list(body.get("categoryIds"));
        List<?> languages = list(body.get("languageIds"));
        List<?> years = list(body.get("years"));
        List<?> shelves = list(body.get("shelves"));
        List<ContentData.Book> found = new ArrayList<>();
        for (ContentData.Book b : data.books) {
            boolean ok = b.title.toLowerCase().contains(query) || b.author.toLowerCase().contains(query);
            ok &= categories.isEmpty() || categories.contains((long) b.categoryId);
            ok &= languages.isEmpty() || languages.contains((long) bookLanguageId(b.language));
            for (Object range : years) {
                Map<?, ?> r = (Map<?, ?>) range;
                int year = Integer.parseInt(b.year);
                ok &= year >= num(r.get("from"), 0) && year <= num(r.get("to"), 9999);
            }
            for (Object shelf : shelves) {
                ok &= b.shelves.contains(String.valueOf(shelf));
            }
            if (ok) {
                found.add(b);
            }
        }
        found.sort((a, b) -> a.title.compareTo(b.title));
        return found;
    }

    private static int bookLanguageId(String code) {
        for (String[] language : ContentData.BOOK_LANGUAGES) {
            if (language[2].equals(code)) {
                return Integer.parseInt(language[0]);
            }
        }
        return 0;
    }

    private Object bookPage(List<ContentData.Book> found, int offset, int limit, boolean first) {
        String search = String.valueOf(bookSearches.size() + 1);
        if (first) {
            bookSearches.put(search, found);
        } else {
            search = null;
            for (Map.Entry<String, List<ContentData.Book>> e : bookSearches.entrySet()) {
                if (e.getValue() == found) {
                    search = e.getKey();
                }
            }
        }
        List<Object> items = new ArrayList<>();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
            items.add(bookJson(found.get(i)));
        }
        List<Object> languages = new ArrayList<>();
        for (String[] language : ContentData.BOOK_LANGUAGES) {
            int count = 0;
            for (ContentData.Book b : found) {
                count += b.language.equals(language[2]) ? 1 : 0;
            }
            if (count > 0) {
                languages.add(Json.obj("data", Json.obj("name", language[1], "code", language[2]), "count", count));
            }
        }
        List<Object> categories = new ArrayList<>();
        for (String[] category : ContentData.BOOK_CATEGORIES) {
            int count = 0;
            for (ContentData.Book b : found) {
                count += String.valueOf(b.categoryId).equals(category[0]) ? 1 : 0;
            }
            if (count > 0) {
                categories.add(Json.obj("data", Json.obj("id", Integer.parseInt(category[0]), "name", category[1], "code", category[2]), "count", count));
            }
        }
        int next = offset + limit;
        return Json.obj("items", items,
                "metadata", Json.obj("total", found.size(), "aggregates", Json.obj("languages", languages, "categories", categories)),
                "nextPageKey", next < found.size() ? next + ":" + search : null);
    }

    private Object bookJson(ContentData.Book b) {
        return Json.obj("id", b.id, "cid", b.cid, "title", b.title, "authors", List.of(b.author), "publisher", b.publisher,
                "language", b.language, "isbn", b.isbn, "prn", b.prn, "pageCount", b.pages, "categories", List.of(b.categoryId),
                "isFree", b.free, "coverUrl", server.url() + "img/getimage?cid=" + b.cid + "&page=1",
                "content", Json.obj("id", "c-" + b.id, "format", "epub"));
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

    // v1/homefeed/items: pages of the newest articles (ids only, as feedPage); the tokens are list positions. direction -1
    // asks for newer items than the first token, which this data set never has.
    private Object homefeed(Call c, List<String> v) {
        List<ContentData.Article> all = newestFirst();
        int from = c.param("token") == null || c.param("token").isEmpty() ? 0 : Integer.parseInt(c.param("token"));
        int limit = c.intParam("limit", 20);
        List<Object> items = new ArrayList<>();
        int to = "-1".equals(c.param("direction")) ? from : Math.min(all.size(), from + limit);
        for (int i = from; i < to; i++) {
            items.add(Json.obj("id", all.get(i).id, "type", 1));
        }
        return Json.obj("meta", Json.obj("firstToken", "0", "lastToken", String.valueOf(to)), "items", items);
    }

    /**
     * One page of feed items from offset (or the startToken position), with the next position as lastToken. The items carry
     * no data, so the app fetches them through articles/GetItems (with page, section and BookmarkId).
     */
    private Object feedPage(Call c, List<ContentData.Article> list) {
        String token = c.param("startToken");
        int from = Math.min(list.size(), token == null || token.isEmpty() ? c.intParam("offset", 0) : Integer.parseInt(token));
        int to = Math.min(list.size(), from + c.intParam("limit", 20));
        List<Object> items = new ArrayList<>();
        for (ContentData.Article a : list.subList(from, to)) {
            items.add(Json.obj("id", a.id, "type", 1));
        }
        return Json.obj("meta", Json.obj("lastToken", String.valueOf(to), "totalCount", list.size()), "items", items);
    }

    // v1/categories/{id}/feed/items: the newest articles of a section or of the titles of a category;
    // "cat_<n>" is the section whose classification tag is n
    private Object categoryFeed(Call c, String category) {
        List<ContentData.Article> list = new ArrayList<>();
        for (ContentData.Article a : newestFirst()) {
            if (category.equalsIgnoreCase(a.section) || category.equalsIgnoreCase(a.issue.publication.category)
                    || category.equals("cat_" + views.sectionTag(a.section))) {
                list.add(a);
            }
        }
        return feedPage(c, list);
    }

    // articles/{id}/similars: the other articles of the same section, newest first
    private Object restrictions(String issueIds) {
        List<Object> list = new ArrayList<>();
        for (String id : String.valueOf(issueIds).split(",")) {
            if (data.issue(id) == null) {
                throw new Failure(404, "No such issue");
            }
            list.add(Json.obj("issue", id, "restrictions", Json.obj("emailSharing", false, "translation", false,
                    "sound", false, "comments", false, "blogging", false)));
        }
        return list;
    }

    private Object similars(Call c, List<String> v) {
        ContentData.Article article = article(v.get(0));
        List<ContentData.Article> list = new ArrayList<>();
        for (ContentData.Article a : newestFirst()) {
            if (a != article && a.section.equalsIgnoreCase(article.section)) {
                list.add(a);
            }
        }
        return feedPage(c, list);
    }

    // users/{user}/collections/{id}/items: the articles of a public collection, or of one of the caller's own
    private Object collectionItems(Call c, List<String> v) {
        List<ContentData.Article> list = new ArrayList<>();
        synchronized (data) {
            for (Map.Entry<String, List<ContentData.Collection>> owner : data.collections.entrySet()) {
                for (ContentData.Collection col : owner.getValue()) {
                    if (col.id.equals(v.get(1)) && (col.isPublic || owner.getKey().equals(c.owner()))) {
                        for (String id : col.articleIds) {
                            list.add(article(id));
                        }
                        return giftsFirst(c, owner.getKey(), feedPage(c, list));
                    }
                }
            }
        }
        if ("readlater".equals(v.get(1))) {
            return feedPage(c, list); // every user has a "Read later" collection: empty until something is saved
        }
        if ("latest-news".equals(v.get(1)) && data.collections.containsKey(v.get(0))) {
            // a profile's own feed: the articles of its public collections, newest first
            synchronized (data) {
                for (ContentData.Collection col : data.collections.get(v.get(0))) {
                    for (String id : col.isPublic ? col.articleIds : List.<String>of()) {
                        if (!list.contains(article(id))) {
                            list.add(article(id));
                        }
                    }
                }
            }
            list.sort((a, b) -> b.issue.date.compareTo(a.issue.date));
            return giftsFirst(c, v.get(0), feedPage(c, list));
        }
        throw new Failure(404, "No collection " + v.get(1));
    }

    /**
     * The first page of a profile's feed starts with the gifts that profile gave the caller: feed items of type 7 whose
     * data is the gift in a gift campaign's shape (the issue, the giver, the caller's claim, the card's look).
     */
    @SuppressWarnings("unchecked")
    private Object giftsFirst(Call c, String profile, Object page) {
        String token = c.param("startToken");
        if ((token == null || token.isEmpty()) && c.intParam("offset", 0) == 0) {
            List<Object> items = (List<Object>) ((Map<String, Object>) page).get("items");
            synchronized (data) {
                for (ContentData.Gift g : data.gifts.values()) {
                    if (profile.equals(g.from) && c.owner().equals(g.to)) {
                        boolean claimed = g.claimedBy != null;
                        items.add(0, Json.obj("id", g.token, "type", 7, "data", Json.obj("id", g.token, "status", 40,
                                "giftItem", Json.obj("giftType", 1, "cid", g.issue.publication.cid, "issueKey", g.issue.id(),
                                        "firstPage", Json.obj("width", IssueFiles.PAGE_WIDTH, "height", IssueFiles.PAGE_HEIGHT)),
                                "owner", Json.obj("profileId", profile, "nickname", "The " + profile),
                                "user", Json.obj("claimed", claimed, "hasAccess", claimed, "canShare", false),
                                "offer", Json.obj("text", "A gift for you: an issue of " + g.issue.publication.name),
                                "theme", Json.obj("colors", Json.obj("background", "#f3e3c3", "text", "#3b2f1e", "buttons", "#2e7d32")),
                                "claims", Json.obj("remaining", claimed ? 0 : 1))));
                    }
                }
            }
        }
        return page;
    }

    // v1/gifts/{id}/open {"newspaperId": issue}: the caller claims the gift given to it; its issue joins the library
    private Object openGift(Call c, List<String> v) {
        ContentData.Gift g = data.gifts.get(v.get(0));
        if (g == null || !c.owner().equals(g.to) || !g.issue.id().equals(c.json().get("newspaperId"))) {
            throw new Failure(404, "No such gift");
        }
        synchronized (data) {
            g.claimedBy = c.owner();
            data.grant(c.owner(), g.issue);
        }
        return Json.obj();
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
    // Countries and Author; sorted by date; paged by ContinuationToken (page number, from 1, as the app
    // counts) and Limit: page n goes on where the caller's page n - 1 of the query ended (the app asks 18
    // first, then 72 at a time). Each of the "Items" carries its article id as RegionId: the app fetches those
    // articles through articles/GetItems (SearchResponseMapper).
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
                Map<String, Object> item = views.lower(a, c);
                item.put("RegionId", a.id);
                found.add(item);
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
        int page = Math.max(1, c.intParam("ContinuationToken", 1));
        int from, to;
        synchronized (data) {
            List<Integer> ends = data.searchPages.computeIfAbsent(c.owner() + "\n" + query, k -> new ArrayList<>());
            ends.subList(Math.min(ends.size(), page - 1), ends.size()).clear();
            from = ends.isEmpty() ? 0 : Math.min(found.size(), ends.get(ends.size() - 1));
            to = Math.min(found.size(), from + limit);
            ends.add(to);
        }
        return Json.obj("Items", found.subList(from, to), "totalCount", found.size(),
                "continuationToken", to < found.size() ? String.valueOf(page + 1) : null);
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

    // articlecomments: {"ArticleId", "IssueId", "Subject", "Posts": [post, with "Replies"]}.
    private Object thread(ContentData.Article a, Call c) {
        List<Object> posts = new ArrayList<>();
        synchronized (data) {
            for (ContentData.Comment cm : data.comments.getOrDefault(a.id, Collections.emptyList())) {
                if (cm.parentId == null) {
                    posts.add(post(cm, c));
                }
            }
        }
        return Json.obj("ArticleId", a.id, "IssueId", a.issue.id(), "Subject", a.title, "Posts", posts);
    }

    private Map<String, Object> post(ContentData.Comment cm, Call c) {
        List<Object> replies = new ArrayList<>();
        int vote = 0;
        for (ContentData.Comment r : data.comments.get(cm.articleId)) {
            if (cm.id.equals(r.parentId)) {
                replies.add(post(r, c));
            }
        }
        Integer own = data.votes.getOrDefault(cm.id, Collections.emptyMap()).get(c.owner());
        return Json.obj("Id", cm.id, "Key", cm.id, "Text", cm.text, "Date", cm.date,
                "Author", Json.obj("Nickname", cm.author, "ProfileId", cm.owner, "IsCurrentUser", cm.owner.equals(c.owner())),
                "Likes", cm.likes, "Dislikes", cm.dislikes, "UserVote", own == null ? vote : own, "Replies", replies);
    }

    private ContentData.Comment comment(String id) {
        synchronized (data) {
            for (List<ContentData.Comment> list : data.comments.values()) {
                for (ContentData.Comment cm : list) {
                    if (cm.id.equals(id)) {
                        return cm;
                    }
                }
            }
        }
        throw new Failure(404, "No comment " + id);
    }

    // PostComment / EditComment (form: issueId, articleId, subject, text, parentPostId); answers the thread.
    private Object postComment(Call c, boolean edit) {
        ContentData.Activation act = c.signedIn();
        ContentData.Article a = article(c.param("articleId"));
        String text = c.param("text");
        if (text == null || text.trim().isEmpty()) {
            throw new Failure(400, "Empty comment");
        }
        synchronized (data) {
            if (edit) {
                ContentData.Comment cm = comment(c.param("parentPostId"));
                if (!cm.owner.equals(act.owner())) {
                    throw new Failure(403, "Not your comment");
                }
                cm.text = text;
            } else {
                ContentData.Comment cm = new ContentData.Comment();
                cm.id = data.newId();
                cm.articleId = a.id;
                cm.parentId = c.param("parentPostId");
                cm.owner = act.owner();
                cm.author = act.user.firstName + " " + act.user.lastName;
                cm.text = text;
                cm.date = System.currentTimeMillis();
                data.comments.computeIfAbsent(a.id, k -> new ArrayList<>()).add(cm);
            }
        }
        return thread(a, c);
    }

    private Object deleteComment(Call c, List<String> v) {
        ContentData.Activation act = c.signedIn();
        ContentData.Comment cm = comment(c.param("postId"));
        synchronized (data) {
            if (!cm.owner.equals(act.owner())) {
                throw new Failure(403, "Not your comment");
            }
            data.comments.get(cm.articleId).removeIf(x -> x == cm || cm.id.equals(x.parentId));
        }
        return Json.obj("ok", true);
    }

    // VoteForPost (issueId, postId, vote 1/-1/0): answers the post.
    private Object voteForPost(Call c, List<String> v) {
        c.signedIn();
        ContentData.Comment cm = comment(c.param("postId"));
        synchronized (data) {
            Map<String, Integer> votes = data.votes.computeIfAbsent(cm.id, k -> new HashMap<>());
            setVote(votes, c.owner(), c.intParam("vote", 0));
            cm.likes = (int) votes.values().stream().filter(x -> x > 0).count();
            cm.dislikes = (int) votes.values().stream().filter(x -> x < 0).count();
            return post(cm, c);
        }
    }

    // social/vote (id, vote): answers {"Vote", "LikeItVotes", "HateItVotes"}.
    private Object vote(Call c, List<String> v) {
        c.signedIn();
        ContentData.Article a = article(c.param("id"));
        synchronized (data) {
            setVote(data.votes.computeIfAbsent(a.id, k -> new HashMap<>()), c.owner(), c.intParam("vote", 0));
        }
        int[] counts = views.votes(a, c);
        return Json.obj("Vote", counts[2], "LikeItVotes", counts[0], "HateItVotes", counts[1]);
    }

    private static void setVote(Map<String, Integer> votes, String owner, int vote) {
        if (vote == 0) {
            votes.remove(owner);
        } else {
            votes.put(owner, vote > 0 ? 1 : -1);
        }
    }

    // collections: {"id", "name", "isPublic", "type", "itemsCount"}, kept per caller.
    private List<Object> collectionsOf(Call c) {
        List<Object> list = new ArrayList<>();
        synchronized (data) {
            for (ContentData.Collection col : data.collections.getOrDefault(c.owner(), Collections.emptyList())) {
                list.add(Json.obj("id", col.id, "name", col.name, "isPublic", col.isPublic, "type", 0, "itemsCount", col.articleIds.size()));
            }
        }
        return list;
    }

    private List<Object> profileCollections(Call c, String profile) {
        List<Object> list = new ArrayList<>();
        synchronized (data) {
            for (ContentData.Collection col : data.collections.getOrDefault(profile, Collections.emptyList())) {
                if (col.isPublic || profile.equals(c.owner())) {
                    list.add(Json.obj("id", col.id, "name", col.name, "isPublic", col.isPublic, "type", 0, "itemsCount", col.articleIds.size()));
                }
            }
        }
        return list;
    }

    private ContentData.Collection collection(Call c, String id) {
        synchronized (data) {
            for (ContentData.Collection col : data.collections.getOrDefault(c.owner(), Collections.emptyList())) {
                if (col.id.equals(id)) {
                    return col;
                }
            }
        }
        throw new Failure(404, "No collection " + id);
    }

    // POST collections/ creates, PUT collections/<id>/ renames: {"name", "isPublic"}.
    private Object saveCollection(Call c, ContentData.Collection col) {
        c.signedIn();
        String name = String.valueOf(c.json().get("name")).trim();
        if (name.isEmpty() || "null".equals(name)) {
            throw new Failure(400, "A collection needs a name");
        }
        synchronized (data) {
            if (col == null) {
                col = new ContentData.Collection();
                col.id = data.newId();
                col.owner = c.owner();
                data.collections.computeIfAbsent(c.owner(), k -> new ArrayList<>()).add(col);
            }
            col.name = name;
            col.isPublic = Boolean.TRUE.equals(c.json().get("isPublic"));
            return Json.obj("id", col.id, "name", col.name, "isPublic", col.isPublic, "type", 0, "itemsCount", col.articleIds.size());
        }
    }

    // v1/articles/<id>/collections/: {"collections": [{"id"}]} of the caller's that hold it.
    private Object articleCollections(Call c, String articleId) {
        List<Object> list = new ArrayList<>();
        synchronized (data) {
            for (ContentData.Collection col : data.collections.getOrDefault(c.owner(), Collections.emptyList())) {
                if (col.articleIds.contains(articleId)) {
                    list.add(Json.obj("id", col.id, "name", col.name));
                }
            }
        }
        return Json.obj("collections", list);
    }

    // POST v1/articles/<id>/collections/ {"collections": [{"id"}]}: the article is in exactly those.
    private Object setArticleCollections(Call c, List<String> v) {
        c.signedIn();
        String articleId = article(v.get(0)).id;
        List<String> wanted = new ArrayList<>();
        Object list = c.json().get("collections");
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                wanted.add(String.valueOf(((Map<?, ?>) o).get("id")));
            }
        }
        synchronized (data) {
            // every reader has a read-later collection: it is made the first time an article goes into it
            if (wanted.contains(ContentData.READ_LATER) && data.collection(c.owner(), ContentData.READ_LATER) == null) {
                ContentData.Collection readLater = new ContentData.Collection();
                readLater.id = ContentData.READ_LATER;
                readLater.name = "Read later";
                readLater.owner = c.owner();
                data.collections.computeIfAbsent(c.owner(), k -> new ArrayList<>()).add(readLater);
            }
            for (ContentData.Collection col : data.collections.getOrDefault(c.owner(), Collections.emptyList())) {
                if (wanted.contains(col.id)) {
                    col.articleIds.add(articleId);
                } else {
                    col.articleIds.remove(articleId);
                }
            }
        }
        return articleCollections(c, articleId);
    }

    private Object myNewspaper(Call c, boolean add) {
        // a device account keeps its own titles too, as GetMyNewspapers reads them by owner
        if (c.account == null) {
            throw new Failure(401, "No account");
        }
        ContentData.Publication p = data.publication(c.param("cid"));
        if (p == null) {
            throw new Failure(404, "No publication " + c.param("cid"));
        }
        synchronized (data) {
            Set<String> set = data.myNewspapers.computeIfAbsent(c.owner(), k -> new LinkedHashSet<>());
            if (add) {
                set.add(p.cid);
            } else {
                set.remove(p.cid);
            }
        }
        return Json.obj();
    }

    private static Map<String, Object> profile(ContentData.User u) {
        return Json.obj("userId", u.name, "userName", u.name, "firstName", u.firstName, "lastName", u.lastName,
                "email", u.email == null ? u.name : u.email, "nickname", u.firstName, "emailOptIn", u.newsDigest,
                "password", u.password.isEmpty() ? "" : "********");
    }

    private static Map<String, Object> notifications(ContentData.User u) {
        return Json.obj("newsDigest", u.newsDigest, "offersAndPromotions", u.promo);
    }

    private static Map<String, Object> publication(ContentData.Publication p) {
        ContentData.Issue latest = p.latest();
        return Json.obj("cid", p.cid, "name", p.name, "country", p.country, "language", p.language, "category", p.category,
                "isFree", p.free, "latestIssue", Json.obj("key", p.cid + ":" + latest.date, "issueDate", latest.isoDate() + "T00:00:00",
                        "version", latest.version, "pages", latest.pages));
    }

    // catalog/publications: q matches the name or cid; limit; the whole catalog without q.
    private Object publications(Call c, List<String> v) {
        String q = c.param("q") == null ? "" : c.param("q").toLowerCase();
        List<Object> items = new ArrayList<>();
        for (ContentData.Publication p : data.publications) {
            if ((p.name.toLowerCase().contains(q) || p.cid.equals(q)) && items.size() < c.intParam("limit", 100)) {
                items.add(publication(p));
            }
        }
        return Json.obj("items", items);
    }

    // POST v1/pagesets/ {"issue", "pages"}: answers the new id as text.
    private Object createPageSet(Call c, List<String> v) {
        c.signedIn();
        ContentData.Issue issue = data.issue(String.valueOf(c.json().get("issue")));
        if (issue == null) {
            throw new Failure(404, "No issue " + c.json().get("issue"));
        }
        ContentData.PageSet ps = new ContentData.PageSet();
        ps.issue = issue;
        ps.owner = c.owner();
        if (c.json().get("pages") instanceof List) {
            for (Object n : (List<?>) c.json().get("pages")) {
                ps.pages.add(((Number) n).intValue());
            }
        }
        synchronized (data) {
            ps.id = data.newId();
            data.pageSets.put(ps.id, ps);
        }
        return ps.id;
    }

    private ContentData.PageSet pageSetOf(String id) {
        synchronized (data) {
            ContentData.PageSet ps = data.pageSets.get(id);
            if (ps == null) {
                throw new Failure(404, "No page set " + id);
            }
            return ps;
        }
    }

    private static Map<String, Object> pageSet(ContentData.PageSet ps) {
        return Json.obj("id", ps.id, "productId", ps.issue.publication.cid, "issue", ps.issue.id(), "pages", ps.pages);
    }
}
