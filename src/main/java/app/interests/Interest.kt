package app.interests

import menu.FeedSection
import java.util.Objects

/**
 * A topic the reader can follow in search results (name, short description, id). It is a feed
 * section (the search cell loads its picture through the section's image, as the feed's interests do).
 */
class Interest(val id: String, val name: String, description: String? = null) : FeedSection() {
    init {
        this.title = name
        this.description = description
        this.value = id
    }

    override fun equals(other: Any?): Boolean =
        other is Interest && other.id == id && other.name == name && other.description == description

    override fun hashCode(): Int = Objects.hash(id, name, description)

    override fun toString(): String = "Interest(id=$id, name=$name, description=$description)"
}
