// Stand-in for the company's web server, which can't be had here. It serves the files of a folder
// (the app reads pdscrmv2/version.htm, the allowed app versions separated by commas) and stores
// each upload to /pdscrmv2/upload (multipart: userinfo, file) under <folder>/<userinfo>/.
// Run (after mvn -q test-compile): mvn -q exec:java -Dexec.mainClass=stubs.WebServer -Dexec.args="PORT FOLDER"
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class WebServer {
    private WebServer() {}

    public static HttpServer start(int port, Path root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                if (exchange.getRequestMethod().equals("POST") && exchange.getRequestURI().getPath().equals("/pdscrmv2/upload")) {
                    upload(exchange, root);
                } else {
                    Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                    if (file.startsWith(root) && Files.isRegularFile(file)) answer(exchange, 200, Files.readAllBytes(file));
                    else answer(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
                }
            } catch (RuntimeException e) {
                answer(exchange, 400, e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Reads the multipart form: the userinfo field names the folder that the file goes to. */
    private static void upload(HttpExchange exchange, Path root) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String userInfo = null, fileName = null;
        byte[] content = null;
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            byte[] value = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"userinfo\"")) userInfo = new String(value, StandardCharsets.UTF_8);
            else if (headers.contains("name=\"file\"")) {
                int at = headers.indexOf("filename=\"") + 10;
                fileName = headers.substring(at, headers.indexOf('"', at));
                content = value;
            }
        }
        if (userInfo == null || content == null) throw new IllegalArgumentException("userinfo and file are needed");
        Path folder = root.resolve(Paths.get(userInfo).getFileName());
        Files.createDirectories(folder);
        Files.write(folder.resolve(Paths.get(fileName).getFileName()), content);
        System.out.println("WebServer: stored " + folder.resolve(fileName));
        answer(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), Paths.get(args[1]).toAbsolutePath());
        System.out.println("WebServer: http://127.0.0.1:" + args[0] + "/ serving " + args[1]);
        Thread.currentThread().join();
    }
}
