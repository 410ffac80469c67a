/*
 * Stand-in for the entry server that the game talks to, which is not to be had here: a small HTTP
 * server on 127.0.0.1 that keeps in memory the entries each player sends. A request with a name
 * and value is an entry: YES when it is new, NO when that player sent it before. A request with
 * only the player is a check: YES when that player has entries, else NO.
 * Start: java stubs/EntryServer.java <port>
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EntryServer
{
    public static void main(String[] args) throws Exception
    {
        Map<String, Set<String>> entries = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);

        server.createContext("/", exchange ->
        {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();

            for (String pair : (raw == null ? "" : raw).split("&"))
            {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }

            String answer;

            synchronized (entries)
            {
                Set<String> sent = entries.computeIfAbsent(query.getOrDefault("player", ""), player -> new HashSet<>());

                if (query.containsKey("name"))
                    answer = sent.add(query.get("name") + "=" + query.get("value")) ? "YES" : "NO";
                else
                    answer = sent.isEmpty() ? "NO" : "YES";
            }

            byte[] body = (answer + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });

        server.start();
        System.out.println("Entry server stand-in on http://127.0.0.1:" + args[0] + "/");
    }
}
