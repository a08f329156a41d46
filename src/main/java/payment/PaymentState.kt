package payment

import android.graphics.Bitmap
import app.core.Result
import app.core.Resource
import app.mvi.ViewState
import app.premium.PaymentContentType
import app.premium.TemplateFragmentState

internal data class PaymentState(
    val paymentData: Resource<TemplateFragmentState> = Resource.LoadingState(),
    val paymentContentType: PaymentContentType? = null,
    val singleIssueThumbnail: Bitmap? = null,
    val actionState: Result<Unit>? = null
) : ViewState {
    /**
     * Returns a copy with only actionState replaced; passing null clears the pending action
     * result.
     */
    fun withActionState(actionState: Result<Unit>?): PaymentState {
        return copy(actionState = actionState)
    }

    /** The outcome of looking for a new order in the receipts (the restore's order check). */
    object NoOrder

    /** A new order (its GetIssuesResponse) whose issue is bought. */
    class Active(val response: Any)

    /** A new order whose issue is not bought yet. */
    class Inactive(val response: Any)

    companion object {
        /** The Java callers' form of withActionState. */
        @JvmStatic
        fun withActionState(state: PaymentState, actionState: Result<Unit>?): PaymentState = state.withActionState(actionState)
    }
}
