/*
 * Adapts one class to several RxJava callbacks. The integer mode, fixed at construction, picks the
 * branch that accept and apply run, and target is cast to whatever object that branch needs, so a
 * mode paired with the wrong target type throws ClassCastException only when called. As a Consumer
 * it flags related articles, logs, toggles a progress dialog, forwards onboarding status, sets
 * publication busy state, switches the playing article or reports an error. As a Function it
 * either turns page sets into a pending collections request or narrows an access status's in-app
 * products.
 */
package app.issue

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleMap
import timber.log.Timber

import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.Service
import app.content.PagesetApi
import app.di2.AppContainer
import errors.ErrorHandler
import events2.ArticleChangedEvent
import events2.DefaultEventE
import app.radio.RadioData as ArticleGrid
import handlers.ListFunction
import hotspot.HotspotInfo
import issueaccess.IssueAccessStatus
import app.onboarding4.OnboardingStatus
import app.ui4.BaseFragment3
import model.PageSet as Pageset
import app.playback.MediaPlaybackController
import app.home2.PublicationViewModel

/**
 * Any mode without its own branch falls to the else branch: accept then treats the input as a
 * Throwable, and apply treats it as a list of product ids.
 */
class ActionHandler(@JvmField val target: Any, @JvmField val mode: Int) : Function<Any, Any>, Consumer<Any?> {
    override fun accept(param: Any?) {
        when (mode) {
            0 -> {
                val i = param as ArticleGrid
                val data = (target as NewspaperView).issue
                val dataMX = data.articles
                val pageHeadlines = HashSet<Any>()
                // Both ranges are inclusive, so maxRow and maxColumn are visited too; empty cells
                // are skipped and each cell's four components go into one set.
                for (iRow in 0..i.maxRow()) {
                    for (iCol in 0..i.maxColumn(iRow)) {
                        val item = i.cell(iRow, iCol) ?: continue
                        pageHeadlines.add(item.fourth)
                        pageHeadlines.add(item.third)
                        pageHeadlines.add(item.second)
                        pageHeadlines.add(item.first)
                    }
                }
                // A related article whose headline appears in the grid is marked preferred, and
                // then every article in that same related list is made visible; e.g. three related
                // articles with one headline match end with one preferred and all three visible.
                for (article in dataMX.getArticles()) {
                    val related = article.getRelatedArticles(true, true) as ArrayList<Article>
                    for (relative in related) {
                        if (pageHeadlines.contains(relative.headline)) {
                            relative.preferred = true
                            for (relatedAgain in related) {
                                relatedAgain.visible = true
                            }
                        }
                    }
                }
            }
            1 -> {
                (target as Timber.Forest).d(param as Throwable)
            }
            2 -> {
                val param = param as Boolean
                val fragmentn = target as BaseFragment3
                if (param) {
                    fragmentn.showProgressDialog(null)
                } else {
                    fragmentn.hideProgressDialog()
                }
            }
            3 -> {
                val param = param as OnboardingStatus
                val fnc = target as (OnboardingStatus) -> Unit
                fnc(param)
            }
            4 -> {
                val param = param as HotspotInfo?
                val model = target as PublicationViewModel
                val settings = AppContainer.getInstance().getMediaStore().hotspotSettings
                // busy is true only for a non-null hotspot while the stored hotspot settings are
                // both available and enabled; content is marked ready in every case.
                model.busy = if (param == null) {
                    false
                } else if (settings.isAvailable() && settings.enabled) {
                    true
                } else {
                    false
                }
                model.isContentReady.value = true
            }
            5 -> {
                val param = param as ArticleChangedEvent
                val playback = (target as MediaPlaybackController)
                // Events whose reason is the shared default instance are ignored; otherwise the
                // duration is reset and the player, if present, is stopped before it loads the new
                // article.
                if (param.reason != DefaultEventE.instance) {
                    playback.duration = 0
                    playback.currentTrack = param.article
                    if (playback.player != null) {
                        playback.player!!.stop()
                    }
                    if (playback.player != null) {
                        playback.player!!.load(playback.context, param.article)
                    }
                    playback.publishPlaybackState(6)
                    playback.updateMetadata(param.article)
                }
            }
            else -> {
                val param = param as Throwable
                val and = target as ErrorHandler
                and.onError(param)
            }
        }
    }

    override fun apply(param: Any): Any? {
        when (mode) {
            0 -> {
                val param = param as List<Pageset>
                val service = target as Service
                // A set, so each product id is requested once even when several page sets share
                // it.
                val productIds = HashSet<String>()
                for (product in param) {
                    productIds.add(product.productId)
                }
                val map = PagesetApi.getCollectionsMap(service, productIds)
                // Returns a Single, not a finished value; fetchPageSets flatMaps it.
                return SingleMap(map, ListFunction(param, 0))
            }
            else -> {
                val status = target as IssueAccessStatus
                val param = param as List<String>

                val verifiedIap = status.iapProducts

                // Keeps only products whose id is in the given list, in their existing order.
                val filterList =
                        verifiedIap.filter { it.productId in param }

                // The status's own list is rewritten in place, so the object returned is the same
                // status passed as target.
                verifiedIap.clear()
                verifiedIap.addAll(filterList)

                return status
            }
        }
    }

}
