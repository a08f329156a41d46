/*
 * Builds a "get-newspaper-radio" request for one newspaper issue and runs it through
 * RequestHelper. The response is mapped by IssueListMapper into RadioData. The returned Single
 * then validates that result and passes it through RadioSingleMappers.RADIO_FLATTENER.
 */
package app.content2;

import app.network.RequestHelper;
import app.callbacks.RadioDataValidator;
import app.dq.DqRequest;
import app.radio.RadioData;
import app.services.ServiceHolder;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.Single;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class NewspaperRadioRepository {

    public final RequestHelper api;
    public final ServiceHolder store;

    public NewspaperRadioRepository(RequestHelper api, ServiceHolder store) {
        this.api = api;
        this.store = store;
    }

    public final Single<RadioData> fetchIssues(String cid,
                                                   Date issueDate,
                                                   Service service) {

        // Without an issue date the payload is an empty string and cid is not sent. Otherwise cid
        // and the date go in as XML elements, with the date written as four-digit year, month and
        // day using Locale.US so the digits do not follow the device locale.
        DqRequest request = new DqRequest(
                (service != null) ? service.toSummary() : null,
                "get-newspaper-radio",
                (issueDate == null) ? "" : String.format("<cid>%s</cid><issueDate>%s</issueDate>",
                        new Object[]{
                                cid, new SimpleDateFormat(
                                "yyyy-MM-dd", Locale.US).format(issueDate)})
        );

        Single issueListSingle = RequestHelper.execute(api, request);

        IssueListMapper mapper = new IssueListMapper(
                cid, issueDate
                , this, service);

        // observeOn moves the validator and flattener that follow onto the computation scheduler.
        Single single =
                new io.reactivex.internal.operators.single.SingleMap<>(issueListSingle, mapper)
                        .observeOn(io.reactivex.schedulers.Schedulers.computation());

        RadioDataValidator validator = RadioDataValidator.OTHER_INSTANCE;

        return single.doOnSuccess(validator::accept)
                        .compose(RadioSingleMappers.RADIO_FLATTENER);
    }

}
