/*
 * Binds a gift card. The card shows either a default layout or a custom one, depending on whether
 * the gift has an image URL. It colours the card and its buttons from the gift, and shows share
 * and open buttons according to the gift's claimed, shareable, expired and status values. It loads
 * the newspaper cover for newspaper gifts. Rx subscriptions for settings and direct-link requests
 * collect in one CompositeDisposable; bind and bindData clear it, along with any progress dialog,
 * so work for a previous gift cannot act on the next one.
 */
package app.feed.holders;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfilesCallback;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.thumbnail.NewspaperThumbnailView;
import com.evsanor.pressreader.android.view.AvatarView;

import app.articledetails.ViewMode;
import loaders.ArticleLoader;
import app.catalog.CompositeHandler;
import app.content.ResponseMapper3;
import app.deeplink.DispatchingCallback;
import app.di2.AppContainer;
import items.ArticleResult;
import app.feed.model.GiftResult;
import app.feed2.ArticleListener;
import app.gifts.Gift;
import settings.UserSettings;
import app.seltanix.scroll.PageSizeChooser;
import services.ServiceLocator;
import app.ui.ClickHandler;
import app.ui.callbacks.DialogCancelListener;
import app.ui3.ToolbarActionClickListener;
import thumbnail.GlideConfig;

public final class GiftViewHolder extends BaseCellHolder {
    public static final int VIEW_TYPE = 0;
    public Service service;
    public ArticleListener callback;
    /**
     * At most one dialog is tracked. dismissProgress nulls the field, and showProgress replaces it
     * only when none is showing.
     */
    public volatile ProgressDialog progressDialog;
    public Gift gift;
    /**
     * Image URL whose background load was last started. A rebind with the same URL skips
     * reloading, and a gift without an image resets it to null.
     */
    public String lastImageUrl;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final View giftContainer;
    public final View defaultLayout;
    public final View customLayout;
    public final ImageView background;
    public final Button openButton;
    public final NewspaperThumbnailView thumbnail;
    public final TextView thumbnailTitle;
    public final AvatarView avatarDefault;
    public final AvatarView avatarCustom;
    public final TextView user;
    public final TextView userDescription;
    public final TextView userCustom;
    public final TextView userDescriptionCustom;
    public final View customShadow;
    public final View shareParent;
    public final Button shareButton;
    public final TextView shareDescription;
    public final Button shareButtonNotClaimed;
    public final TextView message;

    @Override
    public final void bindData() {
        this.callback = null;
        this.avatarDefault.clear();
        this.avatarCustom.clear();
        dismissProgress();
        this.disposables.clear();
        GlideConfig.clearView(this.itemView.getContext(), this.background);
        this.thumbnail.clear();
    }

    @Override
    public final void bind(Service service, ArticleResult item, ArticleListener listener, ArticleLoader articleLoader, PageSizeChooser maxPageSize, ViewMode viewMode) {
        boolean loaded = false;
        // The cast requires the item to be a GiftResult; any other ArticleResult throws
        // ClassCastException.
        GiftResult giftResult = (GiftResult) item;
        this.service = service;
        this.gift = giftResult.gift;
        this.disposables.clear();
        dismissProgress();
        this.callback = listener;
        boolean hasCustomImage = !TextUtils.isEmpty(this.gift.imageUrl);
        View view = this.defaultLayout;
        // 8 and 0 are View.GONE and View.VISIBLE, so exactly one of the default and custom layouts
        // shows.
        view.setVisibility(hasCustomImage ? 8 : 0);
        this.customLayout.setVisibility(hasCustomImage ? 0 : 8);
        // Only the avatar in the visible layout is bound below; the other is cleared so it keeps
        // no image from an earlier gift.
        AvatarView avatarView = hasCustomImage ? this.avatarCustom : this.avatarDefault;
        if (hasCustomImage) {
            this.avatarDefault.clear();
        } else {
            this.avatarCustom.clear();
        }
        // With no background colour, -1 gives opaque white. A parsed colour is forced to full
        // alpha, e.g. "#336699" becomes 0xFF336699. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        int rgb = 0xff000000 | (TextUtils.isEmpty(this.gift.backgroundColor) ? -1 : Color.parseColor(this.gift.backgroundColor));
        this.giftContainer.setBackgroundColor(rgb);
        // Masking with 0x00FFFFFF keeps the same RGB at zero alpha, so the shadow fades from
        // transparent at the top to the opaque card colour, e.g. 0x00336699 to 0xFF336699.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{16777215 & rgb, rgb});
        this.customShadow.setBackground(gradientDrawable);
        if (TextUtils.isEmpty(this.gift.imageUrl)) {
            GlideConfig.clearView(this.itemView.getContext(), this.background);
            this.background.setVisibility(8);
            this.lastImageUrl = null;
        } else {
            this.background.setVisibility(0);
            if (!this.gift.imageUrl.equals(this.lastImageUrl)) {
                // A new subscription starts only when the URL differs from the last one. It joins
                // disposables, so the next bind or bindData cancels it before it completes.
                this.disposables.add(UserSettings.get().observeOn(AndroidSchedulers.mainThread()).subscribe(new CompositeHandler(this, 8)));
            }
        }
        TextView[] textViewArr = {this.message, this.user, this.userDescription, this.userCustom, this.userDescriptionCustom, this.shareDescription};
        for (int i2 = 0; i2 < 6; i2++) {
            textViewArr[i2].setTextColor(this.gift.textColor);
        }
        this.message.setText(this.gift.message);
        TextView[] textViewArr2 = {this.userDescription, this.userDescriptionCustom};
        for (int i3 = 0; i3 < 2; i3++) {
            TextView textView = textViewArr2[i3];
            textView.setText(this.gift.description);
            textView.setVisibility(TextUtils.isEmpty(this.gift.description) ? 8 : 0);
        }
        // The two share controls are mutually exclusive: for a shareable gift, a claimed one shows
        // the share area and an unclaimed one shows the separate not-claimed button. A
        // non-shareable gift shows neither.
        this.shareParent.setVisibility((!this.gift.shareable || !this.gift.claimed) ? 8 : 0);
        this.shareButtonNotClaimed.setVisibility((!this.gift.shareable || this.gift.claimed) ? 8 : 0);
        Button button = this.openButton;
        // The open button shows only for status 40 when the gift is neither expired nor claimed.
        button.setVisibility(this.gift.status == 40 && !this.gift.expired && !this.gift.claimed ? 0 : 8);
        Button[] buttonArr = new Button[2];
        buttonArr[0] = this.shareButton;
        buttonArr[1] = this.openButton;
        for (int i4 = 0; i4 < 2; i4++) {
            Button button2 = buttonArr[i4];
            // Both buttons use the gift's button colour when given, otherwise the app's main green
            // resource.
            button2.setBackgroundColor(TextUtils.isEmpty(this.gift.buttonColor) ? this.itemView.getContext().getResources().getColor(R.color.pressreader_main_green) : Color.parseColor(this.gift.buttonColor));
        }
        if (this.gift.copiesLeft <= 0 || this.gift.status != 40 || this.gift.claimed) {
            this.thumbnailTitle.setText(R.string.menu_issue_open);
        } else {
            // For example, 3 copies left inserts "<b>3</b>" into the copies_left string, and
            // Html.fromHtml renders the count in bold. Otherwise the plain open-issue label is
            // used.
            this.thumbnailTitle.setText(Html.fromHtml(AppContainer.getInstance().appContext.getString(R.string.copies_left, "<b>" + this.gift.copiesLeft + "</b>")));
        }
        this.user.setText(this.gift.userName);
        this.userCustom.setText(this.gift.userName);
        avatarView.bind(this.gift.userName, this.gift.avatar);
        NewspaperInfo newspaper;
        // Only content type 1 with a newspaper loads a cover. Every other gift clears the
        // thumbnail through the loaded flag.
        if (this.gift.contentType == 1 && (newspaper = this.gift.newspaper) != null) {
            GiftThumbnailRequest giftThumbnailRequest = new GiftThumbnailRequest(this, newspaper);
            int maxWidth = maxPageSize.maxWidth;
            giftThumbnailRequest.width = maxWidth;
            int maxHeight = maxPageSize.maxHeight / 2;
            if (this.gift.thumbnailHeight > 0 && this.gift.thumbnailWidth > 0) {
                // Scales the gift's thumbnail aspect ratio to the page width, capped at half the
                // page height. For example, maxWidth 600 and a 300x400 thumbnail give 800; with
                // maxHeight 1200 the cap is 600, so 600 is used.
                maxHeight = Math.min(maxHeight, (int) ((((float) (this.gift.thumbnailHeight * 1)) * ((float) maxWidth)) / ((float) this.gift.thumbnailWidth)));
            }
            this.thumbnail.load(maxWidth, maxHeight, giftThumbnailRequest);
            this.thumbnail.requestLayout();
            loaded = true;
        }
        if (!loaded) {
            this.thumbnail.clear();
        }
    }

    /**
     * Can be called repeatedly: it dismisses the dialog only if it is showing, and always clears
     * the reference.
     */
    public final void dismissProgress() {
        if (this.progressDialog != null) {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            this.progressDialog = null;
        }
    }

    public final void showProgress() {
        // Returns early if a dialog is already on screen, so repeated taps do not stack dialogs.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            return;
        }
        this.progressDialog = AppContainer.getInstance().getSyncService().showProgressDialog(this.itemView.getContext(), AppContainer.getInstance().appContext.getResources().getString(R.string.dlg_processing), true, null);
        // The dialog can be cancelled by touching outside it. Cancelling goes to the holder's
        // cancel listener instead of leaving the request without feedback.
        this.progressDialog.setCanceledOnTouchOutside(true);
        this.progressDialog.setOnCancelListener(new DialogCancelListener(this, 1));
    }

    public final void requestDirectLink() {
        // The progress dialog appears before the request starts and stays until a later
        // dismissProgress call closes it.
        showProgress();
        CompositeDisposable disposables = this.disposables;
        String giftId = this.gift.id;
        // GETs the gift's direct-link endpoint on the current service, maps the response through
        // URL_EXTRACTOR and delivers success and failure on the main thread. The subscription
        // joins disposables, so rebinding cancels it.
        disposables.add(new ApiRequest(ServiceLocator.getCurrentService(), String.format("v1/gifts/%s/directlink/", giftId)).get().map(ResponseMapper3.URL_EXTRACTOR).observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchingCallback(this, 3), new CustomProfilesCallback(this, 3)));
    }

    public GiftViewHolder(View view) {
        super(view);
        this.giftContainer = view.findViewById(R.id.gift_container);
        this.defaultLayout = view.findViewById(R.id.defaultLayout);
        this.customLayout = view.findViewById(R.id.customLayout);
        this.background = (ImageView) view.findViewById(R.id.imageBackground);
        this.openButton = (Button) view.findViewById(R.id.open_button);
        this.thumbnail = (NewspaperThumbnailView) view.findViewById(R.id.thumbnail);
        this.thumbnailTitle = (TextView) view.findViewById(R.id.thumbnailTitle);
        this.avatarDefault = (AvatarView) view.findViewById(R.id.avatarDefault);
        this.avatarCustom = (AvatarView) view.findViewById(R.id.avatarCustom);
        this.user = (TextView) view.findViewById(R.id.user);
        this.userDescription = (TextView) view.findViewById(R.id.userDescription);
        this.userCustom = (TextView) view.findViewById(R.id.userCustom);
        this.userDescriptionCustom = (TextView) view.findViewById(R.id.userDescriptionCustom);
        this.customShadow = view.findViewById(R.id.customShadow);
        this.shareParent = view.findViewById(R.id.share_parent);
        this.shareButton = (Button) view.findViewById(R.id.share_button);
        this.shareDescription = (TextView) view.findViewById(R.id.share_description);
        this.shareButtonNotClaimed = (Button) view.findViewById(R.id.share_button_not_claimed);
        this.message = (TextView) view.findViewById(R.id.text);
        // One listener instance serves both the cover and the open button, so tapping either one
        // starts the same action.
        ToolbarActionClickListener openListener = new ToolbarActionClickListener(this, 7);
        this.thumbnail.setOnClickListener(openListener);
        this.openButton.setOnClickListener(openListener);
        // Sharing an already-claimed gift first fetches a direct link for it.
        this.shareButton.setOnClickListener(v -> requestDirectLink());
        this.shareButtonNotClaimed.setOnClickListener(new ClickHandler(this, 5));
    }
}
