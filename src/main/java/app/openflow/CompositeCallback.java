/*
 * One object adapts several unrelated callback interfaces. Each method casts the single stored
 * receiver to the type it expects: PurchaseFlow, Main, PaymentViewModel, a selection handler,
 * CctTransportBackend, ContentNewspaper or a View. A CompositeCallback must therefore be built
 * with the receiver that matches the interface it is registered under; calling any other method
 * throws ClassCastException. No state is shared between the methods beyond that receiver.
 */
package app.openflow;

import kotlin.Unit;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function4;

import android.app.Dialog;
import android.content.ClipData;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import com.google.firebase.encoders.EncodingException;
import com.google.android.datatransport.cct.CctTransportBackend;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.logging.Logging;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.view.PagesView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import bus.EventBus;
import app.core.BaseDialogController;
import app.core.OrderHelper;
import app.download.Issue;
import events.LibraryItemEvent;
import app.messages.PageSelectionChanged;
import app.newspapers.ContentItem;
import app.newspapers.ContentNewspaper;
import app.pages.PageSelectionPresenter;
import app.premium.PaymentViewModel;
import app.state.StateHolder;
import app.subscriptions.PremiumInfo;
import app.ui.ProceedAction;

public final class CompositeCallback implements
        OrderHelper.DismissCallback,
        BaseDialogController.DialogHost,
        PagesView.OnPagesSelectedListener,
        Predicate,
        InputConnectionCompat.OnCommitContentListener,
        Function4 {

    public final Object receiver;

    public CompositeCallback(Object receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onDismiss(boolean confirmed) {
        // When confirmed, the flow's issue is looked up by id and date and the proceed action runs
        // through the download check. Otherwise checkAndProcess gets the pending dismiss callback,
        // with confirmed as fullIssue and isFree as renewSubscription.
        PurchaseFlow receiver = (PurchaseFlow) this.receiver;
        if (confirmed) {
            receiver.activity.runWithDownloadCheck(
                    new ProceedAction(receiver, confirmed, 1),
                    receiver.issueStore.get().findByKeyAndDate(receiver.issueId, receiver.issueDate));
        } else {
            receiver.checkAndProcess(receiver.activity, receiver.pendingDismiss, confirmed, receiver.isFree, receiver.orderHelper.orderState);
        }
    }

    @Override
    public void showPendingDialog() {
        Main receiver = (Main) this.receiver;
        Intrinsics.checkNotNullParameter(receiver, "this$0");
        Unit obj_;

        // obj_ only records whether a dialog exists. With no dialog, or with one that is not
        // showing, the internet-required dialog is shown. Only an already visible dialog leaves
        // things as they are.
        final Dialog dialog = receiver.alertDialog;
        if (dialog != null) {
            if (!dialog.isShowing()) {
                receiver.showInternetRequiredDialog();
            }
            obj_ = Unit.INSTANCE;
        } else {
            obj_ = null;
        }

        if (obj_ == null) {
            receiver.showInternetRequiredDialog();
        }
    }

    @Override
    public Object apply(Object p0, Object p1, Object p2, Object p3) {
        PaymentViewModel receiver = (PaymentViewModel) this.receiver;
        List subscriptionPlans = (List) p0;
        SparseArray registrationFieldDataSparseArray = (SparseArray) p1;
        Map loadedSkuDetails = (Map) p2;
        PremiumInfo premiumInfo = (PremiumInfo) p3;
        Intrinsics.checkNotNullParameter(receiver, "this$0");
        Intrinsics.checkNotNullParameter(subscriptionPlans, "subscriptionPlans");
        Intrinsics.checkNotNullParameter(registrationFieldDataSparseArray, "registrationFieldDataSparseArray");
        Intrinsics.checkNotNullParameter(loadedSkuDetails, "loadedSkuDetails");
        Intrinsics.checkNotNullParameter(premiumInfo, "premiumInfo");

        // The SKU details are stored on the issues response before the StateHolder is built, so
        // the response passed into it carries the loaded details.
        receiver.getIssuesResponse().setSkuDetails(loadedSkuDetails);
        return new StateHolder(subscriptionPlans, registrationFieldDataSparseArray, receiver.getIssuesResponse(), premiumInfo);
    }

    @Override
    public void onPagesSelected(Set selectedPages) {
        final PageSelectionPresenter.SelectionHandler state = (PageSelectionPresenter.SelectionHandler) this.receiver;
        // The presenter's set is cleared and refilled, so pages selected earlier but absent now
        // are dropped. The handler and the event bus are told only after the set matches the new
        // selection.
        state.getPresenter().selectedPages.clear();
        state.getPresenter().selectedPages.addAll(selectedPages);
        state.onSelectionChanged(selectedPages);
        EventBus.INSTANCE.post(new PageSelectionChanged());
    }

    /**
     * The receiver must be a CctTransportBackend, and obj its HttpRequest carrying the URL, body and
     * optional API key.
     */
    public Object sendRequest(Object obj) throws IOException {
        final CctTransportBackend backend = (CctTransportBackend) this.receiver;
        final CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) obj;
        Logging.d("CctTransportBackend", "Making request to: %s", request.url);
        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
        // The connect timeout is fixed at 30 000 ms (30 s); the read timeout comes from the backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed automatically. A 301, 302 or 307 comes back below as a
        // response carrying the Location URL for the caller to use.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Only failures while opening and writing the request body are mapped to status codes
        try (OutputStream outputStream = connection.getOutputStream();
             GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
            backend.dataEncoder.encode(request.requestBody, new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
        } catch (ConnectException | UnknownHostException e) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new CctTransportBackend.HttpResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new CctTransportBackend.HttpResponse(400, null, 0L);
        }
        int responseCode = connection.getResponseCode();
        Logging.d("CctTransportBackend", "Status Code: %d", responseCode);
        Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new CctTransportBackend.HttpResponse(responseCode, new URL(connection.getHeaderField("Location")), 0L);
        } else if (responseCode != 200) {
            // Any status other than 200 and the three redirects is returned with no URL and a wait
            // of 0.
            return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
        } else {
            try (InputStream inputStream = connection.getInputStream();
                 InputStream inputWrapper = "gzip".equals(connection.getHeaderField("Content-Encoding")) ?
                         new GZIPInputStream(inputStream) : inputStream) {
                // A 200 response's JSON supplies the wait before the next request, which is
                // returned with the code.
                long nextRequestMillis = LogResponse.fromJson(new BufferedReader(new InputStreamReader(inputWrapper))).getNextRequestWaitMillis();
                return new CctTransportBackend.HttpResponse(responseCode, null, nextRequestMillis);
            }
        }
    }

    @Override
    public boolean test(Object obj) {
        final ContentItem receiver = (ContentNewspaper) this.receiver;
        final LibraryItemEvent e = (LibraryItemEvent) obj;
        Intrinsics.checkNotNullParameter(receiver, "this$0");
        Intrinsics.checkNotNullParameter(e, "e");

        final Issue item = e.item;
        Intrinsics.checkNotNullParameter(item, "item");

        // The event matches only when both the cid and the issue date equal the newspaper's.
        // areEqual treats two nulls as equal.
        return Intrinsics.areEqual(receiver.newspaper.getCid(), item.getCid()) &&
                Intrinsics.areEqual(receiver.newspaper.getIssueDate(), item.getIssueDate());
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        View view = (View) this.receiver;
        // On API 25 and above, when bit 1 of flags is set, read permission is requested first; if
        // that fails the content is refused with false. The platform InputContentInfo is then
        // added to the extras.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfoApi25 = (InputContentInfo) inputContentInfo.unwrap();
            if (opts == null) {
                opts = new Bundle();
            } else {
                // A copy of the given bundle is made so the caller's extras are not changed by the
                // added entry.
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoApi25);
        }
        ClipData clip = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));
        // Source 2 is ContentInfoCompat's input-method source.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clip, 2);
        Uri linkUri = inputContentInfo.getLinkUri();
        builder.setLinkUri(linkUri);
        builder.setExtras(opts);
        // True only when the view consumed all of the content; any remainder returned by
        // performReceiveContent gives false.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }
}
