/*
 * Reacts to LiveData changes in one of three ways, chosen by kind. Kind 0 shows the error dialog
 * of a ServiceResult on a SubscriptionFragment, and kind 1 shows a non-empty search message as a
 * toast. Any other kind merges the articles, publications, newspapers and books results of a
 * SearchViewModel2 into its searchState. Newspapers and books count only when searchNewspapers or
 * searchBooks is set. The state stays empty until at least one source has settled, and after that
 * it becomes the first matching error state or a success state.
 */
package app.ui.support

import android.widget.Toast
import androidx.lifecycle.Observer
import app.home2.SearchViewModel2
import app.search.SearchResultsFragment
import app.util.FlowUtils
import com.evsanor.kioskoymas.android.hc.R
import app.core.Resource
import com.evsanor.pressreader.android.core.ServiceResult
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

/**
 * Observer shared by the subscription and search screens; [kind] selects the reaction on [target].
 */
class SearchStateObserver(
    private val target: Any,
    private val kind: Int,
) : Observer<Any?> {
    /**
     * Each kind needs its matching target type, otherwise the cast throws ClassCastException.
     */
    override fun onChanged(any: Any?) {
        when (kind) {
            // forward a result that carries an error
            0 -> {
                val fragment = target as SubscriptionFragment
                // The cast is non-null, so a null value throws here.
                val result = any as ServiceResult
                // Results that carry no error produce no dialog.
                if (result.error() != null) {
                    result.error()?.showDialog(fragment.activity)
                }
            }

            // show a search message as a toast, then clear it
            1 -> {
                val fragment = target as SearchResultsFragment
                // A null or empty message is ignored, so nothing is shown and nothing is cleared.
                val message = any as String?
                if (!message.isNullOrEmpty()) {
                    Toast.makeText(fragment.activity, message, Toast.LENGTH_LONG).show()
                    // Called with null only after a non-empty message has been shown.
                    fragment.viewModel.toastMessage.l(null)
                }
            }

            // fold the search-source results into a single search state
            else -> {
                // The observed value is not used in this branch; all four results are read from
                // the view model, so any of its sources can trigger a full re-evaluation.
                val vm = target as SearchViewModel2
                val articlesResult = vm.articles.d() as Resource<*>?
                val publicationsResult = vm.publications.d() as Resource<*>?
                val newspapersResult = vm.newspapers.d() as Resource<List<*>>?
                val booksResult = vm.books.d() as Resource<List<Book>>?

                if (
                    articlesResult != null && articlesResult !is Resource.Loading &&
                        (!FlowUtils.isPending(articlesResult) || articlesResult.data != null)
                    || publicationsResult != null && publicationsResult !is Resource.Loading &&
                        (!FlowUtils.isPending(publicationsResult) || publicationsResult.data != null)
                    || vm.searchNewspapers && newspapersResult != null && newspapersResult !is Resource.Loading &&
                        (!FlowUtils.isPending(newspapersResult) || newspapersResult.data != null)
                    || vm.searchBooks && booksResult != null && booksResult !is Resource.Loading &&
                        (!FlowUtils.isPending(booksResult) || booksResult.data != null)
                ) {
                    // Reached when at least one enabled source is non-null, is not Loading, and is
                    // either not pending according to FlowUtils or already holds data. The
                    // branches below are tried in order and the first match sets searchState. An
                    // articles result counts as out of date when it is a success whose query
                    // differs from vm.searchRequest.query. "No newspapers" means the publications
                    // data, or its newspaper list, is null or empty, because "!= false" also
                    // accepts null.
                    when {
                        // Articles error, every enabled extra source an error, and no newspapers
                        // gives the articles' own message with false. Articles missing, loading or
                        // out of date, enabled extras errors, and publications an error gives the
                        // server-contact message with true. The same articles case, with enabled
                        // extras as empty successes and publications a success without newspapers,
                        // gives the query-formatted search message with true. Articles as an empty
                        // success in that case gives the same message with false. All data empty
                        // plus an articles, enabled-newspapers or publications error gives the
                        // network message. Anything else is a success.
                        articlesResult != null && FlowUtils.isError(articlesResult) &&
                            (!(vm.searchNewspapers) || (newspapersResult != null && FlowUtils.isError(newspapersResult))) &&
                            (!(vm.searchBooks) || (booksResult != null && FlowUtils.isError(booksResult))) &&
                            (FlowUtils.dataOrNull(publicationsResult) as PublicationsSearchResult?)
                                ?.newspapers?.data?.isEmpty() != false ->
                            vm.searchState.l(
                                Resource.ErrorState(
                                    (articlesResult as Resource.ErrorState<*>).message,
                                    false
                                )
                            )

                        (articlesResult == null ||
                            articlesResult is Resource.Loading ||
                            (FlowUtils.isSuccess(articlesResult) &&
                                (articlesResult.data as ArticlesSearchResult?)?.query != vm.searchRequest.query)) &&
                            (!(vm.searchNewspapers) || (newspapersResult != null && FlowUtils.isError(newspapersResult))) &&
                            (!(vm.searchBooks) || (booksResult != null && FlowUtils.isError(booksResult))) &&
                            (publicationsResult != null && FlowUtils.isError(publicationsResult)) ->
                            vm.searchState.l(
                                Resource.ErrorState(vm.stringProvider.getString(R.string.error_contacting_server), true)
                            )

                        (articlesResult == null ||
                            articlesResult is Resource.Loading ||
                            (FlowUtils.isSuccess(articlesResult) &&
                                (articlesResult.data as ArticlesSearchResult?)?.query != vm.searchRequest.query)) &&
                            (!(vm.searchNewspapers) || (newspapersResult != null && FlowUtils.isSuccess(newspapersResult) &&
                                newspapersResult.data?.isEmpty() == true)) &&
                            (!(vm.searchBooks) || (booksResult != null && FlowUtils.isSuccess(booksResult) &&
                                booksResult.data?.isEmpty() == true)) &&
                            (publicationsResult != null && FlowUtils.isSuccess(publicationsResult) &&
                                (publicationsResult.data as PublicationsSearchResult?)?.newspapers?.data?.isEmpty() != false) ->
                            vm.searchState.l(
                                Resource.ErrorState(
                                    String.format(vm.stringProvider.getString(R.string.error_searching), vm.searchRequest.query),
                                    true
                                )
                            )

                        (articlesResult != null &&
                            FlowUtils.isSuccess(articlesResult) &&
                            (articlesResult.data as ArticlesSearchResult?)?.items?.isEmpty() == true) &&
                            (!(vm.searchNewspapers) || (newspapersResult != null && FlowUtils.isSuccess(newspapersResult) &&
                                newspapersResult.data?.isEmpty() == true)) &&
                            (!(vm.searchBooks) || (booksResult != null && FlowUtils.isSuccess(booksResult) &&
                                booksResult.data?.isEmpty() == true)) &&
                            (publicationsResult != null && FlowUtils.isSuccess(publicationsResult) &&
                                (publicationsResult.data as PublicationsSearchResult?)?.newspapers?.data?.isEmpty() != false) ->
                            vm.searchState.l(
                                Resource.ErrorState(
                                    String.format(vm.stringProvider.getString(R.string.error_searching), vm.searchRequest.query),
                                    false
                                )
                            )

                        (FlowUtils.dataOrNull(articlesResult) as ArticlesSearchResult?)?.items?.isEmpty() == true &&
                            (!(vm.searchNewspapers) || ((FlowUtils.dataOrNull(newspapersResult) as List<*>?)?.isEmpty() == true)) &&
                            (!(vm.searchBooks) || ((FlowUtils.dataOrNull(booksResult) as List<*>?)?.isEmpty() == true)) &&
                            (FlowUtils.dataOrNull(publicationsResult) as PublicationsSearchResult?)
                                ?.newspapers?.data?.isEmpty() != false &&
                            ((articlesResult != null && FlowUtils.isError(articlesResult)) ||
                                (vm.searchNewspapers && newspapersResult != null && FlowUtils.isError(newspapersResult)) ||
                                (publicationsResult != null && FlowUtils.isError(publicationsResult))) ->
                            vm.searchState.l(
                                Resource.ErrorState(vm.stringProvider.getString(R.string.error_network_error), false)
                            )

                        else -> vm.searchState.l(Resource.SuccessState(true, false))
                    }
                } else {
                    // Runs while no enabled source has settled, for example when every result is
                    // still null or Loading right after a search starts.
                    vm.searchState.l(Resource.EmptyState(null))
                }
            }
        }
    }
}
