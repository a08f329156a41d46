package io

/**
 * Stand-in for the reader SDK's web host: the view side that a WebBridge talks to (the web reader
 * itself is not had here).
 */
interface WebHost
