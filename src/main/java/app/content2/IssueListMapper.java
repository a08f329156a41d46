/*
 * Maps one DqResponse into a RadioData. A server error is rethrown. Otherwise the newspaper-radio
 * element is walked once: its pages go into pageInfos by number, and each section's article
 * elements become RadioItems. The constructor's cid and issueDate supply the fallback issue id.
 * The repository and service supply the fallback title.
 */
package app.content2;

import android.text.TextUtils;

import app.dq.DqError;
import app.dq.DqResponse;
import app.dq.DqSuccess;
import app.issue.Article;
import app.issue.IssuePage;
import app.issue.TextBlock;
import app.radio.RadioData;
import app.radio.RadioItem;
import app.radio.RadioPageInfo;
import app.radio.RadioSection;
import app.xml.XmlNode;
import catalog.Publication;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the answer of "get-newspaper-radio" (NewspaperRadioRepository) into the issue's listening
 * playlist. The response element holds:
 * <pre>
 * &lt;newspaper-radio issue-id=".." title=".." language="en"&gt;
 *   &lt;page number="1" name="A1" width="1200" height="1800"/&gt; ...
 *   &lt;section title="News"&gt;
 *     &lt;article id=".." article-id=".." page="1" language="en"&gt;
 *       &lt;title&gt;..&lt;/title&gt; &lt;byline&gt;..&lt;/byline&gt; &lt;text&gt;paragraph&lt;/text&gt; ...
 *     &lt;/article&gt; ...
 *   &lt;/section&gt; ...
 * &lt;/newspaper-radio&gt;
 * </pre>
 * A server error is thrown on. Without issue-id the issue is cid + yyyyMMdd; without title the
 * playlist takes the publication's title from the catalog, else the cid. Sections without articles
 * are left out.
 */
public final class IssueListMapper implements Function<Object, RadioData> {

    public final String cid;
    public final Date issueDate;
    public final NewspaperRadioRepository repository;
    public final Service service;

    public IssueListMapper(String cid, Date issueDate, NewspaperRadioRepository repository, Service service) {
        this.cid = cid;
        this.issueDate = issueDate;
        this.repository = repository;
        this.service = service;
    }

    @Override
    public RadioData apply(Object answer) throws Exception {
        DqResponse response = (DqResponse) answer;
        if (response.result instanceof DqError) {
            // The error's own exception is thrown, so subscribers see the server's failure itself
            // rather than a cast or parsing failure.
            throw ((DqError) response.result).exception;
        }
        XmlNode root = ((DqSuccess) response.result).xml;
        // Accepts both an answer wrapped in an outer element and one whose root already is the
        // newspaper-radio element.
        XmlNode radio = root.hasChild("newspaper-radio") ? root.child("newspaper-radio") : root;

        RadioData data = new RadioData();
        data.service = service;
        data.issueId = radio.attr("issue-id");
        if (TextUtils.isEmpty(data.issueId)) {
            // The fallback is the cid followed by the eight yyyyMMdd digits; Locale.US keeps those
            // digits ASCII whatever the device locale is.
            data.issueId = issueDate == null ? cid
                    : cid + new SimpleDateFormat("yyyyMMdd", Locale.US).format(issueDate);
        }
        // The key is set after the fallback, so it equals the final id even when that id was built
        // here.
        data.issueKey = data.issueId;
        data.languageIso = radio.attr("language");
        data.title = radio.attr("title");
        if (TextUtils.isEmpty(data.title)) {
            data.title = catalogTitle();
        }

        for (XmlNode node : radio.children) {
            if ("page".equals(node.tag)) {
                // A missing or non-numeric number becomes 0, so such pages share key 0 and the
                // later one overwrites the earlier.
                int number = toInt(node.attr("number"));
                data.pageInfos.put(number, new RadioPageInfo(String.valueOf(number), node.attr("name"),
                        toInt(node.attr("width")), toInt(node.attr("height"))));
            } else if ("section".equals(node.tag)) {
                String title = node.attr("title");
                ArrayList<RadioItem> items = new ArrayList<>();
                for (XmlNode articleNode : node.children) {
                    if ("article".equals(articleNode.tag)) {
                        // Each item carries the playlist's issue id, and the article's language
                        // falls back to the playlist's language attribute.
                        RadioItem item = new RadioItem(data.issueId, article(articleNode, title, data.languageIso));
                        item.sectionTitle = title;
                        // Without title text the item keeps whatever title RadioItem's constructor
                        // gave it.
                        if (item.article.text != null && !TextUtils.isEmpty(item.article.text.text)) {
                            // The track is announced by the article's title, not by its id.
                            item.title = item.article.text.text;
                        }
                        items.add(item);
                    }
                }
                // A section counts as empty when none of its children are article elements, even
                // if it has other children.
                if (!items.isEmpty()) {
                    data.sections.add(new RadioSection(title, items));
                }
            }
        }
        return data;
    }

    /** One article to read aloud: its ids, title, byline, language (caption) and paragraphs. */
    static Article article(XmlNode node, String section, String language) {
        Article article = new Article();
        // Here headline and displayTitle carry ids, not text: displayTitle takes the article-id
        // attribute, else the id attribute.
        article.headline = node.attr("id");
        article.displayTitle = TextUtils.isEmpty(node.attr("article-id")) ? node.attr("id") : node.attr("article-id");
        String lang = node.attr("language");
        // Both description and caption get the language: the article's own attribute, else the
        // playlist's language passed in.
        article.description = article.caption = TextUtils.isEmpty(lang) ? language : lang;
        article.pages = new ArrayList<>();
        for (XmlNode child : node.children) {
            if ("title".equals(child.tag)) {
                article.text = new TextBlock(child.text);
            } else if ("byline".equals(child.tag)) {
                article.summary = new TextBlock(child.text);
            } else if ("text".equals(child.tag) && !TextUtils.isEmpty(child.text)) {
                article.pages.add(new TextBlock(child.text));
            }
        }
        // Only an article with a page attribute gets a page layout; a non-numeric page value gives
        // page number 0.
        if (node.attr("page") != null) {
            article.pageLayout = new IssuePage();
            article.pageLayout.number = toInt(node.attr("page"));
            article.pageLayout.section = section;
        }
        return article;
    }

    String catalogTitle() {
        Publication publication = null;
        // Each link is checked, so a missing repository, store, catalog service or service falls
        // back to the cid instead of throwing.
        if (repository != null && repository.store != null && repository.store.service != null && service != null) {
            publication = repository.store.service.findPublication(service.getName(), cid);
        }
        return publication != null && !TextUtils.isEmpty(publication.title) ? publication.title : cid;
    }

    static int toInt(String value) {
        try {
            // Whitespace is trimmed first; null, empty or non-numeric text gives 0, for example "
            // 12 " gives 12 and "A1" gives 0.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
