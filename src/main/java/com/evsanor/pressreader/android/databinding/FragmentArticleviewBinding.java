package com.evsanor.pressreader.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.evsanor.kioskoymas.android.hc.R;

import app.ui.binding.ArticleBinding;

/**
 * The article pager screen's binding (ArticleFragment): the article views of {@link ArticleBinding}
 * (articleContent is this same binding) and the background behind them.
 */
public final class FragmentArticleviewBinding extends ArticleBinding {
    public final View backgroundView;
    public final ArticleBinding articleContent;
    /** The article pager (= viewPager). */
    public final ViewPager2 pager;

    public FragmentArticleviewBinding(View root) {
        super(root);
        backgroundView = root.findViewById(R.id.background_view);
        articleContent = this;
        pager = viewPager;
    }

    public static FragmentArticleviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_articleview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentArticleviewBinding(root);
    }
}
