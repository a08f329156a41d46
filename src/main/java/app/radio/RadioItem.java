package app.radio;

import android.graphics.Rect;
import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import app.issue.Article;
import app.issue.ArticleMedia;
import app.issue.Issue;
import app.media.Track;

/**
 * One article of a listening playlist (an issue's radio or a feed read aloud): the article, the
 * issue it belongs to and its section. As a track it is titled by the article, its artist is the
 * source and its album the publication. teaserCache is the article's date.
 */
public class RadioItem extends Track {
    public final String issueId;
    public final Article article;
    public String sectionTitle;
    public String imageUrl;
    public long mediaId;
    public Rect imageRect;
    public Date teaserCache;
    /** The keys an article may be looked up by when listening starts at a given article. */
    public String key;
    public String externalKey;
    public String legacyKey;
    public String alternateKey;
    public long articleId;

    public RadioItem(String issueId, Article article) {
        this.issueId = issueId;
        this.article = article;
        if (article != null) {
            id = article.getId();
            // The article's title is its text block (getDisplayTitle is its headline key).
            title = article.getText(true) != null && !TextUtils.isEmpty(article.getText(true).text) ? article.getText(true).text : article.getDisplayTitle();
            key = id;
            externalKey = article.articleId;
            legacyKey = article.getArticleId();
            alternateKey = article.path;
            try {
                articleId = id != null ? Long.parseLong(id) : 0;
            } catch (NumberFormatException e) {
                articleId = 0;
            }
            artist = article.getSourceName();
            Issue paper = article.paper;
            album = paper != null ? paper.getName() : null;
            teaserCache = paper != null ? paper.getDate() : null;
            List<ArticleMedia> media = article.getAttachments();
            if (media != null && !media.isEmpty()) {
                ArticleMedia first = media.get(0);
                mediaId = first.id;
                imageUrl = first.getUrl();
                if (first.rect != null) {
                    imageRect = new Rect(first.rect.left, first.rect.top, first.rect.left + first.rect.width, first.rect.top + first.rect.height);
                }
            }
        }
    }

    /** The text read aloud: the title, then the article's texts. */
    public String getSpeechText() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            sb.append(title).append(".\n");
        }
        if (article != null) {
            for (String text : article.collectTexts(false, false, false)) {
                if (!TextUtils.isEmpty(text)) {
                    sb.append(text).append('\n');
                }
            }
        }
        return sb.toString();
    }

    /** The four keys in the order the article grid's cells give them (first = key ... fourth). */
    public String getFirst() {
        return key;
    }

    public String getSecond() {
        return externalKey;
    }

    public String getThird() {
        return legacyKey;
    }

    public String getFourth() {
        return alternateKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RadioItem)) {
            return false;
        }
        RadioItem other = (RadioItem) o;
        return TextUtils.equals(issueId, other.issueId) && TextUtils.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        return (issueId == null ? 0 : issueId.hashCode()) * 31 + (id == null ? 0 : id.hashCode());
    }

    @Override
    public String toString() {
        return "RadioItem(issueId=" + issueId + ", id=" + id + ", title=" + title + ')';
    }
}
