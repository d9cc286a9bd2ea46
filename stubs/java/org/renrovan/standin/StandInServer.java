/*
 * Stand-in for the outside servers of the program: the registry of the database nodes, the
 * database nodes themselves (TAP "sync" queries answered in XSAMS) and the citation page of a
 * query.
 */
package org.renrovan.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.renrovan.xsams.io.Input;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * Serves GET /registry (the records of stubs/data/registry.xml) and GET
 * /nodes/&lt;name&gt;/sync?...&amp;QUERY=... (stubs/data/&lt;name&gt;.xsams reduced to what the query
 * matches; 204 with no body when nothing matches) and GET /references.html?uuid=&lt;token&gt; (the
 * node and query that an answer's token stands for). Run from the project's root folder.
 */
public class StandInServer {

	public static final int DEFAULT_PORT = 8090;

	private static final Path DATA = Paths.get("stubs", "data");

	/** Node and query of each answer, by the token of its "Query Store Link". */
	private static final Map<String, String> QUERIES = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("Stand-in registry: http://localhost:" + port + "/registry");
	}

	/**
	 * Starts the server on the loopback address.
	 * @param port the port, 0 for any free port
	 * @return the port the server listens on
	 */
	public static int start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		String base = "http://localhost:" + server.getAddress().getPort();
		server.createContext("/registry", exchange -> {
			String records = new String(Files.readAllBytes(DATA.resolve("registry.xml")), StandardCharsets.UTF_8);
			send(exchange, 200, records.replace("${base}", base).getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/nodes/", exchange -> answerQuery(exchange, base));
		server.createContext("/references.html", exchange -> {
			String raw = exchange.getRequestURI().getRawQuery();
			String query = raw == null || !raw.startsWith("uuid=") ? null : QUERIES.get(raw.substring(5));
			if (query == null) {
				send(exchange, 404, "No such query".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String page = "<html><body><h2>Query " + raw.substring(5) + "</h2><pre>"
					+ query.replace("&", "&amp;").replace("<", "&lt;") + "</pre></body></html>";
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			byte[] body = page.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	private static void answerQuery(HttpExchange exchange, String base) throws IOException {
		String[] path = exchange.getRequestURI().getPath().split("/");
		Path sample = DATA.resolve((path.length == 4 ? path[2] : "") + ".xsams");
		String query = null;
		String raw = exchange.getRequestURI().getRawQuery();
		for (String parameter : raw == null ? new String[0] : raw.split("&")) {
			if (parameter.startsWith("QUERY=")) {
				query = URLDecoder.decode(parameter.substring(6), "UTF-8");
			}
		}
		if (path.length != 4 || !path[3].equals("sync") || !Files.isRegularFile(sample)) {
			send(exchange, 404, "No such node".getBytes(StandardCharsets.UTF_8));
			return;
		}
		try {
			XSAMSData data = Input.readFile(sample.toFile());
			if (query == null || !new NodeQuery(query).reduce(data)) {
				send(exchange, query == null ? 400 : 204, null);
				return;
			}
			String token = UUID.randomUUID().toString();
			QUERIES.put(token, path[2] + ": " + query);
			data.setComments("Query Store Link: " + base + "/querystore?queryToken=" + token);
			try (InputStream xml = Input.getXSAMSAsInputStream(data)) {
				send(exchange, 200, xml.readAllBytes());
			}
		} catch (IllegalArgumentException e) {
			send(exchange, 400, e.getMessage().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", code == 200 ? "text/xml; charset=UTF-8" : "text/plain");
		exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null) {
				out.write(body);
			}
		}
	}
}
