package app.radio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import com.evsanor.pressreader.android.core.Service;

/**
 * The listening playlist of an issue: its sections (stations) of articles, the page infos for the
 * page preview, and the reading position (section and article index) with the articles already
 * opened. The position is what the newspaper_radio table stores per service and issue.
 * A loaded playlist is pushed into its presenter's listeners (IssueReaderPresenter): the player
 * then loads its current article.
 */
public class RadioData implements app.articles.ArticleListener {
    public String issueKey;
    public String issueId;
    public Service service;
    public String title;
    public String languageIso;
    public final HashMap<Integer, RadioPageInfo> pageInfos = new HashMap<>();
    public final ArrayList<RadioSection> sections = new ArrayList<>();
    /** The same list under the name the radio-data checks read. */
    public final ArrayList<RadioSection> stations = sections;
    public final LinkedHashSet<String> openedArticles = new LinkedHashSet<>();
    public int sectionIndex;
    public int articleIndex;

    public int getLastSectionIndex() {
        return sections.size() - 1;
    }

    public int lastSectionIndex() {
        return getLastSectionIndex();
    }

    public int getLastArticleIndex(int section) {
        return sections.get(section).articles.size() - 1;
    }

    public int lastArticleIndex(int section) {
        return getLastArticleIndex(section);
    }

    public RadioItem entryAt(int section, int article) {
        if (section < 0 || section >= sections.size()) {
            return null;
        }
        ArrayList<RadioItem> articles = sections.get(section).articles;
        return article >= 0 && article < articles.size() ? articles.get(article) : null;
    }

    /**
     * The playlist as the issue's article grid (app.issue.ActionHandler kind 0 marks the issue's
     * articles it holds): a row per section, a cell per article; both indices are last indices.
     */
    public int maxRow() {
        return getLastSectionIndex();
    }

    public int maxColumn(int row) {
        return getLastArticleIndex(row);
    }

    public RadioItem cell(int row, int column) {
        return entryAt(row, column);
    }

    /** The article at the reading position; it is noted as opened. */
    public RadioItem getCurrentArticle() {
        RadioItem item = entryAt(sectionIndex, articleIndex);
        if (item != null && item.id != null) {
            openedArticles.add(item.id);
        }
        return item;
    }

    @Override
    public String toString() {
        return "RadioData(issueKey=" + issueKey + ", sections=" + sections.size() + ')';
    }
}
