// Part of the stub shop backend (stubs/server), which stands in for the server conn/BaseAsyPost names; see ShopServer.
package shopserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.MemberApi.msg;
import static shopserver.OrderApi.dec;
import static shopserver.OrderApi.money;
import static shopserver.OrderApi.newest;
import static shopserver.OrderApi.num;
import static shopserver.OrderApi.str;

/**
 * Wallet, points, prizes and feedback, and the merchant's stock book for the stub shop backend.
 * recharges (OrderApi): id, uid, ordernum, jine, status ("0" unpaid, "1" paid by /admin/paid), create_time.
 * stocks: id, uid, gid, sizeid, nums (Integer), price (what the merchant paid). stockcars: id, uid, stockid, nums.
 * records: id, uid, gid, typeid (1 bought, 2 out), sizeid, nums, inprice, price, totalprice, create_time.
 * The operators award a prize with /admin/prize?uid=&level=&title=.
 */
public class OrderStock {

	public static List<Map<String, Object>> prizes, feedbacks, stockcars;
	public static Map<String, Map<String, Object>> stocks, records;

	static void register(ShopServer s) {
		prizes = new ArrayList<>();
		feedbacks = new ArrayList<>();
		stockcars = new ArrayList<>();
		stocks = new LinkedHashMap<>();
		records = new LinkedHashMap<>();

		s.on("account/rechargeinsert", r -> {
			if (Db.member(r.p("uid")) == null) return ShopServer.fail("请先登录账号");
			BigDecimal j = dec(r.p("jine"));
			if (j.signum() <= 0) return ShopServer.fail("请输入正确的充值金额");
			String id = Db.newId(), ordernum = "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + id;
			OrderApi.recharges.add(Db.map("id", id, "uid", r.p("uid"), "ordernum", ordernum, "jine", money(j), "status", "0", "create_time", Db.now()));
			Map<String, Object> res = ShopServer.ok(Db.map());
			res.put("jine", money(j));
			res.put("ordernum", ordernum);
			return res;
		});
		s.on("account/lists", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> x : newest(OrderApi.logs))
				if (x.get("uid").equals(r.p("uid")) && x.get("typeid").equals(r.p("typeid")))
					l.add(Db.map("id", x.get("id"), "jine", x.get("jine"), "updown", x.get("updown"), "content", x.get("content"), "create_time", x.get("create_time")));
			return ShopServer.ok(l);
		});
		s.on("integral/indexabout", r -> ShopServer.ok(r.base() + "/home/integral/index?uid=" + r.p("uid")));
		s.on("integral/myprize", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> x : newest(prizes)) if (x.get("uid").equals(r.p("uid"))) {
				if ("0".equals(x.get("status")) && Db.now().compareTo(str(x, "end_time")) > 0) x.put("status", "2");
				Map<String, Object> d = new LinkedHashMap<>(x);
				d.remove("uid");
				l.add(d);
			}
			return ShopServer.ok(l);
		});
		s.admin("prize", r -> {
			if (Db.member(r.p("uid")) == null) return ShopServer.fail("用户不存在");
			if (num(r.p("level")) < 1 || r.p("title").isEmpty()) return ShopServer.fail("请填写奖品等级和名称");
			String code = Long.toString(60466176L + (long) (Math.random() * 2116316160L), 36).toUpperCase();
			prizes.add(Db.map("id", Db.newId(), "uid", r.p("uid"), "level", r.p("level"), "title", r.p("title"), "status", "0", "prizecode", code,
					"addressid", "", "create_time", Db.now(), "end_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 30L * 86400000))));
			return msg(ShopServer.ok(Db.map("prizecode", code)), "已发放");
		});
		s.on("index/feedback", r -> {
			if (r.p("content").trim().isEmpty()) return ShopServer.fail("请填写反馈内容");
			feedbacks.add(Db.map("id", Db.newId(), "uid", r.p("uid"), "content", r.p("content").trim(), "picurl", r.list("picurl"), "create_time", Db.now()));
			return msg(ShopServer.ok(Db.map()), "提交成功");
		});

		s.on("stock/lists", r -> {
			String err = merchant(r.p("uid"));
			if (err != null) return ShopServer.fail(err);
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> x : stocks.values()) if (x.get("uid").equals(r.p("uid")))
				l.add(Db.map("id", x.get("id"), "nums", String.valueOf(x.get("nums")), "sizeid", x.get("sizeid"), "price", x.get("price"), "goodsinfo", goods(x)));
			return ShopServer.ok(l);
		});
		s.on("stock/carcreate", r -> {
			String err = merchant(r.p("uid"));
			if (err != null) return ShopServer.fail(err);
			List<String> ids = r.list("stockid"), nums = r.list("nums");
			List<Map<String, Object>> add = new ArrayList<>();
			for (int i = 0; i < ids.size(); i++) {
				Map<String, Object> x = stocks.get(ids.get(i));
				if (x == null || !x.get("uid").equals(r.p("uid"))) return ShopServer.fail("库存商品不存在");
				int n = i < nums.size() ? num(nums.get(i)) : 0;
				if (n < 1 || n > (Integer) x.get("nums")) return ShopServer.fail("库存不足");
				add.add(Db.map("id", Db.newId(), "uid", r.p("uid"), "stockid", x.get("id"), "nums", n));
			}
			if (add.isEmpty()) return ShopServer.fail("请选择加入出库单商品");
			stockcars.removeIf(c -> c.get("uid").equals(r.p("uid")));
			stockcars.addAll(add);
			return msg(ShopServer.ok(Db.map()), "已加入出库单");
		});
		s.on("stock/carlists", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : stockcars) if (c.get("uid").equals(r.p("uid"))) {
				Map<String, Object> x = stocks.get(str(c, "stockid")), g = goods(x);
				g.put("nums", c.get("nums"));
				g.put("sizeid", x.get("sizeid"));
				g.put("price", x.get("price"));
				l.add(Db.map("id", c.get("id"), "price", x.get("price"), "totalprice", money(dec(str(x, "price")).multiply(new BigDecimal((Integer) c.get("nums")))), "goodsinfo", g));
			}
			return ShopServer.ok(l);
		});
		s.on("stock/carupdate", r -> {
			String err = merchant(r.p("uid"));
			if (err != null) return ShopServer.fail(err);
			List<String> ids = Arrays.asList(r.p("stockcarid").split(",", -1)), nums = Arrays.asList(r.p("nums").split(",", -1)),
					prices = Arrays.asList(r.p("price").split(",", -1));
			List<Object[]> out = new ArrayList<>();
			for (int i = 0; i < ids.size(); i++) {
				Map<String, Object> c = null;
				for (Map<String, Object> x : stockcars) if (x.get("id").equals(ids.get(i)) && x.get("uid").equals(r.p("uid"))) c = x;
				int n = i < nums.size() ? num(nums.get(i)) : 0;
				if (c == null || n < 1) continue;
				Map<String, Object> st = stocks.get(str(c, "stockid"));
				if (n > (Integer) st.get("nums")) return ShopServer.fail(goods(st).get("title") + " 库存不足");
				BigDecimal p = dec(i < prices.size() ? prices.get(i) : "");
				if (p.signum() <= 0) return ShopServer.fail("请输入金额");
				out.add(new Object[]{st, n, p});
			}
			if (out.isEmpty()) return ShopServer.fail("请选择出货商品");
			for (Object[] o : out) {
				Map<String, Object> st = (Map<String, Object>) o[0];
				int n = (Integer) o[1];
				st.put("nums", (Integer) st.get("nums") - n);
				record(st, "2", n, str(st, "price"), money((BigDecimal) o[2]));
			}
			stockcars.removeIf(c -> c.get("uid").equals(r.p("uid")));
			return msg(ShopServer.ok(Db.map()), "出库成功");
		});
		s.on("stock/record", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> x : newest(new ArrayList<>(records.values()))) if (x.get("uid").equals(r.p("uid")))
				l.add(Db.map("id", x.get("id"), "typeid", x.get("typeid"), "create_time", x.get("create_time")));
			return ShopServer.ok(l);
		});
		s.on("stock/recordinfo", r -> {
			Map<String, Object> x = records.get(r.p("id"));
			if (x == null) return ShopServer.fail("记录不存在");
			Map<String, Object> g = Db.goods.get(str(x, "gid"));
			return ShopServer.ok(Db.map("typeid", x.get("typeid"), "nums", x.get("nums"), "sizeid", x.get("sizeid"), "totalprice", x.get("totalprice"),
					"inprice", x.get("inprice"), "price", x.get("price"), "goodsinfo", Db.map("title", g.get("title"), "picurl", g.get("picurl"))));
		});
	}

	/** A merchant buyer's received order goes into its stock, one type-1 record per line. */
	static void received(Map<String, Object> o) {
		for (Map<String, Object> l : OrderApi.lines(o)) {
			Map<String, Object> st = null;
			for (Map<String, Object> x : stocks.values())
				if (x.get("uid").equals(o.get("uid")) && x.get("gid").equals(l.get("gid")) && x.get("sizeid").equals(l.get("sizeid"))) st = x;
			if (st == null) {
				st = Db.map("id", Db.newId(), "uid", o.get("uid"), "gid", l.get("gid"), "sizeid", l.get("sizeid"), "nums", 0, "price", l.get("saleprice"));
				stocks.put(str(st, "id"), st);
			}
			int n = num(str(l, "nums"));
			st.put("nums", (Integer) st.get("nums") + n);
			st.put("price", l.get("saleprice"));
			record(st, "1", n, str(l, "saleprice"), str(l, "saleprice"));
		}
	}

	private static void record(Map<String, Object> st, String typeid, int n, String inprice, String price) {
		String id = Db.newId();
		records.put(id, Db.map("id", id, "uid", st.get("uid"), "gid", st.get("gid"), "typeid", typeid, "sizeid", st.get("sizeid"), "nums", String.valueOf(n),
				"inprice", inprice, "price", price, "totalprice", money(dec(price).multiply(new BigDecimal(n))), "create_time", Db.now()));
	}

	private static Map<String, Object> goods(Map<String, Object> st) {
		Map<String, Object> g = Db.goods.get(str(st, "gid"));
		return Db.map("title", g.get("title"), "picurl", g.get("picurl"));
	}

	private static String merchant(String uid) {
		Map<String, Object> u = Db.member(uid);
		if (u == null) return "请先登录账号";
		return "".equals(u.get("distributorname")) || "0".equals(u.get("distributorname")) ? "您不是商家用户，不可查看此功能" : null;
	}
}
