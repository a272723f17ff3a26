// Stand-in for the TeachApp web service: a small working server on the JDK's com.sun.net.httpserver.
// Run from the project's root: java stubs/server/ApiServer.java [port]  (8080 by default).
// It serves list.json and files/ beside it, keeps trainers, sessions and passwords in memory,
// and keeps uploaded documents (listed in documents.txt) and form answers (form.txt) in stubs/server/uploads/.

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
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    static final Path HOME = Paths.get("stubs", "server");
    static final Path UPLOADS = HOME.resolve("uploads");
    static final String TRAINER_EMAIL = "trainer@teachapp.example";
    static final String TRAINER_PASSWORD = "teach123";

    static final Map<String, String> passwords = new ConcurrentHashMap<>();
    static final Map<String, String> sessions = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        passwords.put(TRAINER_EMAIL, TRAINER_PASSWORD);
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("ApiServer listening on http://localhost:" + port + "/");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = exchange.getRequestMethod().equals("POST");
        try {
            if (path.equals("/list") && !post) {
                list(exchange);
            } else if (path.startsWith("/files/") && !post) {
                file(exchange, path.substring("/files/".length()));
            } else if (path.equals("/form") && !post) {
                send(exchange, 200, "text/html", "<html><body><h1>Training form</h1><form method=\"post\" action=\"/form\">"
                        + "Name <input name=\"name\"> Training <input name=\"training\"> Comments <textarea name=\"comments\"></textarea>"
                        + "<input type=\"submit\" value=\"Send\"></form></body></html>");
            } else if (post) {
                post(exchange, path, new Form(exchange));
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()));
        }
    }

    static void list(HttpExchange exchange) throws IOException {
        byte[] body = Files.readAllBytes(HOME.resolve("list.json"));
        String etag;
        try {
            etag = "\"" + HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(body)) + "\"";
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        exchange.getResponseHeaders().set("ETag", etag);
        if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
            exchange.sendResponseHeaders(304, -1);
            exchange.close();
            return;
        }
        send(exchange, 200, "application/json", body);
    }

    static void file(HttpExchange exchange, String name) throws IOException {
        Path files = HOME.resolve("files");
        Path file = files.resolve(URLDecoder.decode(name, StandardCharsets.UTF_8)).normalize();
        if (!file.startsWith(files) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "no such file");
            return;
        }
        send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
    }

    static void post(HttpExchange exchange, String path, Form form) throws IOException {
        String trainer = sessions.get(cookie(exchange));
        switch (path) {
            case "/login": {
                String email = form.fields.get("email");
                if (email == null || !form.fields.getOrDefault("password", "").equals(passwords.get(email))) {
                    send(exchange, 401, "text/plain", "wrong email or password");
                    return;
                }
                String session = UUID.randomUUID().toString();
                sessions.put(session, email);
                exchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
                send(exchange, 200, "application/json", "{\"email\":\"" + email + "\"}");
                return;
            }
            case "/password":
                if (trainer == null || !passwords.get(trainer).equals(form.fields.get("old_password"))) {
                    send(exchange, 401, "text/plain", "not allowed");
                    return;
                }
                passwords.put(trainer, form.fields.getOrDefault("new_password", ""));
                send(exchange, 200, "text/plain", "password changed");
                return;
            case "/forgot": {
                String email = form.fields.get("email");
                if (email == null || !passwords.containsKey(email)) {
                    send(exchange, 403, "text/plain", "unknown email");
                    return;
                }
                System.out.println("would mail the password of " + email + " to " + email);
                send(exchange, 200, "text/plain", "password emailed");
                return;
            }
            case "/doc": {
                if (trainer == null) {
                    send(exchange, 401, "text/plain", "not logged in");
                    return;
                }
                String name = form.fileNames.get("doc");
                if (name == null) {
                    send(exchange, 400, "text/plain", "no document");
                    return;
                }
                Files.createDirectories(UPLOADS);
                Path kept = UPLOADS.resolve(Paths.get(name).getFileName().toString());
                Files.write(kept, form.fields.get("doc").getBytes(StandardCharsets.ISO_8859_1));
                String record = kept.getFileName() + " lt=" + form.fields.get("lt") + " lg=" + form.fields.get("lg") + " by " + trainer;
                Files.writeString(UPLOADS.resolve("documents.txt"), record + "\n", StandardCharsets.UTF_8,
                        java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
                System.out.println("kept document at " + kept.toAbsolutePath() + ": " + record);
                send(exchange, 200, "text/plain", "document kept");
                return;
            }
            case "/form": {
                Files.createDirectories(UPLOADS);
                Files.writeString(UPLOADS.resolve("form.txt"), form.fields + "\n", StandardCharsets.UTF_8,
                        java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
                System.out.println("kept training form " + form.fields);
                send(exchange, 200, "text/html", "<html><body><h1>Thank you</h1></body></html>");
                return;
            }
            default:
                send(exchange, 404, "text/plain", "not found");
        }
    }

    static String cookie(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
            for (String pair : header.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("session")) {
                    return kv[1];
                }
            }
        }
        return "";
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // The fields of a url-encoded or multipart form; a file's content is kept as ISO-8859-1 text.
    static class Form {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        Form(HttpExchange exchange) throws IOException {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
                for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                    int split = part.indexOf("\r\n\r\n");
                    if (split < 0) {
                        continue;
                    }
                    String headers = part.substring(0, split);
                    String value = part.substring(split + 4, part.length() - 2);
                    String name = attribute(headers, "name");
                    fields.put(name, value);
                    String fileName = attribute(headers, "filename");
                    if (fileName != null) {
                        fileNames.put(name, fileName);
                    }
                }
            } else {
                for (String pair : body.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) {
                        fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                    }
                }
            }
        }

        static String attribute(String headers, String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }
    }
}
