package app.dialog

/** The automatic-delivery screen's name for its list adapter. */
typealias IxnoTorAdapter = adapters.AutoDeliveryAdapter
