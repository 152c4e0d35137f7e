/*
 * Stand-in for the indoor-location service that LocationInit posts to. POST /stations with the
 * form fields appId and appKey (the app passes its location map id as appKey) answers the station
 * beacons of that map, read from stations.txt beside this file, as a JSON array of
 * {major, minor, x, y, group}; an unknown map or a missing appId gets 404.
 * Run on its own from the project root: java stubs/server/java/standin/location/LocationServer.java [port]
 */
package standin.location;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocationServer {

    static final String DATA = "stubs/server/java/standin/location/stations.txt";

    /** Serves on 127.0.0.1:port (0 picks a free port). */
    public static HttpServer start(int port) throws IOException {
        Map<String, List<String>> maps = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(DATA))) {
            String[] f = line.trim().split("\\s+");
            if (f.length == 6 && !f[0].startsWith("#")) {
                maps.computeIfAbsent(f[0], k -> new ArrayList<>()).add(String.format(
                        "{\"major\":%s,\"minor\":%s,\"x\":%s,\"y\":%s,\"group\":%s}", f[1], f[2], f[3], f[4], f[5]));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/stations", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            List<String> stations = form.get("appId") == null ? null : maps.get(form.get("appKey"));
            byte[] reply = (stations == null ? "unknown map" : "[" + String.join(",", stations) + "]")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(stations == null ? 404 : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8093);
        System.out.println("location stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
