// Stand-in for the app's servers (wallet "/mwallet", portal login "/iapi" + "/api/user/passport", ...), which can't
// be had: one process, HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 (TLS on Conscrypt), routing on the path.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandIn implements AutoCloseable {
    public static final int HTTP_PORT = Integer.getInteger("standin.httpPort", 80);
    public static final int HTTPS_PORT = Integer.getInteger("standin.httpsPort", 443);
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final SecureRandom RANDOM = new SecureRandom();

    /** "<scheme> <METHOD> <Host><uri> -> <status>[ body=<raw body>]", one per request. */
    public final List<String> requests = new CopyOnWriteArrayList<>(); // read by the tests while the server adds to it
    /** Every SMS / captcha code issued, oldest first. */
    public final List<Code> codes = Collections.synchronizedList(new ArrayList<Code>());
    /** Users, sessions, cards, orders and trades; the endpoints live there too. */
    public final Wallet wallet;
    /** Registration captcha/SMS, version query, holdings, totals and finance trades (Portal.java). */
    public final Portal portal;
    /** The 旅财宝 fund's fap-web endpoints: fund accounts, money in / out, bills, income (FapWeb.java). */
    public final FapWeb fapWeb;
    /** Discover, ordering, messages, shake, feedback and the H5 orders page (FapWebDiscover.java). */
    public final FapWebDiscover discover;
    /** The pay SDK's cashier ("/fmp-web") and the scanned orders (Cashier.java). */
    public final Cashier cashier;
    /** Logout of the other version's screens and push registrations (FapWebSession.java). */
    public final FapWebSession session;
    /** The other version's portal, wallet home and account: layouts 21/429/428, badges, totals, avatars (FapWebHome.java). */
    public final FapWebHome home;

    private final HttpServer http;
    private final HttpsServer https;
    private final PrivateKey rsaPrivate;
    private final String rsaPublic;

    public static final class Code {
        public final String mobile, login, purpose, code;
        Code(String mobile, String login, String purpose, String code) {
            this.mobile = mobile; this.login = login; this.purpose = purpose; this.code = code;
        }
    }

    /** One request: form fields (query + urlencoded body) and the decrypted data1 / data2 JSON. */
    static final class Req {
        String path, rawQuery = "", body = "";
        final Map<String, String> form = new HashMap<>();
        JsonObject data1 = new JsonObject(), data2 = new JsonObject();

        /** A field from the plain form, else from data1, else from data2; null when absent. */
        String arg(String name) {
            if (form.containsKey(name)) return form.get(name);
            for (JsonObject o : new JsonObject[] {data1, data2}) {
                if (o.has(name) && !o.get(name).isJsonNull()) {
                    return o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : o.get(name).toString();
                }
            }
            return null;
        }

        /** The raw query as Base64 JSON (portal GETs): percent-decoded keeping '+', whitespace dropped. */
        JsonObject queryJson() throws IOException {
            String q = URLDecoder.decode(rawQuery.replace("+", "%2B"), "UTF-8").replaceAll("\\s", "");
            return JsonParser.parseString(new String(Base64.getMimeDecoder().decode(q), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        }
    }

    interface Route {
        String handle(Req r) throws Exception;
    }

    private StandIn(HttpServer http, HttpsServer https) throws IOException, GeneralSecurityException {
        this.http = http;
        this.https = https;
        String keyFile = System.getProperty("standin.rsaPrivateKey");
        if (keyFile != null) {
            String pem = new String(Files.readAllBytes(Paths.get(keyFile)), StandardCharsets.US_ASCII)
                    .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            rsaPrivate = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
            RSAPrivateCrtKey crt = (RSAPrivateCrtKey) rsaPrivate;
            rsaPublic = Base64.getEncoder().encodeToString(KeyFactory.getInstance("RSA")
                    .generatePublic(new RSAPublicKeySpec(crt.getModulus(), crt.getPublicExponent())).getEncoded());
        } else {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            KeyPair pair = gen.generateKeyPair();
            rsaPrivate = pair.getPrivate();
            rsaPublic = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        }
        wallet = new Wallet(this);
        portal = new Portal(this, http, https);
        fapWeb = new FapWeb(this, http, https);
        discover = new FapWebDiscover(this, http, https);
        cashier = new Cashier(this, http, https);
        session = new FapWebSession(this);
        home = new FapWebHome(this, http, https);
    }

    /** Starts both listeners (-Dstandin.keystore / -Dstandin.keystorePassword give the TLS key pair). */
    public static StandIn start() throws IOException, GeneralSecurityException {
        HttpServer http = null;
        HttpsServer https = null;
        try {
            http = HttpServer.create();
            bind(http, HTTP_PORT);
            https = HttpsServer.create();
            https.setHttpsConfigurator(new HttpsConfigurator(serverTls()));
            bind(https, HTTPS_PORT);
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            if (http != null) http.stop(0);
            throw e;
        }
        StandIn s = new StandIn(http, https);
        http.createContext("/", s.handler("http"));
        https.createContext("/", s.handler("https"));
        http.start();
        https.start();
        return s;
    }

    private static void bind(HttpServer server, int port) throws IOException {
        InetSocketAddress addr = new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port);
        try {
            server.bind(addr, 0);
        } catch (BindException e) {
            throw new BindException("stand-in cannot listen on 127.0.0.1:" + port + " (" + e.getMessage() + "): "
                    + "another process holds the port (see `ss -ltnp 'sport = :" + port + "'`), "
                    + "or ports < 1024 need root / net.ipv4.ip_unprivileged_port_start");
        }
    }

    /** Server side TLS on Conscrypt: works with Robolectric ConscryptMode ON and OFF. */
    private static SSLContext serverTls() throws IOException, GeneralSecurityException {
        String path = System.getProperty("standin.keystore");
        if (path == null) {
            throw new IllegalStateException("-Dstandin.keystore=<PKCS12 with the stand-in key pair> not set");
        }
        char[] pass = System.getProperty("standin.keystorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        String provider = System.getProperty("standin.tlsProvider", "Conscrypt");
        SSLContext ctx = provider.equals("Conscrypt")
                ? SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider()) // not registered, just used
                : SSLContext.getInstance("TLS", provider);
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private HttpHandler handler(final String scheme) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                int status = 200;
                String out;
                Req r = new Req();
                try {
                    r.path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
                    r.rawQuery = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
                    r.body = readAll(ex.getRequestBody());
                    parseForm(r.form, r.rawQuery);
                    parseForm(r.form, r.body);
                    r.data1 = decryptJson(r.form.remove("data1"));
                    r.data2 = decryptJson(r.form.remove("data2"));
                    Route route = wallet.routes.get(r.path);
                    if (route == null) {
                        status = 404;
                        out = "{\"success\":false,\"message\":\"no such path\"}";
                    } else {
                        synchronized (wallet) {
                            out = route.handle(r);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 500;
                    out = GSON.toJson(m("success", false, "message", String.valueOf(e)));
                }
                String line = scheme + " " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                        + ex.getRequestURI() + " -> " + status + (r.body.isEmpty() ? "" : " body=" + r.body);
                requests.add(line);
                System.out.println("STANDIN " + line);
                byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                ex.sendResponseHeaders(status, bytes.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
            }
        };
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(Map<String, String> form, String text) throws IOException {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private JsonObject decryptJson(String field) {
        String json = field == null || field.isEmpty() ? null : decrypt(field);
        if (json == null) return new JsonObject();
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** Base64(RSA/ECB/PKCS1Padding blocks) → text, or null when it isn't that under our key. */
    String decrypt(String base64) {
        try {
            byte[] data = Base64.getMimeDecoder().decode(base64.replaceAll("\\s", ""));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsaPrivate);
            int block = (((RSAPrivateKey) rsaPrivate).getModulus().bitLength() + 7) / 8;
            if (data.length == 0 || data.length % block != 0) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < data.length; off += block) out.write(cipher.doFinal(data, off, block));
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** X.509 Base64 public key matching the private key: the app's AppConfig.setVeltezoPublicKey value. */
    public String publicKeyBase64() {
        return rsaPublic;
    }

    /** Random 6-digit code, printed and kept (purpose: what it confirms). */
    String issueCode(String mobile, String login, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.add(new Code(mobile, login, purpose, code));
        System.out.println("STANDIN SMS mobile=" + mobile + " login=" + login + " purpose=" + purpose + " code=" + code);
        return code;
    }

    /** The last code issued, or null. */
    public String lastSmsCode() {
        synchronized (codes) {
            return codes.isEmpty() ? null : codes.get(codes.size() - 1).code;
        }
    }

    /** The last code sent to this mobile or issued for this login name, or null. */
    public String lastSmsCode(String mobileOrLogin) {
        synchronized (codes) {
            for (int i = codes.size() - 1; i >= 0; i--) {
                Code c = codes.get(i);
                if (mobileOrLogin.equals(c.mobile) || mobileOrLogin.equals(c.login)) return c.code;
            }
        }
        return null;
    }

    /** Registers a user through the registration code path (a test's or person's starting data). */
    public Wallet.User addUser(String login, String password, String mobile) {
        synchronized (wallet) {
            return wallet.createUser(login, password, mobile, login);
        }
    }

    /** A merchant's order to be paid through the wallet (voucher pay); returns its voucher id. */
    public String createOrder(String payee, String amountYuan, String desc) {
        synchronized (wallet) {
            return wallet.createOrder(payee, amountYuan, desc);
        }
    }

    public Wallet.User user(String loginOrMobile) {
        synchronized (wallet) {
            return wallet.find(loginOrMobile);
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    @Override
    public void close() {
        http.stop(0);
        https.stop(0);
    }

    /** Runs alone: java -Dstandin.keystore=… [-Dstandin.httpPort=8080 -Dstandin.httpsPort=8443] standin.StandIn */
    public static void main(String[] args) throws Exception {
        StandIn s = start();
        s.addUser("demo", "123456", "13800000000");
        System.out.println("STANDIN listening http:" + HTTP_PORT + " https:" + HTTPS_PORT
                + "; demo user demo/123456 mobile 13800000000");
        System.out.println("STANDIN rsaPublicKey=" + s.publicKeyBase64());
    }
}
