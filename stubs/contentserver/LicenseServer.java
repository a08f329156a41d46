/*
 * Stand-in for the licence server that an issue download activates against (the real one can't be
 * had here). It always refuses. It listens on a plain socket of its own, on a free port of
 * 127.0.0.1, because the app's activation address carries a raw '|' in its query
 * (optionalParameters=true||...), a request line that the JDK's HttpServer rejects with 400 before any
 * handler runs. It reads the request as the app sends it and answers an ActivationResponse whose
 * StatusCode is ActivationFailed (an address it does not serve answers 404).
 */
package contentserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class LicenseServer {
    private final ServerSocket socket;
    private final ContentData data;

    LicenseServer(ContentData data) throws IOException {
        this.data = data;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptAll, "licenseserver");
        accept.setDaemon(true);
        accept.start();
    }

    /** http://127.0.0.1:port/license/activate */
    String activateUrl() {
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/license/activate";
    }

    void stop() throws IOException {
        socket.close();
    }

    private void acceptAll() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread t = new Thread(() -> serve(client), "licenseserver");
                t.setDaemon(true);
                t.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] line = String.valueOf(in.readLine()).split(" ");
            for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                // the activation is a GET: no body to read
            }
            String target = line.length > 1 ? line[1] : "";
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            int status = 404;
            String body = "No such address";
            if ("GET".equals(line[0]) && path.equals("/license/activate")) {
                Map<String, String> params = ContentServer.parseQuery(q < 0 ? "" : target.substring(q + 1).replace("|", "%7C"));
                ContentData.Issue issue = data.issue(params.get("issue"));
                status = 200;
                body = "<?xml version='1.0' encoding='UTF-8'?><ActivationResponse xmlns='http://tempuri.org/'>"
                        + "<StatusCode>" + (issue == null ? "ServerError" : "ActivationFailed") + "</StatusCode></ActivationResponse>";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            OutputStream out = c.getOutputStream();
            out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: "
                    + (status == 200 ? "text/xml; charset=utf-8" : "text/plain") + "\r\nContent-Length: " + bytes.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the app's connection went away; nothing to answer
        }
    }
}
