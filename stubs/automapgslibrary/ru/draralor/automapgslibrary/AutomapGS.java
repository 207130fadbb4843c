// Stands in for the AutomapGS protocol messages of the maker's private library
// ru.draralor.automapgslibrary (not served). Written here from what the tracker calls: the
// messages Point, Packet, Gauge, ConnectionRequest, Container and Response, each with a builder,
// encoded in the protobuf wire format on the protobuf-javalite runtime (CodedOutputStream /
// CodedInputStream). Field numbers and enum values are this stand-in's own.
package ru.draralor.automapgslibrary;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AutomapGS {

    private AutomapGS() {
    }

    /** What every message here shares: writing itself in the wire format. */
    abstract static class Message {

        abstract void writeTo(CodedOutputStream out) throws IOException;

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                writeTo(out);
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException("Serializing to a byte array threw an IOException", e);
            }
        }

        public ByteString toByteString() {
            return ByteString.copyFrom(toByteArray());
        }
    }

    /** Reads one field of a message; returns false for a field it does not know. */
    private interface FieldReader {
        boolean read(CodedInputStream in, int field, int wireType) throws IOException;
    }

    private static void readMessage(CodedInputStream in, FieldReader reader) throws IOException {
        while (true) {
            int tag = in.readTag();
            if (tag == 0) {
                return;
            }
            if (!reader.read(in, WireFormat.getTagFieldNumber(tag), WireFormat.getTagWireType(tag))) {
                if (!in.skipField(tag)) {
                    return;
                }
            }
        }
    }

    private static InvalidProtocolBufferException wrap(IOException e) {
        if (e instanceof InvalidProtocolBufferException) {
            return (InvalidProtocolBufferException) e;
        }
        return new InvalidProtocolBufferException(e.getMessage());
    }

    /**
     * A field with a known number but an unexpected wire type makes parsing throw here.
     * Protobuf-generated parsers match on the whole tag, so they skip such a field as unknown
     * rather than failing.
     */
    private static void checkWireType(int wireType, int expected) throws InvalidProtocolBufferException {
        if (wireType != expected) {
            throw new InvalidProtocolBufferException("Protocol message tag had invalid wire type.");
        }
    }

    // ---------------------------------------------------------------------------------- Point

    /** A location fix: hemispheres as flags, coordinates in 1e-7 degree units. */
    public static final class Point extends Message {
        private boolean east;
        private boolean north;
        private int lat;
        private int lon;
        private int speed;
        private int height;
        private int course;
        private int hdop;
        private int navtime;
        private int gpsCount;

        private Point() {
        }

        public boolean getEast() { return east; }
        public boolean getNorth() { return north; }
        public int getLat() { return lat; }
        public int getLon() { return lon; }
        public int getSpeed() { return speed; }
        public int getHeight() { return height; }
        public int getCourse() { return course; }
        public int getHdop() { return hdop; }
        public int getNavtime() { return navtime; }
        public int getGpsCount() { return gpsCount; }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            if (east) out.writeBool(1, true);
            if (north) out.writeBool(2, true);
            if (lat != 0) out.writeUInt32(3, lat);
            if (lon != 0) out.writeUInt32(4, lon);
            if (speed != 0) out.writeInt32(5, speed);
            if (height != 0) out.writeInt32(6, height);
            if (course != 0) out.writeInt32(7, course);
            if (hdop != 0) out.writeInt32(8, hdop);
            if (navtime != 0) out.writeUInt32(9, navtime);
            if (gpsCount != 0) out.writeInt32(10, gpsCount);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Point parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.newCodedInput());
        }

        public static Point parseFrom(CodedInputStream in) throws InvalidProtocolBufferException {
            final Point p = new Point();
            try {
                readMessage(in, new FieldReader() {
                    @Override
                    public boolean read(CodedInputStream in, int field, int wireType) throws IOException {
                        if (field < 1 || field > 10) return false;
                        checkWireType(wireType, WireFormat.WIRETYPE_VARINT);
                        switch (field) {
                            case 1: p.east = in.readBool(); break;
                            case 2: p.north = in.readBool(); break;
                            case 3: p.lat = in.readUInt32(); break;
                            case 4: p.lon = in.readUInt32(); break;
                            case 5: p.speed = in.readInt32(); break;
                            case 6: p.height = in.readInt32(); break;
                            case 7: p.course = in.readInt32(); break;
                            case 8: p.hdop = in.readInt32(); break;
                            case 9: p.navtime = in.readUInt32(); break;
                            default: p.gpsCount = in.readInt32(); break;
                        }
                        return true;
                    }
                });
            } catch (IOException e) {
                throw wrap(e);
            }
            return p;
        }

        public static final class Builder {
            private final Point p = new Point();

            private Builder() {
            }

            public Builder setEast(boolean value) { p.east = value; return this; }
            public Builder setNorth(boolean value) { p.north = value; return this; }
            public Builder setLat(int value) { p.lat = value; return this; }
            public Builder setLon(int value) { p.lon = value; return this; }
            public Builder setSpeed(int value) { p.speed = value; return this; }
            public Builder setHeight(int value) { p.height = value; return this; }
            public Builder setCourse(int value) { p.course = value; return this; }
            public Builder setHdop(int value) { p.hdop = value; return this; }
            public Builder setNavtime(int value) { p.navtime = value; return this; }
            public Builder setGpsCount(int value) { p.gpsCount = value; return this; }

            public Point build() {
                Point copy = new Point();
                copy.east = p.east;
                copy.north = p.north;
                copy.lat = p.lat;
                copy.lon = p.lon;
                copy.speed = p.speed;
                copy.height = p.height;
                copy.course = p.course;
                copy.hdop = p.hdop;
                copy.navtime = p.navtime;
                copy.gpsCount = p.gpsCount;
                return copy;
            }
        }
    }

    // --------------------------------------------------------------------------------- Packet

    /** One typed message inside a container; data holds the serialized message of that type. */
    public static final class Packet extends Message {

        public enum Type {
            POINT(0),
            GAUGE(1),
            CONNECTION_REQUEST(2),
            RESPONSE(3),
            UNRECOGNIZED(-1);

            private final int value;

            Type(int value) {
                this.value = value;
            }

            public int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
                }
                return value;
            }

            public static Type forNumber(int value) {
                for (Type type : values()) {
                    if (type != UNRECOGNIZED && type.value == value) {
                        return type;
                    }
                }
                return UNRECOGNIZED;
            }
        }

        private Type type = Type.POINT;
        private ByteString data = ByteString.EMPTY;

        private Packet() {
        }

        public Type getType() { return type; }
        public ByteString getData() { return data; }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            if (type.getNumber() != 0) out.writeEnum(1, type.getNumber());
            if (!data.isEmpty()) out.writeBytes(2, data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Packet parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(CodedInputStream.newInstance(data));
        }

        public static Packet parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.newCodedInput());
        }

        public static Packet parseFrom(CodedInputStream in) throws InvalidProtocolBufferException {
            final Packet p = new Packet();
            try {
                readMessage(in, new FieldReader() {
                    @Override
                    public boolean read(CodedInputStream in, int field, int wireType) throws IOException {
                        if (field == 1) {
                            checkWireType(wireType, WireFormat.WIRETYPE_VARINT);
                            p.type = Type.forNumber(in.readEnum());
                            return true;
                        }
                        if (field == 2) {
                            checkWireType(wireType, WireFormat.WIRETYPE_LENGTH_DELIMITED);
                            p.data = in.readBytes();
                            return true;
                        }
                        return false;
                    }
                });
            } catch (IOException e) {
                throw wrap(e);
            }
            return p;
        }

        public static final class Builder {
            private Type type = Type.POINT;
            private ByteString data = ByteString.EMPTY;

            private Builder() {
            }

            public Builder setType(Type value) {
                if (value == null || value == Type.UNRECOGNIZED) {
                    throw new IllegalArgumentException("Packet type must be a known type");
                }
                type = value;
                return this;
            }

            public Builder setData(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                data = value;
                return this;
            }

            public Packet build() {
                Packet p = new Packet();
                p.type = type;
                p.data = data;
                return p;
            }
        }
    }

    // ---------------------------------------------------------------------------------- Gauge

    /** Sensor readings at one moment: can, port and value are parallel lists. */
    public static final class Gauge extends Message {

        /** One sensor value. */
        public static final class Value extends Message {
            private float analog;

            private Value() {
            }

            public float getAnalog() { return analog; }

            @Override
            void writeTo(CodedOutputStream out) throws IOException {
                if (Float.floatToRawIntBits(analog) != 0) out.writeFloat(1, analog);
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            static Value parseFrom(CodedInputStream in) throws IOException {
                final Value v = new Value();
                readMessage(in, new FieldReader() {
                    @Override
                    public boolean read(CodedInputStream in, int field, int wireType) throws IOException {
                        if (field != 1) return false;
                        checkWireType(wireType, WireFormat.WIRETYPE_FIXED32);
                        v.analog = in.readFloat();
                        return true;
                    }
                });
                return v;
            }

            public static final class Builder {
                private float analog;

                private Builder() {
                }

                public Builder setAnalog(float value) {
                    analog = value;
                    return this;
                }

                public Value build() {
                    Value v = new Value();
                    v.analog = analog;
                    return v;
                }
            }
        }

        private int navtime;
        private List<Boolean> can = Collections.emptyList();
        private List<Integer> port = Collections.emptyList();
        private List<Value> value = Collections.emptyList();

        private Gauge() {
        }

        public int getNavtime() { return navtime; }
        public List<Boolean> getCanList() { return can; }
        public List<Integer> getPortList() { return port; }
        public List<Value> getValueList() { return value; }
        public int getCanCount() { return can.size(); }
        public int getPortCount() { return port.size(); }
        public int getValueCount() { return value.size(); }
        public boolean getCan(int index) { return can.get(index); }
        public int getPort(int index) { return port.get(index); }
        public Value getValue(int index) { return value.get(index); }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            if (navtime != 0) out.writeUInt32(1, navtime);
            // In this stub, each can and port entry is written with its own tag. Proto3-generated
            // code writes repeated scalar fields packed by default, as one length-delimited field.
            // The parser below accepts both forms.
            for (Boolean c : can) out.writeBool(2, c);
            for (Integer p : port) out.writeInt32(3, p);
            for (Value v : value) out.writeByteArray(4, v.toByteArray());
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Gauge parseFrom(ByteString data) throws InvalidProtocolBufferException {
            final Gauge g = new Gauge();
            final List<Boolean> can = new ArrayList<>();
            final List<Integer> port = new ArrayList<>();
            final List<Value> value = new ArrayList<>();
            try {
                readMessage(data.newCodedInput(), new FieldReader() {
                    @Override
                    public boolean read(CodedInputStream in, int field, int wireType) throws IOException {
                        switch (field) {
                            case 1:
                                checkWireType(wireType, WireFormat.WIRETYPE_VARINT);
                                g.navtime = in.readUInt32();
                                return true;
                            case 2:
                            case 3:
                                if (wireType == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                    // packed form
                                    int limit = in.pushLimit(in.readRawVarint32());
                                    while (in.getBytesUntilLimit() > 0) {
                                        if (field == 2) can.add(in.readBool());
                                        else port.add(in.readInt32());
                                    }
                                    in.popLimit(limit);
                                } else {
                                    checkWireType(wireType, WireFormat.WIRETYPE_VARINT);
                                    if (field == 2) can.add(in.readBool());
                                    else port.add(in.readInt32());
                                }
                                return true;
                            case 4:
                                checkWireType(wireType, WireFormat.WIRETYPE_LENGTH_DELIMITED);
                                int limit = in.pushLimit(in.readRawVarint32());
                                value.add(Value.parseFrom(in));
                                in.checkLastTagWas(0);
                                in.popLimit(limit);
                                return true;
                            default:
                                return false;
                        }
                    }
                });
            } catch (IOException e) {
                throw wrap(e);
            }
            g.can = Collections.unmodifiableList(can);
            g.port = Collections.unmodifiableList(port);
            g.value = Collections.unmodifiableList(value);
            return g;
        }

        public static final class Builder {
            private int navtime;
            private final List<Boolean> can = new ArrayList<>();
            private final List<Integer> port = new ArrayList<>();
            private final List<Value> value = new ArrayList<>();

            private Builder() {
            }

            public Builder setNavtime(int value) {
                navtime = value;
                return this;
            }

            public Builder addCan(boolean value) {
                can.add(value);
                return this;
            }

            public Builder addPort(int value) {
                port.add(value);
                return this;
            }

            public Builder addValue(Value value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value.add(value);
                return this;
            }

            public Builder addValue(Value.Builder builder) {
                return addValue(builder.build());
            }

            public Gauge build() {
                Gauge g = new Gauge();
                g.navtime = navtime;
                g.can = Collections.unmodifiableList(new ArrayList<>(can));
                g.port = Collections.unmodifiableList(new ArrayList<>(port));
                g.value = Collections.unmodifiableList(new ArrayList<>(value));
                return g;
            }
        }
    }

    // ------------------------------------------------------------------------ ConnectionRequest

    /** The first packet on a connection: who is sending, protocol version, wanted compression. */
    public static final class ConnectionRequest extends Message {

        public enum Compression {
            NO_COMPRESSION(0),
            ZLIB(1),
            UNRECOGNIZED(-1);

            private final int value;

            Compression(int value) {
                this.value = value;
            }

            public int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
                }
                return value;
            }

            public static Compression forNumber(int value) {
                for (Compression c : values()) {
                    if (c != UNRECOGNIZED && c.value == value) {
                        return c;
                    }
                }
                return UNRECOGNIZED;
            }
        }

        private long glonassId;
        private int protocolVersionMajor;
        private int protocolVersionMinor;
        private Compression compression = Compression.NO_COMPRESSION;

        private ConnectionRequest() {
        }

        public long getGlonassId() { return glonassId; }
        public int getProtocolVersionMajor() { return protocolVersionMajor; }
        public int getProtocolVersionMinor() { return protocolVersionMinor; }
        public Compression getCompression() { return compression; }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            if (glonassId != 0) out.writeUInt64(1, glonassId);
            if (protocolVersionMajor != 0) out.writeUInt32(2, protocolVersionMajor);
            if (protocolVersionMinor != 0) out.writeUInt32(3, protocolVersionMinor);
            if (compression.getNumber() != 0) out.writeEnum(4, compression.getNumber());
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static ConnectionRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            final ConnectionRequest r = new ConnectionRequest();
            try {
                readMessage(data.newCodedInput(), new FieldReader() {
                    @Override
                    public boolean read(CodedInputStream in, int field, int wireType) throws IOException {
                        if (field < 1 || field > 4) return false;
                        checkWireType(wireType, WireFormat.WIRETYPE_VARINT);
                        switch (field) {
                            case 1: r.glonassId = in.readUInt64(); break;
                            case 2: r.protocolVersionMajor = in.readUInt32(); break;
                            case 3: r.protocolVersionMinor = in.readUInt32(); break;
                            default: r.compression = Compression.forNumber(in.readEnum()); break;
                        }
                        return true;
                    }
                });
            } catch (IOException e) {
                throw wrap(e);
            }
            return r;
        }

        public static final class Builder {
            private final ConnectionRequest r = new ConnectionRequest();

            private Builder() {
            }

            public Builder setGlonassId(long value) { r.glonassId = value; return this; }
            public Builder setProtocolVersionMajor(int value) { r.protocolVersionMajor = value; return this; }
            public Builder setProtocolVersionMinor(int value) { r.protocolVersionMinor = value; return this; }

            public Builder setCompression(Compression value) {
                if (value == null || value == Compression.UNRECOGNIZED) {
                    throw new IllegalArgumentException("Compression must be a known value");
                }
                r.compression = value;
                return this;
            }

            public ConnectionRequest build() {
                ConnectionRequest copy = new ConnectionRequest();
                copy.glonassId = r.glonassId;
                copy.protocolVersionMajor = r.protocolVersionMajor;
                copy.protocolVersionMinor = r.protocolVersionMinor;
                copy.compression = r.compression;
                return copy;
            }
        }
    }

    // ------------------------------------------------------------------------------ Container

    /** What one transport frame carries: a list of packets. */
    public static final class Container extends Message {
        private List<Packet> packets = Collections.emptyList();

        private Container() {
        }

        public List<Packet> getPacketsList() { return packets; }
        public int getPacketsCount() { return packets.size(); }
        public Packet getPackets(int index) { return packets.get(index); }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            for (Packet p : packets) out.writeByteArray(1, p.toByteArray());
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Container parseFrom(byte[] data) throws InvalidProtocolBufferException {
            final List<Packet> packets = new ArrayList<>();
            try {
                readMessage(CodedInputStream.newInstance(data), new FieldReader() {
                    @Override
                    public boolean read(CodedInputStream in, int field, int wireType) throws IOException {
                        if (field != 1) return false;
                        checkWireType(wireType, WireFormat.WIRETYPE_LENGTH_DELIMITED);
                        packets.add(Packet.parseFrom(in.readBytes()));
                        return true;
                    }
                });
            } catch (IOException e) {
                throw wrap(e);
            }
            Container c = new Container();
            c.packets = Collections.unmodifiableList(packets);
            return c;
        }

        public static final class Builder {
            private final List<Packet> packets = new ArrayList<>();

            private Builder() {
            }

            public Builder addPackets(Packet value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                packets.add(value);
                return this;
            }

            public Builder addPackets(Packet.Builder builder) {
                return addPackets(builder.build());
            }

            public Container build() {
                Container c = new Container();
                c.packets = Collections.unmodifiableList(new ArrayList<>(packets));
                return c;
            }
        }
    }

    // ------------------------------------------------------------------------------- Response

    /** The server's answer to one frame: the frame's CRC and whether it was taken. */
    public static final class Response extends Message {

        public enum Status {
            OK(0),
            ERROR(1),
            UNRECOGNIZED(-1);

            private final int value;

            Status(int value) {
                this.value = value;
            }

            public int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
                }
                return value;
            }

            public static Status forNumber(int value) {
                for (Status s : values()) {
                    if (s != UNRECOGNIZED && s.value == value) {
                        return s;
                    }
                }
                return UNRECOGNIZED;
            }
        }

        private int crc;
        private Status status = Status.OK;

        private Response() {
        }

        public int getCrc() { return crc; }
        public Status getStatus() { return status; }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            if (crc != 0) out.writeFixed32(1, crc);
            if (status.getNumber() != 0) out.writeEnum(2, status.getNumber());
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Response parseFrom(ByteString data) throws InvalidProtocolBufferException {
            final Response r = new Response();
            try {
                readMessage(data.newCodedInput(), new FieldReader() {
                    @Override
                    public boolean read(CodedInputStream in, int field, int wireType) throws IOException {
                        if (field == 1) {
                            checkWireType(wireType, WireFormat.WIRETYPE_FIXED32);
                            r.crc = in.readFixed32();
                            return true;
                        }
                        if (field == 2) {
                            checkWireType(wireType, WireFormat.WIRETYPE_VARINT);
                            r.status = Status.forNumber(in.readEnum());
                            return true;
                        }
                        return false;
                    }
                });
            } catch (IOException e) {
                throw wrap(e);
            }
            return r;
        }

        public static final class Builder {
            private int crc;
            private Status status = Status.OK;

            private Builder() {
            }

            public Builder setCrc(int value) {
                crc = value;
                return this;
            }

            public Builder setStatus(Status value) {
                if (value == null || value == Status.UNRECOGNIZED) {
                    throw new IllegalArgumentException("Status must be a known value");
                }
                status = value;
                return this;
            }

            public Response build() {
                Response r = new Response();
                r.crc = crc;
                r.status = status;
                return r;
            }
        }
    }
}
