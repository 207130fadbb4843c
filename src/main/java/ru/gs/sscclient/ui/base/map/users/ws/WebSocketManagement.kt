/*
 * Keeps a WebSocket to the server's user-monitoring endpoint, pings it on a timer and hands each
 * text message to the listener. connect() opens the socket on a new thread and stores it in
 * mWebSocket only if connect() returns without throwing. SocketListener's callbacks then start
 * pinging, parse messages, and reconnect after errors. networkStateChanged also calls connect when
 * the app is online and the socket is missing, closed or never connected. disconnect stops both
 * the socket and the ping timer.
 */
package ru.gs.sscclient.ui.base.map.users.ws

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketState
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import ru.gs.draralor.tracker.core.receivers.SystemNetworkChangeReceiver
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.arch.remote.map.users.gauges.ws.LiveGaugesResponse
import ru.gs.sscclient.arch.remote.map.users.points.LivePointsResponse
import ru.gs.sscclient.mymodels.AppAccount
import timber.log.Timber

class WebSocketManagement(
    private val onPointDeliveryListener: OnPointDeliveryListener
) : SystemNetworkChangeReceiver.NetworkChangesReceiver.NetworkChangeReceiverCallback {

    private val mWebSocketFactory = WebSocketFactory()
    private var mWebSocket: WebSocket? = null
    private var mTimer: Timer? = null

    //err, close, connect - false, open - true
    var isConnected = mWebSocket?.isOpen ?: false
    private val mServerUrl: String

    init {
        mWebSocketFactory.connectionTimeout = 0
        val account = AppAccount.get()
        // The socket follows the account's protocol: TLS for an https server, plain for an http one.
        mServerUrl = java.lang.String.format("%s://%s/rest/users/monitoring?token=%s",
            if (account.serverProtocol == "http") "ws" else "wss", account.serverHost, account.token)
    }

    /**
     * Runs on a new thread because WebSocket.connect() blocks. A failure is only logged, and
     * mWebSocket keeps its earlier value.
     */
    fun connect() {
        Thread {
            try {
                val webSocket = mWebSocketFactory.createSocket(mServerUrl)
                webSocket.addListener(SocketListener())
                webSocket.connect()
                mWebSocket = webSocket
            } catch (e: WebSocketException) {
                log("WebSocketException$e")
            } catch (e: IOException) {
                log("IOException$e")
            }
        }.start()
    }

    /**
     * Cancels any running ping timer first, so repeated connects never stack timers. The first
     * timed ping fires 20000 ms after scheduling, then every 20000 ms.
     */
    private fun startTimerToPing() {
        if (mTimer != null) mTimer!!.cancel()
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                log("Ping timer")
                sendPing()
            }
        }, PING_INTERVAL.toLong(), PING_INTERVAL.toLong())
        mTimer = timer
    }

    /**
     * Does nothing until a socket has been stored. A cancelled Timer cannot be scheduled again,
     * which is why startTimerToPing always builds a new one.
     */
    fun disconnect() {
        if (mWebSocket != null) {
            log("disconnect")
            mWebSocket!!.disconnect()
            if (mTimer != null) mTimer!!.cancel()
        }
    }

    interface OnPointDeliveryListener {
        fun onPointDelivery(
            wsPointUpdateData: LivePointsResponse,
            wsGaugeUpdateData: LiveGaugesResponse
        )
    }

    /**
     * These library callbacks drive pinging, message parsing and reconnection.
     */
    inner class SocketListener : WebSocketAdapter() {
        override fun onConnected(
            websocket: WebSocket,
            headers: Map<String, List<String>>
        ) {
            log("onConnected")
            // Sends one ping immediately, then leaves periodic pings to the timer.
            sendPing()
            startTimerToPing()
        }

        override fun onTextMessage(websocket: WebSocket, text: String) {
            // Messages are handled only while the stored socket is connecting or open, so text
            // arriving after a disconnect is dropped.
            if (mWebSocket != null && (
                mWebSocket!!.state == WebSocketState.CONNECTING ||
                mWebSocket!!.state == WebSocketState.OPEN)
            ) {
                log("onTextMessage $text")
                val gson = Gson()
                try {
                    // The same JSON text is parsed into both response types, and both reach the
                    // listener in one call. A malformed message is logged and the listener is not
                    // called.
                    val wsPointUpdateData =
                        gson.fromJson(text, LivePointsResponse::class.java)
                    val wsGaugeUpdateData =
                        gson.fromJson(text, LiveGaugesResponse::class.java)
                    onPointDeliveryListener.onPointDelivery(wsPointUpdateData, wsGaugeUpdateData)
                } catch (e: JsonSyntaxException) {
                    log("parse message$e")
                }
            }
        }

        override fun onError(websocket: WebSocket, cause: WebSocketException) {
            log("onUserDataUpdateError $cause")
            // reconnect only when the socket is neither connecting nor open
            if (mWebSocket != null &&
                mWebSocket!!.state != WebSocketState.CONNECTING &&
                mWebSocket!!.state != WebSocketState.OPEN
            ) {
                connect()
            }
        }

        /**
         * Retries only when the app reports being online. A one-shot timer waits PING_INTERVAL
         * (20000 ms), cancels itself so its thread ends, and then calls connect again.
         */
        override fun onConnectError(websocket: WebSocket, exception: WebSocketException) {
            log("onConnectError $exception" + "mWebSocket.getState() = " + websocket.state)
            if (MyApp.getInstance().isNetworkStateOnline) {
                log("onUserDataUpdateError, connect again")
                val retryTimer = Timer()
                retryTimer.schedule(object : TimerTask() {
                    override fun run() {
                        retryTimer.cancel()
                        connect()
                    }
                }, PING_INTERVAL)
            }
        }
    }

    override fun networkStateChanged() {
        if (MyApp.getInstance().isNetworkStateOnline) {
            // An open or connecting socket is left alone, so regaining the network never opens a
            // second connection.
            if (mWebSocket == null || mWebSocket!!.state == WebSocketState.CLOSED || mWebSocket!!.state == WebSocketState.CREATED) {
                log("networkStateChanged, mWebSocket.getState() = " + mWebSocket?.state)
                connect()
            }
        }
    }

    private fun sendPing() {
        // Does nothing when there is no socket or it is not open, so timer ticks after a drop send
        // nothing.
        if (mWebSocket != null) {
            if (mWebSocket!!.isOpen) {
                mWebSocket!!.sendPing()
                log("sendPing for users points")
            }
        }
    }

    companion object {
        /**
         * In milliseconds, used both as the ping period and as the reconnect delay.
         */
        private const val PING_INTERVAL = 20000L

        fun log(text: String?) {
            Timber.i(text)
        }
    }
}
