package locking

/**
 * Something that can be locked and unlocked, such as a [ReentrantLocker].
 */
interface Lockable {
    fun lock()

    fun unlock()
}
