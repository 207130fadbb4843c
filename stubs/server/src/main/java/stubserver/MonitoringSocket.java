// Stand-in for the organisation's server, for local runs and tests: the users' monitoring
// WebSocket (path /rest/users/monitoring?token=...), on a plain loopback socket of its own, since
// the JDK's HTTP server cannot upgrade a connection; that socket is the server's address, and it
// passes every other request through to the HTTP server. Text frames pushed to subscribers carry
// {"points":[{"location":{...},"user":{...}}],"gauges":[...]} as the client's WebSocketManagement
// parses them.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class MonitoringSocket {
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final Store store;
    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private volatile boolean running = true;
    /** Where requests that are no WebSocket upgrade go: the HTTP server behind this port, when there is one. */
    private volatile int httpPort;

    MonitoringSocket(Store store, int port) throws IOException {
        this.store = store;
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "stubserver-monitoring");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    int port() {
        return server.getLocalPort();
    }

    /**
     * Serves this port as the server's one address, as the real server does (the client opens the
     * socket at its REST host): plain HTTP requests are passed through to the HTTP server on httpPort.
     */
    void passHttpTo(int httpPort) {
        this.httpPort = httpPort;
    }

    void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Socket s : clients) closeQuietly(s);
        clients.clear();
    }

    /** Sends a text frame to every connected subscriber. */
    void broadcast(String text) {
        byte[] frame = frame(0x1, text.getBytes(StandardCharsets.UTF_8));
        for (Socket s : clients) {
            try {
                synchronized (s) {
                    s.getOutputStream().write(frame);
                    s.getOutputStream().flush();
                }
            } catch (IOException e) {
                clients.remove(s);
                closeQuietly(s);
            }
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "stubserver-monitoring-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String head = readHead(in);
            String[] lines = head.split("\r\n");
            String[] requestLine = lines[0].split(" ");
            Map<String, String> headers = new HashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) headers.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.ROOT), lines[i].substring(colon + 1).trim());
            }
            String target = requestLine.length > 1 ? requestLine[1] : "/";
            String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            String token = null;
            if (target.contains("?")) {
                for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
                    if (pair.startsWith("token=")) token = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
                }
            }
            String key = headers.get("sec-websocket-key");
            if (httpPort > 0 && !"websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                passThrough(s, head);
                return;
            }
            boolean known;
            synchronized (store) {
                known = store.userByToken(token) != null;
            }
            if (!path.equals("/rest/users/monitoring") || key == null || !known) {
                String status = key == null || !path.equals("/rest/users/monitoring") ? "400 Bad Request" : "403 Forbidden";
                out.write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.flush();
                s.close();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            clients.add(s);
            readFrames(s, in);
        } catch (IOException | NoSuchAlgorithmException e) {
            // the client went away
        } finally {
            clients.remove(s);
            closeQuietly(s);
        }
    }

    /** Pipes the connection, starting with the head already read, to the HTTP server and back. */
    private void passThrough(Socket client, String head) throws IOException {
        try (Socket back = new Socket(InetAddress.getLoopbackAddress(), httpPort)) {
            back.getOutputStream().write(head.getBytes(StandardCharsets.ISO_8859_1));
            back.getOutputStream().flush();
            Thread answers = new Thread(() -> {
                try {
                    back.getInputStream().transferTo(client.getOutputStream());
                } catch (IOException ignored) {
                    // either side went away
                } finally {
                    closeQuietly(client);
                }
            }, "stubserver-pass-through");
            answers.setDaemon(true);
            answers.start();
            try {
                client.getInputStream().transferTo(back.getOutputStream());
                back.shutdownOutput();
            } catch (IOException ignored) {
                // either side went away
            }
            try {
                answers.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Answers pings and close frames; client messages carry nothing this server needs. */
    private void readFrames(Socket s, InputStream in) throws IOException {
        while (true) {
            int b0 = in.read();
            int b1 = in.read();
            if (b0 < 0 || b1 < 0) return;
            int opcode = b0 & 0x0F;
            long len = b1 & 0x7F;
            if (len == 126) len = (in.read() << 8) | in.read();
            else if (len == 127) {
                len = 0;
                for (int i = 0; i < 8; i++) len = (len << 8) | in.read();
            }
            byte[] mask = new byte[4];
            boolean masked = (b1 & 0x80) != 0;
            if (masked && in.readNBytes(mask, 0, 4) < 4) return;
            byte[] payload = in.readNBytes((int) len);
            if (masked) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            if (opcode == 0x8) {
                synchronized (s) {
                    s.getOutputStream().write(frame(0x8, payload));
                }
                return;
            }
            if (opcode == 0x9) {
                synchronized (s) {
                    s.getOutputStream().write(frame(0xA, payload));
                    s.getOutputStream().flush();
                }
            }
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int state = 0;
        int c;
        while ((c = in.read()) >= 0) {
            buf.write(c);
            state = (c == '\r' && (state == 0 || state == 2)) ? state + 1 : (c == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
            if (state == 4 || buf.size() > 16384) break;
        }
        return buf.toString(StandardCharsets.ISO_8859_1);
    }

    /** An unmasked server frame with FIN set. */
    private static byte[] frame(int opcode, byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x80 | opcode);
        if (payload.length < 126) {
            out.write(payload.length);
        } else if (payload.length < 65536) {
            out.write(126);
            out.write(payload.length >> 8);
            out.write(payload.length & 0xFF);
        } else {
            out.write(127);
            for (int i = 7; i >= 0; i--) out.write((int) ((long) payload.length >> (8 * i)) & 0xFF);
        }
        out.write(payload, 0, payload.length);
        return out.toByteArray();
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
