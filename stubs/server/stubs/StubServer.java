/*
 * Stand-in (stubs/) for the app's own server, which can't be had here. One HTTPS server on
 * 127.0.0.1:443 answers for server.example, survey-server.example and app-server.example (all
 * three share one data folder; /app/ and /kokoron001/ are the same root) and hands
 * script.google.com to TextService. stubs/hosts points those names at this machine. It keeps
 * what is posted as files of the data folder that it is given and serves them back:
 *   <region>/<yyyyMM>.txt, ranking.txt, information.txt, space1..7.txt, ipMondaiList.txt,
 *   ipChatMssList.txt, ipChatList.txt, gomenne.txt, and one <room>.log (HTML) per chat room.
 * Bodies are read raw: the literal "name=" is taken off and nothing is URL-decoded. Every answer
 * is 200; a file not yet written is served empty.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    static final String TAG_G = "<rkg>", TAG_W = "<rkw>", TAG_BR = "<rkbr>";
    private static final Pattern NAME = Pattern.compile("[A-Za-z0-9_-][A-Za-z0-9_.-]*");
    private static final Pattern MONTH = Pattern.compile("\\d{4}(0[1-9]|1[0-2])");
    private static final Pattern MONTH_FILE = Pattern.compile("(\\d{6})\\.txt");
    private static final Pattern ROOM_SPACE = Pattern.compile("space([1-7])-.+");
    private static final Pattern LINK = Pattern.compile(
            "&lt;a href=&quot;([A-Za-z0-9]+)&quot;&gt;&lt;button &gt;(.*?)&lt;/button&gt;&lt;/a&gt;");

    private final File data;
    private final HttpsServer server;
    private final ExecutorService pool;

    private StubServer(File data, HttpsServer server, ExecutorService pool) {
        this.data = data;
        this.server = server;
        this.pool = pool;
    }

    /** Serves HTTPS on 127.0.0.1:443 with the key of system property stubs.keystore. */
    public static StubServer start(File dataDir) throws IOException {
        char[] pw = "changeit".toCharArray();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 50);
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/stubs/stub.p12"))) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pw);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, pw);
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(kmf.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException e) {
            https.stop(0);
            throw new IOException(e);
        }
        dataDir.mkdirs();
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer stub = new StubServer(dataDir, https, pool);
        https.createContext("/", stub::handle);
        https.setExecutor(pool);
        https.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            if (host.equalsIgnoreCase("script.google.com")) {
                TextService.handle(ex);
                return;
            }
            // "/app/ja/listadd.php" gives {"app", "ja", "listadd.php"}; the first segment is the root
            String[] seg = ex.getRequestURI().getPath().substring(1).split("/", -1);
            boolean post = ex.getRequestMethod().equals("POST");
            String value = post ? value(ex.getRequestBody().readAllBytes()) : null;
            if (!Arrays.stream(seg).skip(1).allMatch(s -> NAME.matcher(s).matches())) {
                send(ex, "text/plain; charset=utf-8", "");
            } else if (seg.length == 2) {
                if (post) {
                    root(seg[1], value);
                }
                send(ex, "text/html; charset=utf-8", page(seg[1], ""));
            } else if (seg.length == 3) {
                String ip = ex.getRemoteAddress().getAddress().getHostAddress();
                send(ex, seg[2].endsWith(".txt") ? "text/plain; charset=utf-8" : "text/html; charset=utf-8",
                        post ? region(seg[1], seg[2], value, ip) : get(seg[1], seg[2]));
            } else {
                send(ex, "text/html; charset=utf-8", page("", ""));
            }
        } finally {
            ex.close();
        }
    }

    /** The body as UTF-8 text, less a leading "name=". */
    static String value(byte[] body) {
        String s = new String(body, StandardCharsets.UTF_8);
        return s.startsWith("name=") ? s.substring(5) : s;
    }

    static void send(HttpExchange ex, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** POSTs to scripts directly under the root: date.php, kara.php, spkara.php. */
    private synchronized void root(String script, String value) throws IOException {
        String v = value.replace("\n", "");
        if (script.equals("date.php") && MONTH.matcher(v).matches()) {
            // the new month starts with an empty list in every region
            File[] regions = data.listFiles(File::isDirectory);
            for (File r : regions == null ? new File[0] : regions) {
                new File(r, v + ".txt").createNewFile();
            }
        } else if (script.equals("kara.php") && NAME.matcher(v).matches()) {
            File[] logs = new File(data, v).listFiles((d, n) -> n.endsWith(".log"));
            for (File f : logs == null ? new File[0] : logs) {
                Files.delete(f.toPath());
            }
        } else if (script.equals("spkara.php") && NAME.matcher(v).matches()) {
            for (int n = 1; n <= 7; n++) {
                Files.deleteIfExists(new File(data, v + "/space" + n + ".txt").toPath());
            }
        }
    }

    /** GET of <region>/<name>: a stored file or a page. */
    private synchronized String get(String region, String name) throws IOException {
        if (name.endsWith(".txt")) {
            return read(file(region, name));
        }
        if (name.equals("information.php")) {
            return page("information", read(file(region, "information.txt")).replace("\n", "<br />\n"));
        }
        if (name.endsWith(".php")) {
            return page(name, read(file(region, name.substring(0, name.length() - 4) + ".log")));
        }
        return page(name, "");
    }

    /** POST of <region>/<script>; answers the page that a GET of it gives afterwards. */
    private synchronized String region(String region, String script, String value, String ip) throws IOException {
        switch (script) {
            case "listadd.php": {
                // a new test's record "<rkg><yyyyMMddHHmmss...>..." goes to the month its id names
                String id = value.startsWith(TAG_G) ? value.substring(TAG_G.length()) : "";
                String month = id.length() >= 6 && MONTH.matcher(id.substring(0, 6)).matches()
                        ? id.substring(0, 6) : new SimpleDateFormat("yyyyMM").format(new Date());
                append(file(region, month + ".txt"), value);
                break;
            }
            case "rankingadd.php": { // a new id "<id><rkw>1000<rkbr>", added once
                String id = value.split(TAG_W, -1)[0];
                boolean known = false;
                for (String entry : read(file(region, "ranking.txt")).replace("\n", "").split(TAG_BR)) {
                    known |= entry.split(TAG_W, -1)[0].equals(id);
                }
                if (!known) {
                    append(file(region, "ranking.txt"), value);
                }
                break;
            }
            case "ranking.php": // a vote: the whole ranking with one count raised
                write(file(region, "ranking.txt"), value);
                break;
            case "dell.php": {
                // admin delete: D + "<yyyyMM>.txt" + D + the month's new list, D being the delimiter
                Matcher m = MONTH_FILE.matcher(value);
                if (m.find() && MONTH.matcher(m.group(1)).matches()) {
                    String d = value.substring(0, m.start());
                    String rest = value.substring(m.end());
                    write(file(region, m.group()), rest.startsWith(d) ? rest.substring(d.length()) : rest);
                }
                break;
            }
            case "information.php": // newest first
                write(file(region, "information.txt"), value + "\n\n" + read(file(region, "information.txt")));
                break;
            case "ipMondaiList.php":
            case "gomenne.php":
                append(file(region, script.replace(".php", ".txt")), ip + value + "\n");
                break;
            case "ipChatMassList.php": // the admin screen (SettingIp) reads ipChatMssList.txt
                append(file(region, "ipChatMssList.txt"), ip + value + "\n");
                break;
            default:
                if (script.endsWith(".php")) {
                    chat(region, script.substring(0, script.length() - 4), value, ip);
                }
        }
        return get(region, script);
    }

    /** A chat message "<name>kaoMoji=<kaomoji>\ncomments=\n<comment>" added to its room. */
    private void chat(String region, String room, String value, String ip) throws IOException {
        int k = value.indexOf("kaoMoji=");
        int c = value.indexOf("\ncomments=\n", Math.max(k, 0));
        String name = k < 0 ? "" : value.substring(0, k);
        String kaomoji = k < 0 ? "" : value.substring(k + 8, c < 0 ? value.length() : c);
        String comment = c < 0 ? (k < 0 ? value : "") : value.substring(c + 11);
        String time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
        // only the link that Update makes ("<a href=\"<id>\"><button >title</button></a>") stays HTML
        String html = LINK.matcher(escape(comment)).replaceAll("<a href=\"$1\"><button >$2</button></a>");
        append(file(region, room + ".log"), "<div><p>" + time + " " + escape(name) + " " + escape(kaomoji)
                + "</p><p>" + html.replace("\n", "<br />\n") + "</p></div>\n");
        append(file(region, "ipChatList.txt"), ip + " " + (name + " " + comment).replace("\n", " ") + "\n");
        Matcher space = ROOM_SPACE.matcher(room);
        if (space.matches() && !("\n" + read(file(region, "space" + space.group(1) + ".txt"))).contains("\n" + room + "\n")) {
            append(file(region, "space" + space.group(1) + ".txt"), room + "\n");
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body>\n" + body + "</body></html>\n";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private File file(String region, String name) {
        return new File(new File(data, region), name);
    }

    private static String read(File f) throws IOException {
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    private static void write(File f, String s) throws IOException {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), s.getBytes(StandardCharsets.UTF_8));
    }

    private static void append(File f, String s) throws IOException {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), s.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }
}
