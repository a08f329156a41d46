package app.articledetails;

import settings.SettingsHelper;

/** The text view's listener where nothing follows its events (a menu for a page selection alone). */
public final class DummyArticleStreamListener extends SettingsHelper {
}
