package catalog

import com.google.gson.JsonObject

/**
 * A row of the search suggestions list: a header (Title: History, Trending or Suggestions) or an
 * item whose text is searched when it is clicked. Items from the search history are Recent.
 */
sealed class SearchSuggestion {
    open class Title : SearchSuggestion()

    open class History : Title()

    open class Trending : Title()

    open class Suggestions : Title()

    object HistoryHeader : History()

    object Header : Suggestions()

    object RecommendationHeader : Suggestions()

    interface Recent

    abstract class Item(val text: String) : SearchSuggestion()

    class HistoryItem(text: String) : Item(text), Recent

    class RecommendationItem(text: String) : Item(text)

    /** A popular search: {"name": ...}. */
    class Popular(json: JsonObject) : Item(json.get("name").asString)
}
