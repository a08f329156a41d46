package splash

import startupevents.StartupEvent

/** What the start-up wiring is told about this start: the events to report, in order. */
class StartupInfo(@JvmField val events: List<StartupEvent>)
