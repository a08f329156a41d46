package pagesets;

import java.util.ArrayList;
import java.util.List;

import app.issue.Article;
import pages.PageItem;

/**
 * A pageset as a feed cell shows it: its pages and articles, the publication it comes from, the
 * owner's name and avatar, and the page to start at.
 */
public class PageSetInfo {
    public String id;
    public String name;
    public String cid;
    public String publicationId;
    public String imageUrl;
    public int pageIndex;
    public List<PageItem> pages = new ArrayList<>();
    public List<Article> articles = new ArrayList<>();
}
