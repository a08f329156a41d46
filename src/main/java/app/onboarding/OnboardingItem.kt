/*
 * Models onboarding list rows, each wrapping its payload in a one-element list. Equality compares
 * subclass, viewType and that list, while isSameItem is a looser per-subclass identity test.
 */
package app.onboarding

import catalog.Publication

sealed class OnboardingItem<T>(item: T, var viewType: Int) {
    var items: List<T> = emptyList()
        private set

    init {
        items = listOf(item)
    }

    abstract fun isSameItem(other: OnboardingItem<*>): Boolean

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Different subclasses never compare equal, even when they share a viewType.
        if (javaClass != other?.javaClass) return false

        other as OnboardingItem<*>

        if (viewType != other.viewType) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = viewType
        result = 31 * result + items.hashCode()
        return result
    }

    /**
     * The items list is only assigned in init, so it always holds exactly one element and first()
     * cannot fail.
     */
    val item: T
        get() = items.first()

    enum class HeaderStyle {
        Normal,
        Big,
        Top,
    }

    /**
     * The payload is the text plus the subtitle only when that is non-null, such as ["Title"] or
     * ["Title", "Sub"].
     */
    class HeaderItem(
        val text: String,
        val subtitle: String?,
        val headerStyle: HeaderStyle,
    ) : OnboardingItem<List<String>>(listOfNotNull(text, subtitle), 2) {

        override fun isSameItem(other: OnboardingItem<*>): Boolean {
            // Headers count as the same item by style alone, so a header whose text changed still
            // matches.
            return viewType == other.viewType && other is HeaderItem && headerStyle == other.headerStyle
        }
    }

    class NewspaperItem(newspaper: Publication) : OnboardingItem<Publication>(newspaper, 1) {

        override fun isSameItem(other: OnboardingItem<*>): Boolean {
            // Newspapers count as the same item by cid, whatever other publication fields differ.
            return viewType == other.viewType && other is NewspaperItem && item.cid == other.item.cid
        }
    }
}
