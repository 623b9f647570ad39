// Stand-in for the app's backend (test tree): one app connection on the socket.
package stubs.backend;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

/** Reads the app's requests one by one, has them answered in order, and carries pushes. */
final class Conn implements Runnable {
    private final Backend backend;
    private final Socket socket;
    private final OutputStream out;
    /** The driver logged in on this connection (null before 1001). */
    Model.User user;
    /** The phone whose code this connection asked for with 1009 (answered later by 1010). */
    String verifyPhone;

    Conn(Backend backend, Socket socket) throws IOException {
        this.backend = backend;
        this.socket = socket;
        socket.setTcpNoDelay(true);
        this.out = socket.getOutputStream();
    }

    @Override
    public void run() {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
            while (true) {
                Wire.Frame f = Wire.read(in);
                try {
                    backend.protocol.handle(this, f);
                } catch (RuntimeException e) {
                    backend.log.accept("bad request " + f.id + ": " + e);
                }
            }
        } catch (EOFException | SocketException e) {
            // the app closed the connection
        } catch (IOException e) {
            backend.log.accept("connection error: " + e);
        } finally {
            close();
            backend.closed(this);
        }
    }

    synchronized void send(int type, int id, int seq, Wire.Out body) {
        try {
            out.write(Wire.frame(type, id, seq, body.toBytes()));
            out.flush();
        } catch (IOException e) {
            close();
        }
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
