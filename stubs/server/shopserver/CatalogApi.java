// Part of the stub shop backend (stubs/server), which stands in for the server conn/BaseAsyPost names; see ShopServer.
package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static shopserver.MemberApi.msg;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;

/** Home, categories, brands, vehicles, goods lists, search history, collections, headlines and the HTML pages. */
class CatalogApi {

	private static final Pattern VIN = Pattern.compile("[A-HJ-NPR-Z0-9]{17}");

	@SuppressWarnings("unchecked")
	static void register(ShopServer s) {
		s.on("index/index", r -> {
			List<Object> banner = new ArrayList<>();
			for (Map<String, Object> b : Db.banners) banner.add(Db.map("id", b.get("id"), "linkurl", r.base() + "/" + b.get("linkurl"), "picurl", b.get("picurl")));
			List<Object> notice = new ArrayList<>();
			for (Map<String, Object> h : Db.headlines.values()) notice.add(Db.pick(h, "id", "title", "intro"));
			List<Object> label = new ArrayList<>();
			for (Map<String, Object> l : Db.labels) label.add(Db.pick(l, "id", "title", "picurl"));
			List<Object> hottype = new ArrayList<>();
			for (Map<String, Object> g : Db.goods.values()) {
				if (g.get("hot").equals("1")) hottype.add(Db.map("id", g.get("id"), "gid", g.get("id"), "gidtypeid", g.get("gidtypeid"), "title", g.get("title"), "picurl", g.get("picurl")));
			}
			return ok(Db.map("banner", banner, "notice", notice, "label", label, "fixation", Db.fixation, "hottype", hottype));
		});
		s.on("goodstype/lists", r -> {
			List<Object> l = new ArrayList<>();
			l.add(Db.map("id", "0", "title", "热门", "picurl", ""));
			for (Map<String, Object> t : Db.types.values()) if (t.get("pid").equals("0")) l.add(Db.pick(t, "id", "title", "picurl"));
			return ok(l);
		});
		s.on("goodstype/listsright", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> t : Db.types.values()) {
				if (t.get("pid").equals("0") || !(r.p("id").equals("0") ? t.get("hot").equals("1") : t.get("pid").equals(r.p("id")))) continue;
				Map<String, Object> d = Db.pick(t, "id", "title", "picurl", "pid");
				d.put("paren", Db.types.get(t.get("pid")).get("title"));
				l.add(d);
			}
			return ok(l);
		});
		s.on("goodstype/parts", r -> {
			List<Object> hot = new ArrayList<>(), brand = new ArrayList<>(), goods = new ArrayList<>();
			for (Map<String, Object> t : Db.types.values()) if (t.get("pid").equals("0") && t.get("hot").equals("1")) hot.add(Db.pick(t, "id", "title", "picurl"));
			for (Map<String, Object> b : Db.brands.values()) if (b.get("hot").equals("1")) brand.add(Db.pick(b, "id", "title", "picurl"));
			for (Map<String, Object> g : Db.goods.values()) {
				if (g.get("hot").equals("1")) goods.add(Db.map("id", g.get("id"), "gid", g.get("id"), "gidtypeid", g.get("gidtypeid"), "title", g.get("title"), "picurl", g.get("picurl")));
			}
			return ok(Db.map("hot", hot, "brand", brand, "goods", goods));
		});
		s.on("brand/lists", r -> {
			TreeMap<String, List<Object>> letters = new TreeMap<>();
			for (Map<String, Object> b : Db.brands.values()) letters.computeIfAbsent((String) b.get("letter"), k -> new ArrayList<>()).add(Db.pick(b, "id", "title", "picurl"));
			return ok(groups(letters));
		});
		s.on("vehicle/index", r -> {
			TreeMap<String, List<Object>> letters = new TreeMap<>();
			for (Map<String, Object> b : Db.vbrands) letters.computeIfAbsent((String) b.get("letter"), k -> new ArrayList<>()).add(Db.pick(b, "id", "brand", "isfrom", "picurl"));
			return ok(groups(letters));
		});
		s.on("vehicle/info", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> b : Db.vbrands) {
				if (b.get("id").equals(r.p("id"))) for (Map<String, Object> se : (List<Map<String, Object>>) b.get("series")) l.add(Db.pick(se, "id", "audi"));
			}
			return ok(Db.map("lists", l));
		});
		s.on("vehicle/indexinfo", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> b : Db.vbrands) {
				for (Map<String, Object> se : (List<Map<String, Object>>) b.get("series")) {
					if (!se.get("id").equals(r.p("audiid"))) continue;
					for (Map<String, Object> mo : (List<Map<String, Object>>) se.get("models")) {
						List<Object> years = new ArrayList<>();
						for (Map<String, Object> y : (List<Map<String, Object>>) mo.get("years")) years.add(Db.pick(y, "id", "modelyear"));
						l.add(Db.map("title", mo.get("title"), "displacement", years));
					}
				}
			}
			return ok(l);
		});
		s.on("vehicle/vinsearch", r -> {
			if (r.p("vin").trim().isEmpty()) return fail("请输入VIN码");
			return ok(vin(r.p("vin")));
		});
		s.on("vehicle/picurl", r -> {
			String path = r.file("pic");
			if (path.isEmpty()) return fail("请选择图片");
			Process p = new ProcessBuilder("tesseract", new File(Db.dir, path).getPath(), "stdout").redirectError(new File("/dev/null")).start();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = p.getInputStream().read(b)) > 0; ) text.write(b, 0, n);
			p.waitFor(30, TimeUnit.SECONDS);
			String found = null;
			for (String line : new String(text.toByteArray(), StandardCharsets.UTF_8).toUpperCase().split("\n")) {
				for (String word : line.trim().split("\\s+")) {
					if (found == null && VIN.matcher(word = word.replace('O', '0').replace('I', '1').replace('Q', '0')).matches()) found = word;
				}
				Matcher m = VIN.matcher(line.replaceAll("\\s", ""));
				if (found == null && m.find()) found = m.group();
				if (found != null) break;
			}
			if (found == null) return fail("未识别到VIN码，请重新拍摄");
			Map<String, Object> o = msg(ok(vin(found)), "识别成功");
			o.put("vin", found);
			return o;
		});
		s.on("search/vehicle", r -> goods(r, false));
		s.on("shop/lists", r -> goods(r, true));
		s.on("search/history", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> h : Db.searches) if (h.get("uid").equals(r.p("uid"))) l.add(0, Db.pick(h, "searchtitle"));
			List<Object> hot = new ArrayList<>();
			for (Object t : (List<Object>) Db.config.get("hotsearch")) hot.add(Db.map("searchtitle", t));
			Map<String, Object> o = ok(l);
			o.put("hotsearch", hot);
			o.put("adpicurl", Db.map("picurl", Db.config.get("adpicurl")));
			return o;
		});
		s.on("search/historyinsert", r -> {
			String t = r.p("searchtitle").trim();
			if (t.isEmpty()) return fail("请输入搜索内容");
			if (!r.p("uid").isEmpty()) {
				Db.searches.removeIf(h -> h.get("uid").equals(r.p("uid")) && h.get("searchtitle").equals(t));
				Db.searches.add(Db.map("uid", r.p("uid"), "searchtitle", t, "time", Db.now()));
			}
			return ok(Db.map());
		});
		s.on("collect/insert", r -> {
			String uid = r.p("uid"), typeid = r.p("typeid"), solid = r.p("solid");
			if (Db.member(uid) == null) return fail("请先登录账号");
			Map<String, Map<String, Object>> pool = typeid.equals("1") ? Db.headlines : typeid.equals("2") ? Db.goods : null;
			if (pool == null || pool.get(solid) == null) return fail("收藏的内容不存在");
			if (!collected(uid, typeid, solid)) Db.collects.add(Db.map("id", Db.newId(), "uid", uid, "typeid", typeid, "solid", solid, "time", Db.now()));
			return msg(ok(Db.map()), "收藏成功");
		});
		s.on("collect/delete", r -> {
			String uid = r.p("uid"), gid = r.p("gid"), id = r.p("id");
			boolean gone = Db.collects.removeIf(c -> c.get("uid").equals(uid) && (gid.isEmpty()
					? c.get("typeid").equals("1") && c.get("solid").equals(id) || c.get("id").equals(id)
					: c.get("typeid").equals("2") && c.get("solid").equals(gid)));
			return gone ? msg(ok(Db.map()), "已取消收藏") : fail("未收藏");
		});
		s.on("collect/lists", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : Db.collects) {
				if (!c.get("uid").equals(r.p("uid")) || !c.get("typeid").equals(r.p("typeid"))) continue;
				if (c.get("typeid").equals("1")) {
					Map<String, Object> h = Db.headlines.get(c.get("solid"));
					if (h != null) l.add(0, Db.pick(h, "id", "title", "clicknums", "intro"));
				} else {
					Map<String, Object> g = Db.goods.get(c.get("solid"));
					if (g != null) l.add(0, Db.pick(g, "id", "title", "picurl"));
				}
			}
			return ok(l);
		});
		s.on("collect/historylists", r -> {
			Set<Object> seen = new LinkedHashSet<>();
			for (int i = Db.history.size() - 1; i >= 0; i--) if (Db.history.get(i).get("uid").equals(r.p("uid"))) seen.add(Db.history.get(i).get("gid"));
			List<Object> l = new ArrayList<>();
			for (Object gid : seen) if (Db.goods.containsKey(gid)) l.add(Db.pick(Db.goods.get(gid), "id", "title", "picurl"));
			return ok(l);
		});
		s.on("collect/historydelete", r -> {
			if (!r.p("typeid").equals("1") && !r.p("typeid").equals("2")) return fail("清除类型错误");
			(r.p("typeid").equals("1") ? Db.history : Db.searches).removeIf(h -> h.get("uid").equals(r.p("uid")));
			return msg(ok(Db.map()), "清除成功");
		});
		s.on("index/lists", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> h : Db.headlines.values()) if (h.get("typeid").equals(r.p("typeid"))) l.add(Db.pick(h, "id", "title", "intro", "clicknums"));
			return ok(l);
		});
		s.on("index/llistsinfo", r -> {
			Map<String, Object> h = Db.headlines.get(r.p("id"));
			if (h == null) return fail("头条不存在");
			h.put("clicknums", String.valueOf(Integer.parseInt((String) h.get("clicknums")) + 1));
			Map<String, Object> d = Db.pick(h, "id", "title", "clicknums");
			d.put("linkurl", r.base() + "/home/index/article?id=" + h.get("id"));
			d.put("iscollect", collected(r.p("uid"), "1", (String) h.get("id")) ? "1" : "0");
			return ok(d);
		});
		s.page("index/article", r -> {
			Map<String, Object> h = Db.headlines.get(r.p("id"));
			return h == null ? page("头条", "<p>头条不存在</p>") : page((String) h.get("title"), "<h3>" + h.get("title") + "</h3>" + h.get("content"));
		});
		s.page("goods/infoweba", r -> {
			Map<String, Object> g = Db.goods.get(r.p("gid"));
			if (g == null) return page("商品详情", "<p>商品不存在</p>");
			return page((String) g.get("title"), "<div class=\"top-wrap gg-item J-gg-item\">" + g.get("title") + "</div>" + g.get("content"));
		});
		s.page("web", r -> {
			Map<String, Object> p = (Map<String, Object>) Db.pages.get(r.p("type"));
			return p == null ? page("页面", "<p>页面不存在</p>") : page((String) p.get("title"), "<h3>" + p.get("title") + "</h3>" + p.get("content"));
		});
		s.page("integral/index", r -> {
			Map<String, Object> u = Db.member(r.p("uid"));
			if (u == null) return page("奖品专区", "<p>请先登录账号</p>");
			StringBuilder b = new StringBuilder("<h3>奖品专区</h3><p>我的积分：" + u.get("integral") + "</p>");
			for (Map<String, Object> x : OrderStock.prizes) if (x.get("uid").equals(u.get("id"))) b.append("<p>").append(x.get("level")).append("等奖 ").append(x.get("title")).append("</p>");
			return page("奖品专区", b.toString());
		});
	}

	private static List<Object> groups(TreeMap<String, List<Object>> letters) {
		List<Object> l = new ArrayList<>();
		for (Map.Entry<String, List<Object>> e : letters.entrySet()) l.add(Db.map("title", e.getKey(), "brand", e.getValue()));
		return l;
	}

	private static boolean collected(String uid, String typeid, String solid) {
		for (Map<String, Object> c : Db.collects) if (c.get("uid").equals(uid) && c.get("typeid").equals(typeid) && c.get("solid").equals(solid)) return true;
		return false;
	}

	/** Vehicles (leaf model years) whose VIN prefixes start the VIN. */
	@SuppressWarnings("unchecked")
	private static List<Object> vin(String vin) {
		List<Object> l = new ArrayList<>();
		String v = vin.trim().toUpperCase();
		for (Map<String, Object> y : years()) {
			for (Object prefix : (List<Object>) y.get("vin")) {
				if (v.startsWith((String) prefix)) {
					l.add(Db.map("id", y.get("id"), "vehiclename", y.get("vehiclename"), "brand", y.get("brand")));
					break;
				}
			}
		}
		return l;
	}

	/** Every model year, with its full vehiclename and brand. */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> years() {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> b : Db.vbrands) {
			for (Map<String, Object> se : (List<Map<String, Object>>) b.get("series")) {
				for (Map<String, Object> mo : (List<Map<String, Object>>) se.get("models")) {
					for (Map<String, Object> y : (List<Map<String, Object>>) mo.get("years")) {
						Map<String, Object> d = Db.pick(y, "id", "modelyear", "vin");
						d.put("brand", b.get("brand"));
						d.put("vehiclename", b.get("brand") + " " + se.get("audi") + " " + mo.get("title") + " " + y.get("modelyear"));
						l.add(d);
					}
				}
			}
		}
		return l;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> goods(Req r, boolean shop) {
		String vehicleid = r.p("vehicleid"), typeid = r.p("goodstypeid"), typepid = r.p("goodstypepid"), title = shop ? "" : r.p("title").trim();
		List<String> brandids = r.list("brandtitle");
		List<Object> goods = new ArrayList<>();
		for (Map<String, Object> g : Db.goods.values()) {
			if (shop && !g.get("gidtypeid").equals("1")) continue;
			if (!vehicleid.isEmpty() && !((List<Object>) g.get("vehicles")).contains(vehicleid)) continue;
			if (!brandids.isEmpty() && !brandids.contains(g.get("brandid"))) continue;
			if (!typeid.isEmpty() && !g.get("typeid").equals(typeid)) continue;
			if (!typepid.isEmpty() && !g.get("typepid").equals(typepid) && !g.get("typeid").equals(typepid)) continue;
			if (!title.isEmpty() && !((String) g.get("title")).toLowerCase().contains(title.toLowerCase())) continue;
			goods.add(Db.pick(g, "id", "title", "saleprice", "picurl"));
		}
		String vehicle = "";
		for (Map<String, Object> y : years()) if (y.get("id").equals(vehicleid)) vehicle = (String) y.get("vehiclename");
		List<String> brands = new ArrayList<>();
		for (String id : brandids) if (Db.brands.containsKey(id)) brands.add((String) Db.brands.get(id).get("title"));
		Map<String, Object> type = Db.types.get(typeid.isEmpty() ? typepid : typeid);
		Map<String, Object> o = ok(Db.map("vehicle", vehicle, "title", title, "brand", String.join(",", brands), "goods_type", type == null ? "" : type.get("title")));
		o.put("goods", goods);
		return o;
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
				+ "<title>" + title + "</title></head><body>" + body + "</body></html>";
	}
}
