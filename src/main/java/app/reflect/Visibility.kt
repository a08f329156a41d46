package app.reflect

/** A declaration's visibility as the compiler's metadata names it. */
enum class VisibilityKind { PUBLIC, PROTECTED, INTERNAL, PRIVATE, PRIVATE_TO_THIS, LOCAL, INHERITED, UNKNOWN }

/** The visibility a caller sees (what ViewHelpers.toAccessLevel maps to). */
enum class AccessLevel { PUBLIC, PROTECTED, INTERNAL, PRIVATE }

object AccessLevels {
    /** Kinds that have no entry in VisibilityMappings: same name, else private. */
    @JvmStatic
    fun fromVisibility(kind: VisibilityKind): AccessLevel =
            AccessLevel.values().firstOrNull { it.name == kind.name } ?: AccessLevel.PRIVATE
}
