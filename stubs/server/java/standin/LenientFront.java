package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A front for the JDK HttpServer, which answers 400 to a request line whose URI java.net.URI
 * rejects: OkHttp leaves "{", "}", "|" … unescaped in a query (JSON sent as a @Query, e.g.
 * ActiveApi.joinActive's pictures), as the app's real servers accept. It passes each request of
 * a connection on with those characters percent-encoded, and the answers back as they come.
 */
final class LenientFront {

    private static final String ALLOWED = "-._~:/?#[]@!$&'()*+,;=%";

    private final ServerSocket socket;
    private final int target;

    LenientFront(int target) throws IOException {
        this.target = target;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::accept);
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() throws IOException {
        socket.close();
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "standin-front");
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                daemon(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try (Socket server = new Socket(InetAddress.getLoopbackAddress(), target); Socket c = client) {
            daemon(() -> copy(server, c));
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = server.getOutputStream();
            String line;
            while ((line = readLine(in)) != null) {
                writeLine(out, encode(line));
                long length = 0;
                boolean chunked = false;
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    writeLine(out, line);
                    String header = line.toLowerCase();
                    if (header.startsWith("content-length:")) {
                        length = Long.parseLong(header.substring(15).trim());
                    } else if (header.startsWith("transfer-encoding:") && header.contains("chunked")) {
                        chunked = true;
                    }
                }
                writeLine(out, "");
                if (chunked) {
                    do {
                        line = readLine(in);
                        writeLine(out, line);
                        length = Long.parseLong(line.split(";")[0].trim(), 16);
                        pass(in, out, length);
                        writeLine(out, readLine(in));
                    } while (length > 0);
                } else {
                    pass(in, out, length);
                }
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // The client or the server closed the connection.
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
            // The server ended the connection: end the client's too, so it opens a new one.
            to.close();
        } catch (IOException e) {
            // Closed.
        }
    }

    private static void pass(InputStream in, OutputStream out, long length) throws IOException {
        byte[] buffer = new byte[8192];
        while (length > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, length));
            if (n == -1) {
                throw new IOException("closed");
            }
            out.write(buffer, 0, n);
            length -= n;
        }
    }

    /** A line as bytes (ISO-8859-1), without its CRLF; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            line.write(b);
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        String text = new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
        return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
    }

    private static void writeLine(OutputStream out, String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
    }

    /** The request line with the URI's characters that java.net.URI refuses percent-encoded. */
    static String encode(String requestLine) {
        StringBuilder sb = new StringBuilder();
        for (char c : requestLine.toCharArray()) {
            if (c == ' ' || Character.isLetterOrDigit(c) && c < 0x80 || ALLOWED.indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format("%%%02X", (int) c & 0xff));
            }
        }
        return sb.toString();
    }
}
