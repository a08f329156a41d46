package app.analytics;

import android.widget.Button;
import app.library.IssueDateViewModel;
import io.reactivex.functions.Consumer;

/** Kind 5: the order screen's order button takes the label and the enabled flag of the order state. */
public final class ButtonStateConsumer implements Consumer<IssueDateViewModel.OrderButtonState> {
    public final Button button;
    public final int kind;

    public ButtonStateConsumer(Button button, int kind) {
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void accept(IssueDateViewModel.OrderButtonState state) {
        button.setText(state.textRes);
        button.setEnabled(state.enabled);
    }
}
