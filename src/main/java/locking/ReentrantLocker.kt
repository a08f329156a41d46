/*
 * Implements Lockable by delegating to a Lock, a new ReentrantLock unless one is passed.
 */
package locking

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class ReentrantLocker(
    private val lock: Lock = ReentrantLock()
) : Lockable {

    override fun lock() {
        lock.lock()
    }

    final override fun unlock() {
        lock.unlock()
    }
}
