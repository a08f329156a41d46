package app.handlers;

import com.evsanor.pressreader.android.core.Service;

import app.premium.PaymentViewModel;
import io.reactivex.functions.Consumer;

/** Kind 2: the issues of the chosen service are known; the order moves to that service and its payment state loads. */
public final class ServiceIssuesConsumer implements Consumer<Object> {
    public final PaymentViewModel viewModel;
    public final Service service;
    public final int kind;

    public ServiceIssuesConsumer(PaymentViewModel viewModel, Service service, int kind) {
        this.viewModel = viewModel;
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void accept(Object issues) {
        viewModel.loading.postValue(Boolean.FALSE);
        viewModel.setService(service);
        viewModel.refreshPaymentState(false);
    }
}
