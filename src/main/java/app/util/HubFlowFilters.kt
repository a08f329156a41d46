package app.util

import com.evsanor.pressreader.android.oem.reading.seltanix.vh.OemHubFlowBlockViewHolderFactory

/**
 * The cell factory of the home hub's feed; compact is the single-column hub.
 */
fun createFilter(compact: Boolean): OemHubFlowBlockViewHolderFactory = OemHubFlowBlockViewHolderFactory(compact)
