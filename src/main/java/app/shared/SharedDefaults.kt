package app.shared

/** The default values ViewHelpers keeps beside its attribute tables (none are read yet). */
class SharedDefaults
