/*
 * Turns an integer view type from the home feed list into a newly created cell holder.
 * createViewHolder switches on the type and builds the view for it. In every case but 14 it
 * inflates a layout resource against the parent without attaching it; type 14 assembles a card in
 * code through CardBuilder. It then wraps the view in the holder class for that type and returns
 * it as a BaseCellHolder. Negative and small numbers select loading, empty, section and utility
 * cells, the 1xx range single-article cells, and the 2xx, 3xx and 4xx ranges the two-, three- and
 * four-column composite layouts. The factory has no fields, so calls share no state and need no
 * order, and a type with no case throws IllegalArgumentException.
 */
package app.feed.holders;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.articlepreview.EightArticleHolder;
import app.articlepreview.FiveArticleHolder;
import app.articlepreview.FourArticleHolder;
import app.articlepreview.FourColumnFourArticlesLongHolder;
import app.articlepreview.FourColumnFourArticlesNoImagesAltHolder;
import app.articlepreview.FourColumnThreeArticlesHolder;
import app.articlepreview.FourGridArticleHolder;
import app.articlepreview.FourMixedArticleHolder;
import app.articlepreview.FourPlainArticleHolder;
import app.articlepreview.SixArticleHolder;
import app.articlepreview.ThreeCompactArticleHolder;
import app.articlepreview.ThreeMixedArticleHolder;
import app.articlepreview.ThreeNarrowArticleHolder;
import app.articlepreview.ThreeSpacedArticleHolder;
import app.articlepreview.ThreeTightArticleHolder;
import app.articlepreview.ThreeWideArticleHolder;
import app.ui.CardBuilder;
import sections.HomefeedSectionHolder;
import analytics2.ThemeAttributes;
import device.DeviceUtils;
import androidx.core.content.ContextCompat;
import onboarding.ChooseInterestsListener;
import twocolumn.TwoColumnFourArticlesHolder;
import twocolumn.TwoColumnLargeSmallImagesHolder;
import twocolumn.TwoColumnOneArticleHolder;
import twocolumn.TwoColumnRightImageHolder;
import twocolumn.TwoColumnThreeArticlesHolder;
import twocolumn.TwoColumnThreeArticlesNoImageHolder;
import twocolumn.TwoColumnThreeArticlesSmallImagesHolder;
import twocolumn.TwoColumnTwoArticlesHolder;
import twocolumn.TwoColumnTwoArticlesNoImagesAltHolder;
import twocolumn.TwoColumnTwoArticlesNoImagesHolder;
import twocolumn.TwoColumnTwoArticlesOneImageHolder;
import ui.articles.FiveArticlesHolder;
import ui.articles.FourArticlesHolder;
import ui.articles.OneArticleHolder;
import ui.articles.SixArticlesHolder;
import ui.articles.ThreeArticlesGridHolder;
import ui.articles.ThreeArticlesHolder;
import ui.articles.ThreeColumnCenterImageHolder;
import ui.articles.ThreeColumnNoImageAltHolder;
import ui.articles.ThreeColumnThreeArticlesHolder;
import ui.articles.ThreeColumnTwoArticlesCenterImageHolder;
import ui.articles.ThreeColumnTwoArticlesLeftImageHolder;
import ui.articles.ThreeColumnTwoArticlesNoImageHolder;
import ui.articles.ThreeColumnTwoArticlesRightImageHolder;
import ui.articles.ThreeColumnTwoImagesHolder;

import com.evsanor.kioskoymas.android.hc.R;

/**
 * Declares no fields and no constructor, so one instance can serve any number of lists and
 * creating it has no side effects.
 */
public class HomefeedViewHolderFactory {

    /**
     * Builds one holder per call and binds no article data; apart from the fixed strings and
     * images of type 14, content is left to the returned holder. viewGroup supplies both the
     * Context used to inflate and the layout parameters for the new root view. viewType must match
     * one of the case labels below, otherwise the call throws before anything is inflated. Several
     * types reuse one layout with different holder classes, so two types can produce identical
     * views and differ only in the holder that wraps them.
     */
    public BaseCellHolder createViewHolder(ViewGroup viewGroup, int viewType) {
        // Every case assigns this before its break, and the default throws instead, so the return
        // at the end never sees it unset; Java's definite-assignment check enforces this, so a new
        // case that forgets the assignment will not compile.
        BaseCellHolder iViewHolder;

        // Each case ends in break or throw, so case order has no effect; the only shared paths are
        // the stacked labels of the section group.
        switch (viewType) {
            // The three negative types all produce EmptyCellHolder and differ only in the layout:
            // -4 inflates listview_loading_manual, -3 listview_loading_full and -2
            // listview_loading. No case handles -1 or 0, so those values reach the default branch
            // and throw.
            case -4: {
                int type = EmptyCellHolder.VIEW_TYPE;
                // Passing the parent with attachToRoot false lets the inflater build the root
                // view's LayoutParams from the parent while leaving the view detached.
                // RecyclerView adds the view itself and rejects a holder whose view already has a
                // parent with IllegalStateException, so passing true here would break list
                // creation.
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.listview_loading_manual, viewGroup, false);
                iViewHolder = new EmptyCellHolder(view);
                break;
            }

            case -3: {
                int type = EmptyCellHolder.VIEW_TYPE;
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.listview_loading_full, viewGroup, false);
                iViewHolder = new EmptyCellHolder(view);
                break;
            }

            case -2: {
                int type = EmptyCellHolder.VIEW_TYPE;
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.listview_loading, viewGroup, false);
                iViewHolder = new EmptyCellHolder(view);
                break;
            }

            // 10 and 12 share the plain section layout with 1
            case 1:
            case 10:
            case 12: {
                HomefeedSectionHolder.Companion companion = HomefeedSectionHolder.Companion;
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.article_homefeed_section, viewGroup, false);
                // One holder class serves all three labels and the view built here is the same for
                // each, so anything that must differ between types 1, 10 and 12 has to come from
                // the data bound later.
                iViewHolder = new HomefeedSectionHolder(view);
                break;
            }

            // Type 2 and type 106 both inflate article_flow_article, so an edit to that layout
            // reaches both RalraRoArticleHolder and RelatedStoriesCellHolder.
            case 2: {
                RalraRoArticleHolder.Companion companion = RalraRoArticleHolder.Companion;
                View view = LayoutInflater.from(viewGroup != null
                        ? viewGroup.getContext() : null)
                        .inflate(R.layout.article_flow_article, viewGroup, false);
                iViewHolder = new RalraRoArticleHolder(view);
                break;
            }

            // Type 14 is the only case that builds its view in code instead of inflating XML. Six
            // CardBuilder calls add, in this sequence, a title, a subtitle, an image, a second
            // title, a second text and a button. The finished view then gets padding, a themed
            // background and elevation before it is wrapped in RecommendedCardViewHolder.
            case 14: {
                RecommendedCardViewHolder.Companion companion = RecommendedCardViewHolder.companion;
                Context context = viewGroup.getContext();
                CardBuilder builder = new CardBuilder(context, 6);
                Integer title = R.string.recommended;
                float none = 0;
                // none is 0, so titleMargin is 0 whatever dpScale is, and the first title gets
                // zero for both margin arguments. The cast runs after the multiplication, so a
                // non-zero value such as 4 with dpScale 2.625 would give 10.5, truncated to 10.
                int titleMargin = (int) (DeviceUtils.dpScale * none);
                // The size argument is 28 * density, for example 84 at density 3.0. Style 0 passed
                // to Typeface.create is Typeface.NORMAL, so the weight comes from the
                // sans-serif-black family itself. The colour is resolved from the theme attribute
                // feedCardTitleTextColor, so it follows the context's theme.
                CardBuilder.addTitle(builder, title, titleMargin, titleMargin, 28 * DeviceUtils.density,
                        Typeface.create("sans-serif-black", 0),
                        ThemeAttributes.getColor(context, R.attr.feedCardTitleTextColor), 3, 0, 896);
                Integer subtitle = R.string.newsfeed_recommended_card_subtitle;
                // The int cast truncates toward zero: with dpScale 2.625, 30 * 2.625 is 78.75 and
                // the subtitle margin becomes 78.
                int subtitleMargin = (int) (30 * DeviceUtils.dpScale);
                Object lock = ContextCompat.class;
                // Unlike both titles, the subtitle colour is resolved from the colour resource
                // grey_15 through ContextCompat.getColor rather than from a theme attribute.
                CardBuilder.addText(builder, subtitle, subtitleMargin,
                        ContextCompat.getColor(context, R.color.grey_15), 3, 0, 0, 0, 0.0F, 0, 3968);
                // imageMargin is used again for the button below, so changing it moves both the
                // image and the button: at dpScale 2.0 both get 40.
                float imageMargin = 20;
                CardBuilder.addImage(builder, R.drawable.newsfeed_recommended_card_image,
                        (int) (DeviceUtils.dpScale * imageMargin));
                Integer emptyTitle = R.string.newsfeed_recommended_card_empty;
                float scale = DeviceUtils.dpScale;
                float smallMargin = 10;
                // smallMargin 10 supplies the second title's second margin and the description's
                // margin, both 30 at dpScale 3.0. The second title's first margin is none * scale,
                // which is 0 again. Its size argument is 0.0F with a null typeface, where the
                // first title passes 28 * density and sans-serif-black. In the slot where the
                // first title passes 0, it passes R.id.newsfeed_recommended_card_second_title.
                CardBuilder.addTitle(builder, emptyTitle, (int) (none * scale), (int) (scale * smallMargin), 0.0F, null,
                        ThemeAttributes.getColor(builder.context, R.attr.feedCardTitleTextColor), 0,
                        R.id.newsfeed_recommended_card_second_title, 472);
                float descriptionScale = DeviceUtils.dpScale;
                int descriptionColor = ContextCompat.getColor(builder.context, R.color.grey_30);
                // Both values here are scaled by descriptionScale and truncated by the int cast:
                // at dpScale 3.0, 10 becomes 30 and 300 becomes 900. The text colour comes from
                // the colour resource grey_30, and the call also passes
                // R.id.newsfeed_recommended_card_second_text.
                CardBuilder.addText(builder, R.string.newsfeed_recommended_card_empty_description,
                        (int) (smallMargin * descriptionScale), descriptionColor, 0, 0, 0,
                        (int) (300 * descriptionScale), 0.0F, R.id.newsfeed_recommended_card_second_text, 1904);
                // The button shows onboarding_choose_interests, and the same
                // ChooseInterestsListener.INSTANCE object is passed on each call. Every
                // recommended card created here therefore shares one listener rather than getting
                // its own.
                CardBuilder.addButton(builder, R.string.onboarding_choose_interests,
                        (int) (imageMargin * DeviceUtils.dpScale), ChooseInterestsListener.INSTANCE,
                        R.id.newsfeed_recommended_card_button);
                // builder.view is read only after all six additions, so the padding, background
                // and elevation set next apply to the finished container.
                View cardView = builder.view;
                // The same value is used on all four sides: 16 * 1.5 gives 24 at dpScale 1.5.
                int padding = (int) (16 * DeviceUtils.dpScale);
                cardView.setPadding(padding, padding, padding, padding);
                TypedArray array = context.obtainStyledAttributes(new int[]{R.attr.feedCardBackground});
                // Index 0 refers to the only attribute requested, feedCardBackground. The fallback
                // -1 is opaque white (0xFFFFFFFF) as an ARGB int and is used when the theme does
                // not define the attribute.
                int color = array.getColor(0, -1);
                // Must come after getColor, because a recycled TypedArray may no longer be read;
                // the array is returned to the framework for reuse.
                array.recycle();
                cardView.setBackgroundColor(color);
                // Elevation scales with density, so a 3.0 density screen gets 6.
                cardView.setElevation(2 * DeviceUtils.density);
                iViewHolder = new RecommendedCardViewHolder(cardView);
                break;
            }

            // Type 24 builds a SectionHeaderHolder from section_header, which is a different
            // holder and layout from the HomefeedSectionHolder and article_homefeed_section used
            // for types 1, 10 and 12.
            case 24: {
                SectionHeaderHolder.Companion companion = SectionHeaderHolder.Companion;
                View view = LayoutInflater.from(viewGroup != null
                        ? viewGroup.getContext() : null)
                        .inflate(R.layout.section_header, viewGroup, false);
                iViewHolder = new SectionHeaderHolder(view);
                break;
            }

            // Type 25 is the one cell that contains its own RecyclerView. The carousel from
            // holder.getCarousel() is given a layout manager and an adapter here, since a
            // RecyclerView with no layout manager lays out no children.
            case 25: {
                InterestsCarouselHolder.Companion companion = InterestsCarouselHolder.Companion;
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.article_homefeed_section_interests, viewGroup, false);
                InterestsCarouselHolder holder = new InterestsCarouselHolder(view);
                RecyclerView recyclerView = holder.getCarousel();
                viewGroup.getContext();
                // Orientation 0 is LinearLayoutManager.HORIZONTAL and false turns reverseLayout
                // off, so the interests scroll sideways starting from the first item.
                recyclerView.setLayoutManager(new LinearLayoutManager(viewGroup.getContext(), 0, false));
                RecyclerView adapterTarget = holder.getCarousel();
                InterestsCarouselHolder.Companion adapterCompanion = InterestsCarouselHolder.Companion;
                DiffUtil.ItemCallback diffCallback = InterestsCarouselHolder.Companion.getDiffCallback();
                // A new InterestAdapter is made for each carousel holder and is given that holder,
                // so carousels never share an adapter.
                adapterTarget.setAdapter(new InterestAdapter(holder));
                iViewHolder = holder;
                break;
            }

            // Type 5 reuses EmptyCellHolder with the search_nothing layout, so the holder class
            // alone does not tell this cell apart from the loading cells of types -2 to -4.
            case 5: {
                int type = EmptyCellHolder.VIEW_TYPE;
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.search_nothing, viewGroup, false);
                iViewHolder = new EmptyCellHolder(view);
                break;
            }

            // Types 6, 9 and 2147483647 all produce BlankCellHolder, with flow_end_stream,
            // pr_adblock and unknown_block as their respective layouts.
            case 6: {
                int type = BlankCellHolder.VIEW_TYPE;
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.flow_end_stream, viewGroup, false);
                iViewHolder = new BlankCellHolder(view);
                break;
            }

            case 7: {
                int type = GiftViewHolder.VIEW_TYPE;
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.campaign_issue_gift, viewGroup, false);
                iViewHolder = new GiftViewHolder(view);
                break;
            }

            case 8: {
                int type = PageSetViewHolder.DEFAULT_POSITION;
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.article_flow_page_set, viewGroup, false);
                iViewHolder = new PageSetViewHolder(view);
                break;
            }

            case 9: {
                int type = BlankCellHolder.VIEW_TYPE;
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.pr_adblock, viewGroup, false);
                iViewHolder = new BlankCellHolder(view);
                break;
            }

            // Type 11 sits between the section types 10 and 12 numerically but has its own layout
            // and holder, article_homefeed_section_continue and ShowMoreViewHolder.
            case 11: {
                int type = ShowMoreViewHolder.VIEW_TYPE;
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.article_homefeed_section_continue, viewGroup, false);
                iViewHolder = new ShowMoreViewHolder(view);
                break;
            }

            // Types 101 to 106 are single-article cells, each with its own layout except 106,
            // which shares article_flow_article with type 2.
            case 101: {
                int type = LargeArticleHolder.VIEW_TYPE;
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.article_homefeed_anchor, viewGroup, false);
                iViewHolder = new LargeArticleHolder(view);
                break;
            }

            case 102: {
                int type = SingleColumnArticleHolder.VIEW_TYPE;
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.article_homefeed_small, viewGroup, false);
                iViewHolder = new SingleColumnArticleHolder(view);
                break;
            }

            case 103: {
                int type = ArticleTextViewHolder.VIEW_TYPE;
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.article_homefeed_compact, viewGroup, false);
                iViewHolder = new ArticleTextViewHolder(view);
                break;
            }

            case 104: {
                int type = ArticleCardViewHolder.VIEW_TYPE;
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.article_homefeed_compact_image, viewGroup, false);
                iViewHolder = new ArticleCardViewHolder(view);
                break;
            }

            case 105: {
                int type = ArticlePreviewHolder.VIEW_TYPE;
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.article_homefeed_invert, viewGroup, false);
                iViewHolder = new ArticlePreviewHolder(view);
                break;
            }

            case 106: {
                int type = RelatedStoriesCellHolder.VIEW_TYPE;
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.article_flow_article, viewGroup, false);
                iViewHolder = new RelatedStoriesCellHolder(view);
                break;
            }

            // Types 201 to 211 inflate the article_composite_2column_ layouts. A type's number
            // says nothing about the article count beyond its range: 205 inflates a four-article
            // layout between the three-article 204 and 206. Any number in the range without a
            // label, such as 212, falls through to the default and throws.
            case 201: {
                TwoColumnTwoArticlesHolder.Companion companion = TwoColumnTwoArticlesHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_2column_2articles,
                                parent, false);
                iViewHolder = new TwoColumnTwoArticlesHolder(view);
                break;
            }

            case 202: {
                TwoColumnOneArticleHolder.Companion companion = TwoColumnOneArticleHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_2column_1article,
                                parent, false);
                iViewHolder = new TwoColumnOneArticleHolder(view);
                break;
            }

            case 203: {
                TwoColumnTwoArticlesNoImagesHolder.Companion companion = TwoColumnTwoArticlesNoImagesHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_2column_2articles_no_images,
                                parent, false);
                iViewHolder = new TwoColumnTwoArticlesNoImagesHolder(view);
                break;
            }

            case 204: {
                TwoColumnThreeArticlesHolder.Companion companion = TwoColumnThreeArticlesHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_2column_3articles,
                                parent, false);
                iViewHolder = new TwoColumnThreeArticlesHolder(view);
                break;
            }

            case 205: {
                TwoColumnLargeSmallImagesHolder.Companion companion = TwoColumnLargeSmallImagesHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_2column_4articles_1large_2small_images,
                                parent, false);
                iViewHolder = new TwoColumnLargeSmallImagesHolder(view);
                break;
            }

            case 206: {
                TwoColumnThreeArticlesSmallImagesHolder.Companion companion = TwoColumnThreeArticlesSmallImagesHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_2column_3articles_2small_images,
                                parent, false);
                iViewHolder = new TwoColumnThreeArticlesSmallImagesHolder(view);
                break;
            }

            case 207: {
                TwoColumnFourArticlesHolder.Companion companion = TwoColumnFourArticlesHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_2column_4articles,
                                parent, false);
                iViewHolder = new TwoColumnFourArticlesHolder(view);
                break;
            }

            case 208: {
                TwoColumnRightImageHolder.Companion companion = TwoColumnRightImageHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_2column_1article_right_image,
                                parent, false);
                iViewHolder = new TwoColumnRightImageHolder(view);
                break;
            }

            case 209: {
                TwoColumnTwoArticlesOneImageHolder.Companion companion = TwoColumnTwoArticlesOneImageHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_2column_2articles_1image,
                                parent, false);
                iViewHolder = new TwoColumnTwoArticlesOneImageHolder(view);
                break;
            }

            case 210: {
                TwoColumnThreeArticlesNoImageHolder.Companion companion = TwoColumnThreeArticlesNoImageHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_2column_3articles_no_image,
                                parent, false);
                iViewHolder = new TwoColumnThreeArticlesNoImageHolder(view);
                break;
            }

            case 211: {
                // Type 211 inflates the same article_composite_2column_2articles_no_images layout
                // as type 203 but wraps it in a different holder class, so edits to that layout
                // affect both.
                TwoColumnTwoArticlesNoImagesAltHolder.Companion companion = TwoColumnTwoArticlesNoImagesAltHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_2column_2articles_no_images,
                                parent, false);
                iViewHolder = new TwoColumnTwoArticlesNoImagesAltHolder(view);
                break;
            }

            // Types 301 to 314 inflate the article_composite_3column_ layouts. The range has no
            // gaps, and article counts again follow the layout, not the number: 306 has one
            // article and 313 has six.
            case 301: {
                ThreeArticlesHolder.ThreeArticlesHolderCompanion companion = ThreeArticlesHolder.INSTANCE;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_3column_3articles_no_image,
                                parent, false);
                iViewHolder = new ThreeArticlesHolder(view);
                break;
            }

            case 302: {
                ThreeArticlesGridHolder.ThreeArticlesGridHolderCompanion companion = ThreeArticlesGridHolder.INSTANCE;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_3column_3articles_no_image_first_no_desc,
                                parent, false);
                iViewHolder = new ThreeArticlesGridHolder(view);
                break;
            }

            case 303: {
                ThreeColumnThreeArticlesHolder.Companion companion = ThreeColumnThreeArticlesHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_3column_3articles,
                                parent, false);
                iViewHolder = new ThreeColumnThreeArticlesHolder(view);
                break;
            }

            case 304: {
                ThreeColumnCenterImageHolder.Companion companion = ThreeColumnCenterImageHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_3column_3articles_center_image,
                                parent, false);
                iViewHolder = new ThreeColumnCenterImageHolder(view);
                break;
            }

            case 305: {
                ThreeColumnTwoImagesHolder.Companion companion = ThreeColumnTwoImagesHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_3column_3articles_2images,
                                parent, false);
                iViewHolder = new ThreeColumnTwoImagesHolder(view);
                break;
            }

            case 306: {
                OneArticleHolder.OneArticleHolderCompanion companion = OneArticleHolder.INSTANCE;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_3column_1article,
                                parent, false);
                iViewHolder = new OneArticleHolder(view);
                break;
            }

            case 307: {
                ThreeColumnTwoArticlesNoImageHolder.Companion companion = ThreeColumnTwoArticlesNoImageHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_3column_2articles_no_image,
                                parent, false);
                iViewHolder = new ThreeColumnTwoArticlesNoImageHolder(view);
                break;
            }

            case 308: {
                ThreeColumnTwoArticlesRightImageHolder.Companion companion = ThreeColumnTwoArticlesRightImageHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_3column_2articles_right_image,
                                parent, false);
                iViewHolder = new ThreeColumnTwoArticlesRightImageHolder(view);
                break;
            }

            case 309: {
                ThreeColumnTwoArticlesLeftImageHolder.Companion companion = ThreeColumnTwoArticlesLeftImageHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_3column_2articles_left_image,
                                parent, false);
                iViewHolder = new ThreeColumnTwoArticlesLeftImageHolder(view);
                break;
            }

            case 310: {
                ThreeColumnTwoArticlesCenterImageHolder.Companion companion = ThreeColumnTwoArticlesCenterImageHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_3column_2articles_center_image,
                                parent, false);
                iViewHolder = new ThreeColumnTwoArticlesCenterImageHolder(view);
                break;
            }

            case 311: {
                FourArticlesHolder.FourArticlesHolderCompanion companion = FourArticlesHolder.INSTANCE;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_3column_4articles_2images,
                                parent, false);
                iViewHolder = new FourArticlesHolder(view);
                break;
            }

            case 312: {
                FiveArticlesHolder.FiveArticlesHolderCompanion companion = FiveArticlesHolder.INSTANCE;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_3column_5articles,
                                parent, false);
                iViewHolder = new FiveArticlesHolder(view);
                break;
            }

            case 313: {
                SixArticlesHolder.SixArticlesHolderCompanion companion = SixArticlesHolder.INSTANCE;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_3column_6articles,
                                parent, false);
                iViewHolder = new SixArticlesHolder(view);
                break;
            }

            // Type 314 reuses the article_composite_3column_3articles_no_image layout of type 301
            // with a different holder, so both change together when that layout does.
            case 314: {
                ThreeColumnNoImageAltHolder.Companion companion = ThreeColumnNoImageAltHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_3column_3articles_no_image,
                                parent, false);
                iViewHolder = new ThreeColumnNoImageAltHolder(view);
                break;
            }

            // Types 401 to 416 inflate the article_composite_4column_ layouts. Type 412 inflates a
            // three-article layout although its holder name suggests four, and 416 shares its
            // layout with 402.
            case 401: {
                FourColumnThreeArticlesHolder.Companion companion = FourColumnThreeArticlesHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_4column_3articles,
                                parent, false);
                iViewHolder = new FourColumnThreeArticlesHolder(view);
                break;
            }

            case 402: {
                FourArticleHolder.Binder binder = FourArticleHolder.BINDER;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_4column_4articles_noimages,
                                parent, false);
                iViewHolder = new FourArticleHolder(view);
                break;
            }

            case 403: {
                FourGridArticleHolder.Binder binder = FourGridArticleHolder.BINDER;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_4column_4articles_4images,
                                parent, false);
                iViewHolder = new FourGridArticleHolder(view);
                break;
            }

            case 404: {
                ThreeTightArticleHolder.Binder binder = ThreeTightArticleHolder.BINDER;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_4column_3articles_one_image_2_side,
                                parent, false);
                iViewHolder = new ThreeTightArticleHolder(view);
                break;
            }

            case 405: {
                FiveArticleHolder.Binder binder = FiveArticleHolder.BINDER;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_4column_5articles_3images,
                                parent, false);
                iViewHolder = new FiveArticleHolder(view);
                break;
            }

            case 406: {
                FourMixedArticleHolder.Binder binder = FourMixedArticleHolder.BINDER;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_4column_4articles_2images,
                                parent, false);
                iViewHolder = new FourMixedArticleHolder(view);
                break;
            }

            case 407: {
                FourColumnFourArticlesLongHolder.Binder binder = FourColumnFourArticlesLongHolder.BINDER;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_4column_4articles_2images_long,
                                parent, false);
                iViewHolder = new FourColumnFourArticlesLongHolder(view);
                break;
            }

            case 408: {
                EightArticleHolder.Binder binder = EightArticleHolder.BINDER;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_4column_8articles_8images,
                                parent, false);
                iViewHolder = new EightArticleHolder(view);
                break;
            }

            case 409: {
                SixArticleHolder.Binder binder = SixArticleHolder.BINDER;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_4column_6articles_no_images,
                                parent, false);
                iViewHolder = new SixArticleHolder(view);
                break;
            }

            case 410: {
                ThreeMixedArticleHolder.Binder binder = ThreeMixedArticleHolder.BINDER;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_4column_3articles_center_2_side,
                                parent, false);
                iViewHolder = new ThreeMixedArticleHolder(view);
                break;
            }

            case 411: {
                ThreeWideArticleHolder.Binder binder = ThreeWideArticleHolder.BINDER;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_4column_3articles_center_2_side_one_row,
                                parent, false);
                iViewHolder = new ThreeWideArticleHolder(view);
                break;
            }

            case 412: {
                FourPlainArticleHolder.Binder binder = FourPlainArticleHolder.BINDER;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_4column_3articles_no_image,
                                parent, false);
                iViewHolder = new FourPlainArticleHolder(view);
                break;
            }

            case 413: {
                ThreeNarrowArticleHolder.Binder binder = ThreeNarrowArticleHolder.BINDER;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_4column_3articles_no_image_2_side_image,
                                parent, false);
                iViewHolder = new ThreeNarrowArticleHolder(view);
                break;
            }

            case 414: {
                ThreeSpacedArticleHolder.Binder binder = ThreeSpacedArticleHolder.BINDER;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_4column_3articles_no_image_one_side_image,
                                parent, false);
                iViewHolder = new ThreeSpacedArticleHolder(view);
                break;
            }

            case 415: {
                ThreeCompactArticleHolder.Binder binder = ThreeCompactArticleHolder.BINDER;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_4column_3articles_no_image_2_column,
                                parent, false);
                iViewHolder = new ThreeCompactArticleHolder(view);
                break;
            }

            // Type 416 reuses the article_composite_4column_4articles_noimages layout of type 402
            // with a different holder, so both change together when that layout does.
            case 416: {
                FourColumnFourArticlesNoImagesAltHolder.Companion companion = FourColumnFourArticlesNoImagesAltHolder.Companion;
                ViewGroup parent = viewGroup;
                View view = LayoutInflater.from(parent != null
                        ? parent.getContext() : null)
                        .inflate(R.layout.article_composite_4column_4articles_noimages,
                                parent, false);
                iViewHolder = new FourColumnFourArticlesNoImagesAltHolder(view);
                break;
            }

            // 2147483646 is Integer.MAX_VALUE - 1, and it yields a TitleCellHolder from
            // debug_string_block. This value and the next sit at the top of the int range, far
            // from every other label, so types added in the low ranges cannot collide with them.
            case 2147483646: {
                int type = TitleCellHolder.VIEW_TYPE;
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.debug_string_block, viewGroup, false);
                iViewHolder = new TitleCellHolder(view);
                break;
            }

            // 2147483647 is Integer.MAX_VALUE. An item marked with this value gets a blank
            // unknown_block cell instead of the exception the default branch raises.
            case 2147483647: {
                int type = BlankCellHolder.VIEW_TYPE;
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.unknown_block, viewGroup, false);
                iViewHolder = new BlankCellHolder(view);
                break;
            }

            // Any other value, for example 0, 3, 4 or 13, ends here with a message such as "13 not
            // implemented". Nothing has been inflated at that point, so the parent is left
            // unchanged.
            default:
                throw new IllegalArgumentException(viewType + " not implemented");
        }

        // Every inflate call passes false for attachToRoot, and the type 14 card is built from a
        // Context rather than the parent. The returned view is therefore not yet a child of
        // viewGroup, and attaching it is left to the list.
        return iViewHolder;
    }
}
