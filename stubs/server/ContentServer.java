/*
 * Stand-in for the app's content server, which can't be had here. It answers the request pages'
 * POST /api/ServiceCenter.do (action=<name>&<params>) with {"errcode":"100000","result":[...]}
 * from catalogue.json beside it: look-ups by id and by parent id, paging by pno/pse (or brn/rct)
 * with a trailing {"type":"more"} item, search by kwd, accounts, comments, feedback and uploads
 * kept in memory. It also serves the media (/media/<name>.wav, a short generated tone), images
 * (/img/<name>, uploaded or a generated PNG) and web pages (/page/<name>) the catalogue names.
 * It listens on 127.0.0.1; the app reaches it through AppServerUtils.cachedServerIp.
 */
package server;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ContentServer {
	private static final String OK = "100000";
	private static ContentServer current;

	private final String host;
	private final JSONObject catalogue;
	private final Map<String, JSONObject> nodes = new LinkedHashMap<>();
	private final Map<String, JSONObject> users = new LinkedHashMap<>();
	private final Map<String, List<JSONObject>> records = new ConcurrentHashMap<>();
	private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	private final Map<String, Integer> failedLogins = new ConcurrentHashMap<>();
	private HttpServer http;

	/** A request the server refuses: errcode and msg of the reply. */
	private static class Refused extends Exception {
		final String code;

		Refused(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private ContentServer(String host) throws IOException {
		this.host = host;
		String text;
		try (InputStream in = ContentServer.class.getResourceAsStream("catalogue.json")) {
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{server}", "http://" + host);
		}
		catalogue = JSON.parseObject(text, Feature.OrderedField);
		for (JSONObject node : list(catalogue.getJSONArray("nodes"))) {
			nodes.put(node.getString("id"), node);
		}
		for (JSONObject user : list(catalogue.getJSONArray("users"))) {
			users.put(user.getString("register_name"), user);
		}
		for (JSONObject comment : list(catalogue.getJSONArray("comments"))) {
			record("comments", comment);
		}
		expand();
	}

	/** Starts the server on 127.0.0.1:port (0 = a free port) and returns the bound port. */
	public static synchronized int start(int port) throws IOException {
		System.setProperty("java.awt.headless", "true");
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		ContentServer server = new ContentServer("127.0.0.1:" + http.getAddress().getPort());
		server.http = http;
		http.createContext("/", server::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		stop();
		current = server;
		return http.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (current != null) {
			current.http.stop(0);
			current = null;
		}
	}

	/** What the app posted to a table (comments, feedback, clicks, tokens, logs...), oldest first. */
	public static List<JSONObject> records(String table) {
		List<JSONObject> list = current == null ? null : current.records.get(table);
		return list == null ? new ArrayList<>() : new ArrayList<>(list);
	}

	/** Tests: the catalogue's rule for an action (e.g. getConf's "result"), to change what it answers. */
	public static JSONObject action(String name) {
		return current.catalogue.getJSONObject("actions").getJSONObject(name);
	}

	/** From now on the action answers this result (a JSON array, "{server}" standing for this server). */
	public static void setResult(String action, String result) {
		synchronized (current) {
			current.catalogue.getJSONObject("actions").put(action,
					obj("result", JSON.parseArray(result.replace("{server}", "http://" + current.host))));
		}
	}

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("content server on http://127.0.0.1:" + port + "/api/ServiceCenter.do");
	}

	// ------------------------------------------------------------------ catalogue

	/** Chapters of each album and the day's programs of each radio, built from the catalogue. */
	private void expand() {
		for (JSONObject node : new ArrayList<>(nodes.values())) {
			String id = node.getString("id");
			for (int i = 1; i <= node.getIntValue("chapter_count"); i++) {
				JSONObject chapter = obj("id", id + "_" + i, "type", "chapter", "name", node.getString("name") + " 第" + i + "期",
						"parent", new JSONArray().fluentAdd(id).fluentAdd(str(node, "dj")), "logo", str(node, "logo"),
						"url", "http://" + host + "/media/" + id + "_" + i + ".wav", "duration", "00:02", "size", "0.03M",
						"uptime", "2024-01-" + (10 + i) + " 08:00:00", "listened_count", "" + (100 * i), "praise_count", "" + i,
						"album", obj("id", id, "name", node.getString("name"), "logo", str(node, "logo")));
				chapter.put("download_url", chapter.getString("url"));
				chapter.put("intro", node.containsKey("chapter_intro") ? "第" + i + "期：" + node.getString("chapter_intro") : "");
				nodes.put(chapter.getString("id"), chapter);
			}
			if (node.containsKey("chapter_count")) {
				node.put("chapters_count", "" + node.getIntValue("chapter_count"));
			}
			if ("radio".equals(node.getString("type"))) {
				JSONArray programs = new JSONArray();
				List<JSONObject> schedule = list(catalogue.getJSONArray("schedule"));
				for (int i = 0; i < schedule.size(); i++) {
					programs.add(copy(schedule.get(i)).fluentPut("id", id + "_p" + i).fluentPut("type", "program")
							.fluentPut("playback_url", "http://" + host + "/media/" + id + "_p" + i + ".wav"));
				}
				node.put("programs", programs);
			}
		}
	}

	private JSONObject node(String id) throws Refused {
		JSONObject node = nodes.get(id);
		if (node == null) {
			throw new Refused("100404", "no such item: " + id);
		}
		return copy(node);
	}

	/** Items under parent (and of type, when given), in catalogue order. */
	private List<JSONObject> children(String parent, String type) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject node : nodes.values()) {
			if (parents(node).contains(parent) && (type.isEmpty() || type.equals(node.getString("type")))) {
				list.add(copy(node));
			}
		}
		return list;
	}

	private static List<String> parents(JSONObject node) {
		List<String> list = new ArrayList<>();
		Object parent = node.get("parent");
		if (parent instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray) parent).size(); i++) {
				list.add(((JSONArray) parent).getString(i));
			}
		} else if (parent != null) {
			list.add(parent.toString());
		}
		return list;
	}

	/** One page of items: pno (from 1) and pse, or brn (offset) and rct; a "more" item follows when more remain. */
	private static JSONArray page(List<JSONObject> items, Map<String, String> p, int size) {
		boolean byOffset = p.containsKey("brn");
		int asked = toInt(p.get(byOffset ? "rct" : "pse"), 0);
		size = asked > 0 ? asked : size;
		int from = byOffset ? toInt(p.get("brn"), 0) : (toInt(p.get("pno"), 1) - 1) * size;
		JSONArray result = new JSONArray();
		for (int i = Math.max(from, 0); i < Math.min(from + size, items.size()); i++) {
			result.add(items.get(i));
		}
		if (from + size < items.size()) {
			String next = byOffset ? "" + (from + size) : "" + (toInt(p.get("pno"), 1) + 1);
			result.add(obj("type", "more", "next_page", next));
		}
		return result;
	}

	/** A feed by its key: its sections with the items they name filled in. */
	private JSONArray feed(String map, String key) throws Refused {
		JSONArray sections = catalogue.getJSONObject(map).getJSONArray(key);
		if (sections == null) {
			throw new Refused("100404", "no feed " + key);
		}
		JSONArray result = new JSONArray();
		for (JSONObject section : list(sections)) {
			JSONArray ids = section.getJSONArray("ids");
			if (ids != null) {
				JSONArray items = new JSONArray();
				for (int i = 0; i < ids.size(); i++) {
					JSONObject item = node(ids.getString(i));
					if ("song".equals(item.getString("type"))) {
						item.remove("url"); // a feed's song has no address: the player asks getMusicDetails
					}
					items.add(item);
				}
				section = copy(section).fluentPut("list", items);
				section.remove("ids");
			}
			result.add(section);
		}
		return result;
	}

	// ------------------------------------------------------------------ requests

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=utf-8";
		if (path.startsWith("/media/")) {
			body = wav(path.hashCode());
			type = "audio/wav";
		} else if (path.startsWith("/img/")) {
			body = uploads.containsKey(path) ? uploads.get(path) : png(path.hashCode());
			type = "image/png";
		} else if (path.startsWith("/page/")) {
			body = ("<html><body><h1>" + path.substring(6) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=utf-8";
		} else if (path.endsWith("/ServiceCenter.do")) {
			String query = exchange.getRequestURI().getRawQuery();
			Map<String, String> p = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
					+ "&" + (query == null ? "" : query));
			JSONObject reply = obj("errcode", OK, "msg", "Success");
			try {
				synchronized (this) {
					reply.put("result", answer(p.getOrDefault("action", ""), p));
				}
			} catch (Refused e) {
				reply = obj("errcode", e.code, "msg", e.getMessage(), "result", new JSONArray());
			}
			body = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Form parameters; the first value of a repeated key wins (page parameters come before the common ones). */
	private static Map<String, String> params(String form) {
		Map<String, String> p = new LinkedHashMap<>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.putIfAbsent(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return p;
	}

	private JSONArray answer(String action, Map<String, String> p) throws Refused {
		switch (action) {
			case "getAppServer":
				return arr(obj("app_server", host));
			case "userReg": {
				if (users.containsKey(p.get("un"))) {
					throw new Refused("100201", "account exists");
				}
				users.put(p.get("un"), obj("register_name", p.get("un"), "resister_password", p.get("pwd"), "email", p.get("eml"),
						"nickname", "", "sex", "", "photo", ""));
				return arr(obj("status", "1"));
			}
			case "userLogin": {
				JSONObject user = users.get(p.get("un"));
				if (failedLogins.getOrDefault(p.get("un"), 0) >= 5) {
					throw new Refused("100238", "too many tries");
				}
				if (user == null || !user.getString("resister_password").equals(p.get("pwd"))) {
					failedLogins.merge(p.get("un"), 1, Integer::sum);
					throw new Refused("100112", "bad user name or password");
				}
				failedLogins.remove(p.get("un"));
				return arr(account(user));
			}
			case "userLoginByThirdParty": {
				String name = p.get("tpf") + "_" + p.get("uid");
				users.putIfAbsent(name, obj("register_name", name, "resister_password", "", "nickname", "", "sex", "", "photo", "",
						p.get("tpf") + "_id", p.get("uid"), p.get("tpf") + "_token", p.get("ats")));
				return arr(account(users.get(name)));
			}
			case "getUserInfo":
				return arr(account(user(p.containsKey("un") ? p.get("un") : p.get("usr"))));
			case "upUserInfo": {
				JSONObject user = user(p.get("usr"));
				user.fluentPut("nickname", p.getOrDefault("unk", str(user, "nickname"))).fluentPut("sex", p.getOrDefault("usx", str(user, "sex")));
				return arr(account(user));
			}
			case "upUserPhoto": {
				JSONObject user = user(p.get("usr"));
				user.put("photo", upload("u_" + user.getString("register_name"), p));
				return arr(obj("photo", user.getString("photo")));
			}
			case "upFile":
				return arr(obj("url", upload("f" + records("files").size(), p)));
			case "upUserPassword": {
				JSONObject user = user(p.get("un"));
				if (!"######".equals(p.get("opw")) && !user.getString("resister_password").equals(p.get("opw"))) {
					throw new Refused("100112", "bad password");
				}
				user.put("resister_password", p.get("npw"));
				return arr(obj("status", "1"));
			}
			case "sendPWToEmail": {
				int sent = 0;
				for (JSONObject mail : records("mails")) {
					sent += mail.getString("eml").equals(p.get("eml")) ? 1 : 0;
				}
				if (sent >= 5) {
					throw new Refused("100237", "mail limit");
				}
				record("mails", obj("eml", p.get("eml"), "tid", p.get("tid"), "vef", p.get("vef")));
				return arr(obj("status", "1"));
			}
			case "upComment": {
				JSONObject user = users.get(p.getOrDefault("usr", ""));
				record("comments", obj("id", "" + (records("comments").size() + 1), "rid", p.get("rid"), "rtp", p.get("rtp"),
						"content", p.get("ctt"), "cps", p.get("cps"), "nickname", user == null ? "" : str(user, "nickname"),
						"photo", user == null ? "" : str(user, "photo"), "create_time", now()));
				return arr(obj("status", "1"));
			}
			case "getCommentList": {
				List<JSONObject> list = new ArrayList<>();
				for (JSONObject comment : records("comments")) {
					if (comment.getString("rid").equals(p.get("rid"))) {
						list.add(0, comment);
					}
				}
				JSONArray result = new JSONArray();
				boolean after = "-1".equals(p.getOrDefault("mcd", "-1"));
				for (JSONObject comment : list) {
					if (after && result.size() < toInt(p.get("rct"), 20)) {
						result.add(copy(comment).fluentPut("comment_count", list.size()));
					}
					after |= comment.getString("id").equals(p.get("mcd"));
				}
				return result;
			}
			case "getAlbumDetails": {
				JSONObject album = node(p.get("amd"));
				List<JSONObject> chapters = children(album.getString("id"), "chapter");
				if ("desc".equals(p.getOrDefault("csb", "").isEmpty() ? str(album, "sort_by") : p.get("csb"))) {
					java.util.Collections.reverse(chapters);
				}
				return arr(obj("album", album, "chapters", page(chapters, p, 10)));
			}
			case "getCriList": {
				JSONObject area = node(p.get("aid"));
				List<JSONObject> chapters = new ArrayList<>();
				for (JSONObject album : children(area.getString("id"), "album")) {
					chapters.addAll(children(album.getString("id"), "chapter"));
				}
				return arr(obj("id", area.getString("id"), "name", area.getString("name"), "album_id", area.getString("id"), "album_name", area.getString("name"),
						"logo", str(area, "logo"), "chapters", page(chapters, p, 10)));
			}
			case "getRadioDetails":
			case "getRadioProgramSchedule": {
				JSONObject radio = node(p.get("chi"));
				String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + toInt(p.get("day"), 0) * 86400000L));
				JSONArray programs = radio.getJSONArray("programs");
				for (int i = 0; i < programs.size(); i++) {
					programs.getJSONObject(i).put("backDate", day);
				}
				return arr(obj("radio", radio, "programs", programs));
			}
			case "getDJDetails":
				return arr(obj("dj", node(p.get("djd"))));
			case "getMusicDetails": {
				JSONObject song = node(p.get("msd"));
				JSONObject album = node(parents(song).get(0));
				List<JSONObject> songs = children(album.getString("id"), "song");
				java.util.Collections.rotate(songs, -songs.indexOf(song)); // the asked song first, the album's next ones after it
				return arr(album.fluentPut("songs", songs));
			}
			case "search": {
				List<JSONObject> found = new ArrayList<>();
				for (JSONObject node : nodes.values()) {
					if (node.getString("type").equals(p.get("rtp")) && str(node, "name").contains(p.getOrDefault("kwd", ""))) {
						found.add(node);
					}
				}
				return page(found, p, 10);
			}
			default:
				break;
		}
		JSONObject rule = catalogue.getJSONObject("actions").getJSONObject(action);
		if (rule == null) {
			throw new Refused("100001", "unknown action " + action);
		} else if (rule.containsKey("result")) {
			return rule.getJSONArray("result");
		} else if (rule.containsKey("list") || rule.containsKey("parent")) {
			String parent = rule.containsKey("parent") ? rule.getString("parent") : p.getOrDefault(rule.getString("list"), "");
			JSONArray rows = page(children(parent, str(rule, "type")), p, rule.containsKey("size") ? rule.getIntValue("size") : 20);
			if (rule.containsKey("noMore")) { // a list that tells its end by a short page has no "more" item
				rows.removeIf(row -> "more".equals(((JSONObject) row).getString("type")));
			}
			return rows;
		} else if (rule.containsKey("get")) {
			return arr(node(p.get(rule.getString("get"))));
		} else if (rule.containsKey("store")) {
			record(rule.getString("store"), new JSONObject(new LinkedHashMap<String, Object>(p)).fluentPut("time", now()));
			return arr(obj("status", "1"));
		}
		// a feed: by rtp (and rid), ctp or rid, else the rule's own key; "page" sections a page by pno
		String rtp = p.getOrDefault("rtp", ""), rid = p.getOrDefault("rid", "");
		JSONObject map = catalogue.getJSONObject(rule.getString("feed"));
		String key = !rtp.isEmpty() ? (map.containsKey(rtp + ":" + rid) ? rtp + ":" + rid : rtp)
				: p.containsKey("ctp") ? p.get("ctp") : !rid.isEmpty() ? rid : rule.getString("key");
		JSONArray sections = feed(rule.getString("feed"), key);
		if (rule.containsKey("page")) {
			int size = rule.getIntValue("page"), from = (toInt(p.get("pno"), 1) - 1) * size;
			return new JSONArray(new ArrayList<Object>(sections.subList(Math.min(from, sections.size()), Math.min(from + size, sections.size()))));
		}
		return sections;
	}

	private JSONObject user(String name) throws Refused {
		JSONObject user = users.get(name == null ? "" : name);
		if (user == null) {
			throw new Refused("100218", "no such user");
		}
		return user;
	}

	/** The user as the app sees it, without the password. */
	private static JSONObject account(JSONObject user) {
		JSONObject copy = copy(user);
		copy.remove("resister_password");
		return copy;
	}

	/** Keeps an uploaded image (phc, base64; phe, its extension) and returns its URL. */
	private String upload(String name, Map<String, String> p) {
		String path = "/img/" + name + "." + p.getOrDefault("phe", "jpg");
		uploads.put(path, Base64.getMimeDecoder().decode(p.getOrDefault("phc", "")));
		record("files", obj("path", path));
		return "http://" + host + path;
	}

	private void record(String table, JSONObject entry) {
		records.computeIfAbsent(table, k -> java.util.Collections.synchronizedList(new ArrayList<>())).add(entry);
	}

	// ------------------------------------------------------------------ media

	/** Two seconds of a 16-bit mono PCM tone at 8 kHz, pitched by seed. */
	private static byte[] wav(int seed) {
		int rate = 8000, samples = rate * 2;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeAscii(out, "RIFF");
		writeInt(out, 36 + samples * 2, 4);
		writeAscii(out, "WAVEfmt ");
		writeInt(out, 16, 4);
		writeInt(out, 1, 2);
		writeInt(out, 1, 2);
		writeInt(out, rate, 4);
		writeInt(out, rate * 2, 4);
		writeInt(out, 2, 2);
		writeInt(out, 16, 2);
		writeAscii(out, "data");
		writeInt(out, samples * 2, 4);
		double freq = 300 + Math.floorMod(seed, 500);
		for (int i = 0; i < samples; i++) {
			writeInt(out, (int) (8000 * Math.sin(2 * Math.PI * freq * i / rate)), 2);
		}
		return out.toByteArray();
	}

	private static void writeAscii(ByteArrayOutputStream out, String s) {
		out.writeBytes(s.getBytes(StandardCharsets.US_ASCII));
	}

	private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
		for (int i = 0; i < bytes; i++) {
			out.write(value >> (8 * i));
		}
	}

	/** A 64x64 PNG of one colour, chosen by seed. */
	private static byte[] png(int seed) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, new Color(seed | 0x404040).getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// ------------------------------------------------------------------ json

	private static JSONObject obj(Object... keysAndValues) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			o.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return o;
	}

	private static JSONArray arr(JSONObject o) {
		return new JSONArray().fluentAdd(o);
	}

	private static List<JSONObject> list(JSONArray array) {
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < array.size(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	private static JSONObject copy(JSONObject o) {
		return JSON.parseObject(o.toJSONString(), Feature.OrderedField);
	}

	private static String str(JSONObject o, String key) {
		String s = o.getString(key);
		return s == null ? "" : s;
	}

	private static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
