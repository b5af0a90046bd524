// Stand-in for the links server behind http://grouplinks.example/linkss/*.php, which can't be had
// here. It keeps in memory what the add scripts receive (title, shortdesc, price) and answers each
// list script with its category's groups as a JSON array (all.php: every group).
// Run: java stubs/LinksServer.java PORT, then point http.proxyHost/http.proxyPort at it.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinksServer {
    // Each category's list script (Wgroups) and the add script that fills it (NewGroups).
    static final String[][] SCRIPTS = {
        {"business.php", "busadd.php"}, {"buys.php", "buysa.php"}, {"Communi.php", "Communia.php"},
        {"Edu.php", "Edua.php"}, {"Fanc.php", "Fanca.php"}, {"Foodd.php", "Foodda.php"},
        {"Funny.php", "Funnya.php"}, {"Games.php", "Gamesa.php"}, {"Health.php", "Healtha.php"},
        {"News.php", "Newsa.php"}, {"Social.php", "Sociala.php"}, {"Spiritual.php", "Spirituala.php"},
        {"Sports.php", "Sportsa.php"}, {"Tech.php", "Techa.php"}, {"Api.php", "adding.php"}};
    static final Map<String, List<String>> groups = new HashMap<>();
    static final List<String> all = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        for (String[] scripts : SCRIPTS) groups.put(scripts[1], new ArrayList<>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/linkss/", LinksServer::handle);
        server.start();
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        String script = exchange.getRequestURI().getPath().substring("/linkss/".length());
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        String reply = answer(script, form);
        byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    static String answer(String script, Map<String, String> form) {
        if (script.equals("all.php")) return "[" + String.join(",", all) + "]";
        for (String[] scripts : SCRIPTS) {
            if (scripts[0].equals(script)) return "[" + String.join(",", groups.get(scripts[1])) + "]";
            if (scripts[1].equals(script)) {
                StringBuilder group = new StringBuilder("{");
                for (String key : new String[] {"title", "shortdesc", "price"}) {
                    String value = form.get(key);
                    if (value == null || value.isEmpty()) return "oops! Please try again!";
                    group.append(group.length() > 1 ? "," : "").append(quote(key)).append(":").append(quote(value));
                }
                groups.get(scripts[1]).add(group + "}");
                all.add(group + "}");
                return "Group added";
            }
        }
        return null;
    }

    static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') quoted.append('\\').append(c);
            else if (c < ' ') quoted.append(String.format("\\u%04x", (int) c));
            else quoted.append(c);
        }
        return quoted.append('"').toString();
    }
}
