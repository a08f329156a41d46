package app.articles;

import androidx.fragment.app.DialogFragment;

import app.issue.Article;

/**
 * The purchase offer for an article the user has no access to. Its arguments hold "comment" and
 * "newspaper_mode"; the article is set on the instance.
 */
public class PurchaseDialog extends DialogFragment {
    public Article article;
}
