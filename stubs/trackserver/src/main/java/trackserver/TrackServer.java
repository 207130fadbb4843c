// Stands in for the tracking server (the "daemon") that the tracker's LocationSender sends to, for
// local runs and tests. Plain Java: a TCP listener on a 127.0.0.1 port that reads the frames of
// ru.draralor.automapgslibrary.transport, decodes their AutomapGS packets (connection request,
// points, gauges), keeps what it received in arrival order, and answers every frame with a
// Response carrying the frame's CRC: OK, or ERROR for data before a connection request, an
// unknown protocol major version or an unknown packet type. A frame it cannot read closes the
// connection. Run alone: java trackserver.TrackServer [port]
package trackserver;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.draralor.automapgslibrary.AutomapGS;
import ru.draralor.automapgslibrary.transport.Header;
import ru.draralor.automapgslibrary.transport.Packet;

public final class TrackServer implements AutoCloseable {

    /** The protocol major version this server speaks. */
    static final int PROTOCOL_MAJOR = 1;

    /** A point as received, with the id of the device that sent it. */
    public static final class ReceivedPoint {
        public final long glonassId;
        public final AutomapGS.Point point;

        ReceivedPoint(long glonassId, AutomapGS.Point point) {
            this.glonassId = glonassId;
            this.point = point;
        }

        /** Latitude in degrees, negative in the southern hemisphere. */
        public double latitude() {
            return (point.getNorth() ? 1 : -1) * point.getLat() / 1e7;
        }

        /** Longitude in degrees, negative in the western hemisphere. */
        public double longitude() {
            return (point.getEast() ? 1 : -1) * point.getLon() / 1e7;
        }

        /** Fix time in milliseconds (the protocol carries seconds). */
        public long timeMillis() {
            return (point.getNavtime() & 0xFFFFFFFFL) * 1000L;
        }

        @Override
        public String toString() {
            return "point from " + glonassId + ": " + latitude() + ", " + longitude() + " at " + point.getNavtime();
        }
    }

    /** A gauge as received, with the id of the device that sent it. */
    public static final class ReceivedGauge {
        public final long glonassId;
        public final AutomapGS.Gauge gauge;

        ReceivedGauge(long glonassId, AutomapGS.Gauge gauge) {
            this.glonassId = glonassId;
            this.gauge = gauge;
        }
    }

    private final ServerSocket serverSocket;
    private final Thread acceptThread;
    private final List<Socket> clients = Collections.synchronizedList(new ArrayList<Socket>());
    private final List<ReceivedPoint> points = new ArrayList<>();
    private final List<ReceivedGauge> gauges = new ArrayList<>();
    private final List<AutomapGS.ConnectionRequest> connectionRequests = new ArrayList<>();
    private volatile boolean verbose;

    private TrackServer(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
        this.acceptThread = new Thread(this::acceptLoop, "trackserver-accept");
        this.acceptThread.setDaemon(true);
    }

    /** Starts listening on 127.0.0.1 at the given port; 0 takes a free one (see getPort). */
    public static TrackServer start(int port) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        TrackServer server = new TrackServer(socket);
        server.acceptThread.start();
        return server;
    }

    public String getHost() {
        return serverSocket.getInetAddress().getHostAddress();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Every point received so far, in arrival order. */
    public List<ReceivedPoint> getPoints() {
        synchronized (points) {
            return new ArrayList<>(points);
        }
    }

    public List<ReceivedGauge> getGauges() {
        synchronized (points) {
            return new ArrayList<>(gauges);
        }
    }

    public List<AutomapGS.ConnectionRequest> getConnectionRequests() {
        synchronized (points) {
            return new ArrayList<>(connectionRequests);
        }
    }

    /** Waits until at least count points have arrived or the timeout passes; returns the points. */
    public List<ReceivedPoint> awaitPoints(int count, long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        synchronized (points) {
            while (points.size() < count) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                points.wait(left);
            }
            return new ArrayList<>(points);
        }
    }

    @Override
    public void close() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        synchronized (clients) {
            for (Socket client : clients) {
                try {
                    client.close();
                } catch (IOException ignored) {
                }
            }
            clients.clear();
        }
        try {
            acceptThread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket client = serverSocket.accept();
                clients.add(client);
                Thread handler = new Thread(() -> serve(client), "trackserver-client");
                handler.setDaemon(true);
                handler.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Serves one connection until the sender closes it or sends something unreadable. */
    private void serve(Socket client) {
        Long glonassId = null;
        try (Socket s = client) {
            ReadableByteChannel in = Channels.newChannel(s.getInputStream());
            while (true) {
                Header header = Header.read(in);
                if (!header.isValid()) {
                    log("invalid frame header, closing");
                    return;
                }
                Packet frame = Packet.read(header, in);
                AutomapGS.Container container = frame.getContainer();
                AutomapGS.Response.Status status = AutomapGS.Response.Status.OK;
                List<ReceivedPoint> framePoints = new ArrayList<>();
                List<ReceivedGauge> frameGauges = new ArrayList<>();
                for (AutomapGS.Packet packet : container.getPacketsList()) {
                    switch (packet.getType()) {
                        case CONNECTION_REQUEST:
                            AutomapGS.ConnectionRequest request = AutomapGS.ConnectionRequest.parseFrom(packet.getData());
                            if (request.getProtocolVersionMajor() != PROTOCOL_MAJOR) {
                                status = AutomapGS.Response.Status.ERROR;
                            } else {
                                glonassId = request.getGlonassId();
                                synchronized (points) {
                                    connectionRequests.add(request);
                                }
                            }
                            break;
                        case POINT:
                            if (glonassId == null) {
                                status = AutomapGS.Response.Status.ERROR;
                            } else {
                                framePoints.add(new ReceivedPoint(glonassId, AutomapGS.Point.parseFrom(packet.getData())));
                            }
                            break;
                        case GAUGE:
                            if (glonassId == null) {
                                status = AutomapGS.Response.Status.ERROR;
                            } else {
                                frameGauges.add(new ReceivedGauge(glonassId, AutomapGS.Gauge.parseFrom(packet.getData())));
                            }
                            break;
                        default:
                            status = AutomapGS.Response.Status.ERROR;
                    }
                }
                // A frame is taken whole or not at all, so a refused frame leaves nothing behind.
                if (status == AutomapGS.Response.Status.OK) {
                    synchronized (points) {
                        points.addAll(framePoints);
                        gauges.addAll(frameGauges);
                        points.notifyAll();
                    }
                    for (ReceivedPoint p : framePoints) {
                        log(p.toString());
                    }
                }
                respond(s, frame.getCrc(), status);
            }
        } catch (EOFException | SocketException e) {
            // the sender closed the connection
        } catch (IOException e) {
            log("unreadable frame, closing: " + e.getMessage());
        } finally {
            clients.remove(client);
        }
    }

    private static void respond(Socket s, int crc, AutomapGS.Response.Status status) throws IOException {
        AutomapGS.Response response = AutomapGS.Response.newBuilder().setCrc(crc).setStatus(status).build();
        AutomapGS.Container answer = AutomapGS.Container.newBuilder()
                .addPackets(AutomapGS.Packet.newBuilder()
                        .setType(AutomapGS.Packet.Type.RESPONSE)
                        .setData(response.toByteString()))
                .build();
        ByteBuffer bytes = new Packet(answer.toByteArray(), false).getBytes();
        s.getOutputStream().write(bytes.array(), bytes.position(), bytes.remaining());
        s.getOutputStream().flush();
    }

    private void log(String text) {
        if (verbose) {
            System.out.println("trackserver: " + text);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        TrackServer server = start(port);
        server.verbose = true;
        System.out.println("trackserver: listening on " + server.getHost() + ":" + server.getPort());
        Runtime.getRuntime().addShutdownHook(new Thread(server::close));
        Thread.currentThread().join();
    }
}
