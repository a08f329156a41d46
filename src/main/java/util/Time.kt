package util

/**
 * The wall-clock time in milliseconds, for time stamps that are sent or stored.
 */
fun now(): Long = System.currentTimeMillis()

/**
 * The wall-clock time in milliseconds, for measuring spans of time.
 */
fun currentTimeMillis(): Long = System.currentTimeMillis()
