/*
 * Turns element text, a URL that already has a query, into a full request URL by appending client,
 * service and thumbnail parameters. It adds the result to the current issue's listeners.
 */
package app.download;

import android.sax.EndTextElementListener;

import app.core.MutableRef;
import app.di2.AppContainer;
import app.util.ImageSizes;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import device.DeviceUtils;

import java.util.Locale;

public final class ServiceUrlListener implements EndTextElementListener {

    public final MutableRef holder;
    public final Service service;

    public ServiceUrlListener(MutableRef holder, Service service) {
        this.holder = holder;
        this.service = service;
    }

    @Override
    public void end(String body) {
        MutableRef holder = this.holder;
        Service service = this.service;
        
        // With no current issue, the text is dropped.
        if (holder.value != null) {
            // Locale.US keeps the digits ASCII. %d requires an integer from getClientNumber,
            // otherwise IllegalFormatConversionException. The width is fixed at 768. The last
            // value is the slider image height in dp: the pixel offset divided by density,
            // truncated, then normalized. For example, 300 px at density 2.0 gives 150 before
            // normalizing.
            String url = String.format(
                    Locale.US,
                    "%s&clientVer=%s&activationNumber=%s&ClientNumber=%d&ClientAddress=00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00&thumbnailWidth=%d&optionalParameters=true||%s|1&statistics=",
                    body,
                    AppContainer.getInstance().deviceInfo.clientVersion,
                    service.token,
                    AppContainer.getInstance().deviceInfo.getClientNumber(),
                    768,
                    ImageSizes.normalize((int) (AppContainer.getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.slider_item_image_height) / DeviceUtils.density)));
            ((Issue) holder.value).listeners.add(url);
        }
    }
}
