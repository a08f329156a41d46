/*
 * One Consumer class serves three unrelated callbacks, chosen by kind, and casts owner and param
 * to the types each branch needs. Kind 0 forwards merged bundle and newspaper resources to
 * BundleCatalogLoader.bundleDetailsState while the loader's service is unchanged. Kind 1 takes a
 * translated Article for an ArticleDetailsView, copies the translated captions and bylines onto
 * the original images, refreshes the view and caches the success per article and language. Any
 * other kind sets a LibraryItemViewModel's edit mode from whether the selected issues contain the
 * given newspaper's issue.
 */
package app.bundles;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.download.Issue;
import app.core.IssueInfo;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import app.core.Resource;
import dates.DateFormats;
import app.download4.LibraryItemViewModel;
import app.issue.Article;
import app.issue.ArticleMedia;
import app.translation.TranslationLanguages;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

public final class MultiConsumer implements Consumer {
    public final int kind;
    public final Object owner;
    public final Object param;

    @Override
    public void accept(Object obj) {
        int kind = this.kind;
        boolean matched = true;
        if (kind == 0) {
            BundleCatalogLoader bundleCatalogLoader = (BundleCatalogLoader) this.owner;
            Service service = (Service) this.param;
            Resource resource = (Resource) obj;
            Intrinsics.checkNotNullParameter(bundleCatalogLoader, "this$0");
            Intrinsics.checkNotNullParameter(service, "$service");
            // Emissions built for an earlier service are dropped; refresh creates a new
            // MultiConsumer for each rebuilt stream.
            if (Intrinsics.areEqual(bundleCatalogLoader.currentService, service)) {
                bundleCatalogLoader.bundleDetailsState.accept(resource);
            }
        } else if (kind == 1) {
            ArticleDetailsView articleView = (ArticleDetailsView) this.owner;
            TranslationLanguages.Language language = (TranslationLanguages.Language) this.param;
            Article translated = (Article) obj;
            ColorDrawable colorDrawable = ArticleDetailsView.overlayTint;
            // The translation keeps the view state of the article it replaces.
            translated.viewState = articleView.article.viewState;
            articleView.article = translated;
            ArrayList<ArticleMedia> list = new ArrayList<>();
            // Each translated image updates the saved main image when their ids match, and it is
            // then matched by key against every original image.
            for (ArticleMedia media : (ArrayList<ArticleMedia>) (ArrayList) articleView.article.getImages()) {
                ArticleMedia mainImage = articleView.savedImage;
                if (mainImage != null && media.id == mainImage.id) {
                    ArticleMedia updated = new ArticleMedia(mainImage);
                    updated.caption = media.caption;
                    updated.byline = media.byline;
                    articleView.savedImage = updated;
                    articleView.updateMainImage(articleView.getImageMaxWidth());
                }
                ArrayList originals = articleView.originalImages;
                if (originals != null) {
                    for (ArticleMedia original : (ArrayList<ArticleMedia>) originals) {
                        String key = original.getKey();
                        String translatedKey = media.getKey();
                        SimpleDateFormat dateFormat = DateFormats.DEFAULT_FORMAT;
                        // Keys match when both are empty or when they are equal ignoring case,
                        // e.g. "img1" and "IMG1". A match adds a copy of the original that carries
                        // the translated caption and byline.
                        if (TextUtils.isEmpty(key) && TextUtils.isEmpty(translatedKey)
                                || !TextUtils.isEmpty(key) && key.equalsIgnoreCase(translatedKey)) {
                            ArticleMedia merged = new ArticleMedia(original);
                            merged.caption = media.caption;
                            merged.byline = media.byline;
                            list.add(merged);
                        }
                    }
                }
            }
            // Without any key match, the code falls back on pairing by position, or on the
            // translated images as they are when no originals are kept or the counts differ.
            if (list.isEmpty()) {
                if (articleView.originalImages != null
                        && ((ArrayList) articleView.article.getImages()).size() == articleView.originalImages.size()) {
                    // Same number of images: pair them up by position
                    for (int index = 0; index < ((ArrayList) articleView.article.getImages()).size(); index++) {
                        ArticleMedia media = (ArticleMedia) ((ArrayList) articleView.article.getImages()).get(index);
                        ArticleMedia merged = new ArticleMedia((ArticleMedia) articleView.originalImages.get(index));
                        // The original at index i takes its text from the translated image at the
                        // same index.
                        merged.applyTextFrom(media);
                        list.add(merged);
                    }
                } else {
                    list.addAll(articleView.article.getImages());
                }
            }
            Article current = articleView.article;
            current.attachments = list;
            articleView.articleImageList = (ArrayList) current.getImages();
            // Clearing the originals means a later result for this view skips key and position
            // matching and uses the translated images as they are.
            articleView.originalImages = null;
            articleView.updateTitle();
            articleView.updateBody();
            articleView.articleImages.loadImages(articleView.articleImageList, articleView.savedImage,
                    articleView.articleLoader, articleView.getImageMaxWidth());
            articleView.updateLayout();
            ArticleMedia mainImage = articleView.savedImage;
            if (mainImage != null) {
                // list is the object just set as the article's attachments, so the saved main
                // image goes to the front of the attachments only after the view has loaded its
                // images.
                list.add(0, mainImage);
            }
            // The label names the target language in the device's default locale, e.g. code "fr"
            // shows as French under an English locale.
            String string = articleView.getContext()
                    .getString(R.string.translated_into,
                    new Locale(language.code).getDisplayLanguage(Locale.getDefault()));
            ((TextView) articleView.findViewById(R.id.tv_translated_into)).setText(string);
            Resource.SuccessState success = new Resource.SuccessState<>(Boolean.TRUE, false);
            articleView.listener.update(success, articleView.article);
            // Keyed by the pair of article id and language code, so each translation of an article
            // is cached separately.
            articleView.cachedResults.put(new Pair<>(articleView.article.getId(), language.code), success);
        } else {
            LibraryItemViewModel galleryViewModel = (LibraryItemViewModel) this.owner;
            IssueInfo newspaper = (NewspaperInfo) this.param;
            Set<Issue> set = (Set) obj;
            int i2 = LibraryItemViewModel.NO_FLAGS;
            Intrinsics.checkNotNullParameter(galleryViewModel, "this$0");
            Intrinsics.checkNotNullParameter(newspaper, "$newspaper");
            Iterable<Issue> iterable = set;
            Intrinsics.checkNotNullExpressionValue(iterable, "selectedItems");
            Issue found = null;
            // An issue matches when both its cid and its metadata date equal the newspaper's cid
            // and issue date; the first match ends the search.
            for (Issue issue : iterable) {
                if (Intrinsics.areEqual(issue.getCid(), newspaper.getCid())
                        && Intrinsics.areEqual(issue.getMetadata().getDate(), newspaper.getIssueDate())) {
                    found = issue;
                    break;
                }
            }
            if (found == null) {
                matched = false;
            }
            // Edit mode is on only when a match was found, so an empty selection turns it off.
            galleryViewModel.inEditMode = matched;
            galleryViewModel.isInEditModeSubject.onNext(galleryViewModel.isEditModeEnabled());
        }
    }

    /**
     * Arguments come in the order owner, param, kind, e.g. new MultiConsumer(loader, service, 0)
     * in BundleCatalogLoader.refresh.
     */
    public MultiConsumer(Object owner, Object param, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.param = param;
    }
}
