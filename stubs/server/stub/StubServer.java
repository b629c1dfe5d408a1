/*
 * Stand-in for the servers the app talks to, which cannot be reached here: the package server
 * (api.example), stats (stats.example), recommended apps (img.photoapp.example), update check
 * (img-wifi2.example), the community login and blog (upload.example), and the social platforms
 * Sina Weibo (api.weibo.com), Tencent Weibo (open.t.qq.com), QQ (graph.qq.com) and Renren
 * (api.renren.com). It listens on 127.0.0.1 ports 80 (http) and 443 (https) and tells the hosts
 * apart by the Host header; the hosts reach it through the hosts file stubs/hosts, given to the JVM
 * as -Djdk.net.hosts.file. Its answers are
 * made from the data folder given as System property stub.data (stubs/data); the https key is the
 * PKCS12 keystore at System property stub.keystore (password changeit). Plain JDK only.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

public class StubServer implements HttpHandler {

	/** One request as it arrived: header names in lower case, the body as sent. */
	public static class Request {
		public final String method, host, path, query;
		public final Map<String, String> headers;
		public final byte[] body;
		/** Whether it came over TLS (port 443). */
		public final boolean secure;

		Request(boolean secure, String method, String host, String path, String query, Map<String, String> headers, byte[] body) {
			this.secure = secure;
			this.method = method;
			this.host = host;
			this.path = path;
			this.query = query;
			this.headers = headers;
			this.body = body;
		}

		public String bodyText() {
			return new String(body, StandardCharsets.UTF_8);
		}
	}

	private static final String PKG_PATH = "/API/photo_skill/";
	private static final String THUMB_PATH = "/mtmpfile/MobileAPI/Recommend/thumb/";
	private static final List<String> SOCIAL_HOSTS = Arrays.asList("api.weibo.com", "open.t.qq.com", "graph.qq.com", "api.renren.com");
	/** Entry time of the package zips, fixed so that a package zips to the same bytes every time. */
	private static final long ZIP_TIME = 1370044800000L;

	private static final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	/** access token -> {host, client_id, expiry in ms} */
	private static final Map<String, String[]> tokens = Collections.synchronizedMap(new HashMap<String, String[]>());
	private static final AtomicLong ids = new AtomicLong(3600000L);
	private static final SecureRandom random = new SecureRandom();
	private static boolean started;
	private static boolean log;

	/*
	 * Robolectric loads this class again in each of its sandbox class loaders. One server serves
	 * the whole JVM: the copy of the system class loader holds it, and the other copies hand the
	 * calls to that one.
	 */
	private static Class<?> owner() {
		ClassLoader system = ClassLoader.getSystemClassLoader();
		if (StubServer.class.getClassLoader() == system) {
			return null;
		}
		try {
			return Class.forName(StubServer.class.getName(), true, system);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	private static Object callOwner(Class<?> owner, String name, Object... args) {
		try {
			Class<?>[] types = new Class<?>[args.length];
			for (int i = 0; i < args.length; i++) {
				types[i] = args[i].getClass();
			}
			return owner.getMethod(name, types).invoke(null, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new IllegalStateException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Binds 127.0.0.1:80 and 127.0.0.1:443 once; later calls do nothing. */
	public static synchronized void start() {
		Class<?> owner = owner();
		if (owner != null) {
			callOwner(owner, "start");
			return;
		}
		if (started) {
			return;
		}
		try {
			ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "stub-server");
					t.setDaemon(true);
					return t;
				}
			});
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream(System.getProperty("stub.keystore"));
			keyStore.load(in, "changeit".toCharArray());
			in.close();
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keyStore, "changeit".toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);

			HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
			HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
			secure.setHttpsConfigurator(new HttpsConfigurator(ssl));
			plain.createContext("/", new StubServer());
			secure.createContext("/", new StubServer());
			plain.setExecutor(executor);
			secure.setExecutor(executor);
			plain.start();
			secure.start();
			started = true;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A copy of every request received, in order. */
	public static List<Request> requests() {
		Class<?> owner = owner();
		if (owner == null) {
			synchronized (requests) {
				return new ArrayList<Request>(requests);
			}
		}
		List<Request> copy = new ArrayList<Request>();
		try {
			for (Object o : (List<?>) callOwner(owner, "requests")) {
				Class<?> c = o.getClass();
				@SuppressWarnings("unchecked")
				Map<String, String> headers = (Map<String, String>) c.getField("headers").get(o);
				copy.add(new Request(c.getField("secure").getBoolean(o), (String) c.getField("method").get(o), (String) c.getField("host").get(o),
						(String) c.getField("path").get(o), (String) c.getField("query").get(o), headers,
						(byte[]) c.getField("body").get(o)));
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return copy;
	}

	public static void clearRequests() {
		Class<?> owner = owner();
		if (owner != null) {
			callOwner(owner, "clearRequests");
			return;
		}
		requests.clear();
	}

	/** Mints a valid access token for the held user of a social host, as its token endpoint does. */
	public static String mintToken(String host) {
		Class<?> owner = owner();
		if (owner != null) {
			return (String) callOwner(owner, "mintToken", host);
		}
		Properties user = heldUser(host);
		return mint(host, user.getProperty("client_id"), user);
	}

	private static String mint(String host, String clientId, Properties user) {
		byte[] b = new byte[16];
		random.nextBytes(b);
		String token = hex(b);
		long expiry = System.currentTimeMillis() + 1000L * Long.parseLong(user.getProperty("expires_in"));
		tokens.put(token, new String[] { host, clientId, String.valueOf(expiry) });
		return token;
	}

	/** Runs the server alone: java -Dstub.keystore=... -Dstub.data=... stub.StubServer */
	public static void main(String[] args) {
		log = true;
		start();
		System.out.println("stand-in server on 127.0.0.1:80 and 127.0.0.1:443, data "
				+ new File(System.getProperty("stub.data")).getAbsolutePath());
	}

	// ---------------------------------------------------------------- dispatch

	/** The parts of a request the answers are made from. */
	private static class Call {
		final Request request;
		final HttpExchange exchange;
		final Map<String, String> params = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();

		Call(Request request, HttpExchange exchange) {
			this.request = request;
			this.exchange = exchange;
		}

		String param(String name) {
			return params.get(name);
		}

		boolean has(String name) {
			String v = params.get(name);
			return v != null && v.length() > 0;
		}
	}

	public void handle(HttpExchange exchange) throws IOException {
		int code = 500;
		try {
			byte[] body = readAll(exchange.getRequestBody());
			Map<String, String> headers = new LinkedHashMap<String, String>();
			for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
				StringBuilder v = new StringBuilder();
				for (String s : e.getValue()) {
					v.append(v.length() > 0 ? ", " : "").append(s);
				}
				headers.put(e.getKey().toLowerCase(), v.toString());
			}
			String host = headers.get("host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
			Request request = new Request(exchange instanceof com.sun.net.httpserver.HttpsExchange, exchange.getRequestMethod(), host, exchange.getRequestURI().getPath(),
					exchange.getRequestURI().getRawQuery(), Collections.unmodifiableMap(headers), body);
			requests.add(request);

			Call call = new Call(request, exchange);
			parseForm(call.params, request.query);
			String type = headers.get("content-type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(call, type);
			} else if (body.length > 0) {
				parseForm(call.params, new String(body, StandardCharsets.UTF_8));
			}
			code = serve(call);
		} catch (Exception e) {
			e.printStackTrace();
			code = send(exchange, 500, "text/plain", e.toString());
		} finally {
			exchange.close();
			if (log) {
				System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host")
						+ exchange.getRequestURI() + " -> " + code);
			}
		}
	}

	private static int serve(Call c) throws Exception {
		String host = c.request.host;
		if (SOCIAL_HOSTS.contains(host)) {
			return social(c);
		}
		if ("api.example".equals(host)) {
			return packageServer(c);
		}
		if ("stats.example".equals(host)) {
			return stats(c);
		}
		if ("img.photoapp.example".equals(host)) {
			return recommendedApps(c);
		}
		if ("img-wifi2.example".equals(host)) {
			return updateCheck(c);
		}
		if ("upload.example".equals(host)) {
			return community(c);
		}
		return notFound(c);
	}

	// ---------------------------------------------------------------- api.example: packages

	private static int packageServer(Call c) throws Exception {
		String path = c.request.path;
		if ((PKG_PATH + "make_pkg_xml.php").equals(path)) {
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<pkgs>\n");
			for (String id : packageIds()) {
				Properties info = load(new File(data("packages"), id + ".properties"));
				xml.append("<pkg>");
				xml.append(tag("pkg_id", id));
				xml.append(tag("pkg_name", info.getProperty("name")));
				xml.append(tag("pkg_desc", info.getProperty("desc")));
				xml.append(tag("size", String.valueOf(zipPackage(id).length)));
				xml.append(tag("url", "http://api.example" + PKG_PATH + "pkg/" + id + ".zip"));
				xml.append(tag("count", String.valueOf(countArticles(id))));
				xml.append(tag("publish", info.getProperty("publish")));
				xml.append("</pkg>\n");
			}
			xml.append("</pkgs>\n");
			return send(c.exchange, 200, "text/xml; charset=utf-8", xml.toString());
		}
		Matcher m = Pattern.compile(Pattern.quote(PKG_PATH) + "pkg/(\\d+)\\.zip").matcher(path);
		if (m.matches() && packageIds().contains(m.group(1))) {
			return sendRanged(c, "application/zip", zipPackage(m.group(1)));
		}
		// the share image of a packaged article: its cover
		m = Pattern.compile(Pattern.quote(PKG_PATH) + "img/(\\d+)\\.jpg").matcher(path);
		if (m.matches()) {
			for (String id : packageIds()) {
				File[] types = new File(data("packages"), id).listFiles();
				for (File type : types) {
					File cover = new File(type, m.group(1) + "/cover.jpg");
					if (cover.isFile()) {
						return send(c.exchange, 200, "image/jpeg", Files.readAllBytes(cover.toPath()));
					}
				}
			}
		}
		return notFound(c);
	}

	/** The packages held: each folder of stubs/data/packages with its NAME.properties beside it. */
	private static List<String> packageIds() {
		List<String> ids = new ArrayList<String>();
		File[] files = data("packages").listFiles();
		for (File f : files) {
			if (f.isDirectory() && new File(f.getParentFile(), f.getName() + ".properties").isFile()) {
				ids.add(f.getName());
			}
		}
		Collections.sort(ids);
		return ids;
	}

	/** Zips the package folder; entries are its files by relative path, with their folders. */
	private static byte[] zipPackage(String id) throws IOException {
		File root = new File(data("packages"), id);
		List<String> entries = new ArrayList<String>();
		listTree(root, "", entries);
		Collections.sort(entries);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (String name : entries) {
			ZipEntry entry = new ZipEntry(name);
			entry.setTime(ZIP_TIME);
			zip.putNextEntry(entry);
			if (!name.endsWith("/")) {
				zip.write(Files.readAllBytes(new File(root, name).toPath()));
			}
			zip.closeEntry();
		}
		zip.close();
		return bytes.toByteArray();
	}

	private static void listTree(File dir, String prefix, List<String> out) {
		for (File f : dir.listFiles()) {
			if (f.isDirectory()) {
				out.add(prefix + f.getName() + "/");
				listTree(f, prefix + f.getName() + "/", out);
			} else {
				out.add(prefix + f.getName());
			}
		}
	}

	private static int countArticles(String id) throws Exception {
		File articles = new File(data("packages"), id + "/" + id + "/articles.xml");
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(articles)
				.getElementsByTagName("item").getLength();
	}

	/** 200 with the whole body, or 206 with the slice a "Range: bytes=a-b" header asks for. */
	private static int sendRanged(Call c, String type, byte[] body) throws IOException {
		c.exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = c.request.headers.get("range");
		if (range == null) {
			return send(c.exchange, 200, type, body);
		}
		Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
		if (m.matches() && (m.group(1).length() > 0 || m.group(2).length() > 0)) {
			long start, end;
			if (m.group(1).length() == 0) {
				start = Math.max(0, body.length - Long.parseLong(m.group(2)));
				end = body.length - 1;
			} else {
				start = Long.parseLong(m.group(1));
				end = m.group(2).length() == 0 ? body.length - 1 : Math.min(Long.parseLong(m.group(2)), body.length - 1);
			}
			if (start <= end) {
				c.exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
				return send(c.exchange, 206, type, Arrays.copyOfRange(body, (int) start, (int) end + 1));
			}
		}
		c.exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
		return send(c.exchange, 416, "text/plain", "range not satisfiable");
	}

	// ---------------------------------------------------------------- stats.example

	private static int stats(Call c) throws IOException {
		String path = c.request.path;
		if ("/mtmpfile/phone_tj.php".equals(path) && "GET".equals(c.request.method)) {
			if (!c.has("client_id")) {
				return send(c.exchange, 400, "text/plain", "no client_id");
			}
			return send(c.exchange, 200, "text/plain", "ok");
		}
		if ("/mtmpfile/phone_tj_post.php".equals(path) && "POST".equals(c.request.method)) {
			byte[] file = c.files.get("tongji");
			if (file == null) {
				return send(c.exchange, 400, "text/plain", "no tongji file");
			}
			int records = new String(file, StandardCharsets.UTF_8).trim().split("\r\n").length;
			return send(c.exchange, 200, "text/plain", "ok " + records);
		}
		return notFound(c);
	}

	// ---------------------------------------------------------------- img.photoapp.example

	private static int recommendedApps(Call c) throws IOException {
		String path = c.request.path;
		Properties apps = load(data("apps/apps.properties"));
		if ("/mtmpfile/MobileAPI/Recommend/app_list.php".equals(path)) {
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<list>\n");
			for (String app : apps.getProperty("apps").split(",")) {
				app = app.trim();
				if (!apps.getProperty(app + ".class").equals(c.param("class"))
						|| !apps.getProperty(app + ".os").equals(c.param("os"))) {
					continue;
				}
				xml.append("<item>");
				xml.append(tag("name", apps.getProperty(app + ".name")));
				xml.append(tag("thumb", "http://img.photoapp.example" + THUMB_PATH + apps.getProperty(app + ".thumb")));
				xml.append(tag("downloadurl", apps.getProperty(app + ".downloadurl")));
				xml.append(tag("info", apps.getProperty(app + ".info")));
				xml.append("</item>\n");
			}
			xml.append("</list>\n");
			return send(c.exchange, 200, "text/xml; charset=utf-8", xml.toString());
		}
		if (path.startsWith(THUMB_PATH)) {
			File thumb = data("apps/" + path.substring(THUMB_PATH.length()));
			if (thumb.isFile() && thumb.getName().endsWith(".png") && path.lastIndexOf('/') == THUMB_PATH.length() - 1) {
				return send(c.exchange, 200, "image/png", Files.readAllBytes(thumb.toPath()));
			}
		}
		return notFound(c);
	}

	// ---------------------------------------------------------------- img-wifi2.example

	private static int updateCheck(Call c) throws IOException {
		if (!"/mobile/mtmpfile/MobileAPI/Other/update_check.php".equals(c.request.path)) {
			return notFound(c);
		}
		Properties versions = load(data("update/versions.properties"));
		String cid = c.param("cid");
		String version = cid == null ? null : versions.getProperty(cid + ".version");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>");
		if (version == null || version.equals(c.param("vid"))) {
			xml.append(tag("update", "0"));
		} else {
			xml.append(tag("update", "1"));
			xml.append(tag("version", version));
			xml.append(tag("detail", versions.getProperty(cid + ".detail")));
			xml.append(tag("app_url", versions.getProperty(cid + ".app_url")));
		}
		xml.append("</root>\n");
		return send(c.exchange, 200, "text/xml; charset=utf-8", xml.toString());
	}

	// ---------------------------------------------------------------- upload.example: community

	private static int community(Call c) throws Exception {
		String path = c.request.path;
		if ("/myphotohub/mtmpfile/MobileAPI/User/login_md5.php".equals(path)) {
			String[] account = findAccount(c.param("uid"), c.param("name"));
			String xml;
			if (account == null) {
				xml = tag("result", "0001") + tag("message", "账号不存在");
			} else if (!md5(account[2]).equalsIgnoreCase(String.valueOf(c.param("pass")))) {
				xml = tag("result", "0002") + tag("message", "密码错误");
			} else {
				xml = tag("result", "0000") + tag("poco-id", account[0]);
			}
			return send(c.exchange, 200, "text/xml; charset=utf-8",
					"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<login>" + xml + "</login>\n");
		}
		if ("/mtmpfile/MobileAPI/TinyBlog/weibo_post.php".equals(path) && "POST".equals(c.request.method)) {
			String[] account = c.has("uid") ? findAccount(c.param("uid"), null) : null;
			String xml;
			if (account == null || !md5(account[2]).equalsIgnoreCase(String.valueOf(c.param("pass")))) {
				xml = tag("result", "0002") + tag("message", "用户验证失败") + tag("blog-id", "");
			} else if (!c.has("content") && c.files.isEmpty()) {
				xml = tag("result", "0003") + tag("message", "内容为空") + tag("blog-id", "");
			} else {
				xml = tag("result", "0000") + tag("blog-id", String.valueOf(ids.incrementAndGet()));
			}
			return send(c.exchange, 200, "text/xml; charset=utf-8",
					"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<weibo>" + xml + "</weibo>\n");
		}
		return notFound(c);
	}

	/** The account {uid, name, password} with that uid, or else that name; null if none. */
	private static String[] findAccount(String uid, String name) throws IOException {
		for (String line : Files.readAllLines(data("community/accounts.txt").toPath(), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			String[] a = line.split("\\s+");
			if (uid != null ? a[0].equals(uid) : a[1].equals(name)) {
				return a;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- social hosts

	private static int social(Call c) throws IOException {
		String host = c.request.host;
		String path = c.request.path;
		Properties user = heldUser(host);
		if ("/oauth2/access_token".equals(path)) {
			// A real OAuth2 token endpoint requires grant_type together with a code or other grant
			// and client authentication. Here a POST that names any client_id is enough to mint a
			// token for the host's held user, and that token lives for the user's expires_in
			// seconds.
			if (!"POST".equals(c.request.method) || !c.has("client_id")) {
				return send(c.exchange, 400, "application/json; charset=utf-8",
						"{\"error\":\"invalid_request\",\"error_description\":\"POST with client_id\"}");
			}
			String token = mint(host, c.param("client_id"), user);
			return sendJson(c, 200, "{\"access_token\":" + json(token) + ",\"expires_in\":" + user.getProperty("expires_in")
					+ ",\"uid\":" + json(user.getProperty("uid")) + ",\"openid\":" + json(user.getProperty("uid"))
					+ ",\"name\":" + json(user.getProperty("name")) + "}");
		}
		if (path.startsWith("/avatar/" + user.getProperty("uid"))) {
			return send(c.exchange, 200, "image/png", Files.readAllBytes(data("social/avatar.png").toPath()));
		}
		String token = c.param("access_token");
		String auth = c.request.headers.get("authorization");
		if (token == null && auth != null && auth.startsWith("OAuth2 ")) {
			token = auth.substring(7).trim();
		}
		String[] held = token == null ? null : tokens.get(token);
		boolean valid = held != null && held[0].equals(host) && System.currentTimeMillis() < Long.parseLong(held[2]);
		if ("api.weibo.com".equals(host)) {
			return sina(c, user, valid);
		}
		if ("open.t.qq.com".equals(host)) {
			return tencent(c, user, valid);
		}
		if ("graph.qq.com".equals(host)) {
			return qq(c, user, valid, held);
		}
		return renren(c, user, valid);
	}

	private static Properties heldUser(String host) {
		Properties all;
		try {
			all = load(data("social/users.properties"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (all.getProperty(host + ".uid") == null) {
			throw new IllegalArgumentException("no held user for " + host);
		}
		Properties user = new Properties();
		for (String key : all.stringPropertyNames()) {
			if (key.startsWith(host + ".")) {
				user.setProperty(key.substring(host.length() + 1), all.getProperty(key));
			}
		}
		return user;
	}

	private static String avatar(Call c, Properties user) {
		return (c.exchange instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://") + c.request.host
				+ "/avatar/" + user.getProperty("uid");
	}

	/** Sina Weibo API v2: users/show, statuses/update, statuses/upload. */
	private static int sina(Call c, Properties user, boolean valid) throws IOException {
		String path = c.request.path;
		if (!Arrays.asList("/2/users/show.json", "/2/statuses/update.json", "/2/statuses/upload.json").contains(path)) {
			return notFound(c);
		}
		if (!valid) {
			return sendJson(c, 401, "{\"error\":\"invalid_access_token\",\"error_code\":21332,\"request\":" + json(path) + "}");
		}
		String userJson = "{\"id\":" + user.getProperty("uid") + ",\"idstr\":" + json(user.getProperty("uid"))
				+ ",\"screen_name\":" + json(user.getProperty("name")) + ",\"name\":" + json(user.getProperty("name"))
				+ ",\"profile_image_url\":" + json(avatar(c, user)) + "}";
		if (path.equals("/2/users/show.json")) {
			if (!user.getProperty("uid").equals(c.param("uid")) && !user.getProperty("name").equals(c.param("screen_name"))) {
				return sendJson(c, 400, "{\"error\":\"User does not exists!\",\"error_code\":20003,\"request\":" + json(path) + "}");
			}
			return sendJson(c, 200, userJson);
		}
		if (!"POST".equals(c.request.method) || !c.has("status")) {
			return sendJson(c, 400, "{\"error\":\"miss required parameter (status)\",\"error_code\":10016,\"request\":" + json(path) + "}");
		}
		if (path.equals("/2/statuses/upload.json") && image(c, "pic") == null) {
			return sendJson(c, 400, "{\"error\":\"miss required parameter (pic)\",\"error_code\":10016,\"request\":" + json(path) + "}");
		}
		long id = ids.incrementAndGet();
		return sendJson(c, 200, "{\"id\":" + id + ",\"idstr\":" + json(String.valueOf(id)) + ",\"text\":" + json(c.param("status"))
				+ ",\"user\":" + userJson + "}");
	}

	/** Tencent Weibo open API: api/user/infos, api/t/add, api/t/add_pic. */
	private static int tencent(Call c, Properties user, boolean valid) throws IOException {
		String path = c.request.path;
		if (!Arrays.asList("/api/user/infos", "/api/t/add", "/api/t/add_pic").contains(path)) {
			return notFound(c);
		}
		if (!valid || !user.getProperty("uid").equals(c.param("openid"))) {
			return sendJson(c, 401, "{\"ret\":3,\"errcode\":36,\"msg\":\"check token error\",\"data\":null}");
		}
		if (path.equals("/api/user/infos")) {
			String fopenids = c.param("fopenids");
			if (fopenids == null || !Arrays.asList(fopenids.split("_")).contains(user.getProperty("uid"))) {
				return sendJson(c, 200, "{\"ret\":1,\"errcode\":0,\"msg\":\"no such user\",\"data\":null}");
			}
			return sendJson(c, 200, "{\"ret\":0,\"errcode\":0,\"msg\":\"ok\",\"data\":{\"info\":[{\"openid\":"
					+ json(user.getProperty("uid")) + ",\"name\":" + json(user.getProperty("name")) + ",\"nick\":"
					+ json(user.getProperty("nick")) + ",\"head\":" + json(avatar(c, user)) + "}]}}");
		}
		if (!"POST".equals(c.request.method) || !c.has("content")) {
			return sendJson(c, 400, "{\"ret\":1,\"errcode\":0,\"msg\":\"content is empty\",\"data\":null}");
		}
		if (path.equals("/api/t/add_pic") && image(c, "pic") == null) {
			return sendJson(c, 400, "{\"ret\":1,\"errcode\":0,\"msg\":\"pic is empty\",\"data\":null}");
		}
		return sendJson(c, 200, "{\"ret\":0,\"errcode\":0,\"msg\":\"ok\",\"data\":{\"id\":" + json(String.valueOf(ids.incrementAndGet()))
				+ ",\"time\":" + System.currentTimeMillis() / 1000 + "}}");
	}

	/** QQ open API: oauth2.0/me, share/add_share, photo/upload_pic. */
	private static int qq(Call c, Properties user, boolean valid, String[] held) throws IOException {
		String path = c.request.path;
		if (path.equals("/oauth2.0/me")) {
			if (!valid) {
				return send(c.exchange, 200, "text/plain; charset=utf-8",
						"callback( {\"error\":100016,\"error_description\":\"access token check failed\"} );\n");
			}
			return send(c.exchange, 200, "text/plain; charset=utf-8", "callback( {\"client_id\":" + json(held[1])
					+ ",\"openid\":" + json(user.getProperty("uid")) + "} );\n");
		}
		if (!Arrays.asList("/share/add_share", "/photo/upload_pic").contains(path)) {
			return notFound(c);
		}
		if (!valid || !user.getProperty("uid").equals(c.param("openid"))) {
			return sendJson(c, 401, "{\"ret\":100016,\"msg\":\"access token check failed\"}");
		}
		if (!"POST".equals(c.request.method)) {
			return sendJson(c, 400, "{\"ret\":-1,\"msg\":\"POST only\"}");
		}
		long id = ids.incrementAndGet();
		if (path.equals("/share/add_share")) {
			if (!c.has("title") || !c.has("url")) {
				return sendJson(c, 400, "{\"ret\":-1,\"msg\":\"title and url are required\"}");
			}
			return sendJson(c, 200, "{\"ret\":0,\"msg\":\"\",\"share_id\":" + json(String.valueOf(id)) + "}");
		}
		if (image(c, "picture") == null) {
			return sendJson(c, 400, "{\"ret\":-1,\"msg\":\"picture is required\"}");
		}
		return sendJson(c, 200, "{\"ret\":0,\"msg\":\"\",\"lloc\":" + json(String.valueOf(id)) + ",\"sloc\":"
				+ json(String.valueOf(id)) + "}");
	}

	/** Renren REST API: restserver.do with method status.set or photos.upload. */
	private static int renren(Call c, Properties user, boolean valid) throws IOException {
		if (!"/restserver.do".equals(c.request.path)) {
			return notFound(c);
		}
		if (!valid) {
			return sendJson(c, 401, "{\"error_code\":2002,\"error_msg\":\"invalid access_token\"}");
		}
		String method = c.param("method");
		if ("status.set".equals(method) && c.has("status")) {
			return sendJson(c, 200, "{\"result\":1,\"id\":" + ids.incrementAndGet() + "}");
		}
		if ("photos.upload".equals(method) && image(c, "upload") != null) {
			return sendJson(c, 200, "{\"pid\":" + ids.incrementAndGet() + ",\"uid\":" + user.getProperty("uid") + "}");
		}
		return sendJson(c, 400, "{\"error_code\":100,\"error_msg\":\"invalid method or missing parameter\"}");
	}

	// ---------------------------------------------------------------- helpers

	/** The picture sent as the multipart file of that name; null if none or not a JPEG or PNG. */
	private static byte[] image(Call c, String name) {
		byte[] image = c.files.get(name);
		if (image == null || image.length < 4) {
			return null;
		}
		boolean jpeg = (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
		boolean png = (image[0] & 0xff) == 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
		return jpeg || png ? image : null;
	}

	private static File data(String path) {
		return new File(System.getProperty("stub.data"), path);
	}

	private static Properties load(File file) throws IOException {
		Properties p = new Properties();
		InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}

	private static int notFound(Call c) throws IOException {
		return send(c.exchange, 404, "text/plain", "not found: " + c.request.host + c.request.path);
	}

	private static int sendJson(Call c, int code, String json) throws IOException {
		return send(c.exchange, code, "application/json; charset=utf-8", json);
	}

	private static int send(HttpExchange exchange, int code, String type, String text) throws IOException {
		return send(exchange, code, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static int send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(exchange.getRequestMethod());
		exchange.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
		if (!head && body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		return code;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** Adds the k=v pairs of a query or urlencoded form; a value that does not decode is kept as sent. */
	private static void parseForm(Map<String, String> params, String form) {
		if (form == null) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(decode(key), decode(value));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** Splits a multipart/form-data body: text parts go to params, parts with a filename to files. */
	private static void parseMultipart(Call c, String contentType) {
		Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
		if (!bm.find()) {
			return;
		}
		byte[] body = c.request.body;
		byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		Pattern namePattern = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
		Pattern filePattern = Pattern.compile("filename=\"([^\"]*)\"");
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2;
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] value = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			Matcher nm = namePattern.matcher(head);
			if (nm.find()) {
				if (filePattern.matcher(head).find()) {
					c.files.put(nm.group(1), value);
				} else {
					c.params.put(nm.group(1), new String(value, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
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

	private static String tag(String name, String text) {
		String t = text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + ">" + t + "</" + name + ">";
	}

	private static String json(String s) {
		if (s == null) {
			return "null";
		}
		StringBuilder b = new StringBuilder("\"");
		for (char ch : s.toCharArray()) {
			if (ch == '"' || ch == '\\') {
				b.append('\\').append(ch);
			} else if (ch < 0x20) {
				b.append(String.format("\\u%04x", (int) ch));
			} else {
				b.append(ch);
			}
		}
		return b.append('"').toString();
	}

	private static String md5(String s) throws Exception {
		return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
	}

	private static String hex(byte[] bytes) {
		StringBuilder b = new StringBuilder();
		for (byte x : bytes) {
			b.append(String.format("%02x", x & 0xff));
		}
		return b.toString();
	}
}
