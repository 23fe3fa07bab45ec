// Part of the stub shop backend (stubs/server), which stands in for the server conn/BaseAsyPost names; see ShopServer.
package shopserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.net.URLEncoder;

import static shopserver.MemberApi.msg;

/**
 * The order side of the stub shop backend: goods details and reviews, cart, orders and their payment, my orders,
 * returns and evaluations, and the operators' steps /admin/ship, /admin/approvereturn and /admin/paid. WeChat Pay and Alipay
 * answer with the fields their SDKs take; their payment notice can't arrive here, so /admin/paid?ordernum=&postway= plays it.
 * orders: id, ordernum, uid, checkinfo, postway, postmode, paving, enname, mobile, address, totalnums, totalprice,
 *   postprice, remark, deadline (Long), create_time, pay_time, post_time, over_time, tui_time, postcompany, postnums,
 *   distance, estimate, lines (List of {gid, nums, sizeid, saleprice, title, picurl, isevaluate}).
 */
public class OrderApi {

	public static final int PAY_MINUTES = 30;
	private static final String WX_KEY = "stubshopwechatpayapikey000000000";
	public static List<Map<String, Object>> carts, evaluations, returns, logs, recharges;
	public static Map<String, Map<String, Object>> orders;
	private static PrivateKey alipayKey;

	public static void register(ShopServer s) throws Exception {
		carts = new ArrayList<>();
		evaluations = new ArrayList<>();
		returns = new ArrayList<>();
		logs = new ArrayList<>();
		recharges = new ArrayList<>();
		orders = new LinkedHashMap<>();
		// The Alipay signing key is a new RSA key pair generated at every start and never
		// registered with Alipay, so the RSA2 signature sent back can't be checked against any
		// app's public key on Alipay's side.
		alipayKey = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate();

		s.on("goods/info", OrderApi::goodsInfo);
		s.on("goods/evaluate", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> e : newest(evaluations)) if (e.get("gid").equals(r.p("gid"))) {
				Map<String, Object> u = Db.member(str(e, "uid"));
				l.add(Db.map("content", e.get("content"), "username", u == null ? "" : u.get("username"), "picurl", u == null ? "" : u.get("picurl")));
			}
			return ShopServer.ok(l);
		});
		s.on("order/isStock", r -> {
			Map<String, Object> g = Db.goods.get(r.p("goods_id"));
			if (g == null) return ShopServer.fail("商品不存在");
			return num(r.p("nums")) > num(str(g, "stock")) ? ShopServer.fail("库存不足") : msg(ShopServer.ok(Db.map()), "库存充足");
		});
		s.on("shopcar/index", r -> {
			List<Object> no = new ArrayList<>(), is = new ArrayList<>();
			for (Map<String, Object> c : carts) if (c.get("uid").equals(r.p("uid"))) {
				Map<String, Object> g = Db.goods.get(str(c, "gid"));
				("1".equals(g.get("paving")) ? is : no).add(Db.map("id", c.get("id"), "gid", c.get("gid"), "nums", c.get("nums"), "sizeid", c.get("sizeid"), "goodsinfo", goodsinfo(g)));
			}
			Map<String, Object> o = ShopServer.ok(Db.map());
			o.put("nopaving", Db.map("nopavinginfo", no));
			o.put("ispaving", Db.map("ispavinginfo", is));
			return o;
		});
		s.on("shopcar/create", OrderApi::cartCreate);
		s.on("shopcar/delete", r -> {
			List<String> ids = r.list("id");
			carts.removeIf(c -> ids.contains(str(c, "id")));
			return msg(ShopServer.ok(Db.map()), "删除成功");
		});
		s.on("order/insert", OrderApi::insert);
		s.on("order/orderpay", r -> {
			Map<String, Object> o = order(r.p("orderid"));
			if (o == null) return ShopServer.fail("订单不存在");
			if (!"1".equals(o.get("checkinfo"))) return ShopServer.fail("该订单无需支付");
			Map<String, Object> c = Db.config;
			Map<String, Object> res = ShopServer.ok(Db.map("totalprice", o.get("totalprice"),
					"manager", Db.map("bankname", c.get("bankname"), "accounttitle", c.get("accounttitle"), "banknum", c.get("banknum"))));
			Map<String, Object> u = Db.member(str(o, "uid"));
			res.put("paypassword", u == null || "".equals(u.get("paypassword")) ? "0" : "1");
			res.put("ordernum", o.get("ordernum"));
			return res;
		});
		s.on("order/payway", r -> {
			Map<String, Object> o = order(r.p("id"));
			if (o == null) return ShopServer.fail("订单不存在");
			if (!"1".equals(o.get("checkinfo"))) return ShopServer.fail("该订单无需支付");
			String w = r.p("postway");
			if (!Arrays.asList("3", "4", "5").contains(w)) return ShopServer.fail("请选择支付方式");
			o.put("postway", w);
			if (w.equals("4")) o.put("checkinfo", "9");
			return msg(ShopServer.ok(Db.map()), "提交成功");
		});
		s.on("recharge/rechargepay", r -> {
			Map<String, Object> o = order(r.p("id"));
			if (o == null) return ShopServer.fail("订单不存在");
			if (!"1".equals(o.get("checkinfo"))) return ShopServer.fail("该订单无需支付");
			Map<String, Object> u = Db.member(str(o, "uid"));
			if ("".equals(u.get("paypassword"))) return ShopServer.fail("请先设置支付密码");
			if (!u.get("paypassword").equals(r.p("payword"))) return ShopServer.fail("支付密码错误");
			BigDecimal total = dec(str(o, "totalprice")), bal = dec(str(u, "balance"));
			if (bal.compareTo(total) < 0) return ShopServer.fail("余额不足");
			u.put("balance", money(bal.subtract(total)));
			log(str(u, "id"), "1", "2", money(total), "订单支付");
			o.put("postway", "5");
			o.put("checkinfo", "2");
			o.put("pay_time", Db.now());
			return msg(ShopServer.ok(Db.map()), "支付成功");
		});
		s.on("order/offpay", r -> {
			Map<String, Object> o = order(r.p("id"));
			if (o == null) return ShopServer.fail("订单不存在");
			if (!"1".equals(o.get("checkinfo")) || !"3".equals(o.get("postway"))) return ShopServer.fail("该订单无需线下付款");
			o.put("checkinfo", "9");
			return msg(ShopServer.ok(Db.map()), "付款已提交");
		});
		s.on("wxpay/wxpaypost", r -> {
			String amount = payable(r.p("attach"), r.p("ordernum"));
			if (amount == null) return ShopServer.fail("订单不存在或已支付");
			Map<String, String> p = new TreeMap<>();
			// The appid and partnerid are fixed placeholder values, and the prepayid is made up
			// locally from the current time and the ordernum instead of being obtained from WeChat
			// Pay's unified order call, so WeChat has no matching prepay order behind it.
			p.put("appid", "YOUR_WECHAT_APP_ID");
			p.put("partnerid", "1900000109");
			p.put("prepayid", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + r.p("ordernum"));
			p.put("package", "Sign=WXPay");
			p.put("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
			p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			StringBuilder b = new StringBuilder();
			for (Map.Entry<String, String> e : p.entrySet()) b.append(e.getKey()).append('=').append(e.getValue()).append('&');
			StringBuilder sign = new StringBuilder();
			// The signature is an MD5 over the sorted key=value pairs plus a fixed API key held in
			// this class, not a merchant key known to WeChat Pay, so the signature only has the
			// right shape.
			for (byte x : MessageDigest.getInstance("MD5").digest((b + "key=" + WX_KEY).getBytes("UTF-8"))) sign.append(String.format("%02X", x));
			Map<String, Object> d = new LinkedHashMap<>(p);
			d.remove("package");
			d.put("sign", sign.toString());
			return ShopServer.ok(d);
		});
		s.on("Userpay/zfbsqpost", r -> {
			String amount = payable(r.p("passback_params"), r.p("out_trade_no"));
			if (amount == null) return ShopServer.fail("订单不存在或已支付");
			Map<String, String> p = new TreeMap<>();
			p.put("app_id", "2021000000000000");
			p.put("biz_content", new org.json.JSONObject(Db.map("out_trade_no", r.p("out_trade_no"), "total_amount", amount, "subject", r.p("title"),
					"passback_params", r.p("passback_params"), "product_code", "QUICK_MSECURITY_PAY")).toString());
			p.put("charset", "utf-8");
			p.put("method", "alipay.trade.app.pay");
			p.put("sign_type", "RSA2");
			p.put("timestamp", Db.now());
			p.put("version", "1.0");
			StringBuilder raw = new StringBuilder(), enc = new StringBuilder();
			for (Map.Entry<String, String> e : p.entrySet()) {
				raw.append(raw.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
				enc.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
			}
			Signature sg = Signature.getInstance("SHA256withRSA");
			sg.initSign(alipayKey);
			sg.update(raw.toString().getBytes("UTF-8"));
			return ShopServer.ok(enc + "sign=" + URLEncoder.encode(Base64.getEncoder().encodeToString(sg.sign()), "UTF-8"));
		});
		s.on("myorder/lists", r -> {
			List<String> states = Arrays.asList(new String[][]{{}, {"1"}, {"2", "3", "9", "6"}, {"4"}}[Math.max(0, Math.min(3, num(r.p("typeid")) - 1))]);
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> o : newest(new ArrayList<>(orders.values()))) {
				expire(o);
				if (o.get("uid").equals(r.p("uid")) && (states.isEmpty() || states.contains(str(o, "checkinfo"))))
					l.add(Db.map("id", o.get("id"), "ordernum", o.get("ordernum"), "checkinfo", o.get("checkinfo"), "paysta", o.get("postway"),
							"totalnums", o.get("totalnums"), "totalprice", o.get("totalprice"), "goodsinfo", lines(o, false)));
			}
			return ShopServer.ok(l);
		});
		s.on("myorder/info", r -> {
			Map<String, Object> o = order(r.p("orderid"));
			if (o == null) return ShopServer.fail("订单不存在");
			Map<String, Object> d = new LinkedHashMap<>();
			for (String k : new String[]{"ordernum", "address", "mobile", "enname", "totalnums", "postway", "totalprice", "create_time", "postmode",
					"postcompany", "postnums", "pay_time", "post_time", "over_time", "tui_time", "remark", "postprice", "distance", "estimate", "checkinfo"})
				d.put(k, o.get(k));
			d.put("timedeff", "1".equals(o.get("checkinfo")) ? (int) Math.max(0, ((Long) o.get("deadline") - System.currentTimeMillis()) / 1000) : 0);
			d.put("goodsinfo", lines(o, false));
			return ShopServer.ok(d);
		});
		s.on("myorder/cancelgoods", r -> {
			Map<String, Object> o = order(r.p("orderid"));
			if (o == null) return ShopServer.fail("订单不存在");
			if (!Arrays.asList("1", "2", "9").contains(str(o, "checkinfo"))) return ShopServer.fail("该订单不能取消");
			if ("2".equals(o.get("checkinfo")) && "5".equals(o.get("postway"))) credit(o, str(o, "totalprice"), "取消订单退款");
			cancel(o);
			return msg(ShopServer.ok(Db.map()), "订单已取消");
		});
		s.on("myorder/getgoods", r -> {
			Map<String, Object> o = order(r.p("orderid"));
			if (o == null) return ShopServer.fail("订单不存在");
			if (!"3".equals(o.get("checkinfo"))) return ShopServer.fail("订单尚未发货");
			o.put("checkinfo", "4");
			Map<String, Object> u = Db.member(str(o, "uid"));
			BigDecimal goods = dec(str(o, "totalprice")).subtract(dec(str(o, "postprice")));
			int points = goods.intValue();
			if (points > 0) {
				u.put("integral", String.valueOf(num(str(u, "integral")) + points));
				log(str(u, "id"), "2", "1", String.valueOf(points), "购物赠送积分");
			}
			if ("2".equals(u.get("usertypeid"))) OrderStock.received(o);
			return msg(ShopServer.ok(Db.map()), "已确认收货");
		});
		s.on("myorder/retreatgoodsprove", r -> {
			Map<String, Object> o = ShopServer.ok(Db.map());
			o.put("isretreat", Db.config.get("isretreat"));
			o.put("web_retreat", Db.config.get("web_retreat"));
			return o;
		});
		s.on("myorder/retreatgoods", r -> {
			Map<String, Object> o = order(r.p("orderid"));
			return o == null ? ShopServer.fail("订单不存在") : ShopServer.ok(lines(o, false));
		});
		s.on("myorder/retreatgoodspost", r -> {
			Map<String, Object> o = order(r.p("orderid"));
			if (o == null) return ShopServer.fail("订单不存在");
			if (!Arrays.asList("3", "4", "5").contains(str(o, "checkinfo"))) return ShopServer.fail("该订单不能申请退货");
			if (r.list("gid").isEmpty()) return ShopServer.fail("请选择退货商品");
			if (r.p("content").trim().isEmpty()) return ShopServer.fail("请填写备注信息");
			List<String> sizes = Arrays.asList(r.p("sizestr").split(",", -1));
			List<Map<String, Object>> back = new ArrayList<>();
			List<String> gids = Arrays.asList(r.p("gid").split(",", -1));
			for (int i = 0; i < gids.size(); i++)
				for (Map<String, Object> l : lines(o))
					if (l.get("gid").equals(gids.get(i)) && l.get("sizeid").equals(Db.size(i < sizes.size() ? sizes.get(i) : "")) && !back.contains(l)) back.add(l);
			if (back.isEmpty()) return ShopServer.fail("请选择退货商品");
			returns.add(Db.map("id", Db.newId(), "uid", o.get("uid"), "orderid", o.get("id"), "lines", back, "content", r.p("content"), "create_time", Db.now()));
			o.put("checkinfo", "6");
			o.put("tui_time", Db.now());
			return msg(ShopServer.ok(Db.map()), "退货申请已提交");
		});
		s.on("myorder/evaluategoods", r -> {
			Map<String, Object> o = order(r.p("orderid"));
			if (o == null) return ShopServer.fail("订单不存在");
			List<Object> l = new ArrayList<>();
			if ("4".equals(o.get("checkinfo"))) for (Map<String, Object> x : lines(o)) if ("0".equals(x.get("isevaluate"))) l.add(line(x, true));
			return ShopServer.ok(l);
		});
		s.on("myorder/evaluategoodspost", r -> {
			Map<String, Object> o = order(r.p("orderid"));
			if (o == null) return ShopServer.fail("订单不存在");
			if (!"4".equals(o.get("checkinfo"))) return ShopServer.fail("该订单不能评价");
			if (r.p("content").trim().isEmpty()) return ShopServer.fail("请填写评价");
			if (!Arrays.asList("1", "2", "3").contains(r.p("typeid"))) return ShopServer.fail("请选择评价等级");
			Map<String, Object> line = null;
			for (Map<String, Object> x : lines(o))
				if (x.get("gid").equals(r.p("gid")) && x.get("sizeid").equals(Db.size(r.p("sizeid"))) && "0".equals(x.get("isevaluate"))) line = x;
			if (line == null) return ShopServer.fail("该商品已评价");
			line.put("isevaluate", "1");
			evaluations.add(Db.map("id", Db.newId(), "uid", o.get("uid"), "orderid", o.get("id"), "gid", line.get("gid"), "sizeid", line.get("sizeid"),
					"saleprice", line.get("saleprice"), "typeid", r.p("typeid"), "content", r.p("content").trim(), "create_time", Db.now()));
			boolean all = true;
			for (Map<String, Object> x : lines(o)) all &= "1".equals(x.get("isevaluate"));
			if (all) {
				o.put("checkinfo", "5");
				o.put("over_time", Db.now());
			}
			return msg(ShopServer.ok(Db.map()), "评价成功");
		});
		s.on("collect/evaluate", r -> {
			List<Object> l = new ArrayList<>();
			Map<String, Object> u = Db.member(r.p("uid"));
			if (u == null) return ShopServer.fail("请先登录账号");
			for (Map<String, Object> e : newest(evaluations)) if (e.get("uid").equals(r.p("uid"))) {
				Map<String, Object> g = Db.goods.get(str(e, "gid"));
				l.add(Db.map("userinfo", Db.map("username", u.get("username"), "picurl", u.get("picurl")),
						"goodsinfo", Db.map("title", g.get("title"), "picurl", g.get("picurl"), "saleprice", e.get("saleprice")),
						"create_time", e.get("create_time"), "sizeid", e.get("sizeid"), "content", e.get("content"), "typeid", e.get("typeid")));
			}
			return ShopServer.ok(l);
		});
		s.admin("ship", r -> {
			Map<String, Object> o = order(r.p("id"));
			if (o == null) return ShopServer.fail("订单不存在");
			if (!Arrays.asList("2", "9").contains(str(o, "checkinfo"))) return ShopServer.fail("该订单不能发货");
			if ("1".equals(o.get("postmode")) && (r.p("postcompany").isEmpty() || r.p("postnums").isEmpty())) return ShopServer.fail("请填写物流单位和物流单号");
			for (String k : new String[]{"postcompany", "postnums", "distance", "estimate"}) if (!r.p(k).isEmpty()) o.put(k, r.p(k));
			o.put("checkinfo", "3");
			o.put("post_time", Db.now());
			return msg(ShopServer.ok(Db.map()), "已发货");
		});
		s.admin("approvereturn", r -> {
			Map<String, Object> o = order(r.p("id"));
			if (o == null) return ShopServer.fail("订单不存在");
			if (!"6".equals(o.get("checkinfo"))) return ShopServer.fail("该订单没有待处理的退货");
			Map<String, Object> ret = null;
			for (Map<String, Object> x : returns) if (x.get("orderid").equals(o.get("id"))) ret = x;
			BigDecimal sum = BigDecimal.ZERO;
			for (Object x : (List<?>) ret.get("lines")) {
				Map<?, ?> l = (Map<?, ?>) x;
				int n = num(String.valueOf(l.get("nums")));
				sum = sum.add(dec(String.valueOf(l.get("saleprice"))).multiply(new BigDecimal(n)));
				Map<String, Object> g = Db.goods.get(String.valueOf(l.get("gid")));
				g.put("stock", String.valueOf(num(str(g, "stock")) + n));
			}
			if ("5".equals(o.get("postway"))) credit(o, money(sum), "退货退款");
			o.put("checkinfo", "7");
			return msg(ShopServer.ok(Db.map("refund", money(sum))), "已同意退货");
		});
		s.admin("paid", r -> {
			String w = r.p("postway");
			if (!w.equals("1") && !w.equals("2")) return ShopServer.fail("请选择支付方式");
			for (Map<String, Object> x : recharges) if (x.get("ordernum").equals(r.p("ordernum")) && "0".equals(x.get("status"))) {
				x.put("status", "1");
				credit(x, str(x, "jine"), "充值");
				return msg(ShopServer.ok(Db.map()), "充值成功");
			}
			Map<String, Object> o = order(r.p("ordernum"));
			if (o == null || !"1".equals(o.get("checkinfo"))) return ShopServer.fail("订单不存在或已支付");
			o.put("postway", w);
			o.put("checkinfo", "2");
			o.put("pay_time", Db.now());
			return msg(ShopServer.ok(Db.map()), "支付成功");
		});
		OrderStock.register(s);
	}

	private static Map<String, Object> goodsInfo(Req r) {
		Map<String, Object> g = Db.goods.get(r.p("gid"));
		if (g == null) return ShopServer.fail("商品不存在");
		String uid = r.p("uid");
		Map<String, Object> u = Db.member(uid);
		if (u != null) Db.history.add(Db.map("uid", uid, "gid", g.get("id"), "time", Db.now()));
		int inCart = 0;
		for (Map<String, Object> c : carts) if (c.get("uid").equals(uid)) inCart += (Integer) c.get("nums");
		String collected = "0";
		for (Map<String, Object> c : Db.collects) if (c.get("uid").equals(uid) && "2".equals(c.get("typeid")) && g.get("id").equals(c.get("solid"))) collected = "1";
		List<Map<String, Object>> revs = new ArrayList<>();
		for (Map<String, Object> e : newest(evaluations)) if (e.get("gid").equals(g.get("id"))) revs.add(e);
		Map<String, Object> rev = revs.isEmpty() ? null : revs.get(0), ru = rev == null ? null : Db.member(str(rev, "uid"));
		List<Object> pics = new ArrayList<>(), sizes = new ArrayList<>();
		for (Object p : (List<?>) g.get("pics")) pics.add(Db.map("picurl", p));
		List<?> sl = (List<?>) g.get("sizes");
		for (int i = 0; i < sl.size(); i++) sizes.add(Db.map("id", String.valueOf(i + 1), "title", sl.get(i)));
		Map<String, Object> d = new LinkedHashMap<>();
		for (String k : new String[]{"id", "title", "picurl", "saleprice", "salesvolume", "postland", "postprice", "postway"}) d.put(k, g.get(k));
		d.putAll(Db.map("evaluatecount", String.valueOf(revs.size()), "content", rev == null ? "" : rev.get("content"),
				"username", ru == null ? "" : ru.get("username"), "userpicurl", ru == null ? "" : ru.get("picurl"),
				"iscollect", collected, "shopcarnums", String.valueOf(inCart), "usertypeid", u == null ? "1" : u.get("usertypeid"),
				"kftel", Db.config.get("kftel"), "picarr", pics, "sizelist", sizes));
		return ShopServer.ok(d);
	}

	private static Map<String, Object> cartCreate(Req r) {
		String uid = r.p("uid");
		if (Db.member(uid) == null) return ShopServer.fail("请先登录账号");
		int n = num(r.p("nums"));
		if (n < 1) return ShopServer.fail("数量不能小于1");
		Map<String, Object> line = null;
		if (!r.p("id").isEmpty()) {
			for (Map<String, Object> c : carts) if (c.get("id").equals(r.p("id"))) line = c;
			if (line == null) return ShopServer.fail("购物车中没有该商品");
		} else {
			Map<String, Object> g = Db.goods.get(r.p("gid"));
			if (g == null) return ShopServer.fail("商品不存在");
			String size = Db.size(r.p("sizeid"));
			if (!((List<?>) g.get("sizes")).isEmpty() && !((List<?>) g.get("sizes")).contains(size)) return ShopServer.fail("请选择商品属性");
			for (Map<String, Object> c : carts) if (c.get("uid").equals(uid) && c.get("gid").equals(g.get("id")) && c.get("sizeid").equals(size)) line = c;
			if (line != null) n += (Integer) line.get("nums");
		}
		Map<String, Object> g = Db.goods.get(line == null ? r.p("gid") : str(line, "gid"));
		if (n > num(str(g, "stock"))) return ShopServer.fail("库存不足");
		if (line == null) carts.add(Db.map("id", Db.newId(), "uid", uid, "gid", g.get("id"), "nums", n, "sizeid", Db.size(r.p("sizeid"))));
		else line.put("nums", n);
		return msg(ShopServer.ok(Db.map()), r.p("id").isEmpty() ? "加入成功" : "修改成功");
	}

	private static Map<String, Object> insert(Req r) {
		String uid = r.p("uid");
		if (Db.member(uid) == null) return ShopServer.fail("请先登录账号");
		List<Map<String, Object>> items = new ArrayList<>();
		List<Map<String, Object>> used = new ArrayList<>();
		if (r.p("cartypeid").equals("2")) {
			Map<String, Object> g = Db.goods.get(r.p("carid"));
			if (g == null) return ShopServer.fail("商品不存在");
			String size = Db.size(r.p("sizeid"));
			if (!((List<?>) g.get("sizes")).isEmpty() && !((List<?>) g.get("sizes")).contains(size)) return ShopServer.fail("请选择商品属性");
			if (num(r.p("nums")) < 1) return ShopServer.fail("数量不能小于1");
			items.add(Db.map("gid", g.get("id"), "nums", num(r.p("nums")), "sizeid", size));
		} else {
			for (String id : r.list("carid")) for (Map<String, Object> c : carts) if (c.get("id").equals(id) && c.get("uid").equals(uid)) {
				used.add(c);
				items.add(Db.map("gid", c.get("gid"), "nums", c.get("nums"), "sizeid", c.get("sizeid")));
			}
		}
		if (items.isEmpty()) return ShopServer.fail("请选择商品");
		String express = r.p("expressid");
		BigDecimal sum = BigDecimal.ZERO, post = BigDecimal.ZERO;
		int count = 0;
		boolean paving = true;
		List<Object> shown = new ArrayList<>();
		Map<String, Integer> need = new LinkedHashMap<>();
		for (Map<String, Object> it : items) {
			Map<String, Object> g = Db.goods.get(str(it, "gid"));
			int n = (Integer) it.get("nums");
			sum = sum.add(dec(str(g, "saleprice")).multiply(new BigDecimal(n)));
			if (express.equals("1")) post = post.max(dec(str(g, "postprice")));
			count += n;
			paving &= "1".equals(g.get("paving"));
			need.merge(str(g, "id"), n, Integer::sum);
			shown.add(Db.map("sizeid", it.get("sizeid"), "nums", String.valueOf(n), "goodsinfo", goodsinfo(g)));
		}
		Map<String, Object> a = Db.addresses.get(r.p("addressid"));
		if (a != null && !a.get("uid").equals(uid)) a = null;
		if (r.p("ordertype").equals("1")) {
			if (a == null) for (Map<String, Object> x : Db.addresses.values()) if (x.get("uid").equals(uid) && (a == null || "1".equals(x.get("moren")))) a = x;
			Map<String, Object> res = ShopServer.ok(Db.map());
			res.put("expressid", express);
			res.put("postprice", money(post));
			res.put("totalprice", money(sum.add(post)));
			res.put("totalcount", String.valueOf(count));
			res.put("address", a == null ? Db.map("id", "", "enname", "", "mobile", "", "address", "", "explicitaddress", "")
					: Db.map("id", a.get("id"), "enname", a.get("enname"), "mobile", a.get("mobile"), "address", a.get("address"), "explicitaddress", a.get("explicitaddress")));
			res.put("shopcarlist", shown);
			return res;
		}
		if (a == null) return ShopServer.fail("请选择收货地址");
		if (!express.equals("1") && !express.equals("2")) return ShopServer.fail("请选择配送方式");
		for (Map.Entry<String, Integer> e : need.entrySet())
			if (e.getValue() > num(str(Db.goods.get(e.getKey()), "stock"))) return ShopServer.fail(Db.goods.get(e.getKey()).get("title") + " 库存不足");
		List<Map<String, Object>> lines = new ArrayList<>();
		for (Map<String, Object> it : items) {
			Map<String, Object> g = Db.goods.get(str(it, "gid"));
			int n = (Integer) it.get("nums");
			g.put("stock", String.valueOf(num(str(g, "stock")) - n));
			g.put("salesvolume", String.valueOf(num(str(g, "salesvolume")) + n));
			lines.add(Db.map("gid", g.get("id"), "nums", String.valueOf(n), "sizeid", it.get("sizeid"), "saleprice", g.get("saleprice"),
					"title", g.get("title"), "picurl", g.get("picurl"), "isevaluate", "0"));
		}
		carts.removeAll(used);
		String id = Db.newId();
		Map<String, Object> o = Db.map("id", id, "ordernum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id, "uid", uid,
				"checkinfo", paving ? "9" : "1", "postway", "0", "postmode", express, "paving", paving ? "1" : "0",
				"enname", a.get("enname"), "mobile", a.get("mobile"), "address", str(a, "address") + a.get("explicitaddress"),
				"totalnums", String.valueOf(count), "totalprice", money(sum.add(post)), "postprice", money(post), "remark", r.p("remark"),
				"deadline", System.currentTimeMillis() + PAY_MINUTES * 60000L, "create_time", Db.now(), "pay_time", "0", "post_time", "0",
				"over_time", "0", "tui_time", "0", "postcompany", "", "postnums", "", "distance", "0", "estimate", "0", "lines", lines);
		orders.put(id, o);
		Map<String, Object> res = msg(ShopServer.ok(Db.map()), "下单成功");
		res.put("orderid", id);
		res.put("ordernum", o.get("ordernum"));
		res.put("paving", o.get("paving"));
		return res;
	}

	/** The amount still to pay for an order (attach "1") or a recharge ("2") by its ordernum; null when nothing is due. */
	private static String payable(String attach, String ordernum) {
		if (attach.equals("2")) {
			for (Map<String, Object> x : recharges) if (x.get("ordernum").equals(ordernum) && "0".equals(x.get("status"))) return str(x, "jine");
			return null;
		}
		for (Map<String, Object> o : orders.values()) if (o.get("ordernum").equals(ordernum)) {
			expire(o);
			return "1".equals(o.get("checkinfo")) ? str(o, "totalprice") : null;
		}
		return null;
	}

	/** The order by id (or by ordernum), after an unpaid one past its deadline has been cancelled. */
	static Map<String, Object> order(String id) {
		Map<String, Object> o = orders.get(id);
		if (o == null) for (Map<String, Object> x : orders.values()) if (x.get("ordernum").equals(id)) o = x;
		if (o != null) expire(o);
		return o;
	}

	private static void expire(Map<String, Object> o) {
		if ("1".equals(o.get("checkinfo")) && !"3".equals(o.get("postway")) && System.currentTimeMillis() > (Long) o.get("deadline")) cancel(o);
	}

	private static void cancel(Map<String, Object> o) {
		for (Map<String, Object> l : lines(o)) {
			Map<String, Object> g = Db.goods.get(str(l, "gid"));
			int n = num(str(l, "nums"));
			g.put("stock", String.valueOf(num(str(g, "stock")) + n));
			g.put("salesvolume", String.valueOf(Math.max(0, num(str(g, "salesvolume")) - n)));
		}
		o.put("checkinfo", "8");
	}

	private static void credit(Map<String, Object> o, String amount, String why) {
		Map<String, Object> u = Db.member(str(o, "uid"));
		u.put("balance", money(dec(str(u, "balance")).add(dec(amount))));
		log(str(u, "id"), "1", "1", amount, why);
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> lines(Map<String, Object> o) { return (List<Map<String, Object>>) o.get("lines"); }

	private static List<Object> lines(Map<String, Object> o, boolean withId) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> x : lines(o)) l.add(line(x, withId));
		return l;
	}

	private static Map<String, Object> line(Map<String, Object> x, boolean evaluate) {
		Map<String, Object> gi = Db.map("id", x.get("gid"), "title", x.get("title"), "saleprice", x.get("saleprice"), "picurl", x.get("picurl"));
		Map<String, Object> l = Db.map("nums", x.get("nums"), "sizeid", x.get("sizeid"), "goodsinfo", gi);
		if (evaluate) l.put("isevaluate", x.get("isevaluate"));
		return l;
	}

	static Map<String, Object> goodsinfo(Map<String, Object> g) { return Db.map("id", g.get("id"), "title", g.get("title"), "saleprice", g.get("saleprice"), "picurl", g.get("picurl")); }

	static void log(String uid, String typeid, String updown, String jine, String content) {
		logs.add(Db.map("id", Db.newId(), "uid", uid, "typeid", typeid, "updown", updown, "jine", jine, "content", content, "create_time", Db.now()));
	}

	static List<Map<String, Object>> newest(List<Map<String, Object>> l) {
		List<Map<String, Object>> c = new ArrayList<>(l);
		Collections.reverse(c);
		return c;
	}

	static String str(Map<String, Object> m, String k) { return String.valueOf(m.get(k)); }

	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static BigDecimal dec(String s) {
		try {
			return new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	static String money(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP).toPlainString(); }
}
