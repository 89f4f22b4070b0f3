/* Small working replacement for the app's web server (m.app.example, which can't be had), kept out of the
 * app's classes: /Ver3/client_update.php answers the update check from the newest version it holds, and any
 * other path is the file of that name in its folder. The app reaches it through the JVM's http proxy setting
 * (http.proxyHost, http.proxyPort; see proxy()), so the app's URLs stay as written. */
package norremex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class WebServer implements HttpHandler {
	private final HttpServer server;
	private final File folder;
	private final int versionCode;
	private final String versionName;
	private final int minVersionCode;
	private final boolean updateOption;
	private final String changelog;
	private final String file;

	/**
	 * Serves folder, holding as the newest version versionCode and versionName; a client below minVersionCode,
	 * or any older client when updateOption is false, must update. file is the update's name in folder.
	 */
	public WebServer(File folder, int versionCode, String versionName, int minVersionCode, boolean updateOption,
			String changelog, String file) throws IOException {
		this.folder = folder;
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.minVersionCode = minVersionCode;
		this.updateOption = updateOption;
		this.changelog = changelog;
		this.file = file;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Points the JVM's http proxy at this server. */
	public WebServer proxy() {
		System.setProperty("http.proxyHost", server.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		File served = new File(folder, uri.getPath());
		int status = 200;
		byte[] body;
		if (uri.getPath().equals("/Ver3/client_update.php")) {
			body = update(uri.getQuery()).getBytes(StandardCharsets.UTF_8);
		} else if (served.isFile()) {
			body = Files.readAllBytes(served.toPath());
		} else {
			status = 404;
			body = ("no " + uri.getPath()).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, body.length);
		OutputStream output = exchange.getResponseBody();
		output.write(body);
		output.close();
	}

	/** "null" for a client at the newest version, else the newest version as the app reads it. */
	private String update(String query) {
		int clientCode = Integer.parseInt(query.replaceAll(".*version_code=(-?\\d+).*", "$1"));
		if (clientCode >= versionCode) {
			return "null";
		}
		return "{\"versionName\":" + quote(versionName) + ",\"versionCode\":" + versionCode + ",\"minversioncode\":"
				+ minVersionCode + ",\"updateOption\":" + updateOption + ",\"changelog\":" + quote(changelog)
				+ ",\"downurl\":" + quote("http://m.app.example/" + file) + ",\"Jersey\":" + versionCode + "}";
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
	}
}
