/*
 * Serves two HTTP paths on port 8080 from one shared WrkDB: /classes as plain text and /matchs as
 * HTML. Each request opens the database before running its supplier, and a shutdown hook closes it
 * when the JVM exits.
 */
package emf;

import com.sun.net.httpserver.HttpServer;
import emf.wrk.WrkDB;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

public class Main {

	private static final WrkDB wrk = new WrkDB();

	public static void main(String[] args) throws Exception {
		Runtime.getRuntime().addShutdownHook(new Thread(wrk::fermerDB));
		HttpServer server = HttpServer.create(new InetSocketAddress(8080), 0);
		servir(server, "/classes", "text/plain", wrk::getClasses);
		servir(server, "/matchs", "text/html", wrk::getMatchs);
		server.start();
	}

	private static void servir(HttpServer server, String chemin, String type, Supplier<String> job) {
		server.createContext(chemin, ex -> {
			wrk.ouvrirDB();
			byte[] body = job.get().getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
			// The length is the UTF-8 byte count, not the character count, so non-ASCII text still
			// matches the header.
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
	}
}
