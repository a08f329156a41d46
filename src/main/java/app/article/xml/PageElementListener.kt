/*
 * Turns each page start tag into an IssuePage filled from its PageNumber, PageName, Section, W, H
 * and ZoomScales attributes and appends it to the owner's articles list, which is created on first
 * use.
 */
package app.article.xml

import android.sax.StartElementListener
import app.issue.IssueData
import app.issue.IssuePage
import app.issue.LayoutRect
import app.article.xml.ArticleXmlParser as LayoutXmlParser
import org.xml.sax.Attributes

class PageElementListener(private val owner: LayoutXmlParser,
                          private val source: IssueData) : StartElementListener {

    override fun start(attrs: Attributes) {
        if (owner.articles == null) {
            owner.articles = ArrayList()
        }
        val page = IssuePage()

        page.layout = source
        page.number = attrs.getValue("PageNumber").toInt()
        page.name = attrs.getValue("PageName")
        page.section = attrs.getValue("Section")
        // Bounds always start at the origin, so for example W=800 and H=1200 build the string "0 0
        // 800 1200" for LayoutRect.parse.
        page.bounds = LayoutRect.parse(
            StringBuilder().append("0 0 ").append(attrs.getValue("W"))
                .append(' ').append(attrs.getValue("H")).toString())

        // ZoomScales is a comma-separated list of integers, such as "100,200" giving [100, 200]; a
        // blank or non-numeric entry makes toInt throw.
        page.zoomScales = attrs.getValue("ZoomScales")
            .split(",")
            .map { it.toInt() }
            .toIntArray()

        owner.articles?.add(page)
    }

}
