package accounts2

import kotlinx.coroutines.CoroutineScope

internal class ProfileUpdatedCollector(
    private val viewModel: AccountsViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each invocation asks the repository to update, passing true.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.update(true)
    }
}
