/*
 * Inflates the publications search layout and binds its five required child views into a
 * FragmentPublicationsSearchBinding. It does this as a three-argument function reference to that
 * binding's inflate method, and SearchFragment hands out INSTANCE from getBindingInflater. Views
 * are looked up one at a time in a fixed order. The first view that is not found stops the chain
 * and is reported by its resource name.
 */
package app.search2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util.ViewBindingKt;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.publications.databinding.FragmentPublicationsSearchBinding;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.pressreader.android.view.SearchView;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class BindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final BindingInflater INSTANCE = new BindingInflater();

    public BindingInflater() {
        // Arity 3 matches invoke's inflater, parent and attach flag; the name and JVM signature
        // describe which inflate method this reference stands for.
        super(3, FragmentPublicationsSearchBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/evsanor/pressreader/android/publications/databinding/FragmentPublicationsSearchBinding;", 0);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        LayoutInflater inflater = (LayoutInflater) p0;
        ViewGroup parent = (ViewGroup) p1;
        boolean attachToParent = (Boolean) p2;
        Intrinsics.checkNotNullParameter(inflater, "p0");
        // Inflation never attaches directly; the view is added by hand below, which needs a
        // non-null parent whenever attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_publications_search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // missingId is advanced before each lookup, so when a lookup returns null it holds exactly
        // the ID that failed. For example, if the loading status view is absent, it equals
        // search_loading_status_view at the throw.
        int missingId = R.id.search_container;
        FrameLayout searchContainer = (FrameLayout) ViewBindingKt.findChildViewById(view, R.id.search_container);
        if (searchContainer != null) {
            missingId = R.id.search_loading_status_view;
            LoadingStatusView searchLoadingStatusView = (LoadingStatusView) ViewBindingKt.findChildViewById(view,
                    R.id.search_loading_status_view);
            if (searchLoadingStatusView != null) {
                missingId = R.id.search_publications_container;
                FrameLayout searchPublicationsContainer = (FrameLayout) ViewBindingKt.findChildViewById(view,
                        R.id.search_publications_container);
                if (searchPublicationsContainer != null) {
                    missingId = R.id.search_publications_view;
                    PublicationsListView searchPublicationsView = (PublicationsListView) ViewBindingKt.findChildViewById(view,
                            R.id.search_publications_view);
                    if (searchPublicationsView != null) {
                        missingId = R.id.search_search;
                        SearchView searchSearch = (SearchView) ViewBindingKt.findChildViewById(view, R.id.search_search);
                        if (searchSearch != null) {
                            // The root view must be a CoordinatorLayout for this cast to succeed.
                            return new FragmentPublicationsSearchBinding((CoordinatorLayout) view, searchContainer,
                                    searchLoadingStatusView, searchPublicationsContainer, searchPublicationsView, searchSearch);
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
