package homefeed

/** How the home feed draws its section tiles: plain, or with the section title kept on screen. */
enum class TileStyle {
    Default,
    StickyTitle
}
