/*
 * Backs a ViewPager with one page per article image. Each page is a TouchImageView built when the
 * pager asks for it, filled by Glide from the image's url, and removed when the pager drops it.
 */
package gallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;
import com.evsanor.pressreader.android.view.TouchImageView;

import app.issue.ArticleMedia;

import java.util.List;

import loaders.ArticleLoader;

/**
 * One zoomable page per article image in the article gallery.
 */
public final class GalleryAdapter extends PagerAdapter {
    public final ArticleGallery gallery;
    /**
     * The page count is the size of this list, and pager positions index into it directly.
     */
    public final List<ArticleMedia> images;
    public final ArticleLoader articleLoader;

    public GalleryAdapter(ArticleGallery gallery, List<ArticleMedia> images, ArticleLoader articleLoader) {
        this.gallery = gallery;
        this.images = images;
        this.articleLoader = articleLoader;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough
        // here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TouchImageView imageView = new TouchImageView(container.getContext());
        // The pager does not attach the returned object itself, so the view must be added to the
        // container here.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(imageView).load(images.get(position).getUrl()).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view that instantiateItem added, so this cast and removal match it.
        container.removeView((View) object);
    }
}
