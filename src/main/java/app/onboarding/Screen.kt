package app.onboarding

/** The page the onboarding publications picker shows: its publication list, or the search over it. */
enum class Screen {
    Publications,
    PublicationsSearch
}
