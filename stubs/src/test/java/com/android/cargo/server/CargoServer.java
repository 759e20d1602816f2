/*
 * Stands in for the app's server, which cannot be had: the HTTP service (login, registration and
 * its codes, the profile, document photos, the version check, the geocoder, the web pages) on
 * 127.0.0.1:18080 and the order socket (orders, money, account changes, gps) on 127.0.0.1:18081.
 * Written from the app's callers (task/*, request/*, scoket/ScoketRequestData, data/Get*Data and
 * the beans). State is kept in memory and loaded from stubs/cargo-data.json at start and on
 * reset(); times in that file are seconds counted from the server's start.
 */
package com.android.cargo.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CargoServer {

	public static final String HOST = "127.0.0.1";
	public static final int HTTP_PORT = 18080;
	public static final int SOCKET_PORT = 18081;
	/** bean.CgKey's key; the IV comes with each request ("aabbccddeeffgghh"). */
	public static final String KEY = "0123456789123456";
	public static final String IV = "aabbccddeeffgghh";
	public static final File DATA = new File(System.getProperty("cargo.data", "stubs/cargo-data.json"));

	private static final String STOPPER = "com.android.cargo.server.stop";
	private static final String[] ORDER_TIMES = { "closeTime", "handlingTime", "createTime", "lastUpdateTime",
			"completedTime", "blTime" };
	private static final ObjectMapper M = new ObjectMapper();
	private static final SecureRandom RANDOM = new SecureRandom();
	private static CargoServer running;

	private HttpServer http;
	private ServerSocket socket;

	private long started;
	private String version;
	private JsonNode pages;
	private List<ObjectNode> drivers;
	private List<ObjectNode> orders;
	private List<ObjectNode> places;
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, String> broken = new ConcurrentHashMap<>();
	private final Map<Long, double[]> gps = new HashMap<>();
	private final Map<String, byte[]> files = new LinkedHashMap<>();

	/** The running server, started on first use; its state is as the data file has it. */
	public static synchronized CargoServer start() throws IOException {
		if (running == null) {
			// A server of another class loader (another Robolectric sandbox) frees the ports.
			Object stop = System.getProperties().get(STOPPER);
			if (stop instanceof Runnable) {
				((Runnable) stop).run();
			}
			CargoServer s = new CargoServer();
			s.reset();
			// The ports are the app's own; another run on this machine holding them is waited for.
			for (int wait = 0;; wait++) {
				try {
					s.listen();
					break;
				} catch (java.net.BindException e) {
					s.stop();
					if (wait == 600) {
						throw e;
					}
					if (wait == 0) {
						System.out.println("CargoServer: ports " + HTTP_PORT + "/" + SOCKET_PORT + " busy, waiting");
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException i) {
						throw e;
					}
				} catch (IOException e) {
					s.stop();
					throw e;
				}
			}
			running = s;
			System.getProperties().put(STOPPER, (Runnable) s::stop);
			System.out.println("CargoServer: http://" + HOST + ":" + HTTP_PORT + " socket " + HOST + ":" + SOCKET_PORT);
		}
		return running;
	}

	public void stop() {
		synchronized (CargoServer.class) {
			if (running == this) {
				running = null;
				System.getProperties().remove(STOPPER);
			}
		}
		if (http != null) {
			http.stop(0);
			http = null;
		}
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
		}
	}

	/** Back to the data file: drivers, orders, version; codes, positions and files are dropped. */
	public synchronized void reset() throws IOException {
		JsonNode data = M.readTree(DATA);
		started = Instant.now().getEpochSecond();
		long weekStart = since("week");
		version = data.get("version").asText();
		pages = data.get("pages");
		drivers = list(data.get("drivers"));
		orders = list(data.get("orders"));
		places = list(data.get("places"));
		for (ObjectNode o : orders) {
			for (String f : ORDER_TIMES) {
				if (o.hasNonNull(f)) {
					o.put(f, started + o.get(f).asLong());
				}
			}
			if (o.hasNonNull("completedTime")) { // this week's income stays this week's
				o.put("completedTime", Math.max(o.get("completedTime").asLong(), weekStart));
			}
			o.put("carrierAdditionFee", fees(o));
		}
		codes.clear();
		gps.clear();
		files.clear();
		broken.clear();
	}

	// ---- what tests read and change ----

	/** The last code made for this phone (registration or phone change), or null. */
	public synchronized String code(String phone) {
		return codes.get(phone);
	}

	/** The driver's last position {latitude, longitude}, or null. */
	public synchronized double[] gps(long userId) {
		return gps.get(userId);
	}

	public synchronized String version() {
		return version;
	}

	public synchronized void setVersion(String version) {
		this.version = version;
	}

	/** Answers the path with this text in place of its JSON, as a failing server would; null: as usual. */
	public void setBroken(String path, String text) {
		if (text == null) {
			broken.remove(path);
		} else {
			broken.put(path, text);
		}
	}

	/** The driver as held here (with password and deposit); changes to it are the server's. */
	public synchronized ObjectNode driver(long userId) {
		return find(drivers, "userId", userId);
	}

	public synchronized ObjectNode driverByPhone(String phone) {
		for (ObjectNode d : drivers) {
			if (phone.equals(d.path("phone").asText())) {
				return d;
			}
		}
		return null;
	}

	/** The order as held here (with its "fees" and "records"); changes to it are the server's. */
	public synchronized ObjectNode order(long id) {
		return find(orders, "id", id);
	}

	public synchronized List<ObjectNode> orders() {
		return new ArrayList<>(orders);
	}

	/** An uploaded file's bytes by its src, or null. */
	public synchronized byte[] file(String src) {
		return files.get(src);
	}

	// ---- HTTP ----

	private void listen() throws IOException {
		InetAddress host = InetAddress.getByName(HOST);
		http = HttpServer.create(new InetSocketAddress(host, HTTP_PORT), 0);
		http.createContext("/", this::http);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "CargoServer-http");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		socket = new ServerSocket();
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(host, SOCKET_PORT));
		Thread t = new Thread(this::accept, "CargoServer-socket");
		t.setDaemon(true);
		t.start();
	}

	private void http(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (path.startsWith("/img/")) {
				byte[] b = file(path.substring(5));
				send(ex, b == null ? 404 : 200, "image/jpeg", b == null ? new byte[0] : b);
			} else if (path.startsWith("/page/")) {
				JsonNode page = pages.get(path.substring(6));
				send(ex, page == null ? 404 : 200, "text/html; charset=utf-8",
						page == null ? new byte[0] : page.asText().getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/download/cargo.apk")) {
				send(ex, 200, "application/vnd.android.package-archive", update());
			} else if (broken.containsKey(path)) {
				send(ex, 200, "text/html; charset=utf-8", broken.get(path).getBytes(StandardCharsets.UTF_8));
			} else if (type != null && type.startsWith("multipart/form-data")) {
				json(ex, upload(type, body));
			} else {
				Map<String, String> p = form(ex.getRequestURI().getRawQuery());
				p.putAll(form(new String(body, StandardCharsets.UTF_8)));
				json(ex, answer(path, p));
			}
		} catch (Exception e) {
			e.printStackTrace();
			json(ex, ret(-1, "服务器异常", null));
		}
	}

	private synchronized Object answer(String path, Map<String, String> p) throws IOException {
		String phone = p.get("phone");
		switch (path) {
		case "/trucker/login": {
			ObjectNode d = driverByPhone(String.valueOf(p.get("account")));
			if (d == null || !d.path("password").asText().equals(p.get("password"))) {
				return ret(-1, "账号或密码错误", null);
			}
			return ret(0, "登录成功", visible(d, "password", "deposit"));
		}
		case "/trucker/register_phone":
			return Map.of("valid", driverByPhone(String.valueOf(phone)) == null ? "true" : "false");
		case "/trucker/register_send_security":
			newCode(phone);
			return ret(0, "验证码已发送", null);
		case "/trucker/register_security":
			return codes.containsKey(phone) && codes.get(phone).equals(p.get("code")) ? ret(0, "验证成功", null)
					: ret(1, "验证码错误", null);
		case "/trucker/register": {
			String account = p.get("account");
			if (account == null || account.isEmpty() || driverByPhone(account) != null) {
				return ret(1, "此账户已经注册", null);
			}
			long id = 0;
			for (ObjectNode d : drivers) {
				id = Math.max(id, Math.max(d.path("id").asLong(), d.path("userId").asLong()));
			}
			ObjectNode d = M.createObjectNode();
			d.put("id", id + 1).put("userId", id + 1).put("phone", account).put("password", p.get("pwd"))
					.put("statu", 1).put("deposit", 0.0).put("createTime", now());
			drivers.add(d);
			return ret(0, "注册成功", null);
		}
		case "/trucker/submit_user_data": {
			ObjectNode d = driver(Long.parseLong(p.get("account")));
			if (d == null) {
				return ret(-1, "用户不存在", null);
			}
			// the phone is the account: Change_phone alone changes it
			M.readTree(p.get("content")).fields().forEachRemaining(f -> {
				if (!f.getValue().isNull() && !f.getValue().asText().isEmpty()
						&& !List.of("id", "userId", "statu", "phone").contains(f.getKey())) {
					d.set(f.getKey(), f.getValue());
				}
			});
			return ret(0, "提交成功", null);
		}
		case "/trucker/version_updata":
			return Map.of("version", version, "path", "http://" + HOST + ":" + HTTP_PORT + "/download/cargo.apk");
		case "/geocoder": {
			String address = String.valueOf(p.get("address"));
			ObjectNode best = null;
			for (ObjectNode pl : places) {
				String name = pl.get("name").asText();
				if (address.contains(name) && (best == null || name.length() > best.get("name").asText().length())) {
					best = pl;
				}
			}
			if (best == null) {
				return Map.of("status", 1, "msg", "没有找到该地址");
			}
			return Map.of("status", 0, "result",
					Map.of("location", Map.of("lng", best.get("lng").asDouble(), "lat", best.get("lat").asDouble())));
		}
		default:
			return ret(-1, "未知的请求：" + path, null);
		}
	}

	private synchronized Object upload(String type, byte[] body) {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) {
				continue;
			}
			String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			String src = "upload/" + (files.size() + 1) + ".jpg";
			files.put(src, content.getBytes(StandardCharsets.ISO_8859_1));
			return ret(0, "上传成功",
					Map.of("src", src, "remotesrc", "http://" + HOST + ":" + HTTP_PORT + "/img/" + src));
		}
		return ret(-1, "没有上传的文件", null);
	}

	/** The update file: no APK at all, so the app's signature check refuses it. */
	private static byte[] update() {
		byte[] b = new byte[8192];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) i;
		}
		return b;
	}

	// ---- socket ----

	private void accept() {
		while (!socket.isClosed()) {
			try {
				Socket s = socket.accept();
				Thread t = new Thread(() -> serve(s), "CargoServer-request");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket s) {
		try (Socket c = s) {
			InputStream in = new BufferedInputStream(c.getInputStream());
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			for (int b = in.read(); b != -1 && b != 0; b = in.read()) {
				buf.write(b);
			}
			Object answer;
			try {
				answer = request(buf.toString(StandardCharsets.UTF_8));
			} catch (Exception e) {
				e.printStackTrace();
				answer = ret(-1, "请求格式错误", null);
			}
			String reply = M.writeValueAsString(answer) + "\0";
			OutputStream out = c.getOutputStream();
			out.write(reply.getBytes(StandardCharsets.UTF_8));
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** One request, {@code userId:cmd:iv:payload}; the answer {code, msg, data}. */
	private synchronized Object request(String text) throws Exception {
		String[] r = text.split(":", 4);
		if (r.length < 4) {
			return ret(-1, "请求格式错误", null);
		}
		long userId = Long.parseLong(r[0].trim());
		String cmd = r[1];
		JsonNode q = M.readTree(cmd.equals("gps") ? r[3] : aes(Cipher.DECRYPT_MODE, r[2], r[3]));
		ObjectNode me = driver(userId);
		switch (cmd) {
		case "orderlist": {
			List<ObjectNode> l = new ArrayList<>();
			for (ObjectNode o : orders) {
				int st = o.path("statu").asInt();
				if ((st == 0 || st == 1) && (!q.hasNonNull("cityCode") || q.get("cityCode").asText().equals(o.path("cityCode").asText()))
						&& (!q.hasNonNull("boxType") || q.get("boxType").asInt() == o.path("ctype").asInt())) {
					l.add(o);
				}
			}
			return data(page(l, q, "createTime"));
		}
		case "orderQuery": {
			List<ObjectNode> l = new ArrayList<>();
			for (ObjectNode o : orders) {
				int st = o.path("statu").asInt();
				boolean in = q.hasNonNull("filterStatu") ? contains(q.get("filterStatu"), st)
						: q.hasNonNull("status") && q.get("status").asInt() == st;
				if (in && o.path("carrierId").asLong() == userId) {
					l.add(o);
				}
			}
			return data(page(l, q, "lastUpdateTime"));
		}
		case "orderdetail": {
			List<Object> l = new ArrayList<>();
			ObjectNode o = order(q.path(0).asLong());
			if (o != null) {
				l.add(visible(o, "fees", "records"));
			}
			return data(l);
		}
		case "lockorder":
			return lock(me, userId, q);
		case "suitcasefee":
		case "boxseal":
		case "Order_done":
			return work(userId, q);
		case "additionfee": {
			ObjectNode o = order(q.asLong());
			return data(o == null || !o.has("fees") ? List.of() : o.get("fees"));
		}
		case "finance": {
			if (me == null) {
				return ret(-1, "用户不存在", null);
			}
			double deposit = me.path("deposit").asDouble();
			Map<String, Object> f = new LinkedHashMap<>();
			f.put("masterUserId", userId);
			f.put("charge", deposit + income(done(userId, 0)));
			f.put("frozenMoney", deposit);
			return data(f);
		}
		case "Payments_detail": {
			Map<String, Object> d = new LinkedHashMap<>();
			for (String period : List.of("week", "month", "quarter", "year")) {
				List<ObjectNode> l = done(userId, since(period));
				d.put(period + "Statis", Map.of("size", l.size(), "cost", income(l)));
			}
			return data(d);
		}
		case "Change_psw":
			if (me == null || !me.path("password").asText().equals(q.path("pwd").asText())) {
				return ret(-1, "原密码错误", null);
			}
			me.put("password", q.path("newPwd").asText());
			return ret(0, "修改密码成功", null);
		case "Req_change_mdn":
			if (me == null) {
				return ret(-1, "用户不存在", null);
			}
			newCode(me.path("phone").asText());
			return ret(0, "验证码已发送", null);
		case "Change_phone": {
			String code = me == null ? null : codes.get(me.path("phone").asText());
			if (code == null || !code.equals(q.path("verifyCode").asText())) {
				return ret(1, "验证码错误", null);
			}
			ObjectNode holder = driverByPhone(q.path("newPhone").asText());
			if (holder != null && holder != me) {
				return ret(1, "该手机号已被其他司机使用", null);
			}
			me.put("phone", q.path("newPhone").asText());
			return ret(0, "修改账号成功", null);
		}
		case "gps":
			gps.put(q.path("userId").asLong(userId),
					new double[] { q.path("latitude").asDouble(), q.path("longitude").asDouble() });
			return ret(0, "", null);
		default:
			return ret(-1, "未知的请求：" + cmd, null);
		}
	}

	/** lockorder: action 1 takes an order, action 2 starts doing the driver's taken order. */
	private Object lock(ObjectNode me, long userId, JsonNode q) {
		ObjectNode o = order(q.path("order").path("id").asLong());
		if (o == null || me == null) {
			return ret(-1, "订单不存在", null);
		}
		switch (q.path("action").asInt()) {
		case 1:
			if (o.path("statu").asInt() != 0) {
				return ret(-1005, "此订单已被人抢走了", null);
			}
			o.put("statu", 1).put("carrierId", userId).put("carrier", me.path("cname").asText())
					.put("carrierPhone", me.path("phone").asText()).put("plateNo", me.path("plateNo").asText())
					.put("lastUpdateTime", now());
			return ret(0, "接单成功", null);
		case 2:
			if (o.path("carrierId").asLong() != userId) {
				return ret(-11, "此订单已经改派", null);
			}
			if (o.path("blNo").asText("").isEmpty()) {
				return ret(1008, "没有提箱单号", null);
			}
			o.put("statu", 3).put("lastUpdateTime", now());
			return ret(0, "开始做单", null);
		default:
			return ret(-1, "未知的操作", null);
		}
	}

	/** The steps of doing an order (FillBillsActivity): 4 box and seal, 3 seal, 17 and 5, 6 done. */
	private Object work(long userId, JsonNode q) {
		JsonNode sent = q.path("order");
		ObjectNode o = order(sent.path("id").asLong());
		if (o == null) {
			return ret(-1, "订单不存在", null);
		}
		if (o.path("carrierId").asLong() != userId) {
			return ret(-11, "此订单已经改派", null);
		}
		int action = q.path("action").asInt();
		switch (action) {
		case 4:
			o.put("boxNo", sent.path("boxNo").asText()).put("sealNo", sent.path("sealNo").asText());
			break;
		case 3:
			if (sent.hasNonNull("sealNo")) {
				o.put("sealNo", sent.get("sealNo").asText());
			}
			break;
		case 17:
		case 5:
			break;
		case 6:
			o.put("statu", 5).put("completedTime", now()).put("carrierFinalMoney", o.path("carrierTruckingFee").asDouble());
			break;
		default:
			return ret(-1, "未知的操作", null);
		}
		if (!o.has("records")) {
			o.putArray("records");
		}
		((ArrayNode) o.get("records")).add(action);
		o.put("lastUpdateTime", now());
		return ret(0, "提交成功", null);
	}

	// ---- helpers ----

	private List<Object> page(List<ObjectNode> l, JsonNode q, String field) {
		JsonNode scon = q.path("scon").path(0);
		String f = scon.path("sortField").asText(field);
		Comparator<ObjectNode> c = Comparator.comparingDouble(o -> o.path(f).asDouble());
		l.sort(scon.path("type").asInt(0) == 0 ? c.reversed() : c);
		int size = q.path("pageSize").asInt(10);
		int from = (Math.max(q.path("currentPage").asInt(1), 1) - 1) * size;
		List<Object> out = new ArrayList<>();
		for (int i = from; i < Math.min(from + size, l.size()); i++) {
			out.add(visible(l.get(i), "fees", "records"));
		}
		return out;
	}

	/** The driver's completed orders, completed at or after {@code from} (epoch seconds). */
	private List<ObjectNode> done(long userId, long from) {
		List<ObjectNode> l = new ArrayList<>();
		for (ObjectNode o : orders) {
			int st = o.path("statu").asInt();
			if ((st == 5 || st == 7) && o.path("carrierId").asLong() == userId && o.path("completedTime").asLong() >= from) {
				l.add(o);
			}
		}
		return l;
	}

	/** What the orders brought the driver: final money and addition fees. */
	private static double income(List<ObjectNode> l) {
		double sum = 0;
		for (ObjectNode o : l) {
			sum += o.path("carrierFinalMoney").asDouble() + o.path("carrierAdditionFee").asDouble();
		}
		return sum;
	}

	private static double fees(ObjectNode o) {
		double sum = 0;
		for (JsonNode f : o.path("fees")) {
			sum += f.path("carrierAdditionFee").asDouble();
		}
		return sum;
	}

	/** The start of this week (Monday), month, quarter or year, in epoch seconds. */
	private long since(String period) {
		ZoneId zone = ZoneId.systemDefault();
		LocalDate d = Instant.ofEpochSecond(started).atZone(zone).toLocalDate();
		switch (period) {
		case "week":
			d = d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
			break;
		case "month":
			d = d.withDayOfMonth(1);
			break;
		case "quarter":
			d = d.withDayOfMonth(1).withMonth((d.getMonthValue() - 1) / 3 * 3 + 1);
			break;
		default:
			d = d.withDayOfYear(1);
		}
		return d.atStartOfDay(zone).toEpochSecond();
	}

	private void newCode(String phone) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("CargoServer: 验证码 " + phone + " -> " + code);
	}

	private static long now() {
		return Instant.now().getEpochSecond();
	}

	private static boolean contains(JsonNode array, int value) {
		for (JsonNode n : array) {
			if (n.asInt() == value) {
				return true;
			}
		}
		return false;
	}

	private static ObjectNode find(List<ObjectNode> l, String field, long value) {
		for (ObjectNode n : l) {
			if (n.path(field).asLong() == value) {
				return n;
			}
		}
		return null;
	}

	private static ObjectNode visible(ObjectNode n, String... hidden) {
		ObjectNode c = n.deepCopy();
		c.remove(List.of(hidden));
		return c;
	}

	private static List<ObjectNode> list(JsonNode array) {
		List<ObjectNode> l = new ArrayList<>();
		for (JsonNode n : array) {
			l.add((ObjectNode) n);
		}
		return l;
	}

	private static Map<String, Object> ret(int code, String msg, Object data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("code", code);
		m.put("msg", msg);
		m.put("data", data);
		return m;
	}

	/** Code 0 with the result's JSON, AES and Base64, as data. */
	private static Map<String, Object> data(Object result) throws Exception {
		return ret(0, "", aes(Cipher.ENCRYPT_MODE, IV, M.writeValueAsString(result)));
	}

	/** AES-128-CBC, PKCS5 padding, key and IV as UTF-8 bytes, Base64 without line breaks. */
	static String aes(int mode, String iv, String text) throws Exception {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
				new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
		if (mode == Cipher.ENCRYPT_MODE) {
			return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		}
		return new String(c.doFinal(Base64.getMimeDecoder().decode(text.trim())), StandardCharsets.UTF_8);
	}

	private static Map<String, String> form(String text) {
		Map<String, String> m = new HashMap<>();
		if (text == null || text.isEmpty()) {
			return m;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	private static void json(HttpExchange ex, Object o) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", M.writeValueAsBytes(o));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}
}
