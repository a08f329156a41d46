/*
 * Handles clicks for four unrelated views by kind: 0 opens the catalog via a NavBarController, 1
 * passes an ArticleItem's data to an ArticleListener, 2 posts a Comment to a Handler, and any
 * other value calls an onDelete callback with a LanguagePair. The first and second objects are
 * cast without checks, so the creator must supply types that fit the kind.
 */
package app.navigation;

import android.os.Handler;
import android.view.View;

import app.feed2.ArticleListener;

import com.evsanor.pressreader.android.core.RouterFragment;

import comments.Comment;

import model.ArticleItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.autotranslate.LanguagePair;

// Shared click listener; "kind" selects which of the handlers below runs.
public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public MenuClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NavBarController navBarController = (NavBarController) this.first;
                RouterFragment routerFragment = (RouterFragment) this.second;
                Intrinsics.checkNotNullParameter(navBarController, "this$0");
                navBarController.navigation.openCatalog(routerFragment);
                return;
            case 1:
                ArticleListener listener = (ArticleListener) this.first;
                ArticleItem model = (ArticleItem) this.second;
                Intrinsics.checkNotNullParameter(listener, "$listener");
                Intrinsics.checkNotNullParameter(model, "$model");
                // Only the item's data field reaches the listener, not the ArticleItem wrapper.
                listener.onArticleClick(model.data);
                return;
            case 2:
                Handler handler = (Handler) this.first;
                Comment comment = (Comment) this.second;
                // The click only enqueues a message carrying what 100003 and the comment as obj;
                // the work happens later, when the Handler's thread processes it.
                handler.sendMessage(handler.obtainMessage(100003, comment));
                return;
            default:
                Function1 function1 = (Function1) this.first;
                LanguagePair languagePair = (LanguagePair) this.second;
                Intrinsics.checkNotNullParameter(function1, "$onDelete");
                Intrinsics.checkNotNullParameter(languagePair, "$autoTranslationLanguagePair");
                function1.invoke(languagePair);
                return;
        }
    }
}
