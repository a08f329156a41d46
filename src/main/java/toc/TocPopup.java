package toc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;

/**
 * The table-of-contents popup: a list of the sections (accounts.ActionDispatcher kind 11 fills it).
 * Nothing in the tree opens it.
 */
public class TocPopup extends PopupWindow {

    public TocPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.toc_popup, null), -2, -2, true);
        RecyclerView recycler = getContentView().findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(new TocPopupAdapter());
    }
}
