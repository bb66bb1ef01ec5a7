package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the catalog server, which can't be had here: answers GET /movies?c=...&p=...&n=...[&sort=...]
 * from stubs/movies.tsv with {"kalbe":[...]}: the movies whose category is c or whose name holds c (any case),
 * highest first by the sort column (rating, views or year) when one is named, else in file order, page p of n.
 */
public class CatalogServer {
    private static final String[] KEYS = {"unid", "unmee", "ratun", "contun", "unthum", "descun", "detum", "yago"};
    private static final String[] COLUMNS = {"id", "name", "rating", "content", "thumbnail", "description", "date", "year"};

    /** Starts the catalog on the port of address (the app's surf string). */
    public static HttpServer start(String address) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get("stubs/movies.tsv"));
        List<String> header = Arrays.asList(lines.get(0).split("\t"));
        List<String[]> movies = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            movies.add(line.split("\t"));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", URI.create(address).getPort()), 0);
        server.createContext("/movies", exchange -> answer(exchange, header, movies));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, List<String> header, List<String[]> movies) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.putIfAbsent(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String wanted = query.get("c").toLowerCase();
        List<String[]> found = new ArrayList<>();
        for (String[] movie : movies) {
            if (movie[header.indexOf("category")].equalsIgnoreCase(wanted)
                    || movie[header.indexOf("name")].toLowerCase().contains(wanted)) {
                found.add(movie);
            }
        }
        int sortColumn = header.indexOf(query.getOrDefault("sort", ""));
        if (sortColumn >= 0) {
            found.sort(Comparator.comparingDouble((String[] movie) -> Double.parseDouble(movie[sortColumn])).reversed());
        }
        int size = Integer.parseInt(query.get("n"));
        int from = Math.min(found.size(), Integer.parseInt(query.get("p")) * size);
        JSONArray page = new JSONArray();
        try {
            for (String[] movie : found.subList(from, Math.min(found.size(), from + size))) {
                JSONObject entry = new JSONObject();
                for (int i = 0; i < KEYS.length; i++) {
                    entry.put(KEYS[i], movie[header.indexOf(COLUMNS[i])]);
                }
                page.put(entry);
            }
            byte[] body = new JSONObject().put("kalbe", page).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
