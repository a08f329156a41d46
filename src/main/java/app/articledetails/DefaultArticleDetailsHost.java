/*
 * Subclass of SettingsHelper that adds no members of its own.
 */
package app.articledetails;

import settings.SettingsHelper;

public final class DefaultArticleDetailsHost extends SettingsHelper {
}
