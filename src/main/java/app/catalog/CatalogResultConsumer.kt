/*
 * Turns one catalog response, a pair of issue dates and publications, into a list with one
 * publication copy per issue date, and publishes it through a BehaviorSubject. A refresh replaces
 * the subject's value, while a pagination call appends to the list it already holds. It shares
 * state with the presenter: it reads isPaged, cacheLimit, pageSize and firstPageLoading, and
 * writes lastLoadedAt. If the first page for this key was marked as loading when the call began,
 * the flag is cleared and the issues are fetched again.
 */
package app.catalog

import app.core.Resource
import app.core.Resource.Success
import app.util.dataOrNull
import catalog.Publication as Newspaper
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import kotlin.math.min
import org.joda.time.DateTime

class CatalogResultConsumer(
    private val presenter: LatestIssuesRepository,
    private val key: Pair<Service, String>,
    private val emptyCatalogResponse: List<Newspaper>,
    private val refresh: Boolean,
    private val loadCallback: (Resource<List<Newspaper>>) -> Unit,
    private val fallback: Resource<List<Newspaper>>?,
    private val subject: io.reactivex.subjects.BehaviorSubject<Resource<List<Newspaper>>>
) : io.reactivex.functions.Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(r: Any) {
        // Read before any processing, so a later fetch for the same key that sets the flag during
        // this call is not seen here.
        val loading = presenter.firstPageLoading.get(key) ?: false
        // Only the Pair type is checked at runtime, so wrong element types fail later, where they
        // are used.
        r as Pair<List<IssueDateInfo>?, List<Newspaper>>
        val (issues, result) = r
        // This is an identity comparison, so only that exact list instance counts as the empty
        // response; an equal but separate empty list goes on to the size check.
        if (issues != null && result !== emptyCatalogResponse) {
            // Unpaged results are capped by cacheLimit; for example, a limit of 5 with 8 issues
            // gives 5, while paged mode keeps all 8.
            val size = if (presenter.isPaged) issues.size else min(presenter.cacheLimit, issues.size)
            // do we have any issues?
            val publication = result.firstOrNull()
            val data: Success<List<Newspaper>> = if (size <= 0 || publication == null) {
                Success(emptyList(), false)
            } else {
                // A comma in the key's string marks a request for several content ids, whose
                // publications are matched per issue below.
                var isMulti = key.second.contains(',')
                var lastLoadTime = issues.lastOrNull()?.date
                if (lastLoadTime != null) {
                    val time = presenter.lastLoadedAt
                    if (!isMulti) {
                        // For a single key such as "123", the last issue's date is stored one day
                        // earlier; for "123,456" it is stored unchanged.
                        lastLoadTime = DateTime(lastLoadTime).minusDays(1).toDate()
                    }
                    time[key] = lastLoadTime
                }

                val issuesWithRange: MutableList<Newspaper> = ArrayList()
                for (i in 0 until size) {
                    val issueDateInfo = issues[i]

                    // for multi-calss match issue to the
                    // publication by content id.
                    val existingIssue =
                        if (isMulti) {
                            result.firstOrNull { def ->
                                def.cid == issueDateInfo.contentId
                            }
                        } else publication
                    if (existingIssue != null) {
                        // add parent if it's first publication result
                        val existingParent = existingIssue.parent
                        // Only the first issue contributes the parent, and the parent is placed
                        // ahead of it in the list.
                        if (existingParent != null && i == 0) {
                            val parent = existingParent.clone() as Newspaper
                            // The parent is cleared on the source before it is cloned, so the
                            // issue copy has no parent. The source publication stays changed
                            // afterwards.
                            existingIssue.parent = null
                            issuesWithRange.add(parent)
                        }
                        // Each issue gets its own clone, because in single-key mode every
                        // iteration starts from the same publication object.
                        val result = existingIssue.clone() as Newspaper
                        result.issueDate = issueDateInfo.date
                        result.issueVersion = issueDateInfo.issueVersion
                        result.expungeVersion = issueDateInfo.expungeVersion
                        issuesWithRange.add(result)
                    }
                }
                Success(issuesWithRange, false)
            }
            if (refresh) {
                subject.onNext(data) // refresh
            } else {
                // pagination request
                val oldData = subject.value
                val newestModels = arrayListOf<Newspaper>()
                // The new page is appended to the subject's current list; a missing or non-success
                // value counts as empty.
                newestModels.addAll(oldData.dataOrNull() ?: emptyList())
                newestModels.addAll(data.data)
                subject.onNext(
                    Success(
                        newestModels,
                        refresh || data.data.size == presenter.pageSize && !data.data.isNullOrEmpty()
                    )
                )
            }
            // The callback gets only this page's data, not the merged list.
            loadCallback(data)
        } else if (refresh) {
            // An unusable refresh response reports loading instead of emitting anything.
            loadCallback(Resource.Loading())
        } else if (fallback != null) {
            subject.onNext(fallback)
        }

        // the first page was still loading for this key: fetch the issues again
        if (loading) {
            presenter.firstPageLoading.remove(key)
            // The fetch runs after this response has already been published.
            presenter.fetchIssues(key, loadCallback)
        }
    }
}
