/*
 * Stand-in for the app's server (Url.BASE_URL and the login address), which can't be had.
 * JDK only; it keeps everything in memory and answers JSON in the shapes of the app's beans.
 * Start: java stubs/server/ApiServer.java PORT (from the project's root, for games.tsv).
 * It answers over HTTPS, with a certificate for the app's hosts that keytool makes once in
 * target/api-server.jks, behind a CONNECT proxy on PORT: the app reaches it through
 * -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=PORT, trusting that keystore (pom.xml).
 *
 *   /appuser.php?phonenumber=...&...    registers a number with the app's other parameters
 *   /game.php                           the games of games.tsv
 *   /appquery.php?phonenumber=          the calls recorded for a number, oldest first
 *   /gameinst.php?phonenumber=&gamekey=&package=
 *                                       records an install and adds the game's free days
 *   /freetime.php?phonenumber=          expire_time and current_time, in seconds
 *   /forward.php?phonenumber=&dialing=  stands in for the phone network: a call to a
 *                                       registered number, forwarded to the service, is recorded
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    private static final String[] GAME_FIELDS =
            {"id", "gamekey", "gamename", "introduction", "freeday", "picturesite", "gamesite", "app_id"};
    private static final String[] CALL_FIELDS = {"id", "name", "phonenumber", "dialing", "calltime"};
    private static final String KEYSTORE = "target/api-server.jks";
    private static final char[] PASSWORD = "api-server".toCharArray();

    private final List<Map<String, String>> games = new ArrayList<>();
    private final Map<String, Map<String, String>> users = new HashMap<>();
    private final Map<String, Long> expireTimes = new HashMap<>();
    private final List<Map<String, String>> calls = new ArrayList<>();
    private final List<Map<String, String>> installs = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]));
        System.out.println("ApiServer's proxy listening on 127.0.0.1:" + args[0]);
    }

    /**
     * Starts a server with empty records, and its proxy on the port (0: a free one) of
     * 127.0.0.1. Closing the returned proxy socket stops both.
     */
    public static ServerSocket start(int port) throws Exception {
        ApiServer api = new ApiServer();
        List<String> lines = Files.readAllLines(Paths.get("stubs/server/games.tsv"), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            api.games.add(zip(GAME_FIELDS, line.split("\t")));
        }
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", api::handle);
        server.start();
        ServerSocket proxy = new ServerSocket(port, 50, server.getAddress().getAddress());
        new Thread(() -> {
            try {
                while (true) {
                    tunnel(proxy.accept(), server.getAddress());
                }
            } catch (IOException closed) {
                server.stop(0);
            }
        }).start();
        return proxy;
    }

    /** The keystore's key, made by keytool on the first start. */
    private static SSLContext sslContext() throws IOException, InterruptedException, GeneralSecurityException {
        if (!Files.exists(Paths.get(KEYSTORE))) {
            Files.createDirectories(Paths.get(KEYSTORE).getParent());
            new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", KEYSTORE, "-storetype", "JKS", "-storepass", new String(PASSWORD),
                    "-keypass", new String(PASSWORD), "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=api.example",
                    "-ext", "SAN=dns:api.example,dns:u1.service.example").redirectError(ProcessBuilder.Redirect.INHERIT).start().waitFor();
        }
        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    /** Reads a CONNECT request's head, answers it, then passes the bytes both ways to the server. */
    private static void tunnel(Socket client, InetSocketAddress server) {
        new Thread(() -> {
            try (client; Socket upstream = new Socket(server.getAddress(), server.getPort())) {
                InputStream in = client.getInputStream();
                for (int matched = 0; matched < 4; ) {
                    int b = in.read();
                    if (b < 0) {
                        return;
                    }
                    matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                new Thread(() -> {
                    try (client) {
                        upstream.getInputStream().transferTo(client.getOutputStream());
                    } catch (IOException closed) {
                        // either side closed
                    }
                }).start();
                in.transferTo(upstream.getOutputStream());
            } catch (IOException closed) {
                // either side closed
            }
        }).start();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String number = query.getOrDefault("phonenumber", "");
        long now = System.currentTimeMillis() / 1000;
        int status = 200;
        String body;
        switch (exchange.getRequestURI().getPath()) {
            case "/appuser.php":
                if (number.isEmpty()) {
                    status = 400;
                    body = "{\"result\":0}";
                } else {
                    users.put(number, query);
                    body = "{\"result\":1}";
                }
                break;
            case "/game.php":
                body = list(games, GAME_FIELDS);
                break;
            case "/appquery.php":
                List<Map<String, String>> found = new ArrayList<>();
                for (Map<String, String> call : calls) {
                    if (call.get("phonenumber").equals(number)) {
                        found.add(call);
                    }
                }
                body = list(found, CALL_FIELDS);
                break;
            case "/gameinst.php":
                Map<String, String> game = null;
                for (Map<String, String> g : games) {
                    if (g.get("gamekey").equals(query.get("gamekey"))) {
                        game = g;
                    }
                }
                if (null == game || number.isEmpty()) {
                    status = 404;
                    body = "{\"result\":0}";
                } else {
                    installs.add(query);
                    long from = Math.max(now, expireTimes.getOrDefault(number, 0L));
                    expireTimes.put(number, from + Long.parseLong(game.get("freeday")) * 86400);
                    body = "{\"result\":1}";
                }
                break;
            case "/freetime.php":
                body = "{\"expire_time\":" + expireTimes.getOrDefault(number, 0L) + ",\"current_time\":" + now + "}";
                break;
            case "/forward.php":
                if (!users.containsKey(number)) {
                    status = 404;
                    body = "{\"result\":0}";
                } else {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now * 1000));
                    calls.add(zip(CALL_FIELDS, new String[]{"" + (calls.size() + 1), "", number,
                            query.getOrDefault("dialing", ""), time}));
                    body = "{\"result\":1}";
                }
                break;
            default:
                status = 404;
                body = "{}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (null != raw) {
            for (String pair : raw.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static Map<String, String> zip(String[] names, String[] values) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < names.length; i++) {
            map.put(names[i], values[i]);
        }
        return map;
    }

    /** {"data":[...]}: id and freeday as numbers, the other fields as strings. */
    private static String list(List<Map<String, String>> items, String[] fields) {
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (Map<String, String> item : items) {
            json.append(json.charAt(json.length() - 1) == '[' ? "{" : ",{");
            for (String field : fields) {
                String value = item.get(field);
                boolean number = field.equals("id") || field.equals("freeday");
                json.append('"').append(field).append("\":")
                        .append(number ? value : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"")
                        .append(field.equals(fields[fields.length - 1]) ? "}" : ",");
            }
        }
        return json.append("]}").toString();
    }
}
