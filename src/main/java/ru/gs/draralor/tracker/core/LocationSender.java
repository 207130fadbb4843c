/*
 * Uploads queued GPS points, then queued gauge readings, from the local database to each server
 * listed in the sender settings, running on an AsyncTask background thread. For each settings
 * entry that has rows waiting and while the network is online, it opens a blocking socket, sends a
 * connection request, then repeatedly takes a batch of rows, sends them as one container and
 * deletes them once the server answers OK with the matching CRC. The socket and the
 * connectionVerified flag are shared by connect, sendPackages and getResponse, so connect must run
 * before any send. Only errors that belong to the current sender id are returned, and
 * onPostExecute turns the result into a broadcast and an optional callback.
 */
package ru.gs.draralor.tracker.core;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.util.Iterator;
import java.util.List;

import ru.draralor.automapgslibrary.AutomapGS;
import ru.draralor.automapgslibrary.AutomapGS.ConnectionRequest;
import ru.draralor.automapgslibrary.AutomapGS.Container;
import ru.draralor.automapgslibrary.AutomapGS.Response;
import ru.draralor.automapgslibrary.transport.Header;
import ru.draralor.automapgslibrary.transport.Packet;
import ru.gs.draralor.tracker.TrackerManager;
import ru.gs.draralor.tracker.core.receivers.BroadcastsManager;
import ru.gs.draralor.tracker.db.DbDataTransformer;
import ru.gs.draralor.tracker.db.DbManager;
import ru.gs.draralor.tracker.db.entity.GaugeData;
import ru.gs.draralor.tracker.db.entity.SenderSettings;
import ru.gs.draralor.tracker.db.entity.TrackerGlobalLocation;

/**
 * Класс отправляющий GPS точки на сервер. По сути - это наш потребитель.
 */
public class LocationSender extends AsyncTask<Void, Void, Exception> {

    /**
     * The one open connection; each connect closes the previous channel and replaces it, and
     * disconnect closes it.
     */
    private SocketChannel socketChannel;


    /**
     * Protocol version 1.0, sent in every connection request.
     */
    private static final int AUTOMAP_VERSION_MAJOR = 1;
    private static final int AUTOMAP_VERSION_MINOR = 0;
    /**
     * Batch size: the most rows put into one container per send.
     */
    private static int MAX_COUNT_PACKETS = 256;


    /**
     * False after each connect and set true by the first OK response, so the connection request
     * goes out uncompressed and only later packets may be compressed.
     */
    private boolean connectionVerified = false;

    /**
     * Called once from onPostExecute and then cleared.
     */
    private LoadFinishListener mLoadFinishListener;
    /**
     * Last started task, kept so isTaskRunning can check its status.
     */
    private static LocationSender senderTask;

    /**
     * Counts only points sent for the settings entry whose id equals the current sender id; gauge
     * rows and other senders are not counted.
     */
    private int sentPoints;

    /**
     * Synchronized so two callers cannot both see no running task and both start one.
     */
    public static synchronized void startSender() {
        if (!isTaskRunning()) {
            senderTask = new LocationSender();
            senderTask.execute();
        }
    }



    /**
     * Chooses ZLIB or no compression in the connection request and, once verified, whether
     * outgoing packets are compressed.
     */
    private boolean compression = true;

    /**
     * False when no task was created or the last one is PENDING or FINISHED.
     */
    public static boolean isTaskRunning() {
        return senderTask != null && senderTask.getStatus().equals(AsyncTask.Status.RUNNING);
    }

    /**
     * Unlike startSender, this does not check isTaskRunning; it always creates a new task and
     * replaces the static reference.
     */
    public static void startSenderWithCallBack(LoadFinishListener loadFinishListener) {
        senderTask = new LocationSender();
        senderTask.mLoadFinishListener = loadFinishListener;
        senderTask.execute();
    }

    /**
     * Метод подключающийся к серверу.
     *
     * @param host адрес сервера
     * @param port порт сервера
     * @return true - если подключение успешно
     * @throws IOException
     */
    private boolean connect(String host, int port) throws IOException {
        // Reset first so the handshake on the new connection is sent without compression.
        connectionVerified = false;
        if (socketChannel != null && socketChannel.isOpen())
            socketChannel.close();
        socketChannel = SocketChannel.open();
        // Соединение с сервером.
        socketChannel.connect(new InetSocketAddress(host, port));
        // The read timeout applies to the socket's input stream, which getResponse reads, so a
        // silent server raises SocketTimeoutException after 2 seconds.
        socketChannel.socket().setSoTimeout(2000);
        // Blocking mode is needed to read through socket().getInputStream() in getResponse.
        socketChannel.configureBlocking(true);
        // Always returns true; a failed connect surfaces as an exception, for example
        // UnresolvedAddressException for an unknown host.
        return true;
    }


    /**
     * Метод, отправляющий пакеты на сервер.
     *
     * @param data данные, которые надо отправить
     * @return true - в случае успеха
     * @throws IOException
     */
    private boolean sendPackages(byte[] data) throws IOException {
        // With no connected channel nothing is written and the send counts as failed.
        if (socketChannel == null || !socketChannel.isConnected())
            return false;

        Packet packet;
        // Compression is applied only when the flag is set and the connection has already been
        // verified.
        packet = new Packet(data,connectionVerified &&compression);
        // The serialized packet, whose CRC is then compared with the CRC echoed in the response.
        ByteBuffer buffer = packet.getBytes();

        // Записываем данные на сервер.
        while (buffer.hasRemaining())
            socketChannel.write(buffer);

        // Blocks until the server answers or the 2 second read timeout fires.
        return getResponse(packet.getCrc());

    }

    /**
     * Метод проверяющий, нормальные ли данные пришли.
     *
     * @param crc crc пакета
     * @return true - в случае успеха
     * @throws IOException
     */
    private boolean getResponse(int crc) throws IOException {
        // Reads go through the socket's stream rather than the channel, so the SO_TIMEOUT set in
        // connect applies.
        ReadableByteChannel in = Channels.newChannel(socketChannel.socket().getInputStream());
        Header header = Header.read(in);
        // An invalid header means failure, and the packet body is not read.
        if (header.isValid()) {
            Packet packet = Packet.read(header, in);
            Container container = packet.getContainer();
            // The reply must contain exactly one inner packet; zero or several count as failure.
            if (container.getPacketsCount() == 1) {
                // Throws IOException if that packet is not of type RESPONSE.
                Response response = (Response) parsePacket(container.getPackets(0));
                // The echoed CRC must equal the CRC of the packet just sent; a reply to some other
                // packet counts as failure.
                if (response.getCrc() == crc) {
                    if (response.getStatus().equals(Response.Status.OK)) {
                        // The first OK on a connection enables compression for the packets that
                        // follow.
                        if (!connectionVerified) {
                            connectionVerified = true;
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * проверка того, что пакет имеет тип RESPONSE.
     *
     * @throws IOException
     */
    private Object parsePacket(AutomapGS.Packet packet) throws IOException {
        // Any other type aborts with an IOException that names the type received.
        if (!packet.getType().equals(AutomapGS.Packet.Type.RESPONSE))
            throw new IOException(String.format("Packet must be RESPONSE but received: %s", packet.getType().toString()));
        return Response.parseFrom(packet.getData());
    }

    /**
     * метод отправки запроса на подключение к серверу.
     *
     * @param glonassId ID устройства
     * @return true - в случае успеха
     * @throws IOException
     */
    private boolean connectionRequest(long glonassId) throws IOException {
        // Builds a container holding a single CONNECTION_REQUEST packet with the device id, the
        // protocol version and the compression choice.
        Container.Builder cBuilder = Container.newBuilder();
        AutomapGS.Packet.Builder pBuilder = AutomapGS.Packet.newBuilder();
        ConnectionRequest.Builder cRBuilder = ConnectionRequest.newBuilder();
        cRBuilder.setGlonassId(glonassId);
        cRBuilder.setProtocolVersionMajor(AUTOMAP_VERSION_MAJOR);
        cRBuilder.setProtocolVersionMinor(AUTOMAP_VERSION_MINOR);

        if(compression)
            cRBuilder.setCompression(ConnectionRequest.Compression.ZLIB);
        else
            cRBuilder.setCompression(ConnectionRequest.Compression.NO_COMPRESSION);


        pBuilder.setType(AutomapGS.Packet.Type.CONNECTION_REQUEST);
        pBuilder.setData(cRBuilder.build().toByteString());
        cBuilder.addPackets(pBuilder);
        // The handshake succeeds only if the server replies OK with this container's CRC.
        return sendPackages(cBuilder.build().toByteArray());
    }


    /**
     * Метод, отправляющий GPS точки и данные датчиков на сервер. В случае неудачи метод корректно закроет соединение.
     */
    @Override
    protected Exception doInBackground(Void... params) {
        // Reset so the count reported in onPostExecute covers only this run.
        sentPoints = 0;
        /*
         *  Логика такая. Если не удаётся подключиться к демону, то мы сохраняем
         * все в базу. При подключении к демону все данные из базы выгружаются.
         */
        List<SenderSettings> settingsList = DbManager.getDbInstance().senderSettingsDao().getAll();

        // The total over all senders lets the first phase skip its loop when no points are queued.
        int globalCount = DbManager.getDbInstance().globalLocationDao().count();

        Exception exception = null;

        if(globalCount != 0)
        for (SenderSettings settings : settingsList) {
            if (DbManager.getDbInstance().globalLocationDao().count(settings.getUniqueId()) != 0) {
                // Each path through the body ends in break, so this loop runs once and break
                // serves as an early exit.
                while (true) {
                    try {
                        // When offline the entry is skipped without any connection attempt, and
                        // its rows stay queued for a later run.
                        if (TrackerManager.isNetworkStateOnline()) {

                            if (connect(settings.getDaemonHost(), settings.getDaemonPort())) {
                                if (connectionRequest(settings.getGlonassId())) {
                                    while (true) {
                                        // Takes up to MAX_COUNT_PACKETS rows for this sender, so
                                        // 600 queued points go out as batches of 256, 256 and 88
                                        // on the same connection.
                                        List<TrackerGlobalLocation> locList = DbManager.getDbInstance().globalLocationDao().getFirstNItems(MAX_COUNT_PACKETS, settings.getUniqueId());
                                        Container.Builder cBuilder = Container.newBuilder();
                                        int currentSentPoints = 0;
                                        for (TrackerGlobalLocation l : locList) {
                                            TrackerManager.saveLogForSender("sendPoint: " + l);
                                            cBuilder.addPackets(DbDataTransformer.getPointPacket(l));
                                            currentSentPoints++;
                                        }
                                        // Only after a confirmed send are the same number of first
                                        // rows deleted; on failure nothing is deleted and the
                                        // batch is sent again on a later run.
                                        if (sendPackages(cBuilder.build().toByteArray())) {
                                            // Counted only when this entry is the current sender.
                                            if(TrackerManager.getCurrentSenderId() != null && settings.getUniqueId().equals(TrackerManager.getCurrentSenderId()))
                                                sentPoints += currentSentPoints;
                                            DbManager.getDbInstance().globalLocationDao().deleteFirstNItems(currentSentPoints, settings.getUniqueId());
                                        } else
                                            break;
                                        // Continues with the next batch on the same connection
                                        // until this sender's queue is empty.
                                        if (DbManager.getDbInstance().globalLocationDao().count(settings.getUniqueId()) == 0) {
                                            break;
                                        }
                                    }
                                    // Closes the connection once this sender's points are done.
                                    disconnect();
                                }
                            }
                        }
                        break;
                    } catch (UnresolvedAddressException unresolvedAddressException) {
                        // ошибка, например, WI-FI сигнал улетел - выходим
                        disconnect();
                        break;
                    } catch (SocketTimeoutException socketTimeoutException) {
                        // ошибка timeout - выходим
                        disconnect();
                        break;
                    } catch (SocketException socketException) {
                        disconnect();
                        break;
                    } catch (Exception e) {
                        // любая другая ошибка - выходим
                        disconnect();
                        if(TrackerManager.getCurrentSenderId() != null) {
                            if(TrackerManager.getCurrentSenderId().equals(settings.getUniqueId())) {
                                exception = e;
                            }
                        }

                        break;
                    } catch (AssertionError assertionError) {
                        String text = "Exception while connecting: " + settings.getDaemonHost()+
                                ":" + Integer.toString(settings.getDaemonPort())+
                                ".Exception:" +assertionError.getMessage();
                        disconnect();
                        if(TrackerManager.getCurrentSenderId() != null) {
                            if(TrackerManager.getCurrentSenderId().equals(settings.getUniqueId())) {
                                exception = new IOException(text);
                            }
                        }
                        break;
                    }
                }
            }
        }


        // The second phase sends gauge data the same way; the sent rows are deleted but not added
        // to sentPoints.
        if(DbManager.getDbInstance().gaugeDataDao().count() != 0)
        for (SenderSettings settings : settingsList) {
            if (DbManager.getDbInstance().gaugeDataDao().count(settings.getUniqueId()) != 0){
                while (true) {
                    try {
                        if (TrackerManager.isNetworkStateOnline()) {
                            if (connect(settings.getDaemonHost(), settings.getDaemonPort())) {
                                if (connectionRequest(settings.getGlonassId())) {
                                    while (true) {
                                        List<GaugeData> locList = DbManager.getDbInstance().gaugeDataDao().getFirstNItems(MAX_COUNT_PACKETS, settings.getUniqueId());
                                        Container.Builder cBuilder = Container.newBuilder();
                                        int points = 0;
                                        for (GaugeData l : locList) {
                                            TrackerManager.saveLogForSender("sendGauge: " + l);
                                            cBuilder.addPackets(DbDataTransformer.getPacket(l));
                                            points++;
                                        }
                                        if (sendPackages(cBuilder.build().toByteArray()))
                                            DbManager.getDbInstance().gaugeDataDao().deleteFirstNItems(points, settings.getUniqueId());
                                        else
                                            break;

                                        if (DbManager.getDbInstance().gaugeDataDao().count(settings.getUniqueId()) == 0) {
                                            break;
                                        }
                                    }
                                    disconnect();
                                }
                            }
                        }
                        break;
                    } catch (UnresolvedAddressException unresolvedAddressException) {
                        // ошибка, например, WI-FI сигнал улетел - выходим
                        disconnect();
                        break;
                    } catch (SocketTimeoutException socketTimeoutException) {
                        // ошибка timeout - выходим
                        disconnect();
                        break;
                    } catch (SocketException socketException) {

                        disconnect();
                        break;
                    } catch (Exception e) {
                        // любая другая ошибка - выходим
                        if(TrackerManager.getCurrentSenderId() != null) {
                            if(TrackerManager.getCurrentSenderId().equals(settings.getUniqueId())) {
                                exception = e;
                            }
                        }
                        disconnect();
                        break;
                    } catch (AssertionError assertionError) {
                        String text = "Exception while connecting: " + settings.getDaemonHost()+
                                ":" + Integer.toString(settings.getDaemonPort())+
                                ".Exception:" +assertionError.getMessage();
                        disconnect();
                        if(TrackerManager.getCurrentSenderId() != null) {
                            if(TrackerManager.getCurrentSenderId().equals(settings.getUniqueId())) {
                                exception = new IOException(text);
                            }
                        }
                        break;
                    }
                }
            }
        }
        // Null when nothing was recorded; if both phases fail for the current sender, the gauge
        // phase's exception replaces the one from the point phase.
        return exception;
    }



    /**
     * Errors from closing are only printed.
     */
    private void disconnect() {
        try {
            socketChannel.close();
        } catch (IOException e) {
           e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Exception e) {
        if(e != null) {
            if(TrackerManager.getCurrentSenderId() != null) {
                BroadcastsManager.sendPointsSendingError(sentPoints,DbManager.getDbInstance().globalLocationDao().count(TrackerManager.getCurrentSenderId()));
            }
        }
         else {
            if(sentPoints != 0)
            BroadcastsManager.sendPointsSendingSuccess(sentPoints);
        }


        // The listener receives the same result, possibly null, and is cleared so it is called
        // once.
        if (mLoadFinishListener != null) {
            mLoadFinishListener.onLoadFinished(e);
            mLoadFinishListener = null;
        }
    }

    /**
     * Callback for startSenderWithCallBack; a null argument means no error was recorded for the
     * current sender.
     */
    public interface LoadFinishListener {
        void onLoadFinished(Exception exception);
    }

}
