/*
 * Stateless one-argument function, shared through INSTANCE, that returns a ListItem's value field.
 * Any other argument type throws ClassCastException.
 */
package app.ralraro;

import items.ListItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SourceFieldSelector extends Lambda implements Function1 {

    public static final SourceFieldSelector INSTANCE =
            new SourceFieldSelector();

    public SourceFieldSelector() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ListItem item = (ListItem) obj;

        return item.value;
    }

}
