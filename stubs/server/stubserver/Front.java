/*
 * Part of the stand-in for the app's server (see StubServer): the socket the app talks to. The
 * JDK's HTTP server rejects a request line whose URL java.net.URI cannot parse (400), but the app
 * sends some values raw, e.g. "infill=20%&..." (a '%' that starts no escape) or characters such as
 * '|'. This relay reads each request's head, percent-escapes what URI would reject in the request
 * line, and passes the request on to the HTTP server; replies are piped back unchanged.
 */
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** Loopback relay in front of the HTTP server that repairs request lines. */
final class Front {
    private static final int MAX_HEAD = 256 * 1024;
    private static final String URI_CHARS = "-_.!~*'();/?:@&=+$,";

    private final int backendPort;
    private final ServerSocket listener;
    private final Set<Socket> open = Collections.synchronizedSet(new HashSet<Socket>());
    private volatile boolean stopped;

    Front(int backendPort) throws IOException {
        this.backendPort = backendPort;
        this.listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "stubserver-front");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return listener.getLocalPort();
    }

    void stop() {
        stopped = true;
        closeQuietly(listener);
        synchronized (open) {
            for (Socket s : open.toArray(new Socket[0])) {
                closeQuietly(s);
            }
        }
    }

    private void acceptLoop() {
        while (!stopped) {
            try {
                final Socket client = listener.accept();
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        relay(client);
                    }
                }, "stubserver-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!stopped) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void relay(final Socket client) {
        final Socket backend;
        try {
            backend = new Socket(InetAddress.getLoopbackAddress(), backendPort);
        } catch (IOException e) {
            closeQuietly(client);
            return;
        }
        open.add(client);
        open.add(backend);
        Thread pump = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(backend.getInputStream(), client.getOutputStream());
                } catch (IOException ignored) {
                    // either side closed
                } finally {
                    closeQuietly(client);
                    closeQuietly(backend);
                }
            }
        }, "stubserver-pump");
        pump.setDaemon(true);
        pump.start();
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = backend.getOutputStream();
            while (forwardRequest(in, out)) {
                out.flush();
            }
            backend.shutdownOutput();
        } catch (IOException ignored) {
            closeQuietly(client);
            closeQuietly(backend);
        } finally {
            open.remove(client);
            open.remove(backend);
        }
    }

    /** Forwards one request (head and body); false at the end of the stream. */
    private static boolean forwardRequest(InputStream in, OutputStream out) throws IOException {
        byte[] head = readHead(in);
        if (head == null) {
            return false;
        }
        String text = new String(head, StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n");
        String requestLine = eol < 0 ? text : text.substring(0, eol);
        out.write(fixRequestLine(requestLine).getBytes(StandardCharsets.ISO_8859_1));
        out.write(head, requestLine.length(), head.length - requestLine.length());
        long length = 0;
        boolean chunked = false;
        for (String line : text.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            if (name.equals("content-length")) {
                try {
                    length = Long.parseLong(value);
                } catch (NumberFormatException e) {
                    length = 0;
                }
            } else if (name.equals("transfer-encoding") && value.toLowerCase(Locale.ROOT).contains("chunked")) {
                chunked = true;
            }
        }
        if (chunked) {
            copyChunked(in, out);
        } else {
            copyExactly(in, out, length);
        }
        return true;
    }

    /** The request head up to and including the blank line, or null at the end of the stream. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int last4 = 0;
        int b;
        while ((b = in.read()) >= 0) {
            if (buf.size() == 0 && (b == '\r' || b == '\n')) {
                continue;
            }
            buf.write(b);
            last4 = (last4 << 8) | b;
            if (last4 == 0x0d0a0d0a) {
                return buf.toByteArray();
            }
            if (buf.size() > MAX_HEAD) {
                throw new IOException("request head too large");
            }
        }
        return null;
    }

    /** "GET url HTTP/1.1" with every character java.net.URI rejects in url percent-escaped. */
    static String fixRequestLine(String line) {
        int first = line.indexOf(' ');
        int last = line.lastIndexOf(' ');
        if (first < 0 || last <= first) {
            return line;
        }
        String target = line.substring(first + 1, last);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < target.length(); i++) {
            char c = target.charAt(i);
            boolean plain = c < 0x80 && (Character.isLetterOrDigit(c) || URI_CHARS.indexOf(c) >= 0);
            if (c == '%' && i + 2 < target.length() && isHex(target.charAt(i + 1)) && isHex(target.charAt(i + 2))) {
                plain = true;
            }
            if (plain) {
                sb.append(c);
            } else {
                // c is one byte of the raw request line (read as ISO-8859-1)
                sb.append('%').append(String.format("%02X", (int) c & 0xff));
            }
        }
        return line.substring(0, first + 1) + sb + line.substring(last);
    }

    private static boolean isHex(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    private static void copyExactly(InputStream in, OutputStream out, long length) throws IOException {
        byte[] buf = new byte[8192];
        long left = length;
        while (left > 0) {
            int n = in.read(buf, 0, (int) Math.min(buf.length, left));
            if (n < 0) {
                throw new IOException("body ended early");
            }
            out.write(buf, 0, n);
            left -= n;
        }
    }

    private static void copyChunked(InputStream in, OutputStream out) throws IOException {
        while (true) {
            String sizeLine = readLine(in);
            out.write((sizeLine + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            int semi = sizeLine.indexOf(';');
            long size = Long.parseLong((semi < 0 ? sizeLine : sizeLine.substring(0, semi)).trim(), 16);
            if (size == 0) {
                String trailer;
                do {
                    trailer = readLine(in);
                    out.write((trailer + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                } while (!trailer.isEmpty());
                return;
            }
            copyExactly(in, out, size + 2);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0 && b != '\n') {
            if (b != '\r') {
                buf.write(b);
            }
        }
        if (b < 0) {
            throw new IOException("stream ended in a chunked body");
        }
        return new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) >= 0) {
            out.write(buf, 0, n);
            out.flush();
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }
}
