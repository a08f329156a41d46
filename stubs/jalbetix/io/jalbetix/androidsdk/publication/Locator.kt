package io.jalbetix.androidsdk.publication

/** Stand-in for the reader SDK's locator: a place in a publication (resource and progression). */
data class Locator(val href: String, val type: String = "", val progression: Double = 0.0)
