package contentserver;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The nd commands of the content-server stand-in. The app posts
 * {@code <nd><client-info>…</client-info><request type='get-…'>body</request></nd>}; each command
 * reads the body and writes the children of {@code <nd><response>} that the app's parsers read. To
 * add a command, put one more entry into the map in the constructor.
 */
final class NdCommands {
    /** One command: reads the request, writes into the answer, or throws Error. */
    interface Command {
        void run(Request request, Answer answer) throws Error;
    }

    /** An nd error: the app reads error-code and error-message. */
    static final class Error extends Exception {
        final int code;
        /** More of the error answer, after the message (the device list of a device limit). */
        String extra = "";

        Error(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final ContentServer server;
    private final ContentData data;
    private final Map<String, Command> commands = new HashMap<>();

    NdCommands(ContentServer server) {
        this.server = server;
        this.data = server.data;
        commands.put("register-device", this::registerDevice);
        commands.put("universal-register", this::universalRegister);
        commands.put("unregister", (rq, a) -> data.deactivate(rq.account().number));
        // get-user-activations: the signed-in account's other devices (a device account has none)
        commands.put("get-user-activations", (rq, a) -> {
            ContentData.Activation act = rq.account();
            if (act.user != null) {
                a.body.append(userActivations(act.user, data.otherDevices(act.user, act.clientNumber)));
            }
        });
        commands.put("ping", (rq, a) -> { });
        commands.put("get-base-urls", this::baseUrls);
        commands.put("get-service-info", (rq, a) -> a.el("servicename", ContentData.SERVICE_NAME).el("authorizedRequire", "0"));
        commands.put("get-images-url", (rq, a) -> a.root.append("<images-url>").append(esc(server.url() + "img/")).append("</images-url>"));
        commands.put("get-thumbnail-urls", (rq, a) -> a.open("thumbnailUrls").el("thumbnailUrl", server.url() + "img/getimage").close("thumbnailUrls"));
        commands.put("get-issue-dates", this::issueDates);
        commands.put("get-multiple-issue-dates", this::issueDates);
        commands.put("get-latest-issue-info", this::latestIssueInfo);
        commands.put("get-newspaper-radio", this::newspaperRadio);
        commands.put("get-titles", this::titles);
        commands.put("register-account", this::registerAccount);
        commands.put("sign-up", this::registerAccount);
        commands.put("get-subscription-status", this::subscriptionStatus);
        commands.put("get-active-user-bundles", this::activeUserBundles);
        commands.put("get-user-bundles-titles", (rq, a) -> a.open("titles").close("titles"));
        commands.put("get-subscriptions", this::subscriptions);
        commands.put("create-order2", this::createOrder);
        commands.put("get-issues", this::issueAccess);
        commands.put("delete-order", (rq, a) -> {
            synchronized (data) {
                data.orders.getOrDefault(rq.account().owner(), new HashMap<>()).remove(rq.text("item-id"));
            }
        });
        commands.put("get-messages", this::messages);
        commands.put("manage-gifted-access", this::giftedAccess);
        // delete-messages (<message id='..'/>...): the app took these messages; get-messages does not send them again.
        commands.put("delete-messages", (rq, a) -> {
            String owner = rq.account().owner();
            NodeList taken = rq.element.getElementsByTagName("message");
            synchronized (data) {
                for (int i = 0; i < taken.getLength(); i++) {
                    data.takenMessages.computeIfAbsent(owner, k -> new java.util.HashSet<>()).add(((Element) taken.item(i)).getAttribute("id"));
                }
            }
        });
        commands.put("renew-download-license", (rq, a) -> {
            throw new Error(403, "No licence for this issue");
        });
        commands.put("process-inapp-purchases", this::inAppPurchases);
        commands.put("get-subscription-plans", this::subscriptionPlans);
        commands.put("get-ad-plastic-bag", (rq, a) -> { });
        commands.put("get-tracking-config", (rq, a) -> a.open("tracking").el("url", "").el("downloadTrackEnable", "0")
                .el("readTrackEnable", "0").el("readTrackThreshold", "0").close("tracking"));
        commands.put("get-hotzone-info", this::hotzoneInfo);
        // the app's ad units (ContentData.adUnits): placement, position and the ad network's unit id
        commands.put("get-ad-units", (rq, a) -> {
            rq.account();
            for (String[] unit : data.adUnits) {
                a.body.append("<ad-unit placement='").append(esc(unit[0])).append("' position='").append(esc(unit[1]))
                        .append("' unitId='").append(esc(unit[2])).append("'/>");
            }
        });
    }

    /**
     * Nobody has paid: a free plan without credits; a user given a trial gets a trial plan whose one
     * trial bundle finishes when the trial ends (or ended: the dates are then past).
     */
    private void subscriptionStatus(Request rq, Answer a) throws Error {
        ContentData.User user = rq.account().user;
        List<String[]> bought;
        synchronized (data) {
            bought = new ArrayList<>(data.storeSubscriptions.getOrDefault(rq.account().owner(), new ArrayList<>()));
        }
        if (!bought.isEmpty()) {
            // the last store subscription bought: its plan runs a month from the purchase and renews
            String[] last = bought.get(bought.size() - 1);
            ContentData.Publication p = data.publication(last[1]);
            String ends = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                    .format(new java.util.Date(Long.parseLong(last[2]) + 30L * 24 * 3600 * 1000));
            a.body.append("<account-status subscription-plan='").append(esc(p.name)).append(" monthly' subscription-id='").append(esc(last[0]))
                    .append("' subscription-status='1' remaining-free-credits='0' balance-in-issues='0' trial='0' is-free='0'")
                    .append(" subscription-family='Subscription' subscription-type='1' expiration-date='").append(ends).append("'/><bundles/>");
            return;
        }
        if (user == null || user.trialEnds == 0) {
            a.body.append("<account-status subscription-plan='Free' subscription-id='' subscription-status='0' remaining-free-credits='0'"
                    + " balance-in-issues='0' trial='0' is-free='1' subscription-family='Free'/><bundles/>");
            return;
        }
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
        a.body.append("<account-status subscription-plan='Trial' subscription-id='trial-").append(user.accountNumber)
                .append("' subscription-status='1' remaining-free-credits='0' balance-in-issues='0' trial='1' is-free='0'")
                .append(" subscription-family='Trial' subscription-type='1' expiration-date='").append(day.format(new java.util.Date(user.trialEnds)))
                .append("'/><bundles><bundle bundle-id='trial-").append(user.accountNumber).append("' is-free-trial-bundle='1' finish-date='")
                .append(time.format(new java.util.Date(user.trialEnds))).append("'/></bundles>");
    }

    /**
     * get-hotzone-info: the HotSpot at the location in the request (<location><latitude/><longitude/>), else at the
     * one this account asked about last; the hotzone element's attributes name it, or say none (hotzone-enabled 0), and
     * refresh-interval asks for the next check in 15 minutes. A HotSpot this account switched off (its last
     * SetHotzoneStatus) is named with hotzone-enabled 0 and hotspot-type 0: it grants nothing.
     */
    private void hotzoneInfo(Request rq, Answer a) throws Error {
        String owner = rq.account().owner();
        double[] at;
        int on;
        synchronized (data) {
            on = Boolean.FALSE.equals(data.hotzoneStatus.get(owner)) ? 0 : 1;
            if (rq.text("location/latitude") != null && rq.text("location/longitude") != null) {
                data.locations.put(owner, new double[]{Double.parseDouble(rq.text("location/latitude")), Double.parseDouble(rq.text("location/longitude"))});
            }
            at = data.locations.get(owner);
        }
        ContentData.Hotspot h = at == null ? null : data.hotspotAt(at[0], at[1]);
        a.el("refresh-interval", "900");
        if (h == null) {
            a.body.append("<hotzone hotzone-enabled='0'/>");
            return;
        }
        a.body.append("<hotzone hotzone-enabled='").append(on).append("' hotspot-id='").append(esc(h.id)).append("' hotspot-name='").append(esc(h.name))
                .append("' hotspot-type='").append(on).append("'/>");
        a.el("hotzone-name", h.name).el("sponsored-by-message", "Sponsored by " + h.sponsor)
                .el("brought-to-you-message", "Free reading brought to you by " + h.sponsor);
    }

    String handle(String body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Element nd = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        Element request = child(nd, "request");
        if (request == null) {
            return error(400, "No request");
        }
        String type = request.getAttribute("type");
        Command command = commands.get(type);
        if (command == null) {
            return error(400, "Unknown command " + type);
        }
        Answer answer = new Answer();
        try {
            command.run(new Request(request), answer);
        } catch (Error e) {
            return error(e.code, e.getMessage()).replace("</error-message>", "</error-message>" + e.extra);
        }
        return "<?xml version='1.0' encoding='UTF-8'?><nd version='1.0'>" + answer.root + "<response>" + answer.body + "</response></nd>";
    }

    static String error(int code, String message) {
        return "<?xml version='1.0' encoding='UTF-8'?><nd version='1.0'><response><error-code>" + code
                + "</error-code><error-message>" + esc(message) + "</error-message></response></nd>";
    }

    // register-device: a device account under the given service name.
    private void registerDevice(Request rq, Answer a) throws Error {
        String service = rq.text("service-name");
        if (service == null || service.isEmpty()) {
            throw new Error(101, "No service name");
        }
        ContentData.Activation act = data.activate(service, rq.text("authentication/client-number"), null);
        registration(a, act, rq.text("authentication/user-name"));
    }

    // universal-register: sign in with user name and password.
    private void universalRegister(Request rq, Answer a) throws Error {
        ContentData.User user = data.user(String.valueOf(rq.text("authentication/user-name")).trim(),
                String.valueOf(rq.text("authentication/user-password")));
        if (user == null) {
            throw new Error(102, "The user name or password is incorrect.");
        }
        String clientNumber = rq.text("authentication/client-number");
        List<ContentData.Activation> others = data.otherDevices(user, clientNumber);
        // The limit is met where the app registers with a named service; its first call, with no
        // service name, asks which services the account has.
        String service = rq.text("service-name");
        if (service != null && !service.isEmpty() && others.size() >= ContentData.DEVICE_LIMIT) {
            // 201: the account is signed in on as many other devices as it may be; the answer lists them.
            Error limit = new Error(201, "This account is signed in on " + others.size() + " devices.");
            limit.extra = userActivations(user, others);
            throw limit;
        }
        ContentData.Activation act = data.activate(service == null || service.isEmpty() ? ContentData.SERVICE_NAME : service,
                clientNumber, user);
        // the device's name: the model its client-info names, else its client number
        String model = new Request((Element) rq.element.getParentNode()).text("client-info/system-model");
        act.clientName = model == null || model.isEmpty() ? clientNumber : model;
        registration(a, act, user.name);
    }

    /** The account's devices other than this one (the device limit's list, and get-user-activations). */
    private static String userActivations(ContentData.User user, List<ContentData.Activation> others) {
        StringBuilder list = new StringBuilder("<user-activations><user-name>" + esc(user.name) + "</user-name>");
        for (ContentData.Activation o : others) {
            list.append("<activation activation-number='").append(esc(o.number)).append("' client-number='").append(esc(o.clientNumber))
                    .append("' client-name='").append(esc(String.valueOf(o.clientName))).append("' last-active-at='").append(o.created)
                    .append("' created-at='").append(o.created).append("'/>");
        }
        return list.append("</user-activations>").toString();
    }

    private void registration(Answer a, ContentData.Activation act, String userName) {
        a.el("activation-number", act.number).el("activation-id", act.id)
                .el("service-url", server.ndUrl()).el("baseapplication-url", server.url())
                .el("service-name", act.serviceName).el("display-service-name", ContentData.SERVICE_DISPLAY_NAME)
                .el("user-name", userName);
        if (act.user != null) {
            a.open("user-profile").el("first-name", act.user.firstName).el("last-name", act.user.lastName)
                    .el("user-name", act.user.name).el("logon-name", act.user.name)
                    .el("account-number", String.valueOf(act.user.accountNumber))
                    .el("internal-ref-number", act.user.internalRefNumber).close("user-profile");
        }
    }

    // get-base-urls: the REST base under each name of app.translation.Urls.
    private void baseUrls(Request rq, Answer a) {
        for (String name : new String[]{"base", "license", "books", "purchase", "books-api", "provider-api", "provider"}) {
            a.body.append("<service name='").append(name).append("' version='1'><url>").append(esc(server.apiUrl())).append("</url></service>");
        }
    }

    // get-issue-dates (<CID>, <end-date>, <limit>) and get-multiple-issue-dates (<CIDs>a,b</CIDs>,
    // <end-date>, <page-size>, <skip>): <date cid=..>yyyy-MM-dd</date>, newest first.
    private void issueDates(Request rq, Answer a) throws Error {
        List<ContentData.Issue> issues = new ArrayList<>();
        String cids = rq.text("CIDs") != null ? rq.text("CIDs") : String.valueOf(rq.text("CID"));
        for (String cid : cids.split(",")) {
            ContentData.Publication p = data.publication(cid.trim());
            if (p == null) {
                throw new Error(404, "Unknown publication " + cid);
            }
            issues.addAll(p.issues);
        }
        issues.sort((x, y) -> y.date.compareTo(x.date));
        String end = rq.text("end-date");
        String limit = rq.text("limit") != null ? rq.text("limit") : rq.text("page-size");
        int skip = rq.text("skip") == null ? 0 : Integer.parseInt(rq.text("skip"));
        int n = 0;
        for (ContentData.Issue issue : issues) {
            if ((end != null && issue.isoDate().compareTo(end) > 0) || skip-- > 0) {
                continue;
            }
            if (limit != null && n == Integer.parseInt(limit)) {
                break;
            }
            a.body.append("<date cid='").append(issue.publication.cid).append("' issue-version='").append(issue.version)
                    .append("' expunge-version='0'>").append(issue.isoDate()).append("</date>");
            n++;
        }
    }

    // get-latest-issue-info: <cid>… ; answers <cids><pi cid date activated …/></cids>.
    // get-newspaper-radio (<cid>, <issueDate> yyyy-MM-dd): the issue's articles to read aloud, by section in page order
    // (the first paragraph alone of each where the caller may not read the issue).
    private void newspaperRadio(Request rq, Answer a) throws Error {
        ContentData.Activation caller = data.activation(rq.text("authentication/activation-number"));
        String date = rq.text("issueDate");
        ContentData.Issue issue = date == null ? null : data.issue(rq.text("cid") + date.replace("-", ""));
        if (issue == null) {
            throw new Error(404, "No such issue");
        }
        a.body.append("<newspaper-radio issue-id='").append(issue.id()).append("' title='").append(esc(issue.publication.name))
                .append("' language='").append(issue.publication.language).append("'>");
        for (int n = 1; n <= issue.pages; n++) {
            a.body.append("<page number='").append(n).append("' name='").append(n).append("' width='1200' height='1800'/>");
        }
        Map<String, List<ContentData.Article>> sections = new java.util.LinkedHashMap<>();
        for (ContentData.Article article : issue.articles) {
            sections.computeIfAbsent(article.section, k -> new ArrayList<>()).add(article);
        }
        for (Map.Entry<String, List<ContentData.Article>> section : sections.entrySet()) {
            a.body.append("<section title='").append(esc(section.getKey())).append("'>");
            for (ContentData.Article article : section.getValue()) {
                a.body.append("<article id='").append(article.id).append("' article-id='").append(article.id)
                        .append("' page='").append(article.page).append("'>");
                a.el("title", article.title).el("byline", article.author);
                for (String paragraph : data.paragraphs(caller == null ? "" : caller.owner(), article)) {
                    a.el("text", paragraph);
                }
                a.close("article");
            }
            a.close("section");
        }
        a.close("newspaper-radio");
    }

    private void latestIssueInfo(Request rq, Answer a) {
        a.open("cids");
        for (String cid : rq.texts("cid")) {
            ContentData.Publication p = data.publication(cid);
            if (p != null) {
                ContentData.Issue issue = p.latest();
                a.body.append("<pi cid='").append(p.cid).append("' date='").append(issue.isoDate())
                        .append("' activated='").append(issue.isoDate()).append(" 06:00:00' layout-version='1' issue-version='")
                        .append(issue.version).append("' expunge-version='0'/>");
            }
        }
        a.close("cids");
    }

    /** The request element, with the caller's account when it sent one. */
    final class Request {
        final Element element;

        Request(Element element) {
            this.element = element;
        }

        /** Text of the first element on this slash path under the request, or null. */
        String text(String path) {
            Element e = element;
            for (String name : path.split("/")) {
                e = e == null ? null : child(e, name);
            }
            return e == null ? null : e.getTextContent();
        }

        List<String> texts(String name) {
            List<String> list = new ArrayList<>();
            NodeList nodes = element.getElementsByTagName(name);
            for (int i = 0; i < nodes.getLength(); i++) {
                list.add(nodes.item(i).getTextContent());
            }
            return list;
        }

        /** The account of authentication/activation-number; error 204 when it is unknown. */
        ContentData.Activation account() throws Error {
            ContentData.Activation act = data.activation(text("authentication/activation-number"));
            if (act == null) {
                throw new Error(204, "Unknown activation");
            }
            return act;
        }
    }

    /** What goes into the answer: body (inside response) and root (beside it). */
    static final class Answer {
        final StringBuilder body = new StringBuilder();
        final StringBuilder root = new StringBuilder();

        Answer el(String name, String text) {
            body.append('<').append(name).append('>').append(esc(text == null ? "" : text)).append("</").append(name).append('>');
            return this;
        }

        Answer open(String name) {
            body.append('<').append(name).append('>');
            return this;
        }

        Answer close(String name) {
            body.append("</").append(name).append('>');
            return this;
        }
    }

    static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(name)) {
                return (Element) n;
            }
        }
        return null;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
    }

    // register-account / sign-up: <authentication> with the registration fields; answers <status>.
    private void registerAccount(Request rq, Answer a) throws Error {
        // With a device account the request carries the service's own <authentication> first; the
        // form's fields come in the last one.
        String name = last(rq, "email") != null ? last(rq, "email") : last(rq, "user-name");
        String password = last(rq, "password") != null ? last(rq, "password") : last(rq, "user-password");
        if (name == null || !name.contains("@") || password == null || password.isEmpty()) {
            throw new Error(103, "An e-mail address and a password are needed.");
        }
        synchronized (data) {
            for (ContentData.User u : data.users) {
                if (u.name.equalsIgnoreCase(name)) {
                    throw new Error(104, "This e-mail address is already registered.");
                }
            }
            data.user(name, password, last(rq, "first-name"), last(rq, "last-name"));
        }
        a.el("status", "OK");
    }

    /** The text of the last element of that name in the request (null when there is none). */
    private static String last(Request rq, String name) {
        List<String> texts = rq.texts(name);
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    // get-active-user-bundles: the store subscriptions the account bought, each a bundle of its title.
    private void activeUserBundles(Request rq, Answer a) throws Error {
        List<String[]> bought;
        synchronized (data) {
            bought = new ArrayList<>(data.storeSubscriptions.getOrDefault(rq.account().owner(), new ArrayList<>()));
        }
        a.open("user-bundles");
        for (String[] b : bought) {
            ContentData.Publication p = data.publication(b[1]);
            a.body.append("<user-bundle bundle-id='").append(esc(b[0])).append("' bundle-name='").append(esc(p.name)).append(" monthly'>")
                    .append("<bundle-items><item publication-cid='").append(p.cid).append("' publication-name='").append(esc(p.name))
                    .append("'/></bundle-items></user-bundle>");
        }
        a.close("user-bundles");
    }

    // get-subscriptions: the titles the account has ordered, each a <subscription> beside the response (the app reads nd/subscription).
    private void subscriptions(Request rq, Answer a) throws Error {
        String owner = rq.account().owner();
        synchronized (data) {
            for (Map.Entry<String, String> e : data.orders.getOrDefault(owner, new HashMap<>()).entrySet()) {
                ContentData.Publication p = data.publication(e.getValue());
                a.root.append("<subscription item-id='").append(e.getKey()).append("' cid='").append(p.cid).append("' title='")
                        .append(esc(p.name)).append("' country='").append(p.country).append("' language='").append(p.language).append("'/>");
            }
        }
    }

    // get-issues: may the caller have the issue (cid, issue-date yyyy-MM-dd, else the latest)? A date the title has no
    // issue of answers 404. A free or ordered
    // title, or an issue given to the caller (a gift's), answers result 0 with the issue, which joins the library (get-messages); any other answers result 3 (payment required) with its price and the
    // store products that sell it: the single issue (issue_CID_yyyyMMdd, that issue's date) and a monthly subscription.
    private void issueAccess(Request rq, Answer a) throws Error {
        String owner = rq.account().owner();
        ContentData.Publication p = data.publication(rq.text("cid"));
        if (p == null) {
            throw new Error(404, "Unknown publication");
        }
        String date = rq.text("issue-date");
        ContentData.Issue issue = date == null ? p.latest() : null;
        for (ContentData.Issue i : p.issues) {
            if (i.isoDate().equals(date)) {
                issue = i;
            }
        }
        if (issue == null) {
            throw new Error(404, "No issue of " + p.name + " on " + date);
        }
        a.el("title", p.name);
        if (data.mayRead(owner, issue)) {
            grant(owner, issue);
            a.el("result", "0").el("purchased", "1").el("issue", issue.id());
            return;
        }
        a.el("result", "3").el("purchased", "0").el("price", "1.99").el("price-formatted", "$1.99");
        a.body.append("<iap-product product-name='").append(esc(p.name)).append(" single issue' sku='issue_").append(p.cid)
                .append('_').append(issue.date).append("' is-subscription='0' non-consumable='0' is-renewable='0'/>");
        a.body.append("<iap-product product-name='").append(esc(p.name)).append(" monthly' sku='sub_").append(p.cid)
                .append("_monthly' is-subscription='1' non-consumable='0' is-renewable='1'/>");
    }

    // The plans a user can subscribe to: product id, name, price text, featured, days of the plan's trial campaign (0: none).
    private static final String[][] PLANS = {
            {"premium_monthly", "Premium monthly", "$29.99", "1", "7"},
            {"premium_yearly", "Premium yearly", "$299.99", "0", "0"},
    };

    // get-subscription-plans: the plans of the service, one element each.
    private void subscriptionPlans(Request rq, Answer a) {
        for (String[] plan : PLANS) {
            a.open("subscription-plan").el("product-id", plan[0]).el("subscription-name", plan[1]).el("price", plan[2])
                    .el("additional-issue-price", "$0.99").el("issue-balance", "0").el("max-monitoring-alerts", "5")
                    .el("back-issues", "90").el("max-auto-downloads", "10").el("reading-map-option", "0")
                    .el("is-renewed", "1").el("is-print-subscription", "0").el("is-featured", plan[3]).el("is-popular", "0");
            if (!"0".equals(plan[4])) {
                a.body.append("<promo-info duration='").append(plan[4]).append("' product-id='").append(plan[0])
                        .append("_trial' price='").append(plan[2]).append("'/>");
            }
            a.close("subscription-plan");
        }
    }

    // process-inapp-purchases: <purchases><purchase><product-id/><token/><purchase-time/></purchase>...: each
    // purchase the store confirms it sold (PlayStoreStandIn.verify) is taken: issue_CID_yyyyMMdd gives the title's
    // issue of that date, sub_CID_monthly orders the title. Each gets a receipt; is-processed is False for an unconfirmed one.
    private void inAppPurchases(Request rq, Answer a) throws Error {
        String owner = rq.account().owner();
        NodeList purchases = rq.element.getElementsByTagName("purchase");
        a.open("receipts");
        for (int i = 0; i < purchases.getLength(); i++) {
            Element purchase = (Element) purchases.item(i);
            String sku = text(purchase, "product-id"), token = text(purchase, "token");
            boolean paid = com.android.billingclient.api.PlayStoreStandIn.verify(sku, token);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:issue_(\\w+_\\d{8}))|(?:sub_(\\w+)_monthly)").matcher(sku);
            ContentData.Issue issue = m.matches() && m.group(1) != null ? data.issue(m.group(1).replace("_", ":")) : null;
            ContentData.Publication p = issue != null ? issue.publication : m.matches() && m.group(2) != null ? data.publication(m.group(2)) : null;
            if (paid && p != null) {
                synchronized (data) {
                    data.inAppPurchases.add(sku + " " + token);
                    if (m.group(1) != null) {
                        data.boughtIssues.computeIfAbsent(owner, k -> new ArrayList<>()).add(issue.id());
                    } else {
                        data.orders.computeIfAbsent(owner, k -> new HashMap<>()).put(data.newId(), p.cid);
                        String time = text(purchase, "purchase-time");
                        data.storeSubscriptions.computeIfAbsent(owner, k -> new ArrayList<>())
                                .add(new String[]{sku, p.cid, time.matches("\\d+") ? time : String.valueOf(System.currentTimeMillis())});
                    }
                }
            }
            a.body.append("<receipt product-id='").append(esc(sku)).append("' is-processed='")
                    .append(paid && p != null ? "True" : "False").append("'/>");
        }
        a.close("receipts");
    }

    private static String text(Element parent, String name) {
        Element e = child(parent, name);
        return e == null ? "" : e.getTextContent().trim();
    }

    // create-order2: free titles are ordered; anything else answers unpaid. The status sits beside the response.
    private void createOrder(Request rq, Answer a) throws Error {
        String owner = rq.account().owner();
        ContentData.Publication p = data.publication(rq.text("CID"));
        if (p == null) {
            throw new Error(404, "Unknown publication");
        }
        if (!p.free) {
            a.root.append("<status>Payment required</status>");
            return;
        }
        synchronized (data) {
            data.orders.computeIfAbsent(owner, k -> new HashMap<>()).put(data.newId(), p.cid);
        }
        a.root.append("<status>AddOrder OK</status>");
    }

    // manage-gifted-access (<jwt>token</jwt>): a gift link's token claims the issue its gift gives: the issue joins
    // the caller's library (get-messages). An unknown token, or a gift another account claimed, answers <error>.
    private void giftedAccess(Request rq, Answer a) throws Error {
        String owner = rq.account().owner();
        ContentData.Gift gift = data.gifts.get(String.valueOf(rq.text("jwt")).trim());
        synchronized (data) {
            if (gift == null) {
                a.el("error", "This gift link is not valid");
            } else if (gift.claimedBy != null && !gift.claimedBy.equals(owner)) {
                a.el("error", "This gift was claimed already");
            } else {
                gift.claimedBy = owner;
                grant(owner, gift.issue);
            }
        }
    }

    private void grant(String owner, ContentData.Issue issue) {
        data.grant(owner, issue);
    }

    // The owner's library by item id: the latest issue of each ordered title whose message the app has not taken, then
    // each granted issue not among them (so a new grant of an ordered title's latest issue, as after the reader deleted it, is sent).
    private Map<String, ContentData.Issue> library(String owner) {
        Map<String, ContentData.Issue> items = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, String> e : data.orders.getOrDefault(owner, new HashMap<>()).entrySet()) {
            if (!data.takenMessages.getOrDefault(owner, java.util.Collections.emptySet()).contains(e.getKey())) {
                items.put(e.getKey(), data.publication(e.getValue()).latest());
            }
        }
        for (Map.Entry<String, String> e : data.grants.getOrDefault(owner, new HashMap<>()).entrySet()) {
            ContentData.Issue issue = data.issue(e.getValue());
            if (issue != null && !items.containsValue(issue)) {
                items.put(e.getKey(), issue);
            }
        }
        return items;
    }

    // get-messages: takes the reports of opened issues (print-reports/open guid issueid datetime) and
    // answers the ones it took, then the issues of the owner's library that the app has not taken yet (delete-messages).
    private void messages(Request rq, Answer a) throws Error {
        String owner = rq.account().owner();
        synchronized (data) {
            a.open("open-reports-result");
            NodeList opens = rq.element.getElementsByTagName("open");
            for (int i = 0; i < opens.getLength(); i++) {
                Element open = (Element) opens.item(i);
                ContentData.Issue issue = data.issue(open.getAttribute("issueid"));
                if (issue != null) {
                    data.readIssues.computeIfAbsent(owner, k -> new HashMap<>()).merge(issue.publication.cid, issue,
                            (old, now) -> old.date.compareTo(now.date) > 0 ? old : now);
                    a.body.append("<open guid='").append(esc(open.getAttribute("guid"))).append("' status='1'/>");
                }
            }
            a.close("open-reports-result");
            for (Map.Entry<String, ContentData.Issue> e : library(owner).entrySet()) {
                if (data.takenMessages.getOrDefault(owner, java.util.Collections.emptySet()).contains(e.getKey())) {
                    continue;
                }
                ContentData.Issue issue = e.getValue();
                // type and sent-time (dd/MM/yyyy HH:mm:ss) are what the library's message parser reads.
                a.body.append("<message type='newspaper' id='").append(e.getKey()).append("' date='").append(issue.isoDate())
                        .append("' sent-time='").append(issue.date.substring(6)).append('/').append(issue.date, 4, 6).append('/')
                        .append(issue.date, 0, 4).append(" 06:00:00'>");
                a.el("issue-id", issue.id()).el("title", issue.publication.name).el("pages", String.valueOf(issue.pages))
                        .el("enable-smart", "true").el("country", issue.publication.country).el("language", issue.publication.language)
                        .el("get-license-url3", server.license.activateUrl() + "?issue=" + issue.id());
                a.close("message");
            }
        }
    }

    // get-titles: the catalog; categories and countries are the ones the publications use.
    private void titles(Request rq, Answer a) {
        List<String> categories = new ArrayList<>();
        List<String> countries = new ArrayList<>();
        StringBuilder pubs = new StringBuilder();
        for (ContentData.Publication p : data.publications) {
            if (!categories.contains(p.category)) {
                categories.add(p.category);
            }
            if (!countries.contains(p.country)) {
                countries.add(p.country);
            }
            ContentData.Issue latest = p.latest();
            pubs.append("<publication cid='").append(p.cid).append("' title='").append(esc(p.name)).append("' sort-name='")
                    .append(esc(p.name.replaceFirst("^The ", ""))).append("' type='Newspaper' country='").append(p.country)
                    .append("' language='").append(p.language).append("' free='").append(p.free ? 1 : 0)
                    .append("' order='").append(data.publications.indexOf(p) + 1).append("' issue-version='").append(latest.version)
                    .append("' layout-version='1' radio='").append(latest.articles.isEmpty() ? 0 : 1)
                    .append("' expunge-version='0' latest-date='").append(latest.isoDate())
                    .append("' activated='").append(latest.isoDate()).append(" 06:00:00' categories='")
                    .append(categories.indexOf(p.category) + 1).append("'/>");
        }
        a.open("categories");
        for (String c : categories) {
            int id = categories.indexOf(c) + 1;
            a.body.append("<category id='").append(id).append("' name='").append(esc(c)).append("' slug='")
                    .append(c.toLowerCase()).append("' order='").append(id).append("'/>");
        }
        a.close("categories").open("countries");
        for (String c : countries) {
            a.body.append("<country iso-code='").append(c).append("' name='")
                    .append(esc(new java.util.Locale("", c).getDisplayCountry(java.util.Locale.ENGLISH))).append("'/>");
        }
        a.close("countries").open("publications").body.append(pubs);
        a.close("publications");
    }
}
