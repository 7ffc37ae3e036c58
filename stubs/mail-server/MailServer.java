// Stand-in for the diary's mail service, which cannot be reached from here. It answers the app's
// password-recovery call and delivers each recovery mail as a file in an outbox folder.
//
//   java stubs/mail-server/MailServer.java PORT OUTBOX_DIR
//
// GET /public/mail/{email}/{password}/{lang_code}/{api_key}/diary/v2 answers {"status":true}
// once the mail is written, {"status":false} for a malformed address or an empty password; any
// other path is 404.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class MailServer {

    private static final Pattern ADDRESS = Pattern.compile("[^@\\s/]+@[^@\\s/]+\\.[^@\\s/]+");
    private static final AtomicInteger sent = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path outbox = Files.createDirectories(Paths.get(args[1]));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/public/mail/", exchange -> handle(exchange, outbox));
        server.start();
        System.out.println("mail stand-in on http://127.0.0.1:" + port + "/public/mail/, outbox " + outbox);
    }

    private static void handle(HttpExchange exchange, Path outbox) throws IOException {
        String[] parts = exchange.getRequestURI().getRawPath().substring("/public/mail/".length()).split("/", -1);
        if (!exchange.getRequestMethod().equals("GET") || parts.length != 6
                || !parts[4].equals("diary") || !parts[5].equals("v2")) {
            answer(exchange, 404, "{\"status\":false}");
            return;
        }
        String email = decode(parts[0]), password = decode(parts[1]), lang = decode(parts[2]);
        if (!ADDRESS.matcher(email).matches() || password.isEmpty()) {
            answer(exchange, 200, "{\"status\":false}");
            return;
        }
        String mail = "To: " + email + "\n"
                + "Subject: Your Secret Diary password\n"
                + "Content-Language: " + lang + "\n\n"
                + "Your Secret Diary password is: " + password + "\n";
        Files.write(outbox.resolve(System.currentTimeMillis() + "-" + sent.incrementAndGet() + ".eml"),
                mail.getBytes(StandardCharsets.UTF_8));
        answer(exchange, 200, "{\"status\":true}");
    }

    /** Decodes one path segment: %XX escapes only, a plus stays a plus. */
    private static String decode(String segment) {
        return URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
