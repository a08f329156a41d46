package app.content;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.net.HttpRequest;

public final class SponsorshipApi {

    public static ro.b_2 setHotzoneStatus(boolean enable) {
        JsonObject json = new JsonObject();
        json.addProperty("enabled", Boolean.valueOf(enable));
        HttpRequest request = new HttpRequest(locator.ServiceLocator.getCurrentService(), "SponsorshipManager/SetHotzoneStatus");
        // The body is a JSON object such as {"enabled":true}, sent by POST.
        request.body = json.toString();
        ro.u_2 res = request.asPostSingle();
        return new zo.k_2<>(res);
    }
}
