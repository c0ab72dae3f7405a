// Stand-in for the verse-of-the-day site: GET /en/MMddyyyy answers that date's entry, GET /picture.png its picture.
package votd;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.List;

public class VerseOfDayServer {
    static final String PICTURE = "picture.png";
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MMdduuuu").withResolverStyle(ResolverStyle.STRICT);

    // Usage, from the project root: java stubs/votd/VerseOfDayServer.java [port]
    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Verse of the day stand-in on port " + server.getAddress().getPort());
    }

    // Port 0 takes any free port; the caller reads it from getAddress().getPort().
    public static HttpServer start(int port) throws IOException {
        List<String[]> entries = new ArrayList<>();
        for (String line : new String(read("entries.tsv"), StandardCharsets.UTF_8).split("\n")) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                entries.add(line.split("\t"));
            }
        }
        byte[] picture = read(PICTURE);
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/" + PICTURE)) {
                send(exchange, 200, "image/png", picture);
                return;
            }
            LocalDate date = path.matches("/en/\\d{8}") ? parse(path.substring(4)) : null;
            if (date == null) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String[] e = entries.get((date.getDayOfYear() - 1) % entries.size());
            String json = "[\"" + date + "\",{\"votd_text\":\"" + e[2] + "\",\"votd_book\":\"" + e[0]
                    + "\",\"votd_short\":\"" + e[1] + "\",\"votd_prayer\":\"" + e[3] + "\",\"votd_thoughts\":\"" + e[4]
                    + "\",\"photo_data\":{\"url\":\"" + PICTURE + "\",\"title\":\"" + e[5] + "\"}}]";
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    static LocalDate parse(String text) {
        try {
            return LocalDate.parse(text, DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // The data ships next to this file: a class path resource, else read from the project root.
    static byte[] read(String name) throws IOException {
        InputStream resource = VerseOfDayServer.class.getResourceAsStream(name);
        try (InputStream in = resource != null ? resource : new FileInputStream("stubs/votd/" + name)) {
            return in.readAllBytes();
        }
    }
}
