/*
 * Stand-in for the app's server (Url.BASE_URL and the login address), which can't be had.
 * JDK only; it keeps everything in memory and answers JSON in the shapes of the app's beans.
 * Start: java stubs/server/ApiServer.java PORT (from the project's root, for games.tsv).
 * The app reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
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
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    private static final String[] GAME_FIELDS =
            {"id", "gamekey", "gamename", "introduction", "freeday", "picturesite", "gamesite", "app_id"};
    private static final String[] CALL_FIELDS = {"id", "name", "phonenumber", "dialing", "calltime"};

    private final List<Map<String, String>> games = new ArrayList<>();
    private final Map<String, Map<String, String>> users = new HashMap<>();
    private final Map<String, Long> expireTimes = new HashMap<>();
    private final List<Map<String, String>> calls = new ArrayList<>();
    private final List<Map<String, String>> installs = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("ApiServer listening on 127.0.0.1:" + args[0]);
    }

    /** Starts a server with empty records on the port (0: a free one) of 127.0.0.1. */
    public static HttpServer start(int port) throws IOException {
        ApiServer api = new ApiServer();
        List<String> lines = Files.readAllLines(Paths.get("stubs/server/games.tsv"), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            api.games.add(zip(GAME_FIELDS, line.split("\t")));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", api::handle);
        server.start();
        return server;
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
