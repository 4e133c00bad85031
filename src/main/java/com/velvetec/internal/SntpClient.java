/*
 * Queries an NTP server once over UDP and records the outcome in the NtpSyncResult owned by each
 * client and exposed through getResult. syncWithNtp stores the host and tag, checks the host
 * through a reflectively resolved method, and then sends a 48 byte request stamped with the device
 * clock. The reply is read back into the same buffer. From the reply's origin, receive and
 * transmit timestamps it derives the clock offset, the server time and the round trip time and
 * writes them into the result. On failure it stores an error code and the exception and returns
 * false, and the socket is closed in every case.
 */
package com.velvetec.internal;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.core.NtpSyncResult;

import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

public final class SntpClient {
    public static SntpClient create() {
        return new SntpClient();
    }

    /**
     * The same instance is written by every call to syncWithNtp; no call creates a fresh result.
     */
    private final NtpSyncResult result;

    private SntpClient() {
        this.result = new NtpSyncResult();
    }

    public final boolean syncWithNtp(final String ntpServer, final int timeout, final String tag) {
        try {
            NtpSyncResult setValue = this.result;
            final Object[] startArgs = new Object[1];
            // The assignment inside the call places the result into startArgs before apply runs,
            // so apply receives it as its only argument.
            NtpSyncResult.apply(startArgs, 117644339, -117644338, System.identityHashCode(startArgs[0] = setValue));
            DatagramSocket ntpServerSocket = null;

            setValue.setHost(ntpServer);
            setValue.setTag(tag);

            try {
                boolean validHost;

                // the host is checked by a reflectively resolved method before it is queried
                try {
                    final Object[] checkArgs = {ntpServer};
                    final Object cached = MethodCache.getCached(-425805732);
                    // A false answer leads to the IllegalArgumentException below, which is
                    // recorded as error code 204.
                    validHost = (Boolean) ((Method) (cached == null
                            ? MethodCache.resolve((char) (ViewConfiguration.getTapTimeout() >> 16),
                            13563 - Color.green(0), 40 - ExpandableListView.getPackedPositionGroup(0L), -1481051586,
                            false, "DependenciesNotFoundException", new Class[]{String.class}) : cached))
                            .invoke(null, checkArgs);
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (validHost) {
                    ntpServerSocket = new DatagramSocket();
                    // The timeout is in milliseconds, and zero waits without limit. If no reply
                    // arrives in time, receive throws SocketTimeoutException, which is recorded as
                    // 203.
                    ntpServerSocket.setSoTimeout(timeout);
                    // A name that cannot be resolved throws UnknownHostException, which maps to
                    // error code 204.
                    final InetAddress ntpServerAddress = InetAddress.getByName(ntpServer);
                    final int NTP_PACKET_SIZE = 48;
                    final byte[] ntpPacketBuffer = new byte[NTP_PACKET_SIZE];
                    // Port 123 is the standard NTP port.
                    final DatagramPacket ntpRequestPacket = new DatagramPacket(ntpPacketBuffer, ntpPacketBuffer.length, ntpServerAddress, 123);
                    // 0x1b packs leap indicator 0, version 3 and mode 3 (client) into the first
                    // byte.
                    ntpPacketBuffer[0] = 0x1b;

                    final long requestTicks = System.currentTimeMillis();
                    final long requestTime = SystemClock.elapsedRealtime();

                    // transmitTimeStamp
                    final long secondsSince1900 = requestTicks / 1000L + 2208988800L; // seconds
                    // Bytes 40 to 43 hold the transmit seconds big endian, and only the low 32
                    // bits survive the byte casts.
                    ntpPacketBuffer[40] = (byte)(secondsSince1900 >> 24);
                    ntpPacketBuffer[41] = (byte)(secondsSince1900 >> 16);
                    ntpPacketBuffer[42] = (byte)(secondsSince1900 >> 8);
                    ntpPacketBuffer[43] = (byte)(secondsSince1900);
                    // The millisecond remainder is scaled to a 32 bit binary fraction. For
                    // example, 500 ms gives (500 << 32) / 1000 = 2147483648, that is 0x80000000.
                    final long fractions = ((requestTicks - (requestTicks / 1000L)*1000L) << 32) / 1000L;
                    ntpPacketBuffer[44] = (byte)(fractions >> 24);
                    ntpPacketBuffer[45] = (byte)(fractions >> 16);
                    ntpPacketBuffer[46] = (byte)(fractions >> 8);
                    // The lowest fraction byte is filled with a random value rather than taken
                    // from fractions.
                    ntpPacketBuffer[47] = (byte)(Math.random() * 0xff);

                    ntpServerSocket.send(ntpRequestPacket);
                    // The reply overwrites the request in the same buffer. Per NTP, the server
                    // echoes the request's transmit time in the origin field at offset 24.
                    final DatagramPacket ntpResponsePacket = new DatagramPacket(ntpPacketBuffer, ntpPacketBuffer.length);
                    ntpServerSocket.receive(ntpResponsePacket);
                    final long responseTime = SystemClock.elapsedRealtime();
                    // Both ends are measured on elapsedRealtime, which is monotonic, so a wall
                    // clock change during the exchange does not affect the interval.
                    final long requestRoundTripTime = responseTime - requestTime;
                    // Estimates the device wall clock at the moment of reply as the send time plus
                    // the elapsed interval.
                    final long deviceTimeNow = requestTicks + requestRoundTripTime;
                    final long originTimeStamp = readNtpTimestamp(ntpPacketBuffer, 24); // originTimeStamp
                    final long receiveTimeStamp = readNtpTimestamp(ntpPacketBuffer, 32); // receiveTimeStamp
                    final long transmitTimeStamp = readNtpTimestamp(ntpPacketBuffer, 40); // transmitTimeStamp

                    // The NTP offset is ((T2 - T1) + (T3 - T4)) / 2 in milliseconds. For example,
                    // T1 1000, T2 1600, T3 1610 and T4 1020 give (600 + 590) / 2 = 595.
                    final long clockOffsetBetweenDeviceAndNtpServerTime = ((receiveTimeStamp - originTimeStamp) + (transmitTimeStamp - deviceTimeNow)) / 2;

                    setValue.setRequestTime(requestTime);
                    final Object[] offsetArgs = new Object[2];
                    final NtpSyncResult offsetTarget = (NtpSyncResult) (offsetArgs[0] = setValue);
                    offsetArgs[1] = clockOffsetBetweenDeviceAndNtpServerTime;
                    // apply receives the result and then the offset, in that order.
                    NtpSyncResult.apply(offsetArgs, 1466121593, -1466121590, System.identityHashCode(offsetTarget));
                    // Server time equals the device time at reply plus the offset. With the
                    // numbers above, 1020 + 595 = 1615.
                    setValue.setNtpTime(clockOffsetBetweenDeviceAndNtpServerTime + deviceTimeNow);
                    setValue.setResponseTime(responseTime);
                    // Removes the time the server held the request (T3 - T2). With the numbers
                    // above, the round trip is 20 - 10 = 10.
                    setValue.setRoundTripTime(requestRoundTripTime - (transmitTimeStamp - receiveTimeStamp));

                    return true;
                } else {
                    throw new IllegalArgumentException("SntpClient - Invalid NTP host");
                }
            } catch (final Exception e) {
                // 204 for an invalid or unknown host, 203 for any other failure
                if (!(e instanceof IllegalArgumentException) && !(e instanceof UnknownHostException)) {
                    // SocketTimeoutException and other I/O failures land here.
                    setValue.setErrorCode(203);
                } else {
                    setValue.setErrorCode(204);
                }
                // apply receives the result and then the caught exception, in that order.
                final Object[] errorArgs = new Object[2];
                final NtpSyncResult errorTarget = (NtpSyncResult) (errorArgs[0] = setValue);
                errorArgs[1] = e;
                NtpSyncResult.apply(errorArgs, -843367952, 843367952, System.identityHashCode(errorTarget));
                return false;
            } finally {
                // Runs on success, on handled exceptions and on throwables that escape to the
                // outer catch. The socket is therefore closed whenever it was opened, and it is
                // still null if the host check failed.
                if (ntpServerSocket != null) {
                    ntpServerSocket.close();
                }
            }
        } catch (final Throwable thrown) {
            // Throwables that are not Exceptions, such as an Error raised by the host check, and
            // failures before the inner try leave here unchecked.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads an unsigned 32 bit big endian number from the given offset in the buffer.
     */
    private static long readUnsignedInt(final byte[] buffer, final int offset) {
        // Turns a signed byte into its unsigned value. For example, 0xF0 is stored as -16 and
        // becomes 128 + 0x70 = 240, while bytes below 0x80 are used as they are.
        final int b0 = (buffer[offset + 0] & 0x80) == 0x80 ? 128 + (buffer[offset + 0] & 0x7f) : buffer[offset + 0];
        final int b1 = (buffer[offset + 1] & 0x80) == 0x80 ? 128 + (buffer[offset + 1] & 0x7f) : buffer[offset + 1];
        final int b2 = (buffer[offset + 2] & 0x80) == 0x80 ? 128 + (buffer[offset + 2] & 0x7f) : buffer[offset + 2];
        final int b3 = (buffer[offset + 3] & 0x80) == 0x80 ? 128 + (buffer[offset + 3] & 0x7f) : buffer[offset + 3];
        // The bytes are combined in a long, so values of 2^31 and above stay positive.
        return ((long) b0 << 24) + ((long) b1 << 16) + ((long) b2 << 8) + (long) b3;
    }

    /**
     * Reads the NTP time stamp at the given offset in the buffer and returns
     * it as a system time (milliseconds since January 1, 1970).
     */
    private static long readNtpTimestamp(byte[] buffer, int offset) {
        final int NTP_TIMESTAMP_SCALE = 1000;
        // 70 years of 365 days plus 17 leap days is 25567 days, or 2208988800 seconds.
        final long BASE_1900_IN_BASE_1970 = (365L * 70L + 17L) * 24L * 60L * 60L;
        long seconds = readUnsignedInt(buffer, offset);
        // Holds the 32 bit binary fraction of a second.
        long fractionNanos = readUnsignedInt(buffer, offset + 4);
        long tv_sec = seconds - BASE_1900_IN_BASE_1970;
        // The fraction is scaled by 1000 / 2^32 to milliseconds, so 0x80000000 gives 500. Seconds
        // before 1970 give negative results.
        long tv_ms = tv_sec * NTP_TIMESTAMP_SCALE + fractionNanos * NTP_TIMESTAMP_SCALE / 4294967296L;
        return tv_ms;
    }

    /**
     * The fields reflect whatever the most recent syncWithNtp call wrote.
     */
    public final NtpSyncResult getResult() {
        return this.result;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
