package letwo.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the app's backend (not to be had): a small HTTP server on this machine that answers
 * the endpoints the app calls, its state in memory. It is also the HTTP proxy that the JVM setting
 * (http(s).proxyHost/Port) points at: it answers absolute-form requests, and ends CONNECT tunnels
 * with TLS from a certificate made at start, so every placeholder host of the app lands here.
 * Each area registers its endpoints in its own class, named in {@link #routes()}.
 */
public final class Backend {
    public static final int PORT = Integer.getInteger("letwo.backend.port", 18089);
    /** Where the log (with the SMS codes), the key store and, by default, the trust store go. */
    public static final File DIR = new File(System.getProperty("letwo.backend.dir",
            new File(System.getProperty("java.io.tmpdir"), "letwo-backend").getPath()));
    /** The https hosts the app (and the upload SDK) call: the certificate covers them. */
    static final String[] TLS_HOSTS = {"api.chat-service.example", "letu.example", "uc.qbox.me", "uplog.qbox.me"};
    /** Any failure that callers show as a toast (they test only 0/1, -110, 20001, 20002). */
    public static final int ERR = -1;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static SSLContext tls;
    private static ServerSocket server;
    private static PrintWriter log;

    public interface Handler {
        /** Returns the envelope's data (answered with code 0), or a {@link Raw} answer. */
        Object handle(Req r) throws Exception;
    }

    /** Thrown by a handler: answered as the envelope with this code, message and data. */
    public static class Fail extends RuntimeException {
        final int code;
        final Object data;

        public Fail(int code, String message) {
            this(code, message, null);
        }

        public Fail(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** An answer that is not the envelope (stored files, the upload service's JSON). */
    public static class Raw {
        final int status;
        final String type;
        final byte[] body;

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Raw json(int status, Object o) {
            return new Raw(status, "application/json", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One line per area. */
    private static void routes() {
        AccountApi.routes();
        Uploads.routes();
        FeedApi.routes();
        Gates.routes();
        ProfileApi.routes();
        DiscoveryApi.routes();
        MeApi.routes();
        SettingsApi.routes();
        WalletApi.routes();
        OrderApi.routes();
        HomeApi.routes();
        GameApi.routes();
        ChatApi.routes();
        TeamApi.routes();
    }

    public static void route(String path, Handler h) {
        ROUTES.put(path, h);
    }

    /** Starts the stand-in once per JVM (the tests call it; a second call does nothing). */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        DIR.mkdirs();
        log = new PrintWriter(new FileWriter(logFile()), true);
        tls = makeTls();
        routes();
        server = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            try {
                while (true) {
                    Socket s = server.accept();
                    daemon(() -> serve(s));
                }
            } catch (IOException e) {
                log("stopped: " + e);
            }
        });
        log("letwo backend stand-in on " + base() + ", log " + logFile());
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    public static String base() {
        return "http://127.0.0.1:" + PORT;
    }

    public static File logFile() {
        return new File(DIR, "backend.log");
    }

    public static synchronized void log(String line) {
        String s = new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line;
        System.out.println("[backend] " + s);
        if (log != null) log.println(s);
    }

    /** A map of the given keys and values, in order (the answers' JSON objects). */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        t.start();
    }

    /** Serves the requests of one connection; a CONNECT goes on inside TLS on the same socket. */
    private static void serve(Socket s) {
        try (Socket socket = s) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            for (String line; (line = readLine(in)) != null && !line.isEmpty(); ) {
                String[] first = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int c = h.indexOf(':');
                    headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                }
                if ("CONNECT".equals(first[0])) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, socket.getPort(), false);
                    ssl.setUseClientMode(false);
                    serve(ssl);
                    return;
                }
                byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
                new DataInputStream(in).readFully(body);
                respond(out, new Req(first[0], URI.create(first[1]), headers, body));
                if ("close".equalsIgnoreCase(headers.get("connection"))) return;
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    private static void respond(OutputStream out, Req r) throws IOException {
        Handler h = ROUTES.get(r.path);
        int slash = r.path.indexOf('/');
        if (h == null && slash > 0) h = ROUTES.get(r.path.substring(0, slash + 1));
        Object res;
        try {
            res = h == null ? new Raw(404, "text/plain", ("no endpoint " + r.path).getBytes(StandardCharsets.UTF_8)) : h.handle(r);
            if (!(res instanceof Raw)) res = map("code", 0, "message", "成功", "data", res);
        } catch (Fail f) {
            res = map("code", f.code, "message", f.getMessage(), "data", f.data);
        } catch (Exception e) {
            log("failed: " + e);
            res = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = res instanceof Raw ? (Raw) res : Raw.json(200, res);
        log(r.method + " " + r.host + "/" + r.path + " -> " + (res instanceof Raw ? "HTTP " + raw.status : ((Map<?, ?>) res).get("code") + " " + ((Map<?, ?>) res).get("message")));
        out.write(("HTTP/1.1 " + raw.status + (raw.status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + raw.type
                + "\r\nContent-Length: " + raw.body.length + "\r\nX-Reqid: " + Long.toHexString(System.nanoTime())
                + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(raw.body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return b.size() == 0 ? null : b.toString("ISO-8859-1");
            if (c != '\r') b.write(c);
        }
        return b.toString("ISO-8859-1");
    }

    /**
     * Makes a key pair and certificate for {@link #TLS_HOSTS} with the JDK's keytool, and writes the
     * certificate to the trust store that clients name in javax.net.ssl.trustStore (the same
     * property of this JVM when set, else DIR/truststore.jks).
     */
    private static SSLContext makeTls() throws Exception {
        char[] pw = "letwo-backend".toCharArray();
        File keys = new File(DIR, "backend.p12");
        keys.delete();
        StringBuilder san = new StringBuilder();
        for (String h : TLS_HOSTS) san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(h);
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
                "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=letwo backend stand-in",
                "-ext", san.toString(), "-storetype", "PKCS12", "-keystore", keys.getPath(),
                "-storepass", new String(pw), "-keypass", new String(pw)).redirectErrorStream(true).start();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, pw);
        }
        KeyStore trust = KeyStore.getInstance("JKS");
        trust.load(null, null);
        trust.setCertificateEntry("letwo-backend", ks.getCertificate("backend"));
        File trustFile = new File(System.getProperty("javax.net.ssl.trustStore", new File(DIR, "truststore.jks").getPath()));
        trustFile.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream o = new FileOutputStream(trustFile)) {
            trust.store(o, System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray());
        }
        log("TLS certificate for " + String.join(", ", TLS_HOSTS) + " trusted through " + trustFile);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), null, null);
        return c;
    }
}
