/*
 * Holds one article of an issue or feed and works out its reading data from the fields the parsers
 * fill in. Articles that continue one another are linked through parent and next references.
 * ArticleReference resolves those references through the issue's article map. getRelatedArticles
 * walks that chain, and the teaser, summary, text, attachment, page-text and headline getters can
 * read across it, caching the first usable teaser, summary and text. loadPages must run with the
 * issue's zip file before the page-based getters see any text; until then pages is null and they
 * skip the article. ids is the same set as collections and mCollectionNames, so every setIds
 * variant updates all three.
 */
package app.issue;

import android.graphics.Rect;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.layout.ArticleSource;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import content.ArticleId;
import comments.Comment;
import app.di2.AppContainer;
import files.FileUtils;
import logging.Logger2;
import app.social.UserSummary;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Implements Cloneable so that clone and copy can use Object.clone without it throwing.
 */
public final class Article implements Cloneable {
    @Deprecated
    public String legacyText;
    /** The similar stories shown under the article (items and articles) and their count. */
    public java.util.ArrayList similarItems;
    public java.util.ArrayList similarArticles;
    public int similarCount;
    public String path;
    public boolean preferred;
    public List<String> keywords;
    /**
     * Layout rectangles of the article on its page; getBounds unions them, adding the text block's
     * children when asked.
     */
    public final ArrayList rects = new ArrayList<>();
    public int pageNumber;
    /**
     * getAttachments gathers these across the chain, dropping null entries and entries without a
     * rect.
     */
    public List<ArticleMedia> attachments = new ArrayList<>();
    /** The reading state a view keeps with the article (a translated copy takes it over). */
    public Object viewState;
    public String label = "";
    /**
     * isActive treats 2 as active, so a new article starts active.
     */
    public int status = 2;
    public boolean visible = true;
    public String headline;
    public String displayTitle;
    /**
     * Cache for getExcerpt; once it is non-null, even empty, it is returned unchanged.
     */
    public String excerpt;
    public String description;
    /**
     * Every setIds variant and setIdsFromJson clears this set and refills it; hasIds tests whether
     * it is empty.
     */
    public HashSet ids = new HashSet<>();
    public List<Tag> annotations = new ArrayList<>();
    public List<RelatedLink> notes = new ArrayList<>();
    public ArrayList<Comment> sponsors;
    public Restrictions access = new Restrictions();
    public Issue paper;
    public JsonElement rawJson;
    public TextBlock image;
    public TextBlock teaser;
    /**
     * getTeaser fills this with the first non-empty teaser along the chain; it stays null while
     * none is found, so the scan repeats on each call.
     */
    public TextBlock teaserCache;
    public TextBlock text;
    public TextBlock summary;
    /**
     * getSummary's cache, filled and kept the same way as teaserCache.
     */
    public TextBlock summaryCache;
    public int rotation;
    public int scale;
    public HomeFeedSection section;
    public String caption;
    public TextBlock thumbnail;
    public IssuePage pageInfo;
    /**
     * getText's cache for the first non-empty text along the chain, used only when useRelated is
     * set.
     */
    public TextBlock textCache;
    public String fileName;
    /**
     * volatile so that the unlocked null test in loadPages sees a list that another thread
     * assigned inside the lock.
     */
    public volatile List<TextBlock> pages;
    /**
     * Either the same list as pages (when there is no ".h" entry) or a copy with soft hyphens;
     * collectTexts falls back to pages while this is null.
     */
    public List<TextBlock> hyphenatedPages;
    public ArticleSource source;
    public int count;
    /** The read state of the article. A newly parsed article copies it from the layout article with the same key. */
    public int state;
    public ArrayList feedLinks;
    public ArrayList frames;
    public ArrayList links;
    public ArrayList hyperlinks;
    public ArrayList subArticles;
    public boolean selected;
    public PageRef pageRef;
    public IssuePage pageLayout;
    public ArticleMedia geometry;
    public float ratio;
    public IssueData issue;
    /**
     * parent and next link to the earlier and later parts of a continued article;
     * getRelatedArticles and getRelatedItem resolve them through ArticleReference.getArticle.
     */
    public ArticleReference parent;
    public ArticleReference next;
    public int pageCount;
    public double score;
    public HashSet tags;
    /** The ids of the collections the article is saved in: the same set as ids. */
    public final HashSet collections = ids;
    /**
     * A third name for the same set as ids and collections.
     */
    public final HashSet mCollectionNames = ids;
    public String articleId;
    public String bookmarkId;
    /** How many similar stories the article has (the article answer's count, as pageCount holds it). */
    public int moreArticlesCount;
    /** The related stories shown under the article. */
    public List<Article> relatedArticles;
    /** The language the reader chose for this article, over the issue's own. */
    public String languageOverride;
    /** The article's images (ImageInfo) as the article answer lists them. */
    public ArrayList mediaList;
    public String language;
    public int commentCount;
    public int likes;
    public int dislikes;
    public int userVote;

    /**
     * Returns the smallest Rect covering every layout rect, or null for a null or empty list. The
     * first converted rect becomes the result and each later one is unioned into it; for example,
     * bounds (0,0,10,10) and (5,5,20,30) give (0,0,20,30).
     */
    public static Rect unionRect(List<LayoutRect> list) {
        Rect rect = null;
        if (!(list == null || list.isEmpty())) {
            for (LayoutRect layoutRect : list) {
                if (rect == null) {
                    rect = layoutRect.toRect();
                } else {
                    rect.union(layoutRect.toRect());
                }
            }
        }
        return rect;
    }

    /**
     * True only when the restrictions feature is on, access.commentsDisabled is false, and the
     * article has no issue, the issue has no record, or the record is not premium.
     */
    public final boolean isRestricted() {
        if (AppContainer.getInstance().getAppConfiguration().features.restrictionsEnabled) {
            Issue paper = this.paper;
            if ((paper == null || paper.getIssueRecord() == null || !this.paper.getIssueRecord().isPremium) && !this.access.commentsDisabled) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the article's text entry from the issue zip into pages, one TextBlock per non-blank
     * line, then builds hyphenatedPages from the matching ".h" entry. Double-checked locking on
     * this article keeps the zip read to one thread, and the outer test skips the lock once pages
     * is set.
     */
    public final void loadPages(ZipFile zipFile) {
        InputStream inputStream;
        DataInputStream dataInputStream;
        InputStreamReader inputStreamReader;
        if (this.pages == null) {
            synchronized (this) {
                DataInputStream openStream = null;
                if (this.pages == null) {
                    // pages is assigned once the lines are read, so other threads never see it
                    // half filled. A missing file name, an I/O error or a partial read leaves it
                    // empty or partly filled, and later calls don't retry.
                    List<TextBlock> loaded = new ArrayList();
                    if (this.fileName != null) {
                        if (this.fileName.length() != 0) {
                            try {
                                inputStream = zipFile.getInputStream(zipFile.getEntry(this.fileName));
                                inputStreamReader = new InputStreamReader(inputStream);
                                BufferedReader pageReader = new BufferedReader(inputStreamReader);
                                while (true) {
                                    try {
                                        String line = pageReader.readLine();
                                        if (line == null) {
                                            break;
                                        } else if (!TextUtils.isEmpty(line.trim())) {
                                            loaded.add(new TextBlock(line));
                                        }
                                    } catch (Throwable th) {
                                        FileUtils.closeQuietly(pageReader);
                                        FileUtils.closeQuietly(inputStreamReader);
                                        FileUtils.closeQuietly(inputStream);
                                        throw th;
                                    }
                                }
                                FileUtils.closeQuietly(pageReader);
                                FileUtils.closeQuietly(inputStreamReader);
                                FileUtils.closeQuietly(inputStream);
                                this.pages = loaded;
                                try {
                                    // The ".h" entry holds little-endian 16-bit offsets where soft hyphens go
                                    ZipEntry entry = zipFile.getEntry(this.fileName + ".h");
                                    if (entry == null) {
                                        // Without a hyphen entry, both fields point to one list.
                                        this.hyphenatedPages = this.pages;
                                        FileUtils.closeQuietly(openStream);
                                    } else {
                                        // The offsets index into the pages joined with CRLF, so
                                        // each page takes up its length plus 2 characters.
                                        StringBuilder joined = new StringBuilder();
                                        for (TextBlock page : this.pages) {
                                            joined.append(page);
                                            joined.append("\r\n");
                                        }
                                        String joinedText = joined.toString();
                                        dataInputStream = new DataInputStream(new BufferedInputStream(zipFile.getInputStream(entry)));
                                        try {
                                            // Each offset takes two bytes. ZipEntry.getSize
                                            // returns -1 when the size is unknown, and -1 / 2 is 0
                                            // in long division, so in that case no offsets are
                                            // read and the text is copied unchanged.
                                            long offsetCount = entry.getSize() / 2;
                                            StringBuilder hyphenated = new StringBuilder();
                                            int start = 0;
                                            for (int index = 0; index < offsetCount; index++) {
                                                // Masking with 65535 reads the byte-swapped short as
                                                // unsigned (0 to 65535). An offset below the
                                                // previous accepted one, or past the end of the
                                                // text, is skipped. Example: joined "abcd\r\n"
                                                // (length 6) with offsets 2 then 1 gives "ab", a
                                                // soft hyphen, then "cd\r\n"; 1 is ignored because
                                                // it lies before 2.
                                                int offset = 65535 & Short.reverseBytes(dataInputStream.readShort());
                                                if (offset >= start && offset <= joinedText.length()) {
                                                    hyphenated.append(joinedText.substring(start, offset));
                                                    hyphenated.append('\u00ad');
                                                    start = offset;
                                                }
                                            }
                                            // Appends the text after the last accepted offset;
                                            // when no offset was accepted, this is the whole text.
                                            if (start < joinedText.length()) {
                                                hyphenated.append(joinedText.substring(start));
                                            }
                                            this.hyphenatedPages = new ArrayList();
                                            // Splits the hyphenated text into lines again, keeping
                                            // each non-blank line as one TextBlock, as was done
                                            // for pages.
                                            BufferedReader hyphenatedReader = new BufferedReader(new StringReader(hyphenated.toString()));
                                            while (true) {
                                                try {
                                                    String line = hyphenatedReader.readLine();
                                                    if (line == null) {
                                                        break;
                                                    } else if (!TextUtils.isEmpty(line.trim())) {
                                                        this.hyphenatedPages.add(new TextBlock(line));
                                                    }
                                                } catch (Throwable th) {
                                                    FileUtils.closeQuietly(hyphenatedReader);
                                                    throw th;
                                                }
                                            }
                                            FileUtils.closeQuietly(hyphenatedReader);
                                            FileUtils.closeQuietly(dataInputStream);
                                        } catch (Throwable th) {
                                            openStream = dataInputStream;
                                            FileUtils.closeQuietly(openStream);
                                            throw th;
                                        }
                                    }
                                } catch (Throwable th) {
                                    FileUtils.closeQuietly(openStream);
                                    throw th;
                                }
                            } catch (IOException e) {
                                this.pages = loaded;
                                Logger2.logError(e);
                                return;
                            }
                        } else {
                            this.pages = loaded;
                            return;
                        }
                    } else {
                        this.pages = loaded;
                        return;
                    }
                }
            }
        }
    }

    /** setIdsFromJson under the collections request's name. */
    public final void setCollections(JsonArray jsonArray) {
        setIdsFromJson(jsonArray);
    }

    /**
     * Replaces the id set with each element's "id" string. Each element must be a JSON object with
     * that member, or Gson throws partway through and the ids read so far stay in the set.
     * collections and mCollectionNames change too, since they are the same set.
     */
    public final void setIdsFromJson(JsonArray jsonArray) {
        this.ids.clear();
        Iterator<JsonElement> it = jsonArray.iterator();
        while (it.hasNext()) {
            this.ids.add(it.next().getAsJsonObject().get("id").getAsString());
        }
    }

    /** The ids of the collections the article is saved in (model.BookmarkCollection rows). */
    public final void setIds(java.util.Collection<? extends ArticleId> list) {
        this.ids.clear();
        for (ArticleId articleId : list) {
            this.ids.add(articleId.id);
        }
    }

    /**
     * Java picks this overload over the Collection one for List arguments; it fills the set the
     * same way.
     */
    public final void setIds(List<ArticleId> list) {
        this.ids.clear();
        for (ArticleId articleId : list) {
            this.ids.add(articleId.id);
        }
    }

    /**
     * Also stamps the section onto each feed link; every element must be a HomeFeedEntry or the
     * cast throws.
     */
    public final void setSection(HomeFeedSection homeFeedSection) {
        this.section = homeFeedSection;
        ArrayList arrayList = this.feedLinks;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((HomeFeedEntry) it.next()).section = homeFeedSection;
            }
        }
    }

    public final void setGeometry(int scale, int rotation, int pageNumber) {
        this.scale = scale;
        this.rotation = rotation;
        this.pageNumber = pageNumber;
    }

    /**
     * The article this one continues into or from (its next, else its parent reference), null
     * for a standalone article: the home's RSS header shows its divider only above standalone ones.
     */
    public final Article getRelatedItem() {
        if (next != null && next.getArticle() != null) {
            return next.getArticle();
        }
        return parent != null ? parent.getArticle() : null;
    }

    /**
     * Builds the ordered chain that contains this article: parents are walked backwards and
     * prepended, and next links are walked forwards and appended. Each walk stops at a null
     * reference, a reference that resolves to null, or an article already in the list, which ends
     * cycles. Example: with A.next = B, B.parent = A and B.next = C, calling on B with both flags
     * gives [A, B, C]; with neither flag, just [B].
     */
    public final List<Article> getRelatedArticles(boolean includePrevious, boolean includeNext) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(this);
        if (includePrevious) {
            Article article = this;
            while (true) {
                ArticleReference parentReference = article.parent;
                if (parentReference == null) {
                    break;
                }
                article = parentReference.getArticle();
                if (article == null || arrayList.contains(article)) {
                    break;
                }
                arrayList.add(0, article);
            }
        }
        if (includeNext) {
            Article article = this;
            while (true) {
                ArticleReference nextReference = article.next;
                if (nextReference == null) {
                    break;
                }
                article = nextReference.getArticle();
                if (article == null || arrayList.contains(article)) {
                    break;
                }
                arrayList.add(article);
            }
        }
        return arrayList;
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares ids, rects, attachments and every
     * other list with this article.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            Logger2.logError(e);
            return null;
        }
    }

    /**
     * Makes the same shallow copy as clone, typed as Article and with no checked exception; it
     * returns null only if cloning fails.
     */
    public final Article copy() {
        Object obj;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            Logger2.logError(e);
            obj = null;
        }
        return (Article) obj;
    }

    /**
     * Returns the article's own teaser when its text is non-empty. Otherwise it returns the first
     * non-empty teaser along the whole chain, head first, remembered in teaserCache; the cached
     * block is kept even if that related article's teaser is later replaced.
     */
    public final TextBlock getTeaser() {
        TextBlock textBlock = this.teaser;
        if (textBlock != null && !TextUtils.isEmpty(textBlock.text)) {
            return this.teaser;
        }
        if (this.teaserCache == null) {
            Iterator<Article> it = getRelatedArticles(true, true).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Article related = it.next();
                if (related.teaser != null && !TextUtils.isEmpty(related.teaser.text)) {
                    this.teaserCache = related.teaser;
                    break;
                }
            }
        }
        return this.teaserCache;
    }

    /**
     * Union of the article's layout rects, widened by the rects of its text block's children when
     * includeText is set; null when neither gives a rect.
     */
    public final Rect getBounds(boolean includeText) {
        Rect unionRect = unionRect(this.rects);
        if (includeText) {
            TextBlock textBlock = this.text;
            Rect textRect = unionRect(textBlock == null ? null : textBlock.children);
            if (unionRect == null) {
                unionRect = textRect;
            } else if (textRect != null) {
                unionRect.union(textRect);
            }
        }
        return unionRect;
    }

    /**
     * Uses the display title of the chain's first article, so every part of a continued article
     * reports the same title.
     */
    public final String getPublishedTitle() {
        Article article = (Article) getRelatedArticles(true, true).get(0);
        return article != null ? article.getDisplayTitle() : getDisplayTitle();
    }

    /**
     * Same lookup as getTeaser, for summary and summaryCache.
     */
    public final TextBlock getSummary() {
        TextBlock textBlock = this.summary;
        if (textBlock != null && !TextUtils.isEmpty(textBlock.text)) {
            return this.summary;
        }
        if (this.summaryCache == null) {
            Iterator<Article> it = getRelatedArticles(true, true).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Article related = it.next();
                if (related.summary != null && !TextUtils.isEmpty(related.summary.text)) {
                    this.summaryCache = related.summary;
                    break;
                }
            }
        }
        return this.summaryCache;
    }

    public final String getSectionName() {
        HomeFeedSection homeFeedSection = this.section;
        if (homeFeedSection == null) {
            return null;
        }
        return homeFeedSection.name;
    }

    /** The article's pictures (its attachments), as a translation's images are matched against them. */
    public final List<ArticleMedia> getImages() {
        return getAttachments();
    }

    /**
     * Media of every article in the chain, in chain order; null items and items without a rect are
     * left out.
     */
    public final List<ArticleMedia> getAttachments() {
        ArrayList arrayList = new ArrayList();
        for (Article related : getRelatedArticles(true, true)) {
            List<ArticleMedia> list = related.attachments;
            if (!(list == null || list.isEmpty())) {
                for (ArticleMedia media : related.attachments) {
                    if (!(media == null || media.rect == null)) {
                        arrayList.add(media);
                    }
                }
            }
        }
        return arrayList;
    }

    /** The server's "Id" of the article (parseArticle keeps it in headline). */
    /** The name of the article's page (null without a page layout). */
    public final String getPageName() {
        return pageLayout != null ? pageLayout.name : null;
    }

    /** The tag of the article's details view: its published title. */
    public final String getKey() {
        return getPublishedTitle();
    }

    public final String getId() {
        return headline;
    }

    /** The server's "ArticleId" (parseArticle keeps it in displayTitle). */
    public final String getArticleId() {
        return displayTitle;
    }

    /**
     * Falls back to headline when displayTitle is null or empty.
     */
    public final String getDisplayTitle() {
        return TextUtils.isEmpty(this.displayTitle) ? this.headline : this.displayTitle;
    }

    /**
     * Built once from the pages of this article and its later parts, not earlier ones. Each
     * non-empty text plus a newline is added until the length reaches 700, so the last text can
     * push past it. Example: texts of 500 and 400 characters give 501, then 902, and stop.
     */
    public final String getExcerpt() {
        if (this.excerpt == null) {
            List<String> texts = collectTexts(false, true, false);
            StringBuilder sb = new StringBuilder();
            int i = 0;
            while (sb.length() < 700 && i < texts.size()) {
                String text = texts.get(i);
                if (!text.isEmpty()) {
                    sb.append(text);
                    sb.append("\n");
                }
                i++;
            }
            // Pages that are not loaded add nothing, and the result is cached even when empty.
            this.excerpt = sb.toString();
        }
        return this.excerpt;
    }

    /**
     * Returns the first sponsor comment whose author the current user follows; null when there are
     * no sponsors, or when none has a followed author.
     */
    public final Comment getActiveAdvert() {
        ArrayList<Comment> arrayList = this.sponsors;
        if (arrayList != null) {
            Iterator<Comment> it = arrayList.iterator();
            while (it.hasNext()) {
                Comment comment = it.next();
                UserSummary userSummary = comment.author;
                if (userSummary == null ? false : userSummary.followedByCurrentUser) {
                    return comment;
                }
            }
        }
        return null;
    }

    /**
     * Returns the headline of the first article in the chain marked preferred, else the headline
     * of the chain's first article.
     */
    public final String getPreferredHeadline() {
        List<Article> relatedArticles = getRelatedArticles(true, true);
        for (Article related : relatedArticles) {
            if (related.preferred) {
                return related.headline;
            }
        }
        return relatedArticles.get(0).headline;
    }

    /**
     * Builds "<channel>/<yyyyMMdd>/" for a feed source, or "<issue slug>/<issue date>/" for an
     * issue article, then appends the text block's text. An exception while formatting is logged
     * and leaves the prefix empty. The result is cut to 100 characters: a 12-character prefix plus
     * 120 characters of text keeps the prefix and the first 88 text characters.
     */
    public final String getSlug() {
        String prefix = "";
        try {
            ArticleSource articleSource = this.source;
            if (articleSource != null) {
                prefix = String.format("%s/%s/", new Object[]{articleSource.getChannelId(), this.source.formatCreated("yyyyMMdd", Locale.US)});
            } else {
                Issue paper = this.paper;
                if (paper != null) {
                    prefix = String.format("%s/%s/", new Object[]{paper.resolveSlug(), this.paper.getDateText()});
                }
            }
        } catch (Exception e) {
            Logger2.logger.log(e, "Article slug", new Object[0]);
        }
        String slug = new StringBuilder(prefix).append(this.text != null ? this.text.text : "").toString();
        return slug.length() > 100 ? slug.substring(0, 100) : slug;
    }

    /**
     * The feed source's creation date as yyyyMMdd, else the issue's date text, else an empty
     * string.
     */
    public final String getDate() {
        ArticleSource articleSource = this.source;
        if (articleSource != null) {
            return articleSource.formatCreated("yyyyMMdd", Locale.US);
        }
        Issue paper = this.paper;
        return paper != null ? paper.getDateText() : "";
    }

    /**
     * The channel id for a feed source; for an issue, its name or, when that is null, its slug;
     * empty when there is neither.
     */
    public final String getSourceName() {
        ArticleSource articleSource = this.source;
        if (articleSource != null) {
            return articleSource.getChannelId();
        }
        Issue paper = this.paper;
        return paper != null ? (paper.name != null ? paper.name : paper.resolveSlug()) : "";
    }

    /**
     * All loaded pages across the chain, in order; articles whose pages are still null are
     * skipped.
     */
    public final List getAllPages() throws IOException {
        ArrayList arrayList = new ArrayList();
        for (Article related : getRelatedArticles(true, true)) {
            List<TextBlock> list = related.pages;
            if (list != null) {
                arrayList.addAll(list);
            }
        }
        return arrayList;
    }

    /**
     * The text of every page in the whole chain, without soft hyphens.
     */
    public final List<String> getPageTexts() throws IOException {
        return collectTexts(true, true, false);
    }

    /** The article's text, page by page (the flows measure its length from it). */
    public final List<String> paragraphs() throws IOException {
        return getPageTexts();
    }

    /**
     * Page texts of the chain part selected by the two flags. With hyphenated set, each article's
     * hyphenatedPages is used when present, otherwise its pages; articles with neither loaded add
     * nothing.
     */
    public final List<String> collectTexts(boolean includePrevious, boolean includeNext, boolean hyphenated) {
        ArrayList arrayList = new ArrayList();
        for (Article related : getRelatedArticles(includePrevious, includeNext)) {
            List<TextBlock> list = hyphenated ? related.hyphenatedPages : null;
            if (list == null) {
                list = related.pages;
            }
            if (list != null) {
                for (TextBlock textBlock : list) {
                    arrayList.add(textBlock.text);
                }
            }
        }
        return arrayList;
    }

    /** The article's text (getText) under the name ViewHelpers and ArticleShowTask use. */
    public final TextBlock getTextBlock(boolean useRelated) {
        return getText(useRelated);
    }

    /**
     * Returns the article's own text when it is non-empty. Otherwise, with useRelated false, it
     * returns the own text as it is (null or empty); with useRelated true, it returns the first
     * non-empty text along the chain, cached in textCache as getTeaser does.
     */
    public final TextBlock getText(boolean useRelated) {
        TextBlock textBlock = this.text;
        if (textBlock == null || TextUtils.isEmpty(textBlock.text)) {
            if (!useRelated) {
                return this.text;
            }
            if (this.textCache == null) {
                Iterator<Article> it = getRelatedArticles(true, true).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Article related = it.next();
                    if (related.text != null && !TextUtils.isEmpty(related.text.text)) {
                        this.textCache = related.text;
                        break;
                    }
                }
            }
            return this.textCache;
        }
        return this.text;
    }

    public final boolean isActive() {
        return this.status == 2;
    }

    public final void setVotes(int userVote, int likes, int dislikes) {
        this.userVote = userVote;
        this.likes = likes;
        this.dislikes = dislikes;
    }

    public final boolean hasIds() {
        return this.ids.size() > 0;
    }

    /** The article view's names: its title block (the text of the layout's title) and its byline (getSummary). */
    public final TextBlock getTitle(boolean useRelated) {
        return getText(useRelated);
    }

    public final TextBlock getByline() {
        return getSummary();
    }

    /** The flow router's names: the downloaded issue the article is in, and that issue's date. */
    public final app.download.Issue getNewspaper() {
        return paper != null ? paper.getIssueRecord() : null;
    }

    public final java.util.Date getIssueDate() {
        return paper != null ? paper.getDate() : null;
    }
}
