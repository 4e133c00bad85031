/*
 * Learns the public address and port that a network path maps to by sending a STUN Binding Request
 * over UDP and reading the XOR-MAPPED-ADDRESS from the reply. The constructor resolves the server
 * once. queryMappedAddress builds the request with createBindingRequest and sends it through a
 * socket bound to the given Android Network. It waits for one datagram via receiveResponse and
 * decodes it in parseResponse. Socket failures come back as a StunResult carrying an error type,
 * while a reply without a usable address gives null.
 */
package com.velvetec.internal;

import android.net.Network;

import com.velvetec.interfaces.ILogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Random;

public final class StunClient {
    private InetAddress address;
    protected final String description;
    protected final Network network;
    private int port;
    private final ILogger logger;
    private int timeoutMillis;
    public StunClient(String hostnameOrIpAddress,
                      int port,
                      int timeoutMillis,
                      Network network,
                      String description,
                      ILogger logger) throws UnknownHostException {
        // A blank name is rejected up front with the same exception type that getByName throws, so
        // callers handle one failure for both cases.
        if (hostnameOrIpAddress == null || hostnameOrIpAddress.trim().isEmpty()) {
            throw new UnknownHostException("STUN server hostname is null or empty");
        }

        // Resolution happens once here, which may block on DNS; later queries reuse this address.
        this.address = InetAddress.getByName(hostnameOrIpAddress);
        this.port = port;
        this.network = network;
        this.description = description;
        this.logger = logger;
        // A zero or negative timeout falls back to 3000 ms, so receive never waits without limit.
        this.timeoutMillis = timeoutMillis > 0 ? timeoutMillis : 3000;
    }

    public final StunResult queryMappedAddress(Network network) {
        byte[] requestBytes = StunClient.createBindingRequest();
        StunResult result;
        // The socket is created unbound so that bindSocket can tie it to this network before any
        // traffic; try-with-resources closes it on every path.
        try (DatagramSocket socket = new DatagramSocket(null)) {
            network.bindSocket(socket);
            socket.setSoTimeout(this.timeoutMillis);
            socket.setReceiveBufferSize(1024);
            DatagramPacket packet = new DatagramPacket(requestBytes, requestBytes.length, this.address, this.port);
            socket.send(packet);
            byte[] response = StunClient.receiveResponse(socket);
            result = this.parseResponse(response);
        } catch (SocketTimeoutException e) {
            this.logger.logException(e, false, "STUN request timed out: {0}", e.getMessage());
            // Each failure returns family 0, no address and port 0, and the failures differ only
            // by error type: timeout, SocketException, or anything else.
            return new StunResult(0, null, 0, StunResult.ErrorType.TIMEOUT);
        } catch (SocketException e) {
            this.logger.logException(e, false, "Socket error during STUN request: {0}", e.getMessage());
            return new StunResult(0, null, 0, StunResult.ErrorType.OPERATION_NOT_PERMIT);
        } catch (Exception e) {
            this.logger.logException(e, false, "Error while requesting STUN: {0}", e.getMessage());
            return new StunResult(0, null, 0, StunResult.ErrorType.GENERAL_ERROR);
        }

        // This is null when the reply had no readable IPv4 or IPv6 XOR-MAPPED-ADDRESS.
        return result;
    }

    private static byte[] createBindingRequest() {
        // The 20-byte header has the message type in bytes 0 and 1 and a zero length in bytes 2
        // and 3, since no attributes follow. Bytes 4 to 7 hold the magic cookie, and bytes 8 to 19
        // hold a random transaction ID.
        byte[] request = new byte[20];
        request[1] = 0x01;  // Binding Request
        // Magic cookie
        request[4] = 0x21;
        request[5] = 0x12;
        request[6] = (byte) 0xA4;
        request[7] = 0x42;

        // Transaction ID
        Random random = new Random();
        for (int i = 8; i < 20; i++) {
            // The cast keeps only the low eight bits of each random int.
            request[i] = (byte) random.nextInt();
        }

        return request;
    }

    private static byte[] receiveResponse(DatagramSocket socket) throws IOException {
        byte[] recvBuffer = new byte[1024];
        DatagramPacket packet = new DatagramPacket(recvBuffer, recvBuffer.length);
        socket.receive(packet);

        return packet.getData();
    }

    /**
     * Reads the XOR-MAPPED-ADDRESS attribute from a STUN response.
     */
    private StunResult parseResponse(byte[] response) {
        try (InputStream in = new ForwardingInputStream(new ByteArrayInputStream(response))) {
            // The 20-byte header is skipped; attributes are then read as a 2-byte type, a 2-byte
            // length and a value padded to a multiple of 4.
            in.skip(20);
            while (in.available() > 0) {
                // Attribute Type (2 bytes)
                int attrType = ((in.read() & 0xFF) << 8) | (in.read() & 0xFF);
                // Attribute Length (2 bytes)
                int attrLength = ((in.read() & 0xFF) << 8) | (in.read() & 0xFF);

                if (attrType == 0x0020) {
                    // XOR-MAPPED-ADDRESS
                    in.read();
                    int family = in.read();
                    // The port is XORed with the cookie's top 16 bits; for example wire bytes 0xA1
                    // 0x13 give 0xA113 ^ 0x2112 = 0x8001, which is port 32769.
                    int port = (((in.read() & 0xFF) << 8) | (in.read() & 0xFF)) ^ 0x2112;

                    int magicCookie = 0x2112A442;

                    if (family == 0x01) {
                        // IPv4
                        byte[] ipBytes = new byte[4];
                        in.read(ipBytes);
                        for (int i = 0; i < 4; i++) {
                            // Byte i is XORed with cookie byte i, taken by shifting 24, 16, 8 and
                            // 0 bits and keeping the low byte.
                            ipBytes[i] ^= (byte) (magicCookie >> (24 - i * 8));
                        }
                        return new StunResult(family, InetAddress.getByAddress(ipBytes), port, StunResult.ErrorType.NONE);
                    } else if (family == 0x02) {
                        // IPv6
                        byte[] ipBytes = new byte[16];
                        in.read(ipBytes);
                        for (int i = 0; i < 16; i++) {
                            // The first four IPv6 bytes are XORed with the cookie, the other twelve
                            // with the transaction ID (bytes 8 to 19 of the message).
                            ipBytes[i] ^= i < 4 ? (byte) (magicCookie >> (24 - i * 8)) : response[4 + i];
                        }
                        return new StunResult(family, InetAddress.getByAddress(ipBytes), port, StunResult.ErrorType.NONE);
                    } else {
                        // Unsupported family
                        this.logger.log(ILogger.Level.WARNING, false, "STUN - unsupported address family: " + family);
                        // Skips the rest of the padded value after the 4 bytes read
                        in.skip(((attrLength + 3) & ~3) - 4);
                    }
                } else {
                    // Skip other attribute types, with the value's padding to a multiple of 4
                    in.skip((attrLength + 3) & ~3);
                }
            }
        } catch (Exception e) {
            this.logger.logException(e, false, "Error while parsing STUN response {0}", e.getMessage());
        }

        return null;
    }
}
