package app.messages

import com.evsanor.pressreader.android.core.Service

/** A service's subscriptions changed (bought, renewed or ended); posted on the app's event bus. */
class SubscriptionEvent(@JvmField val service: Service?)
