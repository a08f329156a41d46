package events

/** Stand-in for the reader SDK's event value: what one JavaScript notification carried. */
class Notification<T>(val value: T?)
