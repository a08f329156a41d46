package app.homefeed2

import app.tracking.AnalyticsTracker

/**
 * What the home news feed screen reports to its view model: a premium prompt was shown (or
 * answered) on a home tab.
 */
sealed class ArticleFeedAction {
    class ShowPrompt(
        val source: AnalyticsTracker.PremiumSource,
        val action: AnalyticsTracker.PromptAction,
        val tab: AnalyticsTracker.HomeTab
    ) : ArticleFeedAction()
}
