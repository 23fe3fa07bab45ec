// Part of the stub shop backend (stubs/server), which stands in for the server conn/BaseAsyPost names; see ShopServer.
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * The stub server's data, all static, reset by load() from seed.json. Record values are Strings unless noted.
 * members: id, mobile, password, paypassword ("" unset), username, sex, picurl, balance, integral, usertypeid ("1" user,
 *   "2" merchant), distributorname ("" until approved), incode, invitation, businesspicurl, audit ("0"/"1"), create_time.
 * goods: id, title, picurl, pics (List), saleprice, stock, salesvolume, postland, postprice, postway, typeid, typepid,
 *   brandid, gidtypeid, paving, hot (home/parts pick), sizes (List of labels), vehicles (List of vehicle ids), content (HTML).
 * addresses: id, uid, enname, mobile, address, explicitaddress, typeid, moren, longitude, latitude.
 * history: browse history rows {uid, gid, time}; goods/info (OrderApi) appends one per visit with a uid.
 * collects: {id, uid, typeid ("1" headline, "2" goods), solid, time}; goods/info reads iscollect from it.
 * config: kftel, bankname, accounttitle, banknum, isretreat, web_retreat, adpicurl, hotsearch (List).
 * dir: the file root; every picurl is a path relative to it. ShopServer.admin(path, h) registers /admin/<path>.
 */
public class Db {

	public static Map<String, Map<String, Object>> members, goods, addresses, types, brands, headlines;
	public static Map<String, Object> config, fixation, pages;
	public static List<Map<String, Object>> history, collects, searches, vbrands, banners, labels, distributors;
	public static Map<String, String> sms;
	public static File dir;
	private static final AtomicLong ids = new AtomicLong();

	@SuppressWarnings("unchecked")
	public static void load() throws Exception {
		String s;
		try (InputStream in = Db.class.getResourceAsStream("seed.json")) {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0; ) bo.write(b, 0, n);
			s = new String(bo.toByteArray(), StandardCharsets.UTF_8);
		}
		Map<String, Object> seed = (Map<String, Object>) plain(new JSONObject(s));
		dir = Files.createTempDirectory("shopserver").toFile();
		pictures(seed);
		ids.set(1000);
		members = new LinkedHashMap<>();
		addresses = new LinkedHashMap<>();
		history = new ArrayList<>();
		collects = new ArrayList<>();
		searches = new ArrayList<>();
		sms = new LinkedHashMap<>();
		goods = byId(seed.get("goods"));
		types = byId(seed.get("types"));
		brands = byId(seed.get("brands"));
		headlines = byId(seed.get("headlines"));
		config = (Map<String, Object>) seed.get("config");
		fixation = (Map<String, Object>) seed.get("fixation");
		pages = (Map<String, Object>) seed.get("pages");
		vbrands = (List<Map<String, Object>>) seed.get("vbrands");
		banners = (List<Map<String, Object>>) seed.get("banners");
		labels = (List<Map<String, Object>>) seed.get("labels");
		distributors = (List<Map<String, Object>>) seed.get("distributors");
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Map<String, Object>> byId(Object list) {
		Map<String, Map<String, Object>> m = new LinkedHashMap<>();
		for (Object o : (List<Object>) list) m.put((String) ((Map<String, Object>) o).get("id"), (Map<String, Object>) o);
		return m;
	}

	private static Object plain(Object o) throws Exception {
		if (o instanceof JSONObject) {
			Map<String, Object> m = new LinkedHashMap<>();
			JSONObject j = (JSONObject) o;
			for (Iterator<String> it = j.keys(); it.hasNext(); ) {
				String k = it.next();
				m.put(k, plain(j.get(k)));
			}
			return m;
		}
		if (o instanceof JSONArray) {
			List<Object> l = new ArrayList<>();
			for (int i = 0; i < ((JSONArray) o).length(); i++) l.add(plain(((JSONArray) o).get(i)));
			return l;
		}
		return String.valueOf(o);
	}

	/** A plain coloured square for every picture path in the seed. */
	private static void pictures(Object o) throws Exception {
		if (o instanceof Map) for (Object v : ((Map<?, ?>) o).values()) pictures(v);
		else if (o instanceof List) for (Object v : (List<?>) o) pictures(v);
		else if (((String) o).matches("[\\w/-]+\\.png")) {
			File f = new File(dir, (String) o);
			if (f.exists()) return;
			f.getParentFile().mkdirs();
			BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
			int c = Color.HSBtoRGB((o.hashCode() & 255) / 255f, 0.5f, 0.9f);
			for (int x = 0; x < 120; x++) for (int y = 0; y < 120; y++) img.setRGB(x, y, c);
			ImageIO.write(img, "png", f);
		}
	}

	public static String newId() { return String.valueOf(ids.incrementAndGet()); }

	public static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	public static String size(String s) { return s == null || s.equals("无属性") ? "" : s; }

	/** A record from key, value pairs. */
	public static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** A copy of those keys of a record. */
	public static Map<String, Object> pick(Map<String, Object> rec, String... keys) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : keys) m.put(k, rec.get(k));
		return m;
	}

	/** The member with that id, null when there is none. */
	public static Map<String, Object> member(String uid) { return members.get(uid); }

	/** The SMS code last sent to mobile for key, null when none. */
	public static String smsCode(String mobile, String key) { return sms.get(mobile + "|" + key); }
}
