/*
 * Service operation that carries a database helper, passed in at construction and exposed as the
 * presenter field.
 */
package presenters;

import app.core.DatabaseHelper;

import database.BaseServiceOperation;

public final class PresenterWrapper extends BaseServiceOperation {
    public final DatabaseHelper presenter;

    public PresenterWrapper(DatabaseHelper dbHelper) {
        this.presenter = dbHelper;
    }
}
