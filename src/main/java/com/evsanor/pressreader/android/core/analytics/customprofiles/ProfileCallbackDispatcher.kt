/*
 * A second callback adapter of the same shape, where an int mode picks the branch and the types of
 * target and value in both accept (Consumer) and apply (Function). accept logs errors, opens a
 * book or shows an error dialog. apply parses a Document, extends a feed, rebuilds library
 * articles from JSON, or fetches issue info for a service.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import app.di2.AppContainer
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.publications.model.Document
import app.content.IssueApi
import app.homefeed.BaseFeed
import app.homefeed.LibraryFeed
import logging.Logger2
import app.articles.parse.ArticleParser
import app.openflow.OpenBookHelper
import app.ui.callbacks.OemOrderFragment
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.IOException

// Runs one of several callbacks on the target, chosen by mode.
class ProfileCallbackDispatcher(val target: Any, val mode: Int) : Consumer<Any>, Function<Any, Any> {
    override fun accept(value: Any) {
        when (mode) {
            0 -> (target as Logger2.Tree).error(value as Throwable)
            1 -> with(target as OpenBookHelper) {
                // Only the first element of the pair is used, and it must be a Book.
                val book = (value as kotlin.Pair<*, *>).first as Book

                handleBook(book)
            }
            else -> with(target as OemOrderFragment) {
                val errorMessage = value as String

                // The dialog is shown only while the fragment is attached to an activity;
                // otherwise the message is dropped.
                activity?.let { fragmentActivity ->
                    AppContainer.getInstance().userNotification
                        .createDialog(fragmentActivity, getString(R.string.error_dialog_title), errorMessage)
                        .show()
                }
            }
        }
    }

    override fun apply(value: Any): Any {
        return when (mode) {
            0 -> with(target as com.squareup.moshi.JsonAdapter<*>) {
                val jsonElement = value as JsonElement

                // Only a JSON object is parsed; arrays, primitives and JsonNull raise IOException,
                // which an Rx chain delivers as an error.
                if (jsonElement.isJsonObject) {
                    fromJson(jsonElement.toString()) as Document
                } else {
                    throw IOException("Invalid non-JSON response")
                }
            }
            1 -> with(target as BaseFeed) {
                val feedList = value as List<*>

                // The items are added to the feed, and the same list is passed on unchanged.
                addItems(feedList as List<items.ArticleResult>)

                feedList
            }
            2 -> with(target as LibraryFeed) {
                val articles = mutableListOf<Any>()
                // The value is an array of JsonArrays, flattened in order, with one article added
                // per element.
                for (array in value as Array<*>) {
                    for (element in array as JsonArray) {
                        try {
                            val article = ArticleParser.parseArticle(element.asJsonObject)
                            // parent, count and state are copied from the layout's article with
                            // the same key (ArticleId).
                            val cachedArticle = layout.findArticle(article.displayTitle)!!
                            article.apply {
                                parent = cachedArticle.parent
                                count = cachedArticle.count
                                state = cachedArticle.state
                            }
                            articles.add(article)
                        } catch (e: RuntimeException) {
                            Logger2.tree.error(e)
                            articles.add(layout.findArticle(element.asJsonObject.get("ArticleId").asString)!!)
                        }

                    }
                }
                articles
            }
            else -> with(target as Service) {
                val json = value as JsonElement

                // The JSON object's issue field is read as a string; a missing field throws.
                return IssueApi.getIssueInfo(this, json.asJsonObject.get("issue").asString)
            }
        }
    }
}
