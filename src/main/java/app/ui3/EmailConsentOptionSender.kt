package app.ui3

import app.ui3.DigestViewModel as EmailConsentViewModel

/**
 * Emits [option] paired with the opposite of [checked].
 */
suspend fun EmailConsentViewModel.emitInvertedOption(
    option: EmailConsentViewModel.DigestOption,
    checked: Boolean
) {
    // Suspends until the channel accepts the pair; for example, checked true sends false.
    requestChannel.send(option to !checked)
}
