package contentserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The content-server stand-in's data set: three publications with three issues each, their pages
 * and articles, and two users; plus what the app stores on the server (activations, comments,
 * collections, votes, my newspapers, search history), kept in memory for the server's life.
 */
public final class ContentData {
    /** The service every device account is registered with. */
    public static final String SERVICE_NAME = "PressReader";
    /** The name the server gives that service for the reader's screens. */
    public static final String SERVICE_DISPLAY_NAME = "News Reader";
    /** How many other devices one user may be signed in on. */
    public static final int DEVICE_LIMIT = 3;

    public final List<Publication> publications = new ArrayList<>();
    public final Map<String, Article> articles = new LinkedHashMap<>();
    public final List<User> users = new ArrayList<>();
    final Map<String, Activation> activations = new HashMap<>();
    final Map<String, List<Comment>> comments = new HashMap<>();
    /** owner -> the ids of the library messages the app took (delete-messages) */
    final Map<String, Set<String>> takenMessages = new HashMap<>();
    /** The gifts given, by the token of their link (or their id): each gives one issue to the account that claims it first. */
    public final Map<String, Gift> gifts = new LinkedHashMap<>();
    /** The abuse reports taken: article id, comment id and reason. */
    public final List<String> abuseReports = new ArrayList<>();
    final Map<String, List<Collection>> collections = new HashMap<>();
    final Map<String, Map<String, Integer>> votes = new HashMap<>();
    final Map<String, Set<String>> myNewspapers = new HashMap<>();
    final Map<String, List<String>> searchHistory = new HashMap<>();
    /** owner and query -> where each page of the article search that the owner was sent ended */
    final Map<String, List<Integer>> searchPages = new HashMap<>();
    final Map<String, PageSet> pageSets = new LinkedHashMap<>();
    /** owner -> cid -> the latest issue the owner has opened */
    final Map<String, Map<String, Issue>> readIssues = new HashMap<>();
    /** owner -> onboarding status (0 not completed, 1 completed, 2 cancelled) */
    final Map<String, Integer> onboarding = new HashMap<>();
    /** owner -> item id -> cid of the titles the owner gets delivered */
    final Map<String, Map<String, String>> orders = new HashMap<>();
    /** owner -> item id -> id of each single issue the owner was granted (get-issues) */
    final Map<String, Map<String, String>> grants = new HashMap<>();
    /** Single issues bought in the store, per owner (issue ids). */
    final Map<String, List<String>> boughtIssues = new HashMap<>();
    /** Store subscriptions bought, per owner: {sku, cid, purchase time in ms}. */
    final Map<String, List<String[]>> storeSubscriptions = new HashMap<>();
    /** The store purchases the server took ("sku token"), in order. */
    public final List<String> inAppPurchases = new ArrayList<>();
    /**
     * The app's ad slots: placement, position, the ad network's unit id and the sizes the network's
     * inventory fills for that unit ("320x50", space-separated; none: every request is "no fill").
     */
    public final List<String[]> adUnits = new ArrayList<>(Arrays.asList(
            new String[]{"explore", "topfixed", "/6499/local/explore_top", ""},
            new String[]{"article", "bottom", "/6499/local/article_bottom", "320x50"}));
    /** The HotSpots: venues whose sponsor gives free reading to a device within radius metres of them. */
    public final List<Hotspot> hotspots = new ArrayList<>();
    /** owner -> the last location it asked about (latitude, longitude) */
    final Map<String, double[]> locations = new HashMap<>();
    /** owner -> the hotzone status the app posted last (SponsorshipManager/SetHotzoneStatus) */
    public final Map<String, Boolean> hotzoneStatus = new HashMap<>();
    private int nextId = 1000;

    /** Whether the ad inventory fills a request of that unit in that size (see adUnits). */
    public boolean fillsAd(String unitId, String size) {
        for (String[] unit : adUnits) {
            if (unit[2].equals(unitId) && Arrays.asList(unit[3].split(" ")).contains(size)) {
                return true;
            }
        }
        return false;
    }

    public static final class Hotspot {
        public final String id, name, sponsor;
        public final double latitude, longitude, radius;
        /** The documents its sponsor features for the readers there (catalog/v1/featured/hotspot). */
        public final List<Document> documents = new ArrayList<>();

        Hotspot(String id, String name, String sponsor, double latitude, double longitude, double radius) {
            this.id = id;
            this.name = name;
            this.sponsor = sponsor;
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
        }

        /** Within radius metres (on a sphere of the Earth's mean radius). */
        boolean contains(double lat, double lon) {
            double dLat = Math.toRadians(lat - latitude), dLon = Math.toRadians(lon - longitude);
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLon / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(h)) <= radius;
        }
    }

    /** A document (a PDF of so many pages, each 600 x 800) that a HotSpot features. */
    public static final class Document {
        public final int id, pages;
        public final String title, language;

        public Document(int id, String title, String language, int pages) {
            this.id = id;
            this.title = title;
            this.language = language;
            this.pages = pages;
        }
    }

    /** The HotSpot at a location, or null. */
    public synchronized Hotspot hotspotAt(double lat, double lon) {
        for (Hotspot h : hotspots) {
            if (h.contains(lat, lon)) return h;
        }
        return null;
    }

    public static final class Publication {
        public String cid, name, country, language, category;
        /** Free titles can be ordered without a subscription. */
        public boolean free;
        public final List<Issue> issues = new ArrayList<>();

        public Issue latest() {
            return issues.get(issues.size() - 1);
        }
    }

    public static final class Gift {
        public String token;
        public Issue issue;
        /** The owner that claimed it; null while nobody has. */
        public String claimedBy;
        /** A gift given to one account by a profile (its card leads that profile's feeds); null for a link's gift. */
        public String from, to;
    }

    public static final class Issue {
        public Publication publication;
        /** yyyyMMdd */
        public String date;
        public int pages = 4;
        public int version = 1;
        public final List<Article> articles = new ArrayList<>();

        /** The issue id the app builds: cid, date, "000000", channel "00", "001001". */
        public String id() {
            return publication.cid + date + "00000000001001";
        }

        /** yyyy-MM-dd */
        public String isoDate() {
            return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
        }
    }

    /** A book of the books catalog (books API), with the shelves it stands on. */
    public static final class Book {
        public String id, cid, title, author, publisher, language, isbn, prn, year;
        public int categoryId, pages;
        public boolean free;
        public final List<String> shelves = new ArrayList<>();
    }

    /** Book categories and languages of the books catalog: id -> {name, code}. */
    public static final String[][] BOOK_CATEGORIES = {{"1", "Fiction", "fiction"}, {"2", "History", "history"}};
    public static final String[][] BOOK_LANGUAGES = {{"1", "English", "en"}, {"2", "Spanish", "es"}};
    public final List<Book> books = new ArrayList<>();

    public static final class Article {
        public String id, title, subtitle, author, section;
        public int page;
        public String[] paragraphs;
        public Issue issue;
        /** How many photos the article carries (its images are "<id>-1" .. "<id>-<pictures>"). */
        public int pictures;
        /** Whether the story comes with a video (its still frame is photo number 0). */
        public boolean video;
        /** The number of a listed photo that the image server does not have (0: it has them all). */
        public int missingPicture;

        /** The key of the article's photo number n (from 1), as the image server knows it. */
        public String pictureKey(int n) {
            return id + "-" + n;
        }

        boolean matches(String text) {
            String needle = text.toLowerCase(Locale.ROOT);
            StringBuilder all = new StringBuilder(title).append(' ').append(subtitle).append(' ').append(author);
            for (String p : paragraphs) {
                all.append(' ').append(p);
            }
            return all.toString().toLowerCase(Locale.ROOT).contains(needle);
        }
    }

    public static final class User {
        public String name, password, firstName, lastName, email;
        public long accountNumber;
        /** The account's reference in the service's own records (the sign-in answer's internal-ref-number). */
        public String internalRefNumber;
        public boolean newsDigest = true, promo;
        /** When the user's complimentary (trial) access ends, ms since 1970; 0: no trial. */
        public long trialEnds;
    }

    /** One registered device or signed-in user, known by its activation number. */
    static final class Activation {
        String number, id, clientNumber, serviceName;
        /** The name the device list shows (a signed-in user's device: its model). */
        String clientName;
        /** Seconds since 1970 when it was made (the device list shows it as last active too). */
        final long created = System.currentTimeMillis() / 1000;
        /** null for a device account */
        User user;

        /** The key stored items are kept under. */
        String owner() {
            return user != null ? user.name : number;
        }
    }

    static final class Comment {
        String id, articleId, parentId, owner, author, text;
        long date;
        int likes, dislikes;
    }

    static final class Collection {
        String id, name, owner;
        boolean isPublic;
        final Set<String> articleIds = new LinkedHashSet<>();
    }

    static final class PageSet {
        String id, owner;
        Issue issue;
        final List<Integer> pages = new ArrayList<>();
    }

    public ContentData() {
        hotspots.add(new Hotspot("hs-harbour", "Harbour Cafe", "Harbour Cafe", 51.5072, -0.1276, 150));
        hotspots.add(new Hotspot("hs-library", "Central Library", "City Council", 40.4168, -3.7038, 200));
        hotspots.get(0).documents.add(new Document(15, "Harbour Cafe Menu", "en", 3));
        hotspots.get(0).documents.add(new Document(16, "Harbour Walks", "en", 2));
        hotspots.get(1).documents.add(new Document(17, "Guía de la biblioteca", "es", 4));
        publication("tdn1", "The Daily Note", "gb", "en", "News", new String[][]{
                {"Harbour bridge reopens after repairs", "Traffic returns to the old crossing", "Ruth Adams", "Local",
                        "The harbour bridge reopened on Monday after eight months of repairs.",
                        "Engineers replaced the deck and repainted the towers."},
                {"Library extends opening hours", "Evenings and Sundays added", "Tom Hale", "Culture",
                        "The central library will stay open until nine in the evening.",
                        "Readers asked for the change in a survey last spring."},
                {"Storm warning for the coast", "Winds up to 90 km/h expected", "Ruth Adams", "Weather",
                        "Forecasters warned of strong winds along the coast this weekend.",
                        "Ferries may be cancelled at short notice."},
                {"City council approves new park", "Former rail yard to turn green", "Tom Hale", "Local",
                        "The council voted to turn the old rail yard into a park.",
                        "Work starts next year and should take two years.", "2"},
                {"Local team wins the cup", "A late goal decides the final", "Sam Reid", "Sport",
                        "A goal in the last minute gave the town its first cup in twenty years.",
                        "Fans celebrated in the market square until midnight.", "video"},
                {"Bakery celebrates 100 years", "Four generations behind the counter", "Ruth Adams", "Culture",
                        "The family bakery on Mill Street turned one hundred this week.",
                        "Its rye bread recipe has not changed since it opened.", "3"}});
        publications.get(0).free = true;
        publication("mtr2", "Morning Tribune", "us", "en", "Business", new String[][]{
                {"Markets close higher", "Technology shares lead the gains", "Lena Park", "Markets",
                        "Stocks closed higher on Tuesday as technology shares rallied.",
                        "Trading volumes were close to the yearly average."},
                {"Rail freight grows again", "Third quarter of growth in a row", "Omar Diaz", "Economy",
                        "Rail freight volumes grew for the third quarter in a row.",
                        "Operators credit new terminals near the ports."},
                {"Small firms hire more staff", "Survey shows steady demand", "Lena Park", "Economy",
                        "Small firms added staff for the sixth month running, a survey found.",
                        "Most of the new jobs are in services."},
                {"Coffee prices climb", "Poor harvest pushes costs up", "Omar Diaz", "Markets",
                        "Coffee prices rose to a two-year high after a poor harvest.",
                        "Roasters expect shop prices to follow within months."},
                {"Airport adds new routes", "Six destinations from the spring", "Lena Park", "Travel",
                        "The regional airport will add six new routes in the spring.",
                        "Two of them are year-round services."},
                {"Startups move to the harbour", "Old warehouses become offices", "Omar Diaz", "Technology",
                        "Young companies are moving into converted harbour warehouses.",
                        "Rents there are lower than in the city centre."}});
        publication("gds3", "Gaceta del Sur", "es", "es", "News", new String[][]{
                {"Abre el nuevo mercado central", "Cien puestos bajo un mismo techo", "Ana Ruiz", "Local",
                        "El nuevo mercado central abrió sus puertas el sábado.",
                        "Los vecinos llenaron los pasillos desde primera hora."},
                {"Festival de música en la plaza", "Tres noches de conciertos", "Luis Vega", "Cultura",
                        "La plaza mayor acoge esta semana un festival de música.",
                        "La entrada a todos los conciertos es gratuita."},
                {"Llega la primera lluvia del otoño", "Alivio para los campos", "Ana Ruiz", "Tiempo",
                        "La primera lluvia del otoño llegó el martes a la comarca.",
                        "Los agricultores esperaban el agua desde junio."},
                {"Nueva línea de autobús al puerto", "Salidas cada veinte minutos", "Luis Vega", "Local",
                        "Una nueva línea de autobús une el centro con el puerto.",
                        "El servicio funciona de seis de la mañana a medianoche."},
                {"El equipo asciende de categoría", "Una temporada para recordar", "Marta Gil", "Deportes",
                        "El equipo de la ciudad logró el ascenso en la última jornada.",
                        "Miles de aficionados lo celebraron en las calles."},
                {"Restauran la torre del reloj", "El reloj vuelve a sonar", "Ana Ruiz", "Cultura",
                        "La torre del reloj luce de nuevo tras un año de obras.",
                        "Las campanas volvieron a sonar el domingo."}});
        book("b101", "The Lighthouse Keeper", "Mara Quinn", "Harbour Press", "en", 1, "1998", 212, true, "featured", "justadded");
        book("b102", "Roads of the Old Empire", "Peter Lang", "Stone Books", "en", 2, "2015", 340, false, "featured", "newreleases");
        book("b103", "La casa del puerto", "Ana Ruiz", "Editorial Sur", "es", 1, "2021", 180, false, "featured");
        book("b104", "Winter Letters", "Mara Quinn", "Harbour Press", "en", 1, "2023", 150, false, "featured", "newreleases");
        user("anna@example.com", "reader1", "Anna", "Berg");
        user("ben@example.com", "reader2", "Ben", "Cole");
        // On a trial: ten and a half days of complimentary access left when the data is made.
        user("dana@example.com", "reader3", "Dana", "Evans").trialEnds = System.currentTimeMillis() + 252L * 3600 * 1000;
        // A trial that ended a day and a half before the data is made.
        user("erin@example.com", "reader4", "Erin", "Ford").trialEnds = System.currentTimeMillis() - 36L * 3600 * 1000;
        editorialCollection("harbour-town", "Harbour town", "Local");
        editorialCollection("market-watch", "Market watch", "Markets");
        gift("gift-mtr2-0302", publications.get(1).issues.get(1));
        Gift fromEditors = gift("gift-mtr2-0301", publications.get(1).issues.get(0)); // the editors' gift to Ben
        fromEditors.from = EDITORS;
        fromEditors.to = "ben@example.com";
    }

    /** A gift of one issue, claimed through a link that carries its token. */
    private Gift gift(String token, Issue issue) {
        Gift g = new Gift();
        g.token = token;
        g.issue = issue;
        gifts.put(token, g);
        return g;
    }

    /**
     * A granted issue joins the owner's library: its library message (get-messages) waits until the app takes it
     * (delete-messages); a new grant of an issue whose message was taken, as after the reader deleted it, queues a new one.
     */
    synchronized void grant(String owner, Issue issue) {
        Map<String, String> granted = grants.computeIfAbsent(owner, k -> new HashMap<>());
        Set<String> taken = takenMessages.getOrDefault(owner, new HashSet<>());
        granted.entrySet().removeIf(e -> e.getValue().equals(issue.id()) && taken.contains(e.getKey()));
        if (!granted.containsValue(issue.id())) {
            granted.put(newId(), issue.id());
        }
    }

    /**
     * Whether the owner may read the issue: its title is free or ordered, the owner bought it or was given it, or the
     * owner's trial has not ended.
     */
    synchronized boolean mayRead(String owner, Issue issue) {
        return issue.publication.free || orders.getOrDefault(owner, new HashMap<>()).containsValue(issue.publication.cid)
                || boughtIssues.getOrDefault(owner, new ArrayList<>()).contains(issue.id())
                || grants.getOrDefault(owner, new HashMap<>()).containsValue(issue.id()) || onTrial(owner);
    }

    /** Whether the owner is a user whose trial ends after now (the clock its trialEnds was set by). */
    synchronized boolean onTrial(String owner) {
        for (User u : users) {
            if (u.name.equals(owner)) {
                return u.trialEnds > System.currentTimeMillis();
            }
        }
        return false;
    }

    /** The article's paragraphs that the owner gets: all of them where it may read the issue, else the first alone. */
    String[] paragraphs(String owner, Article a) {
        return mayRead(owner, a.issue) ? a.paragraphs : Arrays.copyOf(a.paragraphs, 1);
    }

        /** The id of each reader's read-later collection. */
    public static final String READ_LATER = "readlater";

    /** A collection of the owner's (a user name, or a device account's number), or null. */
    synchronized Collection collection(String owner, String id) {
        for (Collection c : collections.getOrDefault(owner, new ArrayList<>())) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** The ids of the articles in an owner's collection (empty when there is no such collection). */
    public synchronized List<String> collectionArticles(String owner, String id) {
        Collection c = collection(owner, id);
        return c == null ? new ArrayList<>() : new ArrayList<>(c.articleIds);
    }

    /** The profile whose public collections the stand-in ships (a collection feed of one section's articles). */
    public static final String EDITORS = "editors";

    private void editorialCollection(String id, String name, String section) {
        Collection c = new Collection();
        c.id = id;
        c.name = name;
        c.owner = EDITORS;
        c.isPublic = true;
        for (Article a : articles.values()) {
            if (a.section.equals(section)) {
                c.articleIds.add(a.id);
            }
        }
        collections.computeIfAbsent(EDITORS, k -> new ArrayList<>()).add(c);
    }

    private void book(String id, String title, String author, String publisher, String language, int categoryId,
                      String year, int pages, boolean free, String... shelves) {
        Book b = new Book();
        b.id = id;
        b.cid = id;
        b.title = title;
        b.author = author;
        b.publisher = publisher;
        b.language = language;
        b.categoryId = categoryId;
        b.year = year;
        b.pages = pages;
        b.free = free;
        b.isbn = "978000000" + id.substring(1);
        b.prn = "prn:book:" + id;
        b.shelves.addAll(java.util.Arrays.asList(shelves));
        books.add(b);
    }

    /**
     * Three daily issues, two articles each, on pages 1 and 2. A text row is title, subtitle, author,
     * section, two paragraphs and, for a photo story, how many photos it has ("video" for a video story).
     */
    private void publication(String cid, String name, String country, String language, String category, String[][] texts) {
        Publication p = new Publication();
        p.cid = cid;
        p.name = name;
        p.country = country;
        p.language = language;
        p.category = category;
        for (int day = 1; day <= 3; day++) {
            Issue issue = new Issue();
            issue.publication = p;
            issue.date = "2024030" + day;
            for (int n = 0; n < 2; n++) {
                String[] t = texts[(day - 1) * 2 + n];
                Article a = new Article();
                a.id = String.valueOf(nextId++);
                a.title = t[0];
                a.subtitle = t[1];
                a.author = t[2];
                a.section = t[3];
                a.paragraphs = new String[]{t[4], t[5]};
                a.page = n + 1;
                a.issue = issue;
                a.video = t.length > 6 && t[6].equals("video");
                a.pictures = t.length > 6 && !a.video ? Integer.parseInt(t[6]) : 0;
                issue.articles.add(a);
                articles.put(a.id, a);
            }
            p.issues.add(issue);
        }
        publications.add(p);
    }

    /** The article whose photo has this key, or null when no article has such a photo. */
    public Article pictureOwner(String key) {
        int dash = key == null ? -1 : key.lastIndexOf('-');
        Article a = dash < 0 ? null : articles.get(key.substring(0, dash));
        if (a == null) {
            return null;
        }
        try {
            int n = Integer.parseInt(key.substring(dash + 1));
            return (n >= 1 && n <= a.pictures || n == 0 && a.video) && n != a.missingPicture ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    synchronized User user(String name, String password, String first, String last) {
        User u = new User();
        u.name = name;
        u.password = password;
        u.firstName = first;
        u.lastName = last;
        u.accountNumber = 500 + users.size();
        u.internalRefNumber = UUID.randomUUID().toString();
        users.add(u);
        return u;
    }

    public Publication publication(String cid) {
        for (Publication p : publications) {
            if (p.cid.equalsIgnoreCase(cid)) {
                return p;
            }
        }
        return null;
    }

    /** By issue id (cid + date + ...) or key "cid:yyyyMMdd". */
    public Issue issue(String idOrKey) {
        if (idOrKey == null || idOrKey.length() < 12) {
            return null;
        }
        String cid = idOrKey.substring(0, 4);
        String date = idOrKey.replace(":", "").substring(4, 12);
        Publication p = publication(cid);
        if (p != null) {
            for (Issue i : p.issues) {
                if (i.date.equals(date)) {
                    return i;
                }
            }
        }
        return null;
    }

    public User user(String name, String password) {
        for (User u : users) {
            if (u.name.equalsIgnoreCase(name) && u.password.equals(password)) {
                return u;
            }
        }
        return null;
    }

    synchronized Activation activate(String serviceName, String clientNumber, User user) {
        Activation a = new Activation();
        a.number = UUID.randomUUID().toString().replace("-", "");
        a.id = String.valueOf(nextId++);
        a.serviceName = serviceName;
        a.clientNumber = clientNumber;
        a.user = user;
        activations.put(a.number, a);
        return a;
    }

    synchronized Activation activation(String number) {
        return number == null ? null : activations.get(number);
    }

    /** The user's sign-ins on devices other than this client number. */
    synchronized List<Activation> otherDevices(User user, String clientNumber) {
        Map<String, Activation> byClient = new LinkedHashMap<>();
        for (Activation a : activations.values()) {
            if (a.user == user && a.clientNumber != null && !a.clientNumber.equals(clientNumber)) {
                byClient.put(a.clientNumber, a);
            }
        }
        return new ArrayList<>(byClient.values());
    }

    synchronized void deactivate(String number) {
        activations.remove(number);
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }
}
