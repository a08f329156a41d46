package com.google.android.datatransport.cct.internal;

import java.io.IOException;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in of DataTransport's log upload answer: the wait the server asks for before the next
 * upload ({"nextRequestWaitMillis": n}).
 */
public final class LogResponse {
    /**
     * Found by pattern, not JSON parsing as in the library, so the key counts at any depth.
     */
    private static final Pattern WAIT = Pattern.compile("\"nextRequestWaitMillis\"\\s*:\\s*\"?(\\d+)");
    private final long nextRequestWaitMillis;

    private LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponse fromJson(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[1024];
        int n;
        while ((n = reader.read(buffer)) != -1) {
            text.append(buffer, 0, n);
        }
        Matcher m = WAIT.matcher(text);
        return new LogResponse(m.find() ? Long.parseLong(m.group(1)) : 0L);
    }

    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }
}
