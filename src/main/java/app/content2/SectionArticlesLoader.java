/*
 * Builds RadioData for one issue on demand, loading the issue's article data first if it is not
 * present. It records size and name info for every page and groups each page's articles into
 * RadioSections keyed by the page's section name. Sections keep the order in which their first
 * page appears, and a page whose section was already seen adds its items to that section. The call
 * throws "No data" when no section results, including when the issue is null.
 */
package app.content2;

import app.download.Issue;
import app.issue.Article;
import app.issue.IssueData;
import app.issue.IssuePage;
import app.issue.LayoutRect;
import app.radio.RadioItem;
import app.radio.RadioData;
import app.radio.RadioPageInfo;
import app.radio.RadioSection;
import settings.UserSettings;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

public final class SectionArticlesLoader implements Callable {

    public final Issue issue;
    public final Service service;

    public SectionArticlesLoader(Issue issue, Service service) {
        this.issue = issue;
        this.service = service;
    }

    @Override
    public final Object call() {
        Issue issue = this.issue;
        Service service = this.service;
        // Loaded articles are stored on the issue, so later calls reuse them instead of loading
        // again.
        if ((issue != null ? issue.articles : null) == null && issue != null) {
            issue.articles = IssueData.load(issue);
        }

        RadioData radioServiceSections = new RadioData();
        radioServiceSections.issueKey = issue != null ? issue.getIssueKey() : null;
        radioServiceSections.service = service;
        radioServiceSections.title = "";
        // The issue's articles are read in its language (the library row's language, held as its displayName).
        radioServiceSections.languageIso = issue != null ? issue.getDisplayName() : null;
        LinkedHashMap<String, RadioSection> sectionArticles = new LinkedHashMap<>();
        if (issue != null) {
            IssueData issueData = issue.articles;
            if (issueData != null) {
                Iterable pages = issueData.getPages(false);
                if (pages != null) {
                    // Collect page infos and keep only the pages that have articles
                    ArrayList<IssuePage> pagesWithArticles = new ArrayList<>();
                    for (Object element : pages) {
                        IssuePage page = (IssuePage) element;
                        int number = page.number;
                        LayoutRect bounds = page.bounds;
                        // Page infos are keyed by page number, so a repeated number keeps only the
                        // last page's info. Every page gets an entry, even one without articles.
                        radioServiceSections.pageInfos.put(number,
                                new RadioPageInfo(String.valueOf(number), page.name, bounds.width, bounds.height));
                        Collection articles = page.sections;
                        if (articles != null && !articles.isEmpty()) {
                            pagesWithArticles.add(page);
                        }
                    }

                    for (IssuePage page : pagesWithArticles) {
                        ArrayList sectionList = new ArrayList<>();
                        // The lookup happens before this page's items are built, so items from a
                        // section's first page get a null sectionTitle while items from its later
                        // pages get the section's title. For example, with pages 1 and 2 both in
                        // "News", page 1 creates the section and only page 2's items carry its
                        // title.
                        RadioSection radioSection = sectionArticles.get(page.section);
                        Iterable pageArticles = page.sections;
                        ArrayList<RadioItem> radioArticles =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pageArticles, 10));
                        for (Article article : (Iterable<Article>) pageArticles) {
                            // The current user settings are read once per article. Their
                            // serviceName becomes the item's session name, or null when no
                            // settings are set.
                            UserSettings settings = (UserSettings) UserSettings.getCurrent().getValue();
                            String sessionName = settings != null ? settings.serviceName : null;
                            RadioItem radioArticle = new RadioItem(sessionName, article);
                            radioArticle.sectionTitle = radioSection != null ? radioSection.title : null;
                            radioArticles.add(radioArticle);
                        }
                        sectionList.addAll(CollectionsKt.toMutableList(radioArticles));
                        if (sectionList.size() > 0) {
                            if (radioSection == null) {
                                // continue skips the append below, because the new section already
                                // holds this list.
                                sectionArticles.put(page.section, new RadioSection(page.section, sectionList));
                                continue;
                            }
                            radioSection.articles.addAll(sectionList);
                        }
                    }
                }
            }
        }

        ArrayList sections = radioServiceSections.sections;
        Collection sectionCollection = sectionArticles.values();
        sections.addAll(sectionCollection);
        // An empty result throws, so callers get an exception rather than an empty RadioData.
        if (radioServiceSections.sections.isEmpty()) {
            throw new RuntimeException("No data");
        } else {
            return radioServiceSections;
        }
    }

}
