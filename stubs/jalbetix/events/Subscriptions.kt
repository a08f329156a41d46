package events

/** Stand-in for the reader SDK's subscription list: the priority each subscriber was added with. */
class Subscriptions {
    private val priorities = HashMap<Any?, Int?>()

    fun priorities(): MutableMap<Any?, Int?> = priorities
}
