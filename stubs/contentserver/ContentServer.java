/*
 * Stand-in for the content server that the app talks to (the real one can't be had here): a small
 * HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1 on a free port. It answers
 * the app's XML "nd" commands (POST <base>/services/) and its REST paths (<base>/api/<path>) from
 * the small data set in ContentData (publications, issues, pages, articles, users), and keeps what
 * the app stores (accounts, comments, collections, votes, my newspapers, search history) in memory.
 * Purchases answer unpaid and licence checks always refuse (LicenseServer). Tests start it through
 * contentserver.ServerRule; see /work/tools/notes/server.md for how the app is pointed at it.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class ContentServer {
    public final ContentData data = new ContentData();
    private final HttpServer http;
    private final NdCommands nd = new NdCommands(this);
    private final RestApi rest = new RestApi(this);
    final LicenseServer license;

    private ContentServer(HttpServer http) throws IOException {
        this.http = http;
        this.license = new LicenseServer(data);
        http.createContext("/services/", this::serveNd);
        http.createContext("/api/", this::serveRest);
        http.createContext("/img/", this::serveImage);
        http.createContext("/files/", this::serveIssueFile);
        http.createContext("/newsroom/", this::servePing);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "contentserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        for (ContentData.Publication p : data.publications) {
            com.android.billingclient.api.PlayStoreStandIn.titles.put(p.cid, p.name);
        }
        com.google.android.gms.ads.BaseAdView.inventory = data::fillsAd;
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static ContentServer start() throws IOException {
        return new ContentServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
    }

    public void stop() {
        http.stop(0);
        try {
            license.stop();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** http://127.0.0.1:port/ */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    /** Where the app posts its nd commands. */
    public String ndUrl() {
        return url() + "services/";
    }

    /** The base of the REST paths (v1/clientconfig ...). */
    public String apiUrl() {
        return url() + "api/";
    }

    private void serveNd(HttpExchange exchange) throws IOException {
        String answer;
        try {
            answer = nd.handle(read(exchange.getRequestBody()));
        } catch (Exception e) {
            answer = NdCommands.error(500, String.valueOf(e));
        }
        send(exchange, 200, "text/xml; charset=utf-8", answer);
    }

    /** The paths of the REST requests taken, in order (a test counts how often the app asked). */
    public final java.util.List<String> restPaths = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    private void serveRest(HttpExchange exchange) throws IOException {
        RestApi.Call call = new RestApi.Call();
        call.method = exchange.getRequestMethod();
        call.path = exchange.getRequestURI().getPath().substring("/api/".length());
        call.params = parseQuery(exchange.getRequestURI().getRawQuery());
        restPaths.add(call.path);
        String body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            call.params.putAll(parseQuery(body));
        } else if (body.startsWith("{") || body.startsWith("[")) {
            call.body = Json.parse(body);
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = call.params.get("accessToken");
        if (token == null && auth != null && auth.startsWith("Bearer ")) {
            token = auth.substring("Bearer ".length());
        }
        call.account = data.activation(token);
        int status = 200;
        Object answer;
        try {
            answer = rest.handle(call);
            // Requests through the content proxy get their answer wrapped.
            if ("true".equals(call.params.get("useContentProxy"))) {
                answer = Json.obj("Status", "success", "Data", answer);
            }
        } catch (RestApi.Failure f) {
            status = f.status;
            answer = Json.obj("message", f.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = Json.obj("message", String.valueOf(e));
        }
        send(exchange, status, "application/json; charset=utf-8", Json.write(answer));
    }

    // An issue's archive (IssueFiles): /files/<issue id>/<name>.
    private void serveIssueFile(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        ContentData.Issue issue = path.length == 4 ? data.issue(path[2]) : null;
        byte[] zip = issue == null ? null : IssueFiles.archive(issue, path[3], url());
        if (zip == null) {
            send(exchange, 404, "text/plain", "No such file");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(200, zip.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(zip);
        }
    }

    // Page images and covers: a plain placeholder, one solid colour per publication, lighter for
    // later pages (the data set has no artwork).
    private void serveImage(HttpExchange exchange) throws IOException {
        Map<String, String> q = parseQuery(exchange.getRequestURI().getRawQuery());
        if (q.containsKey("regionKey")) {
            servePicture(exchange, q.get("regionKey"));
            return;
        }
        String cid = String.valueOf(q.get("cid"));
        boolean book = data.books.stream().anyMatch(b -> b.cid.equals(cid));
        // a HotSpot's featured document: its cover (image "doc<id>") comes with cid = the document's id
        boolean document = data.hotspots.stream().anyMatch(h -> h.documents.stream().anyMatch(d -> String.valueOf(d.id).equals(cid)));
        if (data.publication(cid) == null && !book && !document) {
            send(exchange, 404, "text/plain", "No such publication");
            return;
        }
        int page = q.get("page") == null ? 1 : Integer.parseInt(q.get("page"));
        // a document's id is short: its hash alone gives a near-black colour, alike for each, so it is spread and lifted
        int hash = document ? cid.hashCode() * 0x9E3779B1 | 0x404040 : cid.hashCode();
        int rgb = (hash & 0x7f7f7f) + Math.min(page - 1, 8) * 0x101010;
        byte[] png = Png.solid(60, 80, rgb);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }

    /** The photo keys the image server was asked for and did not have, in order. */
    public final java.util.List<String> pictureMisses = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    // An article's photo by its region key: a plain placeholder in a colour of its own (4:3, as the
    // article lists its size); a key that no article's photo has is not found.
    private void servePicture(HttpExchange exchange, String key) throws IOException {
        if (data.pictureOwner(key) == null) {
            pictureMisses.add(key);
            send(exchange, 404, "text/plain", "No such image");
            return;
        }
        byte[] png = Png.solid(80, 60, (key.hashCode() & 0x7f7f7f) | 0x404040);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }

    /** The Compass reading pings received (the events host's ingest, stood in here), their form fields in order. */
    public final java.util.List<Map<String, String>> pings = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    /** Where the app's Compass client posts its pings (the newsroom.endpoint setting): <url>newsroom. */
    public String newsroomUrl() {
        return url() + "newsroom";
    }

    // The events host's ingest: a posted ping is kept; any other path is not found.
    private void servePing(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().equals("/newsroom/ingest.php")) {
            send(exchange, 404, "text/plain", "No such path");
            return;
        }
        Map<String, String> ping = parseQuery(read(exchange.getRequestBody()));
        pings.add(ping);
        send(exchange, 200, "text/plain", "ok " + ping.get("n"));
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8).trim();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
