package na;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import bus.EventBus;
import data.services.ServiceWriter;
import events.ServiceUserInfoChangedEvent;
import io.reactivex.functions.Function3;

/**
 * The account's profile, notification settings and current account (AccountApi.getProfile) made
 * one UserInfo; it is stored with the service and announced, as the device account's profile is.
 */
public final class UserInfoZipper implements Function3<JsonElement, JsonElement, JsonElement, UserInfo> {
    public final Service service;

    public UserInfoZipper(Service service) {
        this.service = service;
    }

    @Override
    public UserInfo apply(JsonElement profile, JsonElement notifications, JsonElement current) {
        UserInfo info = new UserInfo(object(profile), object(notifications), object(current));
        ServiceWriter.updateUserInfo(service.serviceId, info.toJson());
        service.userInfo = info;
        EventBus.INSTANCE.post(new ServiceUserInfoChangedEvent(service));
        return info;
    }

    private static com.google.gson.JsonObject object(JsonElement element) {
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }
}
