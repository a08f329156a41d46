package app.storage;

/**
 * The local source of the books repository (the books the user keeps, in the app database's
 * "books" table). The repository's ConfigContext only holds it; no call goes through it.
 */
public class BooksDbAdapter {
}
