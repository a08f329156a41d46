package app.core

/**
 * Every field is nullable and defaults to null, so UserSocialProfile() is an empty profile.
 */
data class UserSocialProfile(
    @JvmField var logonName: String? = null,
    @JvmField var fullName: String? = null,
    @JvmField var profilePhotoUrl: String? = null,
    var userName: String? = null,
    var userRegisteredCountry: String? = null,
)
