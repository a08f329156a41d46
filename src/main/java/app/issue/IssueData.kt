/*
 * Holds one issue's page layout and the articles on its pages, and builds it in load: the zipped
 * layout.xml is parsed when the issue has a valid layout, articles are then loaded from the zip
 * and filtered by text, and pages come from the page database when parsing left none. The article
 * and title lists are built lazily from the pages' sections on first access and cached, so they do
 * not follow later page changes. Lookups search those cached articles by title, headline, path or
 * region, and fetchPageSets reloads page sets over the network through ActionHandler.
 */
package app.issue

import io.reactivex.disposables.Disposable
import timber.log.Timber

import android.sax.RootElement
import android.text.TextUtils
import android.util.Xml
import com.evsanor.pressreader.android.core.layout.expunges.LoaderFromDatabase
import com.evsanor.pressreader.android.core.net.ApiRequest
import app.content.ListResponseMapper
import app.di2.AppContainer
import app.download.Issue
import handlers.RunnableConsumer
import holders.IssueDataHolder
import pagecache.PageStore
import model.PageSet as Pageset
import files.FileUtils
import app.article.xml.ArticleXmlParser
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.LinkedList
import java.util.zip.ZipFile

open class IssueData {
    @JvmField
    var issue: Issue? = null
    /**
     * Pages in print order; getPage indexes them from 1.
     */
    @JvmField
    var pages: List<@JvmSuppressWildcards IssuePage>? = null
    /**
     * Set by load from isSpecialIssue; drives reversed page and section order and the
     * right-to-left fallback.
     */
    @JvmField
    var reversed: Boolean = false
    /**
     * Cache filled by getArticles; null means it has not been built yet.
     */
    @JvmField
    var articles: ArrayList<Article>? = null
    @JvmField
    var articleNames: ArrayList<String>? = null
    /**
     * Page sets; findProduct returns null while this is null.
     */
    @JvmField
    var productList: List<Pageset>? = null

    open val productStore: List<Pageset>?
        get() = productList

    open val isReversed: Boolean
        get() = reversed

    open val articleCount: Int
        get() = articleMap.size
    open fun listArticles(): List<Article> = getArticles()

    open fun getIssue(): Issue? {
        return issue
    }

    /** The article view's names: the issue's cid and title, its record (masthead files) and its masthead image URL. */
    fun getCid(): String? = issue?.getCid()

    fun getTitle(): String? = issue?.title

    fun getNewspaper(): Issue? = issue

    /**
     * False when the issue or its metadata is absent.
     */
    fun hasLogoUrl(): Boolean = issue?.metadata?.hasImageUrl() ?: false

    fun getLogoUrl(height: Int): String? = issue?.metadata?.buildImageUrl(height)

    /** The issue record, under the name the article pager reads it (its serviceName). */
    val service: Issue?
        get() = getIssue()

    /** The issue reads right to left (its pages are laid out reversed). */
    /** The issue this layout belongs to (its record: title, cid, masthead files); set once loaded. */
    fun getIssueRecord(): Issue = getIssue()!!

    /**
     * Uses the issue's own flag and falls back to reversed only when no issue is set.
     */
    open fun isRightToLeft(): Boolean = issue?.isRightToLeft() ?: reversed


    @JvmField
    val articleMap = HashMap<String, Article>()

    /**
     * Get a list of article names for provided range,
     */
    open fun getArticleNameRange(start: Int): List<String> {
        if (articleNames == null)
            listArticles()

        // The slice holds at most WORDS_PER_PAGE (40) names: with 100 names and start 80, end is
        // min(100, 120) = 100, giving 20 names. start must lie between 0 and the name count or
        // subList throws.
        val end = Math.min(articleNames!!.size, start + WORDS_PER_PAGE)
        return  articleNames!!.subList(start, end)
    }

    @Suppress("unused")
    constructor()

    @Suppress("unused")
    constructor(issue: Issue) {
        this.issue = issue
    }

    open fun getArticles(): ArrayList<Article>  {
        if (articles == null) {
            // Built once from every page's sections in page order, with titles added in step so
            // articleNames[i] is the title of articles[i]; with pages null both lists stay empty.
            // articleCount only sizes the initial capacity.
            articles = ArrayList<Article>(articleCount)
            articleNames = ArrayList<String>(articleCount)
            pages?.forEach {
                it.sections?.let { articlesList ->
                    for (a in articlesList) {
                        articles!!.add(a)
                        articleNames!!.add(a.displayTitle)
                    }
                }
            }
        }
        return articles!!
    }

    open fun getArticleNames(): List<String>? {
        if (articleNames == null)
            listArticles()
        return articleNames
    }

    open fun hasArticles(): Boolean {
        return !articleMap.isEmpty()
    }

    @Deprecated("")
    open fun hasContent(): Boolean {

        return hasArticles()
    }

    fun getPage(pageIndex: Int): IssuePage? {
        // Page numbers are 1-based: index 1 gives pages[0], while 0, negatives or anything past
        // the size give null. pages must already be set.
        return if (pageIndex > pages!!.size || pageIndex <= 0) null else pages!![pageIndex - 1]
    }

    fun getPages(reversedPriority: Boolean): List<IssuePage>? {
        // A reversed copy is returned only when asked for and the issue is reversed, e.g. pages 1,
        // 2, 3 become 3, 2, 1; otherwise the stored list itself is returned.
        if (pages != null && !pages!!.isEmpty() && reversedPriority && isReversed) {
            val reversedOrder = ArrayList<IssuePage>()
            for (i in pages!!.indices.reversed()) {
                reversedOrder.add(pages!![i])
            }

            return reversedOrder
        } else {
            return pages
        }

    }

    /**
     * Keeps the first page of each run of equal section names plus every page without a section,
     * and reversed issues prepend, so the result comes out backwards. For sections A, A, B, none
     * the result is pages 1, 3, 4. lastSection is not reset by sectionless pages, so A, none, A
     * keeps only pages 1 and 2.
     */
    fun getSectionPages(): List<IssuePage> {
        val sectionPages = LinkedList<IssuePage>()
        var lastSection = ""

        for (issuePage in getPages(false)!!) {
            if (!issuePage.section.isNullOrEmpty()) {
                if (!lastSection.equals(issuePage.section)) {
                    lastSection = issuePage.section
                    if (isReversed)
                        sectionPages.add(0, issuePage)
                    else
                        sectionPages.add(issuePage)
                }

            } else if (isReversed)
                sectionPages.add(0, issuePage)
            else
                sectionPages.add(issuePage)
        }

        return sectionPages
    }

    fun refreshPageSets(): Disposable {
        return fetchPageSets(null)
    }

    fun findArticles(articleName: String?): List<Article> {
        val list = LinkedList<Article>()
        // A null or empty name finds nothing; otherwise every article whose title, headline or
        // path equals it is returned in article order.
        if (!TextUtils.isEmpty(articleName)) {
            getArticles().forEach {
                if (articleName.equals(it.displayTitle) || articleName.equals(it.headline) || articleName.equals(it.path)) {
                    list.add(it)
                }
            }
        }

        return list
    }

    fun findArticle(articleName: String?): Article? {
        if (TextUtils.isEmpty(articleName)) {
            return null
        } else {
            // Same match rules as findArticles, but it stops at the first hit.
            getArticles().forEach {
                if (it.displayTitle.equals(articleName) || it.headline.equals(articleName) || articleName.equals(it.path)) {
                    return it
                }
            }
            return null
        }
    }

    open fun findProduct(groups: Set<Int>): Pageset? {
        if (productList == null) {
            return null
        }

        // Returns the first page set, in list order, whose matches accepts the groups.
        for (productInfo in productList!!) {
            if (productInfo.matches(groups)) {
                return productInfo
            }
        }

        return null
    }

    /**
     * The same map object as articleMap, not a copy.
     */
    @JvmField
    val articlesById = articleMap

    /**
     * Matches the string against title, headline and path exactly as findArticle does.
     */
    fun getArticle(articleId: String?): Article? = findArticle(articleId)

    /** The article one of whose media regions has this region id. */
    fun findArticleByRegion(regionId: String): Article? {
        // Region ids are compared with the guid's string form; attachments without a guid never
        // match.
        return getArticles().firstOrNull { article ->
            article.attachments.any { it.regionGuid != null && it.regionGuid.toString() == regionId }
        }
    }

    fun refresh(listener: Runnable?): Disposable = fetchPageSets(listener)

    /** Fetches the issue's page sets again (nobody to tell). */
    fun refresh(): Disposable = fetchPageSets(null)

    fun fetchPageSets(listener: Runnable?): Disposable {
        // Needs issue set: the service is looked up by the issue's serviceName and the request
        // path embeds its issueKey.
        val service = AppContainer.getInstance().getDataStorage().getService(getIssue()!!.serviceName)
        val issueKey = getIssue()!!.issueKey

        // The response is mapped to page sets, then ActionHandler mode 0 turns them into a
        // collections request; the result goes to RunnableConsumer with the listener and errors go
        // to IssueConsumer.ERROR_LOGGER. Disposing the returned handle cancels the chain.
        return ApiRequest(service, String.format("v1/issues/%s/pagesets", issueKey)).fetch()
                .map(ListResponseMapper.PAGE_SETS)
                .flatMap { ActionHandler(service, 0).apply(it!!) as io.reactivex.SingleSource<Any> }
                .subscribe(RunnableConsumer(this, listener, 1), IssueConsumer.ERROR_LOGGER)
    }

    companion object {
        private val WORDS_PER_PAGE = 40

        @JvmStatic
        fun load(issue: Issue): IssueData? {
            val data = IssueData()
            data.issue = issue
            // reversed is set before any page or section ordering below is queried.
            data.reversed = issue.isSpecialIssue
            var parser: ArticleXmlParser? = null
            val hasLayoutFlag = issue.hasLayoutFlag()
            // The layout file is parsed only when the issue flags a layout and it is valid;
            // otherwise pages come from the database further down.
            if (hasLayoutFlag && issue.isLayoutValid) {
                val absPathBuilderElement = RootElement("issue")
                val assumption = File(issue.getStorageDir(true), "media_content")
                // Whether an unpacked media_content directory exists is passed to both the parser
                // and the end listener.
                val assumMediaContent = assumption.exists()
                parser = ArticleXmlParser(data, absPathBuilderElement.getChild("page"), assumMediaContent)
                absPathBuilderElement.setStartElementListener(IssueStartListener(data))
                absPathBuilderElement.setEndElementListener(PagesFileWriter(data, parser, assumMediaContent, assumption))

                var zipFile: ZipFile? = null
                var `is`: InputStream? = null

                // Parse failures are logged and not rethrown, so a broken zip or a missing
                // layout.xml leaves pages with whatever the parse produced, possibly still null.
                try {
                    zipFile = ZipFile(issue.layoutFile)
                    val zipEntry = zipFile.getEntry("layout.xml")
                    if (zipEntry != null) {
                        `is` = zipFile.getInputStream(zipEntry)
                        val reader = InputStreamReader(`is`, StandardCharsets.UTF_8)
                        Xml.parse(reader, absPathBuilderElement.contentHandler)
                    }

                } catch (throwable: Exception) {
                    Timber.e(throwable)
                } finally {
                    // Stream and zip are closed in separate try blocks, so a failure closing the
                    // stream still lets the zip close.
                    if (`is` != null) {
                        try {
                            `is`.close()
                        } catch (ioe: IOException) {
                            Timber.e(ioe)
                        }

                    }

                    if (zipFile != null) {
                        try {
                            zipFile.close()
                        } catch (ioe: IOException) {
                            Timber.e(ioe)
                        }

                    }

                }

                if (data.getPages(false) != null) {
                    var zipFilex: ZipFile? = null
                    try {
                        // The zip is reopened to load each article's pages; any failure stops the
                        // loop and is logged, and the zip is then closed quietly.
                        zipFilex = ZipFile(issue.layoutFile)
                        for (index in data.getPages(false)!!) {
                            val articles = index.sections
                            if (articles != null && !articles.isEmpty()) {
                                for (article in articles) {
                                    article.loadPages(zipFilex)
                                }
                            }
                        }
                    } catch (theFuckingThrowable: Throwable) {
                        Timber.e(theFuckingThrowable)
                    } finally {
                        FileUtils.closeQuietly(zipFilex)
                    }
                }

                var iter: Iterator<IssuePage>
                if (data.getPages(false) != null) {
                    for (page in data.getPages(false)!!) {
                        val articleses = page.sections
                        val newPages = ArrayList<Article>()
                        if (articleses != null && !articleses.isEmpty()) {
                            for (article in articleses) {
                                // Keeps an article once its non-empty texts add up to more than
                                // minTextLength: with a minimum of 100 and texts of 60 and 50
                                // characters, the total 110 passes on the second text. An article
                                // with no texts is dropped.
                                val articleTexts = article.collectTexts(true, true, false)
                                val contextList = articleTexts as ArrayList<String>
                                var length = 0
                                for (text in contextList) {
                                    if (!TextUtils.isEmpty(text)) {
                                        length += text.length
                                    }

                                    if (length > AppContainer.getInstance().getAppConfiguration().articleConfig.minTextLength) {
                                        newPages.add(article)
                                        break
                                    }
                                }

                            }

                            // The section list is replaced only when something was dropped, so
                            // unchanged pages keep their original list.
                            if (newPages.size != articleses.size) {
                                articleses.clear()
                                page.sections = newPages
                            }
                        }
                    }
                }

                if (data.getPages(false) != null) {
                    iter = data.getPages(false)!!.iterator()
                    while (iter.hasNext()) {
                        val page = iter.next()
                        val articleses = page.sections
                        val newPages = ArrayList<Article>()
                        if (articleses != null && !articleses.isEmpty()) {
                            for (article in articleses) {
                                // Second filter: articles whose getText(true) returns null are
                                // dropped.
                                var html = article.getText(true)
                                if (html != null) {
                                    newPages.add(article)
                                }
                            }

                            if (newPages.size != articleses.size) {
                                articleses.clear()
                                page.sections = newPages
                            }
                        }
                    }
                }
            }

            // Fallback when no layout produced pages: one IssuePage per database row, each
            // pointing back to this data. A null cursor leaves pages as an empty list.
            if (data.pages == null) {
                val sx = IssueDataHolder(data)
                val list = ArrayList<IssuePage>()
                val result = PageStore.queryPages(issue)
                if (result != null) {
                    // use closes the cursor even if a row fails to parse.
                    result.use {
                        val pageNumberIndex = result.getColumnIndex("page_number")
                        val pageNameIndex = result.getColumnIndex("page_name")
                        val sectionNameIndex = result.getColumnIndex("section_name")
                        val widthIndex = result.getColumnIndex("width")
                        val heightIndex = result.getColumnIndex("height")
                        val zoomScalesIndex = result.getColumnIndex("zoom_scales")

                        while (result.moveToNext()) {
                            val issuePage = IssuePage()
                            issuePage.layout = sx.data as IssueData
                            issuePage.number = result.getInt(pageNumberIndex)
                            issuePage.name = result.getString(pageNameIndex)
                            issuePage.section = result.getString(sectionNameIndex)
                            // Bounds start at the origin, e.g. width 800 and height 1200 give "0 0
                            // 800 1200".
                            issuePage.bounds = LayoutRect.parse("0 0 " + result.getInt(widthIndex) + " " + result.getInt(heightIndex))
                            val zoom = result.getString(zoomScalesIndex)
                            // zoom_scales holds comma-separated integers, e.g. "100,200" becomes
                            // [100, 200]; a non-numeric entry throws NumberFormatException.
                            val values = zoom.split(",").toTypedArray()
                            issuePage.zoomScales = IntArray(values.size)

                            for (i in values.indices) {
                                issuePage.zoomScales[i] = Integer.parseInt(values[i])
                            }

                            list.add(issuePage)
                        }
                    }
                }

                data.pages = list
            }

            // When several pages all fall into a single section, each page's name becomes its
            // section so section navigation lists every page.
            if (data.getSectionPages().size == 1 && data.getPages(false)!!.size > 1) {
                val iter = data.pages!!.iterator()

                while (iter.hasNext()) {
                    val page = iter.next()
                    page.section = page.name
                }
            }

            val expunges = LoaderFromDatabase.load(data)
            if (expunges != null && !expunges.isEmpty()) {
                val it = expunges.iterator()

                while (it.hasNext()) {
                    val expunge = it.next()
                    val pageNumber = expunge.pageNumber
                    // Expunge page numbers are 1-based; each expunge is appended to a list created
                    // on that page the first time one arrives.
                    val page = data.pages!![pageNumber - 1]
                    if (page.expunges == null) {
                        page.expunges = ArrayList()
                    }

                    page.expunges!!.add(expunge)
                }
            }

            return if (data.pages != null) data else null
        }
    }

    /** The library item this layout belongs to (set by the feed that shows it). */
    lateinit var myLibraryItem: app.download.Issue

    /** The articles the issue shows. */
    val displayArticles: List<Article>
        get() = getArticles()
}
