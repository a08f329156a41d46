package app.purchase

/** The state of an issue's order, posted on the app's event bus while it changes. */
object IssueOrder {
    /** An order of the issue with this cid changed state (placed, paid, failed). */
    class StatusChanged(@JvmField val cid: String?, @JvmField val ordered: Boolean)
}
