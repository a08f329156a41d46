package app.publications.ui

/** A data-changed callback that does nothing (the search results adapter reports no changes). */
object NoOpCallback : Runnable {
    override fun run() {}
}
