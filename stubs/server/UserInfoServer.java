/*
 * Stand-in for the app's user-info server, run on this machine: it keeps each record that
 * SendUserInfo posts and answers success. Start it with: java stubs/server/UserInfoServer.java
 * It listens on port 8085, where R.string.user_info_url points.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserInfoServer {

    public static final int PORT = 8085;
    /** Every record received, as its form fields. */
    public static final List<Map<String, String>> records = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/userinfo", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int status = 405;
                if ("POST".equals(exchange.getRequestMethod())) {
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    Map<String, String> record = new LinkedHashMap<>();
                    for (String pair : body.split("&")) {
                        String[] field = pair.split("=", 2);
                        record.put(URLDecoder.decode(field[0], "UTF-8"), field.length > 1 ? URLDecoder.decode(field[1], "UTF-8") : "");
                    }
                    records.add(record);
                    System.out.println("Received " + record);
                    status = 200;
                }
                byte[] answer = (status == 200 ? "success" : "POST only").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(status, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(PORT);
        System.out.println("User-info server on http://127.0.0.1:" + PORT + "/userinfo");
    }
}
