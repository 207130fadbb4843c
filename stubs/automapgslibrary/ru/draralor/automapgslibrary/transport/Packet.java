// Stands in for the transport frame of the maker's private library ru.draralor.automapgslibrary
// (not served): a Header (see there) followed by the payload, a serialized AutomapGS.Container,
// zlib-compressed when the header says so. The CRC is CRC-32 of the uncompressed payload.
package ru.draralor.automapgslibrary.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import com.google.protobuf.InvalidProtocolBufferException;

import ru.draralor.automapgslibrary.AutomapGS;

public class Packet {

    private final byte[] data;
    private final boolean compression;
    private final int crc;

    /**
     * @param data        the serialized container to send
     * @param compression whether the payload goes out zlib-compressed
     */
    public Packet(byte[] data, boolean compression) {
        this.data = data.clone();
        this.compression = compression;
        this.crc = crc32(this.data);
    }

    private static int crc32(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data, 0, data.length);
        return (int) crc32.getValue();
    }

    /** The CRC-32 of the uncompressed payload, which the receiver echoes in its Response. */
    public int getCrc() {
        return crc;
    }

    /** The whole frame, header and payload, ready to be written. */
    public ByteBuffer getBytes() {
        byte[] payload = compression ? deflate(data) : data;
        ByteBuffer buffer = ByteBuffer.allocate(Header.SIZE + payload.length);
        new Header(compression, payload.length, crc).writeTo(buffer);
        buffer.put(payload);
        buffer.flip();
        return buffer;
    }

    /** The payload parsed as a container. */
    public AutomapGS.Container getContainer() throws InvalidProtocolBufferException {
        return AutomapGS.Container.parseFrom(data);
    }

    /**
     * Reads the payload announced by the header, inflating it if needed, and checks its CRC.
     *
     * @throws IOException if the header is invalid, the channel ends early, the payload does not
     *                     inflate or its CRC differs from the header's
     */
    public static Packet read(Header header, ReadableByteChannel in) throws IOException {
        if (!header.isValid()) {
            throw new IOException("Invalid frame header");
        }
        ByteBuffer buffer = ByteBuffer.allocate(header.getLength());
        Header.readFully(in, buffer);
        byte[] payload = buffer.array();
        byte[] data = header.isCompressed() ? inflate(payload) : payload;
        Packet packet = new Packet(data, header.isCompressed());
        if (packet.crc != header.getCrc()) {
            throw new IOException("Frame CRC mismatch");
        }
        return packet;
    }

    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        try {
            deflater.setInput(data);
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 2 + 16);
            byte[] chunk = new byte[4096];
            while (!deflater.finished()) {
                out.write(chunk, 0, deflater.deflate(chunk));
            }
            return out.toByteArray();
        } finally {
            deflater.end();
        }
    }

    private static byte[] inflate(byte[] payload) throws IOException {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(payload);
            ByteArrayOutputStream out = new ByteArrayOutputStream(payload.length * 2 + 16);
            byte[] chunk = new byte[4096];
            while (!inflater.finished()) {
                int n = inflater.inflate(chunk);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IOException("Truncated compressed payload");
                }
                out.write(chunk, 0, n);
                if (out.size() > Header.MAX_LENGTH) {
                    throw new IOException("Compressed payload inflates past the frame limit");
                }
            }
            return out.toByteArray();
        } catch (DataFormatException e) {
            throw new IOException("Malformed compressed payload", e);
        } finally {
            inflater.end();
        }
    }
}
