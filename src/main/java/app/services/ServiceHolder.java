/*
 * Mutable box around one NewspaperProvider, replaceable through its public field.
 */
package app.services;

import database.NewspaperProvider;

public final class ServiceHolder {
    public NewspaperProvider service;

    public ServiceHolder(NewspaperProvider service) {
        this.service = service;
    }
}
