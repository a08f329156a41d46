/*
 * Sends true to the view model's repository, ignoring the scope it is invoked with.
 */
package accounts2

import kotlinx.coroutines.CoroutineScope

internal class ProfileUpdatedCollector(
    private val viewModel: ProfileViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.send(true)
    }
}
