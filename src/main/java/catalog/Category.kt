package catalog

import dates.DateFormats
import app.xml.XmlNode

class Category(
    @JvmField var id: String?,
    @JvmField var name: String
) : BaseItem() {

    /** A category by its numeric id (a home-feed section id "cat_<id>"). */
    constructor(id: Long, name: String) : this(id.toString(), name)

    /**
     * Display name and slug copy the name only at construction; later name changes do not update
     * them.
     */
    @JvmField var displayName = name

    @JvmField var slug = name

    @JvmField var parent: Category? = null

    @JvmField var depth = 0

    @JvmField var order = 0

    /**
     * Parents are compared with equals, so equality walks up the whole parent chain. order and
     * lastUpdated are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Category

        if (id != other.id) return false
        if (name != other.name) return false
        if (parent != other.parent) return false
        if (depth != other.depth) return false
        if (displayName != other.displayName) return false
        if (slug != other.slug) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal categories hash alike.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + name.hashCode()
        result = 31 * result + (parent?.hashCode() ?: 0)
        result = 31 * result + depth
        result = 31 * result + displayName.hashCode()
        result = 31 * result + slug.hashCode()
        return result
    }

    override fun toString(): String {
        return "Category(id=$id, name=$name)"
    }

    // The names the hub's deep-link filter reads from Java. A deep link names a category by its
    // name or its slug; the filter key is "category." + slug, as FilterFactory builds it.
    fun getName(): String = name

    fun getCode(): String = slug

    fun getTitle(): String = displayName

    fun getKey(): String = slug

    companion object {
        // Builds a category from its XML attributes; display name and slug fall back to the name.
        fun parse(lastUpdated: Long, xmlNode: XmlNode): Category {
            val category = Category(
                    id = DateFormats.optGetValue(xmlNode, "id", null),
                    name = DateFormats.optGetValue(xmlNode, "name", null)
            )
            category.displayName = DateFormats.optGetValue(xmlNode, "display-name", category.name)
            category.slug = DateFormats.optGetValue(xmlNode, "slug", category.name)
            // A non-numeric order attribute throws NumberFormatException.
            category.order = DateFormats.optGetValue(xmlNode, "order", "0").toInt()
            category.lastUpdated = lastUpdated
            return category
        }
    }
}
