/*
 * Holds optional social-account profile fields, all mutable and defaulting to null.
 */
package app.core

data class UserSocialProfile(
    var logonName: String? = null,
    var fullName: String? = null,
    var profilePhotoUrl: String? = null,
    var userName: String? = null,
    var userRegisteredCountry: String? = null,
)
