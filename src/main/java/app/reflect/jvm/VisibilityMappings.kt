package app.reflect.jvm

import app.reflect.AccessLevel
import app.reflect.VisibilityKind

/** The explicit visibility table: kinds that see as another level than their name says. */
object VisibilityMappings {
    @JvmField
    val mapping: Map<VisibilityKind, AccessLevel> = mapOf(
            VisibilityKind.PRIVATE_TO_THIS to AccessLevel.PRIVATE,
            VisibilityKind.LOCAL to AccessLevel.PRIVATE
    )
}
