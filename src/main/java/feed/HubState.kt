package feed

import app.core.SingleUseToken

/**
 * Requests of the home hub's panel (HubViewModel.stateData), one-shot like the feed entries:
 * Opened = the edit button asked for the publication picker in edit mode.
 */
sealed class HubState : SingleUseToken() {
    class Opened : HubState()
}
