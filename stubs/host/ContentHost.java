// A stand-in for the app's remote content host: serves files from a data directory over HTTPS (443) and plain HTTP (8089).
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves GET requests by path from a data directory, whatever the host name: HTTPS on port 443
 * for the JSON configs, plain HTTP on port 8089 for images. On first start it makes, under
 * target/content-host/, a self-signed certificate (server.p12), a trust store holding it
 * (truststore.p12) and a hosts file, which the client JVM uses through -Djdk.net.hosts.file,
 * -Djavax.net.ssl.trustStore and -Djavax.net.ssl.trustStorePassword.
 */
public final class ContentHost {
    public static final int HTTPS_PORT = 443;
    public static final int HTTP_PORT = 8089;
    public static final String PASSWORD = "changeit";
    public static final Path DIR = Paths.get("target", "content-host");
    public static final Path TRUST_STORE = DIR.resolve("truststore.p12");
    public static final Path HOSTS = DIR.resolve("hosts");
    public static final Path DEFAULT_DATA = Paths.get("stubs", "host", "data");
    static final String NAMES = "content-host.example api.onedrive.com stub-host.example localhost";
    /** Kept in the system properties so that every class loader (e.g. Robolectric's) sees one server. */
    private static final String KEY = "host.ContentHost.dataDir";

    private ContentHost() {
    }

    public static void main(String[] args) throws Exception {
        Path data = serve(args.length > 0 ? Paths.get(args[0]) : DEFAULT_DATA);
        System.out.println("Serving " + data + " on https :" + HTTPS_PORT + " and http :" + HTTP_PORT);
        Thread.currentThread().join(); // the server threads are daemons
    }

    /**
     * Starts the servers once per JVM, or only switches the data directory if they already run.
     * Returns the absolute data directory now served.
     */
    @SuppressWarnings("unchecked")
    public static Path serve(Path dataDir) throws Exception {
        Path dir = dataDir.toAbsolutePath().normalize();
        synchronized (System.getProperties()) {
            AtomicReference<Path> current = (AtomicReference<Path>) System.getProperties().get(KEY);
            if (current != null) {
                current.set(dir);
                return dir;
            }
            current = new AtomicReference<>(dir);
            HttpHandler handler = fileHandler(current);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(HTTPS_PORT), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", handler);
            HttpServer http = HttpServer.create(new InetSocketAddress(HTTP_PORT), 0);
            http.createContext("/", handler);
            // Started from a daemon thread, so the servers' threads are daemons too and never
            // keep a test JVM alive.
            Thread starter = new Thread(() -> {
                https.start();
                http.start();
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.getProperties().put(KEY, current);
            return dir;
        }
    }

    /** Serves dataDir + request path; 404 if no such file or the path leaves the data directory. */
    private static HttpHandler fileHandler(AtomicReference<Path> dataDir) {
        return exchange -> {
            try (HttpExchange ex = exchange) {
                Path root = dataDir.get();
                Path file = root.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
                if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                String name = file.getFileName().toString();
                ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
                        : name.endsWith(".html") ? "text/html; charset=utf-8"
                        : "application/json; charset=utf-8");
                byte[] body = Files.readAllBytes(file);
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        };
    }

    /** Makes the certificate, trust store and hosts file unless already there, and loads the key. */
    private static SSLContext sslContext() throws Exception {
        Files.createDirectories(DIR);
        Path keyStore = DIR.resolve("server.p12");
        Path cert = DIR.resolve("server.crt");
        if (!Files.exists(keyStore) || !Files.exists(TRUST_STORE)) {
            Files.deleteIfExists(keyStore);
            Files.deleteIfExists(TRUST_STORE);
            keytool("-genkeypair", "-alias", "host", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=content-host.example",
                    "-ext", "SAN=dns:content-host.example,dns:api.onedrive.com,dns:stub-host.example,dns:localhost",
                    "-storetype", "PKCS12", "-keystore", keyStore.toString(), "-storepass", PASSWORD);
            keytool("-exportcert", "-rfc", "-alias", "host", "-file", cert.toString(),
                    "-keystore", keyStore.toString(), "-storepass", PASSWORD);
            keytool("-importcert", "-noprompt", "-alias", "host", "-file", cert.toString(),
                    "-storetype", "PKCS12", "-keystore", TRUST_STORE.toString(), "-storepass", PASSWORD);
        }
        Files.writeString(HOSTS, "127.0.0.1 " + NAMES + "\n");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore.toFile())) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void keytool(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        System.arraycopy(args, 0, cmd, 1, args.length);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + Arrays.toString(args) + "\n" + out);
        }
    }
}
