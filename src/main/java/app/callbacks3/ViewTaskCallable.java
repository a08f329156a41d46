/*
 * Callable with three jobs chosen by taskId. Job 0 marks the view's issue as pending once, saves
 * it and announces a catalog change. Job 1 builds and caches a DocumentItem's pages on first use.
 * Any other id asks a Service for the images URL and returns it, falling back to the built-in
 * default.
 */
package app.callbacks3;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.content.NdRequest;
import app.core.MutableRef;
import app.download.MyLibraryCatalog;
import app.download.ValueBinder;
import bus.EventBus;
import app.mylibrary.MyLibraryItemDbAdapter;
import document.items.DocumentItem;
import document.items.DocumentPages;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ViewTaskCallable implements Callable {
	public final int taskId;
    public final Object target;

	@Override
	public final Object call() throws Exception
	{
		if (taskId == 0) {
            NewspaperView view = (NewspaperView) this.target;
			// Only the first call saves and posts, so repeated calls cause no extra writes or
			// events.
			if (true != view.issue.isPending) {
				view.issue.isPending = true;
				MyLibraryItemDbAdapter.updateItem(view.issue);
                // Posted after the update so listeners read the saved state.
                EventBus.bus.post(new MyLibraryCatalog.CatalogChangedEvent());
            }

        } else if (taskId == 1) {
            DocumentItem documentItem = (DocumentItem) this.target;
			Intrinsics.checkNotNullParameter(documentItem, "this$0");
			// Pages are loaded once; later calls return the same cached object.
			if (documentItem.articles == null) {
                DocumentPages documentPages = new DocumentPages(documentItem);
                documentPages.loadPages();
                documentItem.articles = documentPages;
			}
			return documentItem.articles;
		} else {
            Service service = (Service) this.target;
			// Rejects a null service before any request is built.
			if (service == null) {
				throw new IllegalArgumentException("Service is null");
			}
			// keeps the default when the response has no images-url element
			MutableRef imagesUrl = new MutableRef<>("https://cdn-res.media.example/res/en-us/g3/t259784075/images/");
			NdRequest request = new NdRequest("get-images-url", false);
			// The listener on the images-url end tag writes the element's text into imagesUrl.
			request.rootElement.getChild("images-url").setEndTextElementListener(new ValueBinder(imagesUrl, 2));
			request.execute(service, null);
			// Reads the value after execute returns, so it holds the server's value only if the
			// listener ran by then.
			return (String) imagesUrl.value;
		}
        // Job 0 returns Unit to satisfy the Callable contract.
        return Unit.INSTANCE;
    }

	public ViewTaskCallable(Object target, int taskId) {
		super();
		this.taskId = taskId;
		this.target = target;
	}
}
