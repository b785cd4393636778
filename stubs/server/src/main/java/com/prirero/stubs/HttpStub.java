/*
 * Stand-in for the event platform's web front end: a small HTTP/1.1 server bound to 127.0.0.1,
 * with RFC 6455 web sockets (handshake, text frames, ping and close) for the platform's signal
 * channel. It only moves bytes; EventServer answers the requests.
 */
package com.prirero.stubs;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;

final class HttpStub implements Closeable {

    record Request(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }
    }

    record Response(int status, String type, byte[] body, Map<String, String> headers) {
    }

    /** One open web socket; onText receives each whole text message. */
    static final class WebSocket {
        private final OutputStream out;
        volatile Consumer<String> onText = text -> { };
        volatile Runnable onClose = () -> { };

        WebSocket(OutputStream out) {
            this.out = out;
        }

        synchronized void send(String text) throws IOException {
            writeFrame(0x1, text.getBytes(StandardCharsets.UTF_8));
        }

        private synchronized void writeFrame(int opcode, byte[] payload) throws IOException {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xff);
            } else {
                out.write(127);
                for (int shift = 56; shift >= 0; shift -= 8) out.write((int) ((long) payload.length >> shift) & 0xff);
            }
            out.write(payload);
            out.flush();
        }
    }

    private final ServerSocket serverSocket;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final Function<Request, Response> handler;
    private final Function<Request, Consumer<WebSocket>> upgrader;

    /**
     * upgrader answers a web socket request with what to do once it is open, or null to refuse
     * it, in which case handler answers it as a plain request.
     */
    HttpStub(int port, Function<Request, Response> handler, Function<Request, Consumer<WebSocket>> upgrader)
            throws IOException {
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.handler = handler;
        this.upgrader = upgrader;
        Thread acceptor = new Thread(this::accept, "stub-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        for (Socket socket : open) socket.close();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                open.add(socket);
                Thread worker = new Thread(() -> serve(socket), "stub-connection");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (socket) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            Request request;
            while ((request = read(in)) != null) {
                if ("websocket".equalsIgnoreCase(request.header("upgrade"))) {
                    Consumer<WebSocket> onOpen = upgrader.apply(request);
                    if (onOpen != null) {
                        serveWebSocket(request, in, out, onOpen);
                        return;
                    }
                }
                Response response;
                try {
                    response = handler.apply(request);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    response = new Response(500, "application/json",
                            ("{\"error\":\"" + e + "\",\"error_code\":500}").getBytes(StandardCharsets.UTF_8), Map.of());
                }
                write(out, response);
                // A connection stays open until a request says Connection: close or the peer hangs
                // up. The HTTP version is never read, so an HTTP/1.0 request without that header
                // is kept alive too, where HTTP/1.0 closes by default.
                if ("close".equalsIgnoreCase(request.header("connection"))) return;
            }
        } catch (IOException ignored) {
            // the peer went away
        } finally {
            open.remove(socket);
        }
    }

    private static Request read(InputStream in) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) line = readLine(in);
        if (line == null) return null;
        String[] parts = line.split(" ");
        if (parts.length < 2) throw new IOException("bad request line: " + line);
        Map<String, String> headers = new LinkedHashMap<>();
        for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
            int colon = header.indexOf(':');
            if (colon > 0) headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
        }
        byte[] body;
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream chunks = new ByteArrayOutputStream();
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                chunks.write(in.readNBytes(size));
            }
            while (!readLine(in).isEmpty()) {
                // trailers
            }
            body = chunks.toByteArray();
        } else {
            body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
        }
        String target = parts[1];
        int mark = target.indexOf('?');
        Map<String, String> query = new LinkedHashMap<>();
        if (mark >= 0) {
            for (String pair : target.substring(mark + 1).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            target = target.substring(0, mark);
        }
        return new Request(parts[0].toUpperCase(Locale.ROOT), target, query, headers, body);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private static void write(OutputStream out, Response response) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(response.status()).append(' ')
                .append(reason(response.status())).append("\r\n");
        if (response.type() != null) head.append("Content-Type: ").append(response.type()).append("\r\n");
        response.headers().forEach((name, value) -> head.append(name).append(": ").append(value).append("\r\n"));
        head.append("Content-Length: ").append(response.body().length).append("\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(response.body());
        out.flush();
    }

    private static String reason(int status) {
        return switch (status) {
            case 200 -> "OK";
            case 101 -> "Switching Protocols";
            case 302 -> "Found";
            case 304 -> "Not Modified";
            case 400 -> "Bad Request";
            case 401 -> "Unauthorized";
            case 403 -> "Forbidden";
            case 404 -> "Not Found";
            case 409 -> "Conflict";
            // Statuses not listed, such as 201, get the phrase "Status 201" instead of the
            // standard reason phrase ("Created"). HTTP clients are meant to ignore the phrase, so
            // only the code matters.
            default -> "Status " + status;
        };
    }

    private static void serveWebSocket(Request request, InputStream in, OutputStream out, Consumer<WebSocket> onOpen)
            throws IOException {
        String accept;
        try {
            // The handshake accepts any upgrade that the upgrader takes, without checking
            // Sec-WebSocket-Version or the form of the key. It offers no subprotocol or extension,
            // which RFC 6455 lets a server negotiate.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(
                    (request.header("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11")
                            .getBytes(StandardCharsets.ISO_8859_1));
            accept = Base64.getEncoder().encodeToString(digest);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        WebSocket socket = new WebSocket(out);
        onOpen.accept(socket);
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        try {
            while (true) {
                int first = in.read();
                int second = in.read();
                if (first < 0 || second < 0) return;
                long length = second & 0x7f;
                if (length == 126) length = (in.read() << 8) | in.read();
                else if (length == 127) for (int i = 0; i < 8; i++) length = (length << 8) | in.read();
                byte[] mask = (second & 0x80) != 0 ? in.readNBytes(4) : null;
                byte[] payload = in.readNBytes((int) length);
                if (mask != null) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                int opcode = first & 0x0f;
                if (opcode == 0x8) {
                    socket.writeFrame(0x8, payload);
                    return;
                } else if (opcode == 0x9) {
                    socket.writeFrame(0xA, payload);
                } else if (opcode == 0x0 || opcode == 0x1) {
                    message.write(payload);
                    if ((first & 0x80) != 0) {
                        socket.onText.accept(message.toString(StandardCharsets.UTF_8));
                        message.reset();
                    }
                }
            }
        } finally {
            socket.onClose.run();
        }
    }
}
