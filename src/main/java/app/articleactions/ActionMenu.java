package app.articleactions;

import com.evsanor.pressreader.android.core.Service;

import pagesets.PageSetInfo;

/**
 * What a feed cell's popup menu is about: a page set of a service. A cell hands it to
 * ArticleListener.showPopupMenu with the view the menu anchors to; the menu window reports the
 * chosen entry through OnItemSelectedListener.
 */
public class ActionMenu {
    public final PageSetInfo pageSet;
    public final Service service;

    public ActionMenu(PageSetInfo pageSet, Service service) {
        this.pageSet = pageSet;
        this.service = service;
    }

    public interface OnItemSelectedListener {
        void onSelected(int position);
    }
}
