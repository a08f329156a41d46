package app.ui.callbacks

/** The logout action's (ActionClickListener kind 0) name for the service screen. */
typealias LogoutFragment = ServiceFragment
