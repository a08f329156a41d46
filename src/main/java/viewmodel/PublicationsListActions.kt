package viewmodel

import app.core.Resource
import catalog.Publication
import io.reactivex.functions.Action

/** Maps the catalog's publications for the list's filter to the list's data. */
class PublicationsListMapper(private val viewModel: PublicationsListViewModel) :
    (List<Publication>?) -> Resource<PublicationsListData>,
    androidx.arch.core.util.Function<List<Publication>?, Resource<PublicationsListData>> {
    override fun invoke(publications: List<Publication>?): Resource<PublicationsListData> =
        Resource.Success(viewModel.buildData(publications ?: emptyList()), false)

    override fun apply(input: List<Publication>?): Resource<PublicationsListData> = invoke(input)
}

/** Reads the list's catalog (run on the io scheduler). */
class LoadAction(private val viewModel: PublicationsListViewModel) : Action {
    override fun run() = viewModel.load()
}

/** Ends the list's refresh once the catalog is read. */
class LoadCompleteAction(private val viewModel: PublicationsListViewModel) : Action {
    override fun run() = viewModel.onLoaded()
}
