package newsroom;

import ct.u_2;
import ct.w_2;

public final class NewsroomClient {

    public final w_2 http;

    public final String endpoint;

    /**
     * The endpoint is fixed here and cannot be passed in.
     */
    public NewsroomClient(w_2 http) {

        this.http = http;

        this.endpoint = "https://events.newsroom.bi";

        u_2.d.a("text/plain");
    }
}
