package scores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's score server, which can't be had here. It keeps the scores posted to
 * /slot1/inc/insert.php (userid, name, score), answers {"result": ...}, and lists the kept scores,
 * highest first, at /slot1/. Start it with a port: java -cp target/classes scores.ScoreServer 8080
 */
public final class ScoreServer {
    private final List<String[]> scores = new ArrayList<>();
    private final HttpServer server;

    public ScoreServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/slot1/inc/insert.php", this::insert);
        server.createContext("/slot1/", this::list);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void insert(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        String name = form.get("name");
        String score = form.get("score");
        String result;
        if (!"POST".equals(exchange.getRequestMethod()) || name == null || name.isEmpty()
                || score == null || !score.matches("-?[0-9]+")) {
            result = "Score not accepted";
        } else {
            synchronized (scores) {
                scores.add(new String[]{form.get("userid"), name, score});
            }
            result = "Score submitted for " + name;
        }
        send(exchange, "application/json", "{\"result\": \"" + result.replace("\"", "'") + "\"}");
    }

    private void list(HttpExchange exchange) throws IOException {
        List<String[]> sorted;
        synchronized (scores) {
            sorted = new ArrayList<>(scores);
        }
        sorted.sort(Comparator.comparingLong((String[] entry) -> Long.parseLong(entry[2])).reversed());
        StringBuilder page = new StringBuilder("<html><body><h1>Scores</h1><ol>\n");
        for (String[] entry : sorted) {
            page.append("<li>").append(escape(entry[1])).append(" ").append(entry[2]).append("</li>\n");
        }
        send(exchange, "text/html", page.append("</ol></body></html>\n").toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ScoreServer server = new ScoreServer(Integer.parseInt(args[0]));
        System.out.println("Score stand-in listening on 127.0.0.1:" + server.getPort());
    }
}
