/*
 * Robolectric test of the order AccurateTime.now() picks its sources in: the device clock when
 * nothing is known, a DiskCacheTime entry once one is saved, and an NTP result after syncTime. The
 * NTP server is a loopback UDP socket answered by one thread. This means no network is needed, and
 * each expected time is the local clock plus a fixed offset.
 */
package com.draralor.accuratetime.time

import android.app.Application
import com.draralor.accuratetime.time.model.Time
import com.draralor.accuratetime.time.model.TimeFrom
import com.draralor.accuratetime.time.timeproviders.DiskCacheTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.math.abs

// a library test: the plain Application, not the app's start-up
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccurateTimeTest {

    /**
     * One hour in milliseconds. The disk cache and the NTP server use different multiples so each
     * source can be told apart by its offset.
     */
    private val hour = 3_600_000L

    @Test
    fun nowTakesMemoryThenDiskCacheThenSystemClock() {
        val context = RuntimeEnvironment.getApplication()
        val accurateTime = AccurateTime.create().withContext(context)

        // nothing synced, nothing cached: the device clock, marked as such
        val system = AccurateTime.now()
        assertEquals(TimeFrom.SYSTEM, system.from)
        assertAbout(System.currentTimeMillis(), system.time)

        // a time cached on disk (an earlier run) wins over the device clock
        DiskCacheTime(context).saveDeltaTime(Time(System.currentTimeMillis() + hour, TimeFrom.GPS, hour))
        val cached = AccurateTime.now()
        assertEquals(TimeFrom.GPS, cached.from)
        assertAbout(System.currentTimeMillis() + hour, cached.time)

        // a sync with an NTP server (on loopback, two hours ahead) wins over the disk cache
        DatagramSocket(0, InetAddress.getLoopbackAddress()).use { server ->
            val answer = thread { answerOneNtpRequest(server, 2 * hour) }
            accurateTime.withNtpHost("127.0.0.1:${server.localPort}").syncTime()
            // timeout turns a missing answer into a failure after 20 seconds instead of blocking
            // the test.
            assertTrue(AccurateTime.isSyncComplete().timeout(20, TimeUnit.SECONDS).blockingFirst())
            answer.join()
        }
        val synced = AccurateTime.now()
        assertEquals(TimeFrom.NTP, synced.from)
        assertAbout(System.currentTimeMillis() + 2 * hour, synced.time)
    }

    private fun assertAbout(expected: Long, actual: Long) {
        // Five seconds of slack covers the gap between reading the clock here and reading it
        // inside the library.
        assertTrue("expected about $expected, got $actual", abs(expected - actual) < 5_000)
    }

    /** A minimal SNTP server answer: mode 4, stratum 1, receive and transmit time = now + offset. */
    private fun answerOneNtpRequest(socket: DatagramSocket, offset: Long) {
        val request = DatagramPacket(ByteArray(48), 48)
        socket.receive(request)
        val answer = ByteArray(48)
        answer[0] = 0x1C
        answer[1] = 1
        val now = System.currentTimeMillis() + offset
        // Moves Unix seconds to the NTP epoch. The fraction scales milliseconds to units of 1/2^32
        // s, so 500 ms gives 0x80000000.
        val seconds = now / 1000 + 2_208_988_800L
        val fraction = (now % 1000) * 0x100000000L / 1000
        for (base in intArrayOf(32, 40)) {
            // Offsets 32 and 40 get the same value, each written big-endian: four bytes of
            // seconds, then four bytes of fraction.
            for (i in 0..3) answer[base + i] = (seconds shr (24 - 8 * i)).toByte()
            for (i in 0..3) answer[base + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
        }
        socket.send(DatagramPacket(answer, answer.size, request.socketAddress))
    }
}
