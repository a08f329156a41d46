/*
 * The order screen's contract: the events sent into its view model, the one-off effects sent back,
 * the order button's action and the single immutable state the screen draws. Object members carry
 * no data and are compared by identity. Data classes compare by value, so two Refresh(true) events
 * are equal. Java code builds each new state through IssueOrderState.copy, passing every field and
 * a mask that says which ones to keep from the current state.
 */
package app.order

import catalog.Publication
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress.DownloadState
import thumbnail.ThumbnailInfo
import ui.OrderModel
import java.util.Date

/** What the order screen asks its view model (IssueOrderViewModel.handleEvent). */
sealed class IssueOrderEvent {
    object ToggleFavorite : IssueOrderEvent()
    object PreviousIssue : IssueOrderEvent()
    object NextIssue : IssueOrderEvent()
    object RefreshSubscriptions : IssueOrderEvent()
    object IssueOrdered : IssueOrderEvent()
    object CheckServices : IssueOrderEvent()
    object Reload : IssueOrderEvent()
    /** The title's issue dates arrived (or failed: LoadFailed). */
    object DataLoaded : IssueOrderEvent()
    object LoadFailed : IssueOrderEvent()
    data class Refresh(val force: Boolean) : IssueOrderEvent()
    /**
     * Has the same name and shape as IssueOrderEffect.Close, but a different type. Matching on one
     * never catches the other.
     */
    data class Close(val code: Int) : IssueOrderEvent()
    data class SelectIssueDate(val issueDate: IssueDateInfo, val refresh: Boolean) : IssueOrderEvent()
    data class SetWithSupplements(val enabled: Boolean) : IssueOrderEvent()
    data class SetAutoDownload(val enabled: Boolean) : IssueOrderEvent()
    /**
     * The flag is nullable, so null is a third case besides downloading and not downloading.
     */
    data class DownloadStateChanged(val isDownloading: Boolean?) : IssueOrderEvent()
    data class LoadMasthead(val width: Int, val textOnly: Boolean) : IssueOrderEvent()
    data class SelectNewspaper(val newspaper: Publication) : IssueOrderEvent()
    data class SelectService(val service: Service) : IssueOrderEvent()
    /**
     * FavoriteToggleAction sends this once the favourite flag is stored, carrying the order
     * model's selected newspaper. Nothing is sent when no newspaper is selected.
     */
    data class UpdateNewspaper(val newspaper: Publication) : IssueOrderEvent()
}

/** One-off things the order screen does for its view model. */
sealed class IssueOrderEffect {
    object ShowHotzone : IssueOrderEffect()
    object SubItemsLoaded : IssueOrderEffect()
    object ShowProgress : IssueOrderEffect()
    data class Close(val code: Int) : IssueOrderEffect()
    data class DownloadIssue(val forceRenew: Boolean) : IssueOrderEffect()
    /**
     * issueDate may be null while the newspaper is already set.
     */
    data class IssueSelected(val newspaper: Publication, val issueDate: IssueDateInfo?) : IssueOrderEffect()
    data class NewspaperChanged(val newspaper: Publication) : IssueOrderEffect()
    /** The order screen's own actions: order the selected issue, see all payment options, show progress. */
    object Submit : IssueOrderEffect()
    object SeeAll : IssueOrderEffect()
    data class Loading(val show: Boolean) : IssueOrderEffect()
}

/** The order button's action. */
enum class IssueAction { Read, Subscribe, PremiumRead, BuyIssue, InstallVersion }

/** The services a title can be ordered through, and the chosen one (the service picker). */
data class ServiceSelection(val services: List<Service>, val selected: Service?)

/** A state change held back until the screen shows again. */
data class PendingUpdate(val refresh: Boolean)

/**
 * What the order screen shows. The field order is the one the Java callbacks' static copy uses
 * (ResultConsumer2, bundles.ResultConsumer): a bit set in its mask keeps the current value.
 */
data class IssueOrderState(
    val action: IssueAction? = IssueAction.Read,
    val newspaper: Publication? = null,
    val isLoading: Boolean = true,
    val actionEnabled: Boolean = false,
    val mastheadImage: String? = null,
    val title: String? = null,
    val buttonText: String? = null,
    val downloadState: DownloadState? = null,
    val selectedDate: Date? = null,
    val issueDates: List<IssueDateInfo>? = null,
    val refresh: Boolean = false,
    val subscriptionOptionsVisible: Boolean = false,
    val hasProduct: Boolean = false,
    val installVisible: Boolean = false,
    val downloadOptionVisible: Boolean = false,
    val dateTitle: String? = null,
    val services: ServiceSelection? = null,
    val favoriteEnabled: Boolean = false,
    val isFree: Boolean = false,
    val downloadOptionChecked: Boolean = false,
    val hotzone: Any? = null,
    val issueInfo: OrderModel.IssueInfo? = null,
    val subItems: List<OrderModel.SubItems>? = null,
    val item: ThumbnailInfo? = null,
    val favorite: Boolean = false,
    val isOnline: Boolean = false,
    val radioEnabled: Boolean = false,
    val alreadyOrdered: Boolean? = null,
    val isOrderingEnabled: Boolean = false,
    val isReadEnabled: Boolean = false,
    /** The publications the order screen lists (field 27 of the Java copy: TaggedConsumer's default kind). */
    val newspapers: List<Publication>? = null
) {
    companion object {
        /** copy for Java callers: bit i of mask set keeps field i, clear takes the given value. */
        @JvmStatic
        fun copy(
            s: IssueOrderState, action: IssueAction?, newspaper: Publication?, isLoading: Boolean, actionEnabled: Boolean,
            mastheadImage: String?, title: String?, buttonText: String?, downloadState: DownloadState?, selectedDate: Date?,
            issueDates: List<IssueDateInfo>?, refresh: Boolean, subscriptionOptionsVisible: Boolean, hasProduct: Boolean,
            installVisible: Boolean, downloadOptionVisible: Boolean, dateTitle: String?, services: ServiceSelection?,
            favoriteEnabled: Boolean, isFree: Boolean, downloadOptionChecked: Boolean, hotzone: Any?,
            issueInfo: OrderModel.IssueInfo?, subItems: List<OrderModel.SubItems>?, item: ThumbnailInfo?, favorite: Boolean,
            isOnline: Boolean, radioEnabled: Boolean, newspapers: List<Publication>?, isOrderingEnabled: Boolean,
            isReadEnabled: Boolean, mask: Int
        ): IssueOrderState {
            // The infix and binds tighter than !=, so this reads as (mask and (1 shl bit)) != 0.
            // For example, mask 5 (binary 101) keeps action and isLoading from s and takes every
            // other field from the arguments. Mask 0 takes all of them from the arguments.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            // Values go to the constructor by position, so this list must follow the field order.
            // alreadyOrdered has no parameter and always comes from s. Bit 27 controls newspapers,
            // which is the last argument, after isOrderingEnabled on bit 28 and isReadEnabled on
            // bit 29. Bits 30 and 31 of the mask have no effect.
            return IssueOrderState(
                if (keep(0)) s.action else action, if (keep(1)) s.newspaper else newspaper,
                if (keep(2)) s.isLoading else isLoading, if (keep(3)) s.actionEnabled else actionEnabled,
                if (keep(4)) s.mastheadImage else mastheadImage, if (keep(5)) s.title else title,
                if (keep(6)) s.buttonText else buttonText, if (keep(7)) s.downloadState else downloadState,
                if (keep(8)) s.selectedDate else selectedDate, if (keep(9)) s.issueDates else issueDates,
                if (keep(10)) s.refresh else refresh, if (keep(11)) s.subscriptionOptionsVisible else subscriptionOptionsVisible,
                if (keep(12)) s.hasProduct else hasProduct, if (keep(13)) s.installVisible else installVisible,
                if (keep(14)) s.downloadOptionVisible else downloadOptionVisible, if (keep(15)) s.dateTitle else dateTitle,
                if (keep(16)) s.services else services, if (keep(17)) s.favoriteEnabled else favoriteEnabled,
                if (keep(18)) s.isFree else isFree, if (keep(19)) s.downloadOptionChecked else downloadOptionChecked,
                if (keep(20)) s.hotzone else hotzone, if (keep(21)) s.issueInfo else issueInfo,
                if (keep(22)) s.subItems else subItems, if (keep(23)) s.item else item,
                if (keep(24)) s.favorite else favorite, if (keep(25)) s.isOnline else isOnline,
                if (keep(26)) s.radioEnabled else radioEnabled, s.alreadyOrdered,
                if (keep(28)) s.isOrderingEnabled else isOrderingEnabled, if (keep(29)) s.isReadEnabled else isReadEnabled,
                if (keep(27)) s.newspapers else newspapers
            )
        }
    }
}
