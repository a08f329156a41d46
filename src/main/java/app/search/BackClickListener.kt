package app.search

/** The back arrow of a publication list's toolbar: closes the list. */
class BackClickListener(private val fragment: PublicationsListFragment) : () -> Unit {
    override fun invoke() {
        fragment.finish()
    }
}
