package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend servers (all the *.example hosts, which stubs/hosts points at this
 * machine). It answers on http port 80 and https port 443, whatever the host name, by path. What it
 * serves comes from stubs/backend/content.json (the demo app) and from what the app has posted since
 * it started. The https certificate is made at start with keytool; the app's JVM trusts it through
 * -Djavax.net.ssl.trustStore=target/backend.jks.
 *
 * Run as a program: java -cp ... backend.Backend (it serves until stopped). Tests call start().
 */
public final class Backend {

	public static final String KEYSTORE = "target/backend.jks";
	static final String PASSWORD = "changeit";

	private static Backend instance;

	final JsonObject content;
	private final JsonObject original;
	private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
	private final List<HttpServer> servers = new ArrayList<>();
	/** The images uploaded to the backend, by the path they are served at. */
	private final Map<String, byte[]> images = new ConcurrentHashMap<>();
	/** Whether the last request of each path came over https. */
	private final Map<String, Boolean> overHttps = new ConcurrentHashMap<>();
	/** The areas whose records others count or credit: statistics, first orders, points for posts. */
	final Catalog catalog;
	final Loyalty loyalty;

	/** One answer of the backend: the request's parameters in, the reply body out. */
	interface Endpoint {
		Reply answer(Request request) throws Exception;
	}

	private Backend(JsonObject content) {
		this.content = content;
		this.original = content.deepCopy();
		// Each area of the app's backend registers its paths.
		new AppData(this);
		catalog = new Catalog(this);
		loyalty = new Loyalty(this);
		new FacebookGraph(this);
		new FanWall(this);
		new GenericPages(this);
		new Media(this);
		new Accounts(this);
		new Sections(this);
		new Venues(this);
		new Push(this);
		new Merchant(this);
	}

	/** Starts the backend once for this JVM (later calls return the running one). */
	public static synchronized Backend start() throws Exception {
		if (instance == null) {
			Backend backend = new Backend(readContent());
			backend.listen(80, 443);
			instance = backend;
		}
		return instance;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Backend stand-in serving on http :80 and https :443");
	}

	/** The demo content, read afresh from the content file. */
	static JsonObject readContent() throws IOException {
		String text = new String(Files.readAllBytes(Paths.get("stubs/backend/content.json")), StandardCharsets.UTF_8);
		return JsonParser.parseString(text).getAsJsonObject();
	}

	void register(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
	}

	/** Serves an uploaded image at the path; the image resizer answers it for that path too. */
	void holdImage(String path, byte[] image) {
		images.put(path, image);
		register(path, request -> new Reply(200, "image/jpeg", image));
	}

	/** The demo content as served now; a test may change it to serve another state, then restore it. */
	public JsonObject content() {
		return content;
	}

	/** Serves the content file's demo content again, as it was at start. */
	public void restoreContent() {
		for (String key : original.keySet()) {
			content.add(key, original.get(key).deepCopy());
		}
	}

	/** The content's section for the given name, e.g. "settings". */
	JsonObject section(String name) {
		return content.getAsJsonObject(name);
	}

	/** Whether the last request of the path came over https; null when none came. */
	public Boolean askedOverHttps(String path) {
		return overHttps.get(path);
	}

	/** Stops answering (the in-process backend of a test that checks the app without it). */
	public synchronized void stop() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
		servers.clear();
		instance = null;
	}

	private void listen(int httpPort, int httpsPort) throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress(httpPort), 50);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(httpsPort), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		for (HttpServer server : new HttpServer[] {http, https}) {
			server.createContext("/", this::handle);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
			servers.add(server);
		}
	}

	/** Makes a key pair whose certificate names every host of stubs/hosts, and serves https with it. */
	private static SSLContext sslContext() throws Exception {
		File store = new File(KEYSTORE);
		// Made again when stubs/hosts has changed since, so that the certificate names every host.
		if (!store.exists() || store.lastModified() < new File("stubs/hosts").lastModified()) {
			store.delete();
			store.getParentFile().mkdirs();
			StringBuilder san = new StringBuilder("SAN=dns:localhost");
			for (String host : hostNames()) {
				san.append(",dns:").append(host);
			}
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=backend stand-in", "-ext", san.toString(), "-keystore", KEYSTORE,
					"-storetype", "JKS", "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
		}
		KeyStore keyStore = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(store)) {
			keyStore.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	private static Set<String> hostNames() throws IOException {
		Set<String> hosts = new LinkedHashSet<>();
		for (String line : Files.readAllLines(Paths.get("stubs/hosts"))) {
			String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
			for (int i = 1; i < words.length; i++) {
				hosts.add(words[i]);
			}
		}
		return hosts;
	}

	private void handle(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			Request request = Request.read(exchange);
			overHttps.put(request.path, exchange instanceof HttpsExchange);
			Endpoint endpoint = endpoints.get(request.path);
			// A path registered as "/a/b/*" answers every path under /a/b/ (ids in the path).
			for (String prefix = request.path; endpoint == null && prefix.lastIndexOf('/') > 0; ) {
				prefix = prefix.substring(0, prefix.lastIndexOf('/'));
				endpoint = endpoints.get(prefix + "/*");
			}
			if (endpoint != null) {
				reply = endpoint.answer(request);
			} else if (request.path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
				reply = Reply.image(request.path);
			} else if (request.path.equals("/") && !request.get("src").isEmpty()) {
				// The image resizer: the image at src, as the resized copy the app asks for; a computed
				// one for images that were never uploaded here.
				String src = java.net.URI.create(request.get("src")).getPath();
				reply = images.containsKey(src) ? Reply.resized(images.get(src), request) : Reply.image(src);
			} else {
				reply = new Reply(404, "text/plain", "no such path: " + request.path);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = new Reply(500, "text/plain", String.valueOf(e));
		}
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply.body);
		}
	}

	/** A request's path and its parameters from the query and a form or multipart body. */
	static final class Request {
		final String method;
		final String path;
		final Map<String, String> params = new LinkedHashMap<>();
		final Map<String, byte[]> files = new LinkedHashMap<>();
		Headers headers;

		private Request(String method, String path) {
			this.method = method;
			this.path = path;
		}

		static Request read(HttpExchange exchange) throws IOException {
			Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
			request.headers = exchange.getRequestHeaders();
			request.parseForm(exchange.getRequestURI().getRawQuery());
			byte[] body = exchange.getRequestBody().readAllBytes();
			String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/form-data")) {
				request.parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0]);
			} else if (body.length > 0) {
				request.parseForm(new String(body, StandardCharsets.UTF_8));
			}
			return request;
		}

		String get(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		private void parseForm(String form) {
			if (form == null || form.isEmpty()) {
				return;
			}
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}

		private void parseMultipart(byte[] body, String boundary) {
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split("--" + boundary.replace("\"", ""))) {
				int split = part.indexOf("\r\n\r\n");
				if (split < 0) {
					continue;
				}
				String head = part.substring(0, split);
				String data = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
				String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
				if (head.contains("filename=")) {
					files.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
				} else {
					params.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		}
	}

	/** A reply: status, content type and body. */
	static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		Reply(int status, String type, String body) {
			this(status, type, body.getBytes(StandardCharsets.UTF_8));
		}

		static Reply json(JsonElement json) {
			return new Reply(200, "application/json; charset=utf-8", json.toString());
		}

		/** {"result": result}: the envelope most of the app's calls read. */
		static Reply result(JsonObject result) {
			JsonObject envelope = new JsonObject();
			envelope.add("result", result);
			return json(envelope);
		}

		static Reply html(String html) {
			return new Reply(200, "text/html; charset=utf-8", html);
		}

		/**
		 * The image at the request's size (w and h): zc=1 fills it, cropping the middle, else the image fits
		 * inside it. As it is when no size is asked or it is no image ImageIO reads.
		 */
		static Reply resized(byte[] image, Request request) throws IOException {
			BufferedImage source = ImageIO.read(new ByteArrayInputStream(image));
			int width = request.get("w").matches("\\d+") ? Integer.parseInt(request.get("w")) : 0;
			int height = request.get("h").matches("\\d+") ? Integer.parseInt(request.get("h")) : 0;
			if (source == null || width == 0 || height == 0) {
				return new Reply(200, "image/jpeg", image);
			}
			boolean fill = request.get("zc").equals("1");
			double scaleX = width / (double) source.getWidth();
			double scaleY = height / (double) source.getHeight();
			double scale = fill ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
			int scaledWidth = (int) Math.round(source.getWidth() * scale);
			int scaledHeight = (int) Math.round(source.getHeight() * scale);
			BufferedImage resized = new BufferedImage(fill ? width : scaledWidth, fill ? height : scaledHeight, BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics = resized.createGraphics();
			graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			graphics.drawImage(source, (resized.getWidth() - scaledWidth) / 2, (resized.getHeight() - scaledHeight) / 2, scaledWidth, scaledHeight, null);
			graphics.dispose();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(resized, "png", png);
			return new Reply(200, "image/png", png.toByteArray());
		}

		/** A small image whose colour is computed from its path, so that different images differ. */
		static Reply image(String path) {
			int rgb = path.hashCode() & 0xffffff;
			int size = 32;
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < size; y++) {
				raw.write(0);
				for (int x = 0; x < size; x++) {
					raw.write(rgb >> 16);
					raw.write(rgb >> 8);
					raw.write(rgb);
				}
			}
			Deflater deflater = new Deflater();
			deflater.setInput(raw.toByteArray());
			deflater.finish();
			byte[] buffer = new byte[raw.size() + 64];
			int length = deflater.deflate(buffer);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			chunk(png, "IHDR", new byte[] {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
			chunk(png, "IDAT", java.util.Arrays.copyOf(buffer, length));
			chunk(png, "IEND", new byte[0]);
			return new Reply(200, "image/png", png.toByteArray());
		}

		private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
			byte[] name = type.getBytes(StandardCharsets.US_ASCII);
			CRC32 crc = new CRC32();
			crc.update(name);
			crc.update(data);
			writeInt(out, data.length);
			out.writeBytes(name);
			out.writeBytes(data);
			writeInt(out, (int) crc.getValue());
		}

		private static void writeInt(ByteArrayOutputStream out, int value) {
			out.write(value >>> 24);
			out.write(value >>> 16);
			out.write(value >>> 8);
			out.write(value);
		}
	}
}
