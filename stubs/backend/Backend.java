// The backend stand-in: the servers the app and its SDKs call, replaced by one small server on this machine
// (http on 127.0.0.1:80, https on 127.0.0.1:443; stubs/hosts maps every host name here). Its state is held in
// memory, seeded at start from stubs/seed.json, and read and changed by the requests. Each area's endpoints are
// registered from their own class in this package. The build starts it before the tests and it stops with the
// build. For tests: GET /_state/<table> shows a table, POST /_reset seeds it again.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
	public interface Endpoint {
		/** Returns a JsonElement, a String (sent as it is) or null (an empty answer). */
		Object handle(Request request) throws Exception;
	}

	/** One request: its query, form and multipart fields in params, uploaded files (name, content) in files, every one. */
	public static class Request {
		public String method;
		public String host;
		public String path;
		public final Map<String, String> params = new LinkedHashMap<>();
		public final List<Map.Entry<String, byte[]>> files = new ArrayList<>();
		public byte[] body = new byte[0];

		public String get(String name) {
			return params.get(name);
		}

		public int getInt(String name, int defaultValue) {
			String value = params.get(name);
			try {
				return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
	}

	static final String PASSWORD = "changeit";
	static final Gson gson = new GsonBuilder().serializeNulls().create();
	static final Map<String, Endpoint> routes = new HashMap<>();
	static File stubsDir;
	public static JsonObject state;

	/**
	 * Registers an endpoint by the end of its path, without the extension: "checkMobileLogin" answers
	 * /app/checkMobileLogin.htm on every host; a longer key such as "shopapp/app/iLike" wins over "iLike".
	 */
	public static void route(String key, Endpoint endpoint) {
		routes.put(key, endpoint);
	}

	public static void main(String[] args) throws Exception {
		stubsDir = new File(args[0]);
		File out = new File(args[1]);
		out.mkdirs();
		seed();
		register();
		SSLContext ssl = sslContext(out);
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", Backend::serve);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		System.out.println("backend stand-in listening on 127.0.0.1:80 and :443");
	}

	/** Each area's endpoints. */
	static void register() {
		Users.register();
		Shop.register();
		Stylists.register();
		Versions.register();
		Misc.register();
		Auth.register();
		Orders.register();
		Notes.register();
		UserPage.register();
		Custom.register();
		TtCloud.register();
	}

	static synchronized void seed() throws Exception {
		try (InputStream in = new FileInputStream(new File(stubsDir, "seed.json"))) {
			state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	static void serve(HttpExchange exchange) {
		try {
			Request request = read(exchange);
			Object answer;
			if (request.path.startsWith("/_state/")) {
				synchronized (Backend.class) {
					answer = table(request.path.substring("/_state/".length()));
				}
			} else if (request.path.equals("/_reset")) {
				seed();
				answer = ok(null);
			} else if (request.path.startsWith("/img/")) {
				answer = placeholder(request.path);
			} else {
				Endpoint endpoint = find(request.path);
				if (endpoint == null) {
					System.out.println("backend stand-in: no endpoint for " + request.host + request.path);
					send(exchange, 404, "text/plain", ("no endpoint " + request.path).getBytes(StandardCharsets.UTF_8));
					return;
				}
				synchronized (Backend.class) {
					answer = endpoint.handle(request);
				}
			}
			if (answer instanceof byte[]) {
				send(exchange, 200, "application/octet-stream", (byte[]) answer);
			} else if (answer instanceof String) {
				String text = (String) answer;
				send(exchange, 200, text.startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8",
						text.getBytes(StandardCharsets.UTF_8));
			} else {
				String json;
				// an answer may be a live part of the state, so it is written out under the same lock
				synchronized (Backend.class) {
					json = answer == null ? "" : gson.toJson((JsonElement) answer);
				}
				send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		}
	}

	/** A seed picture (/img/...): a small PNG of one colour worked out from its name, so pictures tell apart. */
	static byte[] placeholder(String path) throws Exception {
		int[] pixels = new int[32 * 32];
		java.util.Arrays.fill(pixels, path.hashCode() & 0xffffff);
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, 32, 32, pixels, 0, 32);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	static Endpoint find(String path) {
		String[] parts = path.replaceAll("^/+|/+$", "").split("/");
		String last = parts[parts.length - 1];
		if (last.contains(".")) {
			last = last.substring(0, last.lastIndexOf('.'));
		}
		String key = last;
		Endpoint best = routes.get(key);
		for (int i = parts.length - 2; i >= 0; i--) {
			key = parts[i] + "/" + key;
			if (routes.containsKey(key)) {
				best = routes.get(key);
			}
		}
		return best;
	}

	static Request read(HttpExchange exchange) throws Exception {
		Request request = new Request();
		request.method = exchange.getRequestMethod();
		request.host = exchange.getRequestHeaders().getFirst("Host");
		request.path = exchange.getRequestURI().getPath();
		parseForm(exchange.getRequestURI().getRawQuery(), request.params);
		request.body = readAll(exchange.getRequestBody());
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/form-data")) {
			parseMultipart(request, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
		} else if (type.contains("json")) {
			JsonElement json = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8));
			if (json.isJsonObject()) {
				for (Map.Entry<String, JsonElement> field : json.getAsJsonObject().entrySet()) {
					JsonElement value = field.getValue();
					request.params.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
				}
			}
		} else {
			parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
		}
		return request;
	}

	static void parseForm(String form, Map<String, String> into) throws Exception {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	static void parseMultipart(Request request, String boundary) {
		byte[] body = request.body;
		byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, mark, 0);
		while (start >= 0) {
			int headerStart = start + mark.length + 2;
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
			int next = indexOf(body, mark, headerStart);
			if (headerEnd < 0 || next < 0) {
				break;
			}
			String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
			byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
			String name = attribute(headers, "name");
			if (name != null) {
				if (attribute(headers, "filename") != null) {
					request.files.add(new java.util.AbstractMap.SimpleEntry<>(name, content));
				} else {
					request.params.put(name, new String(content, StandardCharsets.UTF_8));
				}
			}
			start = next;
		}
	}

	static String attribute(String headers, String name) {
		int at = headers.indexOf(" " + name + "=\"");
		if (at < 0) {
			at = headers.indexOf(";" + name + "=\"");
		}
		if (at < 0) {
			return null;
		}
		int from = at + name.length() + 3;
		return headers.substring(from, headers.indexOf('"', from));
	}

	static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		for (int n; (n = in.read(chunk)) > 0;) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toByteArray();
	}

	static void send(HttpExchange exchange, int code, String type, byte[] data) throws Exception {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(data);
		}
	}

	/** A certificate for every https host name in stubs/hosts, made with keytool, and a trust store with it. */
	static SSLContext sslContext(File out) throws Exception {
		File keyStore = new File(out, "backend.p12");
		File cert = new File(out, "backend.cer");
		File trustStore = new File(out, "truststore.p12");
		if (!trustStore.exists()) {
			keyStore.delete();
			StringBuilder names = new StringBuilder("ip:127.0.0.1");
			for (String line : Files.readAllLines(new File(stubsDir, "hosts").toPath())) {
				String[] fields = line.trim().split("\\s+");
				if (fields.length > 1 && !line.startsWith("#")) {
					names.append(",dns:").append(fields[1]);
				}
			}
			keytool("-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=backend stand-in", "-ext", "SAN=" + names, "-keystore", keyStore.getPath(),
					"-storetype", "PKCS12", "-storepass", PASSWORD);
			keytool("-exportcert", "-alias", "backend", "-keystore", keyStore.getPath(), "-storepass", PASSWORD,
					"-file", cert.getPath());
			keytool("-importcert", "-noprompt", "-alias", "backend", "-file", cert.getPath(), "-keystore",
					trustStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStore)) {
			keys.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(managers.getKeyManagers(), null, null);
		return context;
	}

	static void keytool(String... args) throws Exception {
		List<String> command = new ArrayList<>();
		command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
		for (String arg : args) {
			command.add(arg);
		}
		Process process = new ProcessBuilder(command).inheritIO().start();
		if (process.waitFor() != 0) {
			throw new IllegalStateException("keytool failed: " + command);
		}
	}

	// ---- helpers for the areas' endpoints ----

	/** {"status":"1","msg":"success","data":data} */
	public static JsonObject ok(JsonElement data) {
		JsonObject answer = new JsonObject();
		answer.addProperty("status", "1");
		answer.addProperty("msg", "success");
		answer.add("data", data == null ? new JsonObject() : data);
		return answer;
	}

	/** {"status":"0","msg":msg} */
	public static JsonObject fail(String msg) {
		JsonObject answer = new JsonObject();
		answer.addProperty("status", "0");
		answer.addProperty("msg", msg);
		return answer;
	}

	/** A data object holding one field. */
	public static JsonObject data(String name, JsonElement value) {
		JsonObject data = new JsonObject();
		data.add(name, value);
		return data;
	}

	/** A seeded or recorded table; created empty when missing. */
	public static JsonArray table(String name) {
		if (!state.has(name)) {
			state.add(name, new JsonArray());
		}
		return state.getAsJsonArray(name);
	}

	/** The first row of a table whose field equals the value, or null. */
	public static JsonObject find(String table, String field, String value) {
		for (JsonElement row : table(table)) {
			JsonObject object = row.getAsJsonObject();
			if (object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsString().equals(value)) {
				return object;
			}
		}
		return null;
	}

	/** The rows of a table whose field equals the value. */
	public static JsonArray where(String table, String field, String value) {
		JsonArray rows = new JsonArray();
		for (JsonElement row : table(table)) {
			JsonObject object = row.getAsJsonObject();
			if (object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsString().equals(value)) {
				rows.add(object);
			}
		}
		return rows;
	}

	/** Page number (counted from first) of pageSize rows. */
	public static JsonArray page(JsonArray rows, int pageNo, int pageSize, int first) {
		JsonArray page = new JsonArray();
		int from = Math.max(0, (pageNo - first) * pageSize);
		for (int i = from; i < rows.size() && i < from + pageSize; i++) {
			page.add(rows.get(i));
		}
		return page;
	}

	/** The next numeric id of a table, as text. */
	public static String nextId(String table, String field) {
		long max = 0;
		for (JsonElement row : table(table)) {
			JsonObject object = row.getAsJsonObject();
			if (object.has(field)) {
				try {
					max = Math.max(max, Long.parseLong(object.get(field).getAsString()));
				} catch (NumberFormatException ignored) {
				}
			}
		}
		return String.valueOf(max + 1);
	}
}
