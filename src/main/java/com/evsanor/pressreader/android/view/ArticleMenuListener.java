package com.evsanor.pressreader.android.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import app.ui.ArticleMenuAdapter;
import app.ui.ArticleMenuItemClickListener;

/** The long-press menu of article text: copy the selection or select the whole article. */
public class ArticleMenuListener implements AdapterView.OnItemClickListener {
    public final ArticleText articleText;
    public final ArticleMenuAdapter menu;

    public ArticleMenuListener(ArticleText articleText, ArticleMenuAdapter menu) {
        this.articleText = articleText;
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new ArticleMenuItemClickListener(this).onItemClick(parent, view, position, id);
    }

    /** Puts the selected text on the clipboard and closes the menu. */
    public void onCopy() {
        ClipboardManager clipboard = (ClipboardManager) articleText.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("article", articleText.getSelectedText()));
        menu.dismiss();
    }

    /** Selects the whole article; the menu stays for the next choice. */
    public void onSelectAll() {
        articleText.selectAll();
    }
}
