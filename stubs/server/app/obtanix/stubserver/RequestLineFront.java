package app.obtanix.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Part of the stand-in backend: the socket the app connects to. The JDK HTTP server behind it answers
 * 400 to a request line holding '[' or ']', which OkHttp leaves unencoded in a query (the product
 * list's "&filter[pa_color]=…") and a real web server takes. The front percent-encodes them in the
 * request line, asks for one exchange per connection ("Connection: close") and pipes the bytes both ways.
 */
final class RequestLineFront {
    private final ServerSocket socket;
    private final int backendPort;

    RequestLineFront(int port, int backendPort) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.backendPort = backendPort;
        daemon(this::accept);
    }

    int port() { return socket.getLocalPort(); }

    void stop() throws IOException { socket.close(); }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                daemon(() -> relay(client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try (client; Socket backend = new Socket(InetAddress.getByName("127.0.0.1"), backendPort)) {
            InputStream in = client.getInputStream();
            String head = readHead(in);
            if (head == null) return;
            StringBuilder out = new StringBuilder();
            String[] lines = head.split("\r\n");
            out.append(lines[0].replace("[", "%5B").replace("]", "%5D")).append("\r\n");
            for (int i = 1; i < lines.length; i++) {
                if (!lines[i].regionMatches(true, 0, "Connection:", 0, 11)) out.append(lines[i]).append("\r\n");
            }
            out.append("Connection: close\r\n\r\n");
            OutputStream toBackend = backend.getOutputStream();
            toBackend.write(out.toString().getBytes(StandardCharsets.ISO_8859_1));
            toBackend.flush();
            daemon(() -> pipe(in, toBackend));
            backend.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException ignored) {
            // the app or the server hung up
        }
    }

    /** The request's head up to the blank line, without it; null when the connection ends first. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            head.write(b);
            int n = head.size();
            byte[] h = head.toByteArray();
            if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                return new String(h, 0, n - 4, StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static void pipe(InputStream from, OutputStream to) {
        try {
            from.transferTo(to);
        } catch (IOException ignored) {
            // the exchange ended
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stub-server-front");
        t.setDaemon(true);
        t.start();
    }
}
