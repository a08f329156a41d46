/*
 * Handles a click for one of two callers, chosen by kind; the three Object fields mean different
 * things in each case. Kind 0 is a configured nav bar tab, and its fields hold the NavItem, router
 * and menu item. Any other kind is a section header, and its fields hold the listener, header type
 * and holder.
 */
package app.navigation;

import android.view.View;

import app.feed.holders.SectionHeaderHolder;

import app.feed2.ArticleActionListener;
import app.feed2.ArticleListener;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.publications.model.MenuItem;

import services.ServiceLocator;

import app.feed.model.SearchHeader;

public final class NavClickListener implements View.OnClickListener {
    public final Object arg;
    public final Object item;
    public final int kind;
    public final Object target;

    public NavClickListener(Object target, Object arg, Object item, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NavItem navItem = (NavItem) this.target;
                RouterFragment router = (RouterFragment) this.arg;
                MenuItem menuItem = (MenuItem) this.item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItem, "$menuItem");
                // The tab's handler receives the router, the located service, FALSE and the menu
                // item's URL.
                navItem.onSelect.invoke(router, ServiceLocator.get(), Boolean.FALSE, menuItem.getUrl());
                return;
            default:
                // Any kind other than 0 lands here, so the fields must be a listener that is also
                // an ArticleActionListener, a header type and a holder; otherwise a cast fails.
                // The holder's label goes to onArticleDated with two null trailing arguments.
                ArticleListener listener = (ArticleListener) this.target;
                SearchHeader.SearchHeaderType type = (SearchHeader.SearchHeaderType) this.arg;
                SectionHeaderHolder holder = (SectionHeaderHolder) this.item;
                SectionHeaderHolder.Creator creator = SectionHeaderHolder.creator;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$listener");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "$type");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$0");
                ((ArticleActionListener) listener).onArticleDated(type, holder.label, null, null);
                return;
        }
    }
}
