package errors

import readium.BridgeErrorCode

/** Stand-in for the reader SDK's error capture: bridge failures are kept, with the code's help text. */
object BridgeException {
    val captured = ArrayList<Pair<BridgeErrorCode, Exception>>()

    fun captureException(bridgeMethod: BridgeErrorCode, error: Exception) {
        captured.add(bridgeMethod to error)
    }
}
