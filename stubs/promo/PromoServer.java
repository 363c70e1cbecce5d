/*
 * Stand-in for the promo server (promo.example), which can't be reached here. Used as the app's
 * HTTP proxy (http.proxyHost, http.proxyPort), it answers GET and POST with the file under its
 * folder at the request's path, or 404. Start: java stubs/promo/PromoServer.java [port]
 */
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PromoServer {
	private final HttpServer server;
	private final Path root;
	private volatile String lastPostBody;

	public PromoServer(Path root, int port) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The body of the last POST, as it was sent. */
	public String getLastPostBody() {
		return lastPostBody;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		if ("POST".equals(exchange.getRequestMethod())) {
			lastPostBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		}
		Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
		boolean found = Files.isRegularFile(file);
		byte[] body = found ? Files.readAllBytes(file) : new byte[0];
		exchange.getResponseHeaders().set("Content-Type", "text/xml");
		exchange.sendResponseHeaders(found ? 200 : 404, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + exchange.getResponseCode());
	}

	public static void main(String[] args) throws IOException {
		PromoServer server = new PromoServer(Paths.get("stubs/promo"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Promo stand-in on 127.0.0.1:" + server.getPort());
	}
}
