package app.content;

import java.util.ArrayList;

/**
 * The articles parsed from the content server in this process (the article mappers read it
 * before they parse).
 */
public final class ArticleStore {
    public static final ArrayList items = new ArrayList();
}
