package app.options

import app.download.Issue

/**
 * What a flow screen's view mode is applied with (FlowRouterFragment.applyMode): the issue whose
 * smart-flow document the SmartFlow mode opens; the category and similar-articles feeds pass none.
 */
class ModeOptions @JvmOverloads constructor(@JvmField val issue: Issue? = null)
