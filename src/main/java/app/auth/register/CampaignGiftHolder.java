package app.auth.register;

import java.util.List;

/**
 * The service chosen in the "select service" list: the user is registered with it using the
 * credentials that found the list.
 */
public final class CampaignGiftHolder {
    public final AuthorizationPresenter owner;
    public final String email;
    public final String password;
    public final String passwordHashed;
    public final List<String> serviceIds;

    public CampaignGiftHolder(AuthorizationPresenter owner, String email, String password, String passwordHashed, List<String> serviceIds) {
        this.owner = owner;
        this.email = email;
        this.password = password;
        this.passwordHashed = passwordHashed;
        this.serviceIds = serviceIds;
    }

    public void onSelected(int index) {
        owner.registerWithService(email, password, passwordHashed, serviceIds.get(index));
    }
}
