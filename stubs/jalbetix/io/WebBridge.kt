package io

/**
 * Stand-in for the reader SDK's script channel into its web reader (the web reader is a host this
 * build does not have): the SDK sends JavaScript statements through it, e.g. to tear down a relay
 * endpoint when its host goes away. The stand-in keeps the statements in the order they were sent.
 */
class WebBridge {
    val sentScripts = ArrayList<String>()

    fun runScript(script: String) {
        sentScripts.add(script)
    }
}
