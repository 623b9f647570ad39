// Stand-in for the app's backend (test tree): the socket frame and field codec it speaks.
package stubs.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * One frame, both directions (what SocketClient's reader parses and OutgoingPacketImpl writes):
 * {@code int length | byte type | short id | int sequence | body}, big-endian, where length counts
 * the 7 header bytes and the body but not itself. A string is an unsigned 2-byte byte count then
 * UTF-8 bytes.
 */
final class Wire {

    private Wire() {
    }

    /** A received frame. */
    static final class Frame {
        final int type, id, seq;
        final In body;

        Frame(int type, int id, int seq, byte[] body) {
            this.type = type;
            this.id = id;
            this.seq = seq;
            this.body = new In(body);
        }
    }

    static Frame read(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 7) throw new IOException("bad frame length " + length);
        int type = in.readByte();
        int id = in.readShort();
        int seq = in.readInt();
        byte[] body = new byte[length - 7];
        in.readFully(body);
        return new Frame(type, id, seq, body);
    }

    static byte[] frame(int type, int id, int seq, byte[] body) {
        ByteBuffer bb = ByteBuffer.allocate(11 + body.length);
        bb.putInt(7 + body.length).put((byte) type).putShort((short) id).putInt(seq).put(body);
        return bb.array();
    }

    /** Sequential reader of a frame body. */
    static final class In {
        private final ByteBuffer bb;

        In(byte[] data) {
            bb = ByteBuffer.wrap(data);
        }

        byte b() {
            return bb.get();
        }

        short s() {
            return bb.getShort();
        }

        int i() {
            return bb.getInt();
        }

        long l() {
            return bb.getLong();
        }

        String t() {
            byte[] a = new byte[bb.getShort() & 0xFFFF];
            bb.get(a);
            return new String(a, StandardCharsets.UTF_8);
        }

        byte[] rest() {
            byte[] a = new byte[bb.remaining()];
            bb.get(a);
            return a;
        }
    }

    /** Body writer; every method returns this so a reply reads as one chain. */
    static final class Out {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final DataOutputStream out = new DataOutputStream(bytes);

        Out b(int v) {
            return run(() -> out.writeByte(v));
        }

        Out s(int v) {
            return run(() -> out.writeShort(v));
        }

        Out i(int v) {
            return run(() -> out.writeInt(v));
        }

        Out l(long v) {
            return run(() -> out.writeLong(v));
        }

        Out t(String v) {
            byte[] a = (v == null ? "" : v).getBytes(StandardCharsets.UTF_8);
            return s(a.length).raw(a);
        }

        Out raw(byte[] a) {
            return run(() -> out.write(a));
        }

        byte[] toBytes() {
            return bytes.toByteArray();
        }

        private interface Write {
            void run() throws IOException;
        }

        private Out run(Write w) {
            try {
                w.run();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }
    }
}
