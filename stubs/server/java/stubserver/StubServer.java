// StubServer.java - a stand-in HTTPS server for the app's server (lottery-server.example) and the
// results site (loteriasdominicanas.com), used by the tests and by the start command
// `java stubs/server/java/stubserver/StubServer.java` (run from the project folder).
// Plain JDK 17: HTTP/1.1 over an SSLServerSocket, one thread per connection, Connection: close.
// Answers come from the request, from what the app publishes (kept per instance) and from
// stubs/server/data.txt; the key is stubs/server/stub.p12 (password changeit).
// System properties: stub.port (default 443), stub.dir (default stubs/server).
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.text.Normalizer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public class StubServer {
    public static final String APP_HOST = "lottery-server.example";
    public static final String SITE_HOST = "loteriasdominicanas.com";
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final Charset ISO = StandardCharsets.ISO_8859_1, UTF8 = StandardCharsets.UTF_8;

    private final Data data;
    private final SSLServerSocket socket;
    private final Map<String, String[]> published = new ConcurrentHashMap<>(); // date -> 6 numbers + message
    private final Map<String, String> served = new ConcurrentHashMap<>();      // "host pathAndQuery" -> body
    private volatile boolean running = true;

    /** Starts a server on 127.0.0.1, port from -Dstub.port (default 443), files from -Dstub.dir. */
    public static StubServer start() {
        Path dir = Path.of(System.getProperty("stub.dir", "stubs/server"));
        try {
            return new StubServer(dir, Integer.parseInt(System.getProperty("stub.port", "443")));
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start (dir " + dir.toAbsolutePath() + "): " + e, e);
        }
    }

    private StubServer(Path dir, int port) throws Exception {
        data = new Data(dir.resolve("data.txt"));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("stub.p12"))) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        socket = (SSLServerSocket) tls.getServerSocketFactory()
                .createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "stub-server-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** The port the server listens on. */
    public int port() {
        return socket.getLocalPort();
    }

    /** Closes the listening socket; connections being answered finish on their own. */
    public void stop() {
        running = false;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** Answers exactly this request (host, path and raw query as sent) with body; null forgets it. */
    public void serve(String host, String pathAndQuery, String body) {
        String key = host.toLowerCase(Locale.ROOT) + " " + pathAndQuery;
        if (body == null) served.remove(key);
        else served.put(key, body);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start();
        System.out.println("StubServer listening on https://127.0.0.1:" + server.port()
                + " for " + APP_HOST + " and " + SITE_HOST);
        Thread.currentThread().join(); // runs until killed
    }

    // ---------------------------------------------------------------- HTTP

    private record Reply(int status, String type, Charset charset, String body) {}

    private void acceptLoop() {
        while (running && !socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Thread t = new Thread(() -> handle(s), "stub-server-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop(), or a failed accept: the loop condition decides
            }
        }
    }

    private void handle(Socket s) {
        try (s) {
            s.setSoTimeout(15_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String line = readLine(in);
            if (line == null || line.isEmpty()) return;
            String host = "";
            for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                int c = h.indexOf(':');
                if (c > 0 && h.substring(0, c).trim().equalsIgnoreCase("host")) host = h.substring(c + 1).trim();
            }
            int sp1 = line.indexOf(' '), sp2 = line.lastIndexOf(' ');
            Reply r = sp1 > 0 && sp2 > sp1 && line.substring(0, sp1).equals("GET")
                    ? answer(hostName(host), line.substring(sp1 + 1, sp2))
                    : notFound("");
            byte[] body = r.body().getBytes(r.charset());
            String head = "HTTP/1.1 " + r.status() + " " + reason(r.status()) + "\r\n"
                    + "Content-Type: " + r.type() + "; charset=" + r.charset().name() + "\r\n"
                    + "Content-Length: " + body.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            OutputStream out = s.getOutputStream();
            out.write(head.getBytes(ISO));
            out.write(body);
            out.flush();
        } catch (IOException e) {
            // the client went away or the handshake failed: nothing to answer
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return b.size() == 0 ? null : b.toString(ISO);
            if (c != '\r' && b.size() < 16_384) b.write(c);
        }
        return b.toString(ISO);
    }

    private static String hostName(String host) {
        String h = host.toLowerCase(Locale.ROOT);
        int colon = h.lastIndexOf(':');
        if (colon >= 0 && !h.endsWith("]")) h = h.substring(0, colon);
        return h.endsWith(".") ? h.substring(0, h.length() - 1) : h;
    }

    private static String reason(int status) {
        return switch (status) {
            case 200 -> "OK";
            case 400 -> "Bad Request";
            default -> "Not Found";
        };
    }

    private Reply answer(String host, String target) {
        String own = served.get(host + " " + target);
        if (own != null) return host.equals(SITE_HOST) ? html(200, own) : text(own);
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> query = new HashMap<>(); // raw values, %-escapes still in
        if (q >= 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) query.putIfAbsent(pair, "");
                else query.putIfAbsent(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        if (host.equals(APP_HOST)) {
            switch (path) {
                case "/spliniwnapp.php": return versionCheck(query);
                case "/wn/setwnvp.php": return publish(query);
                case "/wn/getwnvp.php": return publishedNumbers(query);
                case "/wn/getapinumpubbg1.php": return dailyNumbers(1, query);
                case "/wn/getapinumpubbg2.php": return dailyNumbers(2, query);
                default: return notFound(host);
            }
        }
        if (host.equals(SITE_HOST) && path.equals("/")) return resultsPage(query.get("date"));
        return notFound(host);
    }

    private static Reply text(String body) {
        return new Reply(200, "text/plain", ISO, body);
    }

    private static Reply html(int status, String body) {
        return new Reply(status, "text/html", UTF8, body);
    }

    private static Reply notFound(String host) {
        return host.equals(SITE_HOST)
                ? html(404, shortPage("404", "P&aacute;gina no encontrada"))
                : new Reply(404, "text/plain", ISO, "Not found");
    }

    /** Decodes %XX escapes (UTF-8) and leaves '+' as it is. */
    static String pct(String s) {
        if (s == null) return "";
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), UTF8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** A strict yyyy-MM-dd date, or null. */
    private static LocalDate date(String s) {
        if (s == null || !s.matches("\\d{4}-\\d{2}-\\d{2}")) return null;
        try {
            return LocalDate.parse(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** count different two-digit numbers, the same ones for the same date and name. */
    private static List<String> numbers(LocalDate day, String name, int count) {
        // These numbers are pseudo-random, seeded from the date and game title, so they repeat for
        // the same day and game, unlike the real results site, which shows the numbers actually
        // drawn.
        Random r = new Random(day.toEpochDay() * 1_000_003L + name.hashCode());
        Set<String> out = new LinkedHashSet<>();
        while (out.size() < Math.min(count, 100)) out.add(String.format("%02d", r.nextInt(100)));
        return new ArrayList<>(out);
    }

    // ---------------------------------------------------------------- lottery-server.example

    private Reply versionCheck(Map<String, String> q) {
        int version;
        try {
            version = Integer.parseInt(pct(q.get("v")).trim());
        } catch (NumberFormatException e) {
            return text("ER|VER|Versi\u00f3n no v\u00e1lida");
        }
        if (version < data.version) return text("ER|VNV|" + data.update + "|" + data.version);
        if (!data.appId.equals(pct(q.get("id")))) return text("ER|APP|Aplicaci\u00f3n no registrada");
        return text("OK|" + data.version);
    }

    /** p = a|b|c|d|e|f|message|-1, with raw '|' (each part %-encoded) or with the whole value encoded. */
    private Reply publish(Map<String, String> q) {
        LocalDate day = date(pct(q.get("f")));
        String raw = q.getOrDefault("p", "");
        boolean rawPipes = raw.contains("|");
        String[] parts = (rawPipes ? raw : pct(raw)).split("\\|", -1);
        if (day == null || parts.length < 6) return text("ER|Datos no validos");
        String[] entry = new String[7];
        for (int i = 0; i < parts.length && i < 7; i++) entry[i] = rawPipes ? pct(parts[i]) : parts[i];
        for (int i = 0; i < 6; i++) {
            try {
                int n = Integer.parseInt(entry[i]);
                if (n < 0 || n > 99) return text("ER|Datos no validos");
            } catch (NumberFormatException e) {
                return text("ER|Datos no validos");
            }
        }
        if (entry[6] == null) entry[6] = "";
        published.put(day.toString(), entry);
        return text("OK|Publicado");
    }

    private Reply publishedNumbers(Map<String, String> q) {
        String f = pct(q.get("f"));
        LocalDate day = date(f);
        String[] e = day == null ? null : published.get(day.toString());
        if (e == null) return text("ER|No hay numeros publicados para el " + f);
        return text("OK|" + e[0] + ";" + e[1] + "|" + e[2] + ";" + e[3] + ";" + e[4] + ";" + e[5]
                + "|" + e[6]);
    }

    private Reply dailyNumbers(int draw, Map<String, String> q) {
        String f = pct(q.get("f"));
        LocalDate day = date(f);
        if (day == null) return text("ER|Fecha no valida: " + f);
        String numbers = data.fixedDays.get(draw + "." + day); // "x1,x2,x3|n1|n2|n3|n4|message"
        if (numbers == null) return text("ER|No hay numeros para el " + day);
        String page = data.get("daily.page").replace("{date}", day.toString()).replace("{draw}", "" + draw);
        return text("OK|" + numbers + "|" + day + "|" + data.get("draw." + draw) + "|" + page);
    }

    // ---------------------------------------------------------------- loteriasdominicanas.com

    private Reply resultsPage(String rawDate) {
        LocalDate today = LocalDate.now();
        LocalDate day = rawDate == null ? today : date(pct(rawDate));
        if (day == null) return html(400, shortPage("400", "Fecha no v&aacute;lida"));
        if (day.isAfter(today)) return html(404, shortPage("404", "No hay resultados para el " + day));
        StringBuilder b = new StringBuilder("<!DOCTYPE html>\n<html lang=\"es\"><head><meta charset=\"utf-8\">"
                + "<title>Resultados " + day + "</title></head>\n<body>\n<h1>Resultados del " + day + "</h1>\n");
        String company = null;
        for (String[] game : data.games) { // {company, title, count}
            String slug = slug(game[1]);
            b.append("<div class=\"game-block\">\n");
            if (!game[0].equals(company)) {
                company = game[0];
                b.append("  <div class=\"company-title\"><a href=\"/").append(slug(company)).append("\">")
                        .append(esc(company)).append("</a></div>\n");
            }
            b.append("  <div class=\"game-logo\"><img data-src=\"https://").append(SITE_HOST).append("/logos/")
                    .append(slug).append(".png\" alt=\"").append(esc(game[1])).append("\"></div>\n")
                    .append("  <a class=\"game-title\" href=\"/").append(slug).append("\">").append(esc(game[1]))
                    .append("</a>\n  <div class=\"session-date\">").append(day).append("</div>\n")
                    .append("  <div class=\"game-scores\">");
            for (String n : numbers(day, game[1], Integer.parseInt(game[2]))) b.append("<span>").append(n).append("</span>");
            b.append("</div>\n</div>\n");
        }
        return html(200, b.append("</body></html>\n").toString());
    }

    private static String shortPage(String title, String message) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + message + "</p></body></html>\n";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** "Florida Día" -> "florida-dia". */
    private static String slug(String s) {
        String plain = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return plain.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    // ---------------------------------------------------------------- data file

    /** data.txt: "key = value" lines; "company" and "game = title | count" lines keep their order. */
    private static final class Data {
        final Map<String, String> values = new HashMap<>();
        final Map<String, String> fixedDays = new HashMap<>(); // "draw.yyyy-MM-dd" -> answer fields 1..6
        final List<String[]> games = new ArrayList<>();        // {company, title, count}
        final String appId, update;
        final int version;

        Data(Path file) throws IOException {
            String company = null;
            int lineNo = 0;
            for (String line : Files.readAllLines(file, UTF8)) {
                lineNo++;
                line = line.strip();
                if (line.isEmpty() || line.startsWith("#")) continue;
                int eq = line.indexOf('=');
                if (eq < 0) throw new IllegalArgumentException(file + ":" + lineNo + ": no '='");
                String key = line.substring(0, eq).strip(), value = line.substring(eq + 1).strip();
                if (key.equals("company")) {
                    company = value;
                } else if (key.equals("game")) {
                    String[] g = value.split("\\|");
                    if (company == null || g.length != 2 || !g[1].strip().matches("\\d{1,2}"))
                        throw new IllegalArgumentException(file + ":" + lineNo + ": want 'game = title | count' after a company");
                    games.add(new String[] {company, g[0].strip(), g[1].strip()});
                } else if (key.matches("day\\.[12]\\.\\d{4}-\\d{2}-\\d{2}")) {
                    String[] f = value.split("\\|", -1);
                    if (f.length < 5 || f.length > 6)
                        throw new IllegalArgumentException(file + ":" + lineNo + ": want 'x1,x2,x3 | n1 | n2 | n3 | n4 | message'");
                    StringBuilder fields = new StringBuilder();
                    for (int i = 0; i < 6; i++) fields.append(i == 0 ? "" : "|").append(i < f.length ? f[i].strip() : "");
                    fixedDays.put(key.substring(4), fields.toString());
                } else {
                    values.put(key, value);
                }
            }
            appId = get("app.id");
            update = get("app.update");
            version = Integer.parseInt(get("app.version"));
            for (String k : List.of("draw.1", "draw.2", "daily.page")) get(k);
        }

        String get(String key) {
            String v = values.get(key);
            if (v == null) throw new IllegalArgumentException("data file has no " + key);
            return v;
        }
    }
}
