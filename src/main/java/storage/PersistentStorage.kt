package storage

import android.content.Context
import app.ping.EventKind
import compass.CompassClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * What the Compass pings keep across launches, in shared preferences: the device id, the first
 * visit, the last synced ping, the user type and the region. Reads and writes run on [dispatcher].
 */
class PersistentStorage(context: Context, private val dispatcher: CoroutineDispatcher) {

    private val prefs = context.getSharedPreferences("compass_storage", Context.MODE_PRIVATE)

    val scope = CoroutineScope(SupervisorJob() + dispatcher)

    val store: PersistentStorage
        get() = this

    /** The user id set last, else a random id made on the first call and kept from then on. */
    suspend fun loadDeviceId(): String = withContext(dispatcher) {
        prefs.getString("user_id", null) ?: prefs.getString("device_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("device_id", it).apply() }
    }

    suspend fun saveUserId(userId: String) = withContext(dispatcher) {
        prefs.edit().putString("user_id", userId).apply()
    }

    /** The version of the stored data, or null when none was stored. */
    suspend fun readVersion(): Long? = withContext(dispatcher) {
        prefs.getLong("version", 0L).takeIf { it > 0L }
    }

    /** Drops the data stored under [oldVersion] and marks the store as of the current version. */
    suspend fun reset(oldVersion: Long) = withContext(dispatcher) {
        prefs.edit().clear().putLong("version", CompassClient.STORAGE_VERSION).apply()
    }

    /** The user type set last, or [EventKind.Initial] when none was set. */
    suspend fun loadAdBlock(): EventKind = withContext(dispatcher) {
        when (val value = prefs.getInt("user_type", 1)) {
            1 -> EventKind.Initial.instance
            2 -> EventKind.Secondary.instance
            3 -> EventKind.Tertiary.instance
            else -> EventKind.Custom(value)
        }
    }

    suspend fun saveUserType(kind: EventKind) = withContext(dispatcher) {
        prefs.edit().putInt("user_type", kind.value).apply()
    }

    suspend fun loadRegion(): String? = withContext(dispatcher) { prefs.getString("region", null) }

    /** The time of the first visit, stored on the first call. */
    suspend fun loadDuration(): Long = withContext(dispatcher) {
        prefs.getLong("first_visit", 0L).takeIf { it > 0L }
            ?: System.currentTimeMillis().also { prefs.edit().putLong("first_visit", it).apply() }
    }

    /** The time stamp of the last ping sent, or null before the first one. */
    suspend fun loadLastSeen(): Long? = withContext(dispatcher) {
        prefs.getLong("last_seen", 0L).takeIf { it > 0L }
    }

    suspend fun markSynced(timeStamp: Long) = withContext(dispatcher) {
        prefs.edit().putLong("last_seen", timeStamp).apply()
    }
}
