package braze;

import app.library2.ClientConfigRepository;

/** What the Braze tracker needs from the client configuration: the sign-in providers' registry. */
public final class BrazeUseCase {
    public final ClientConfigRepository clientConfigRepository;

    public BrazeUseCase(ClientConfigRepository clientConfigRepository) {
        this.clientConfigRepository = clientConfigRepository;
    }
}
