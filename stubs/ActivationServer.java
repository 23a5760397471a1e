/*
 * Stand-in for the activation server (a licence server, which can't be had here).
 * It listens on 127.0.0.1 port 80 and refuses every registration that ApkActivation posts to
 * http://activation.example/game.do: it always answers NO, never YES.
 * stubs/hosts maps activation.example to 127.0.0.1 (java -Djdk.net.hosts.file=stubs/hosts).
 *
 * Start: java stubs/ActivationServer.java
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ActivationServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/game.do", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] refusal = "NO".getBytes(StandardCharsets.US_ASCII);
            exchange.sendResponseHeaders(200, refusal.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(refusal);
            }
        });
        server.start();
        System.out.println("Activation stand-in refusing registrations on 127.0.0.1:80");
    }
}
