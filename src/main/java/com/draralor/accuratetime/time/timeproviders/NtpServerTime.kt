/*
 * Makes one SNTP exchange over UDP for each subscription. It builds a 48-byte client request
 * stamped with the device time, then waits up to ten seconds for the reply in the same buffer. It
 * then checks the reply's mode and stratum and works out the clock offset from the four
 * timestamps.
 */
package com.draralor.accuratetime.time.timeproviders

import com.draralor.accuratetime.time.model.Time
import com.draralor.accuratetime.time.model.TimeFrom
import io.reactivex.Single
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * Asks an NTP server (SNTP, RFC 4330) for the time. host may carry a port as "host:port";
 * otherwise port 123 is used. Every failure is reported as [NtpException].
 */
class NtpServerTime(private val host: String) {

    fun getUtcTime(): Single<Time> = Single.fromCallable { request() }

    private fun request(): Time {
        val name = host.substringBeforeLast(':', host)
        // "pool:1234" gives the name pool and port 1234. With no colon, the whole host is the name
        // and port 123 is used. A port that isn't a number fails toInt, which is reported as an
        // NtpException.
        val port = if (host.contains(':')) host.substringAfterLast(':').toInt() else NTP_PORT
        try {
            DatagramSocket().use { socket ->
                socket.soTimeout = TIMEOUT_MS
                val buffer = ByteArray(NTP_PACKET_SIZE)
                // LI = 0, version = 3, mode = 3 (client)
                buffer[0] = 0x1B
                val requestTime = System.currentTimeMillis()
                writeTimestamp(buffer, TRANSMIT_OFFSET, requestTime)
                socket.send(DatagramPacket(buffer, buffer.size, InetAddress.getByName(name), port))

                // The reply overwrites the request in the same buffer; receive blocks until data
                // arrives or the socket timeout expires.
                val response = DatagramPacket(buffer, buffer.size)
                socket.receive(response)
                val responseTime = System.currentTimeMillis()

                val mode = buffer[0].toInt() and 0x7
                val stratum = buffer[1].toInt() and 0xff
                // Only server (4) and broadcast (5) replies pass. Stratum 0 is a kiss-o'-death
                // reply, and a stratum above 15 means the server is unsynchronised.
                if (mode != 4 && mode != 5) throw NtpException("untrusted mode $mode")
                if (stratum == 0 || stratum > 15) throw NtpException("untrusted stratum $stratum")

                val receiveTime = readTimestamp(buffer, RECEIVE_OFFSET)
                val transmitTime = readTimestamp(buffer, TRANSMIT_OFFSET)
                if (transmitTime == 0L) throw NtpException("zero transmit time")
                // Offset = ((T2−T1)+(T3−T4))/2. Example: sent at 1000, server receive 1600, server
                // transmit 1610, reply at 1210 gives (600+400)/2 = 500, so the returned time is
                // 1210 + 500 = 1710.
                val delta = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2
                return Time(responseTime + delta, TimeFrom.NTP, delta)
            }
        } catch (e: NtpException) {
            throw e
        } catch (e: Exception) {
            throw NtpException("NTP request to $host failed: ${e.message}", e)
        }
    }

    private fun readTimestamp(buffer: ByteArray, offset: Int): Long {
        val seconds = readUnsigned32(buffer, offset)
        val fraction = readUnsigned32(buffer, offset + 4)
        // An all-zero timestamp stays 0 instead of becoming a negative time, which lets request
        // detect a transmit field the server never set.
        if (seconds == 0L && fraction == 0L) return 0L
        // The fraction counts units of 2^-32 seconds, so 0x80000000 gives 500 ms.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L
    }

    private fun readUnsigned32(buffer: ByteArray, offset: Int): Long =
        ((buffer[offset].toLong() and 0xff) shl 24) or
            ((buffer[offset + 1].toLong() and 0xff) shl 16) or
            ((buffer[offset + 2].toLong() and 0xff) shl 8) or
            (buffer[offset + 3].toLong() and 0xff)

    private fun writeTimestamp(buffer: ByteArray, offset: Int, time: Long) {
        val seconds = time / 1000 + OFFSET_1900_TO_1970
        val fraction = (time % 1000) * 0x100000000L / 1000
        for (i in 0..3) buffer[offset + i] = (seconds shr (24 - 8 * i)).toByte()
        for (i in 0..3) buffer[offset + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
    }

    companion object {
        private const val NTP_PORT = 123
        private const val NTP_PACKET_SIZE = 48
        private const val RECEIVE_OFFSET = 32
        private const val TRANSMIT_OFFSET = 40
        private const val TIMEOUT_MS = 10_000
        /**
         * 70 years of 365 days plus 17 leap days make 25,567 days, which is 2,208,988,800 seconds
         * from 1900 to 1970.
         */
        private const val OFFSET_1900_TO_1970 = (365L * 70L + 17L) * 24L * 60L * 60L
    }
}
