// Stands in for the frame header of the maker's private library ru.draralor.automapgslibrary
// (not served). This stand-in's own frame layout, 12 bytes, big-endian:
//   2 bytes magic 'A' 'G', 1 byte version (1), 1 byte flags (bit 0: payload is zlib-compressed),
//   4 bytes payload length, 4 bytes CRC-32 of the uncompressed payload.
package ru.draralor.automapgslibrary.transport;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

public class Header {

    static final int SIZE = 12;
    static final byte MAGIC_0 = 'A';
    static final byte MAGIC_1 = 'G';
    static final byte VERSION = 1;
    static final int FLAG_COMPRESSED = 1;
    /** Largest payload a frame may announce. */
    static final int MAX_LENGTH = 4 * 1024 * 1024;

    private final byte magic0;
    private final byte magic1;
    private final byte version;
    private final int flags;
    private final int length;
    private final int crc;

    Header(boolean compressed, int length, int crc) {
        this(MAGIC_0, MAGIC_1, VERSION, compressed ? FLAG_COMPRESSED : 0, length, crc);
    }

    private Header(byte magic0, byte magic1, byte version, int flags, int length, int crc) {
        this.magic0 = magic0;
        this.magic1 = magic1;
        this.version = version;
        this.flags = flags;
        this.length = length;
        this.crc = crc;
    }

    /**
     * Reads one header from the channel, blocking until all 12 bytes are there.
     *
     * @throws EOFException if the channel ends first
     */
    public static Header read(ReadableByteChannel in) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(SIZE);
        readFully(in, buffer);
        buffer.flip();
        return new Header(buffer.get(), buffer.get(), buffer.get(), buffer.get() & 0xFF, buffer.getInt(), buffer.getInt());
    }

    static void readFully(ReadableByteChannel in, ByteBuffer buffer) throws IOException {
        while (buffer.hasRemaining()) {
            if (in.read(buffer) < 0) {
                throw new EOFException("Channel closed inside a frame");
            }
        }
    }

    /** True when the magic and version match and the announced length is within bounds. */
    public boolean isValid() {
        return magic0 == MAGIC_0 && magic1 == MAGIC_1 && version == VERSION
                && (flags & ~FLAG_COMPRESSED) == 0
                && length >= 0 && length <= MAX_LENGTH;
    }

    boolean isCompressed() {
        return (flags & FLAG_COMPRESSED) != 0;
    }

    int getLength() {
        return length;
    }

    int getCrc() {
        return crc;
    }

    void writeTo(ByteBuffer buffer) {
        buffer.put(magic0).put(magic1).put(version).put((byte) flags).putInt(length).putInt(crc);
    }
}
