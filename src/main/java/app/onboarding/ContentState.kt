package app.onboarding

/**
 * What the onboarding picker's bottom bar offers: nothing while the list is not shown (Idle), the
 * list without a pick (Browsing) or with some publications picked (Selecting); editMode when the
 * picker edits the reader's existing publications or interests.
 */
sealed class ContentState {
    object Idle : ContentState()

    data class Browsing(val editMode: Boolean) : ContentState()

    data class Selecting(val editMode: Boolean) : ContentState()
}
