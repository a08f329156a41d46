package com.evsanor.pressreader.android.core

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.di2.AppContainer
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import com.evsanor.pressreader.android.view.model.UserInfo
import app.core.SubscriptionState
import app.dq.DqActivation
import logging.Logger2

/**
 * Parcelable service record. The url, isOptOut and internalRefNumber setters write to the
 * "services" preferences under keys prefixed by name, so name must be set first. Otherwise the
 * write fails and is only logged.
 */
class Service() : Parcelable {
    @JvmField
    var serviceId: Long = 0
    lateinit var name: String

    var displayName: String? = null
        get() {
            // A null displayName falls back to name.
            field?.run {
                return this
            }
            return name
        }

    @JvmField
    var description: String? = null
    @JvmField
    var email: String? = null
    @JvmField
    var key: String? = null
    @JvmField
    var accountType: AccountType? = null
    @JvmField
    var secondaryUrl: String? = null
    @JvmField
    var token: String? = null
    lateinit var activationId: String

    @JvmField
    var deviceId: String? = null
    var url: String? = null
        set(m) {
            field = m

            // Stored as "<name>_url". Any failure is logged, and the in-memory value is kept.
            try {
                AppContainer.getInstance()?.serverConfig?.getPreferences(PREFERENCE_KEY)?.edit()
                    ?.putString(name + "_url", m)
                    ?.apply()
            } catch (e: java.lang.Exception) {
                Logger2.tree.error(e)
            }
        }

    @JvmField
    var lastUpdated: Long = 0
    @JvmField
    var fallbackUrl: String? = null
    @JvmField
    var primaryUrl: String? = null
    @JvmField
    var clientId: String? = null
    @JvmField
    var enabled: Boolean = true
    @JvmField
    var userInfo: UserInfo? = null
    var internalRefNumber: String? = null
        get() {
            // A stored preference wins over the field. The field is the default when no key exists
            // or preferences are unavailable.
            try {
                return AppContainer.getInstance().appContext
                    .getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE)
                    .getString(name + "_internalRefNumber", field)
            } catch (e: Throwable) {
                Logger2.tree.error(e)
            }

            return field
        }

    @JvmField
    var synced: Boolean = false
    @JvmField
    var subscription: SubscriptionState? = null
    /** The order screen's name for serviceId (its preferred service per title is stored by it). */
    val id: Long
        get() = serviceId

    /** The order screen's names: a hot-spot (offline) service, one whose profile offers hot-spot access, */
    val isHotzone: Boolean
        get() = offline

    val isHotzoneAvailable: Boolean
        get() = profile?.hotSpotEnabled == true

    /** and whether its issues can be installed (kept in the library): any account but a hot-spot one. */
    fun supportsInstall(): Boolean = !offline

    /** The service's profile once loaded (services.ServiceProfiles.load). */
    @JvmField
    var profile: app.core.ServiceProfile? = null
    @JvmField
    var trialEligibility: TrialEligibilityResponse? = null
    var isOptOut: Boolean = false
        set(x) {
            field = x
            try {
                AppContainer.getInstance()?.serverConfig?.getPreferences(PREFERENCE_KEY)?.edit()
                    ?.putBoolean(name + "_optout", x)
                    ?.apply()
            } catch (t: Throwable) {
                Logger2.tree.error(t)
            }
        }

    /** The account's subscription gives unlimited access (set when its subscription status is read). */
    @JvmField
    var unlimitedAccess: Boolean = false

    /** A secondary account of an offline server (tried after the others; nothing marks one yet). */
    @JvmField
    var secondary: Boolean = false

    /** Java readers read the flag as this field; isOffline also persists it. */
    @JvmField
    var offline: Boolean = false

    var isOffline: Boolean
        get() = offline
        set(y) {
            offline = y
            try {
                AppContainer.getInstance()?.serverConfig?.getPreferences(PREFERENCE_KEY)?.edit()
                    ?.putBoolean(name + "_offline", y)
                    ?.apply()
            } catch (t: Throwable) {
                Logger2.tree.error(t)
            }
        }

    @JvmField
    var syncTime: Long = 0

    val displayUrl: String?
        get() {
            // Empty counts as missing for primary and secondary. fallbackUrl is returned as is and
            // may be null or empty.
            return when {
                !TextUtils.isEmpty(primaryUrl) -> primaryUrl
                !TextUtils.isEmpty(secondaryUrl) -> secondaryUrl
                else -> fallbackUrl
            }
        }

    /**
     * Only serviceId defines identity. toInt keeps the low 32 bits, so distinct ids can share a
     * hash while staying unequal.
     */
    override fun hashCode(): Int {
        return serviceId.toInt()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || this::class.java != other::class.java) {
            return false
        }
        val service = other as Service
        return serviceId == service.serviceId
    }

    override fun toString(): String {
        return displayName ?: name
    }

    enum class AccountType {
        RegisteredUser, DeviceAccount
    }

    /**
     * Reads must follow writeToParcel field for field.
     */
    private constructor(`in`: Parcel) : this() {
        serviceId = `in`.readLong()
        `in`.readString()?.let { name = it }
        displayName = `in`.readString()
        description = `in`.readString()
        email = `in`.readString()
        key = `in`.readString()
        // Reads an ordinal, -1 for none. Any other out-of-range value throws.
        accountType = `in`.readInt().takeIf { it != -1 }?.let { AccountType.values()[it] }
        secondaryUrl = `in`.readString()
        token = `in`.readString()
        `in`.readString()?.let { activationId = it }
        deviceId = `in`.readString()
        // These go through the setters, so unparcelling also writes url and opt-out to
        // preferences.
        url = `in`.readString()
        isOptOut = `in`.readInt() == 1
        lastUpdated = `in`.readLong()
        fallbackUrl = `in`.readString()
        primaryUrl = `in`.readString()
        clientId = `in`.readString()
        syncTime = `in`.readLong()
        userInfo = UserInfo(`in`.readString())
        // Sets and persists internalRefNumber after name has been read.
        saveInternalRefNumber(this, `in`.readString())
    }

    fun getServiceId(): Long = serviceId

    fun getToken(): String? = token

    fun getDeviceId(): String? = deviceId

    fun getSyncTime(): Long = syncTime

    fun isSynced(): Boolean = synced

    fun isEnabled(): Boolean = enabled

    fun touch() {
        lastUpdated = System.currentTimeMillis()
    }

    fun toSummary(): DqActivation {
        return DqActivation(name, secondaryUrl, token, url, enabled)
    }

    /** CommonHelpers.isServiceRestricted for this service (the purchase prompt's check). */
    fun isRestricted(): Boolean = app.util.CommonHelpers.isServiceRestricted(this)

    fun isDeviceAccount(): Boolean {
        return accountType == AccountType.DeviceAccount
    }

    val isPressDisplay: Boolean
        get() = name == "PressDisplay.com"

    /** Not signed in: only the device account. */
    fun isAnonymous(): Boolean = !isRegisteredUser()

    /** A device (anonymous) account signs in before it reads what needs an account. */
    fun requiresSignIn(): Boolean = isDeviceAccount()

    fun isRegisteredUser(): Boolean {
        return accountType == AccountType.RegisteredUser
    }

    /** The service has been activated on this device (it holds its activation id). */
    fun isActivated(): Boolean = this::activationId.isInitialized && activationId.isNotEmpty()

    /** The service can take an order: it is enabled and activated. */
    fun isUsable(): Boolean = enabled && isActivated()

    /** Signed in with a user account (a device account is not): payment and translation read it so. */
    fun isAuthorized(): Boolean {
        return isRegisteredUser()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(serviceId)
        dest.writeString(name)
        dest.writeString(displayName)
        dest.writeString(description)
        dest.writeString(email)
        dest.writeString(key)
        dest.writeInt(accountType?.ordinal ?: -1)
        dest.writeString(secondaryUrl)
        dest.writeString(token)
        dest.writeString(if (this::activationId.isInitialized) activationId else null)
        dest.writeString(deviceId)
        dest.writeString(url)
        dest.writeInt(if (isOptOut) 1 else 0)
        dest.writeLong(lastUpdated)
        dest.writeString(fallbackUrl)
        dest.writeString(primaryUrl)
        dest.writeString(clientId)
        dest.writeLong(syncTime)
        // UserInfo travels as JSON, with an empty string when absent. The reader always builds a
        // UserInfo from it.
        dest.writeString(userInfo?.let { "${it.toJson()}" } ?: "")
        // Written through the getter, so the preference value takes precedence over the field.
        dest.writeString(internalRefNumber)
    }

    companion object CREATOR : Parcelable.Creator<Service> {
        private const val PREFERENCE_KEY = "services"

        override fun createFromParcel(`in`: Parcel): Service {
            return Service(`in`)
        }

        override fun newArray(size: Int): Array<Service?> {
            return arrayOfNulls(size)
        }

        /**
         * Sets the field, then persists it under "<name>_internalRefNumber". A failed write is
         * logged, not thrown.
         */
        private fun saveInternalRefNumber(service: Service, value: String?) {
            service.internalRefNumber = value
            try {
                AppContainer.getInstance().appContext
                    .getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE)
                    .edit()
                    .putString(service.name + "_internalRefNumber", value)
                    .apply()
            } catch (e: Exception) {
                Logger2.tree.error(e)
            }
        }
    }
}
