package newsroom;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public final class NewsroomClient {

    public final OkHttpClient http;

    public final String endpoint;

    /**
     * The endpoint is the system property newsroom.endpoint when set (tests and local runs point
     * it at this machine), else the events host.
     */
    public NewsroomClient(OkHttpClient http) {

        this.http = http;

        this.endpoint = System.getProperty("newsroom.endpoint", "https://events.newsroom.bi");

        MediaType.Companion.get("text/plain");
    }
}
