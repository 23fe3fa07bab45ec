// Part of the stub shop backend (stubs/server), which stands in for the server conn/BaseAsyPost names; see ShopServer.
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;

/** member/*, address/* and the operator's merchant approval. */
class MemberApi {

	private static final Random RANDOM = new Random();

	static void register(ShopServer s) {
		s.on("member/sendSMS", r -> {
			String mobile = r.p("mobile"), key = r.p("key");
			if (!mobile.matches("1\\d{10}")) return fail("手机号码格式错误");
			boolean known = byMobile(mobile) != null;
			if (key.equals("update_password")) {
				if (!known) return fail("该手机号未注册");
			} else if (key.equals("register_password") || key.equals("update_mobile")) {
				if (known) return fail("该手机号已注册");
			} else {
				return fail("未知的短信类型");
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			Db.sms.put(mobile + "|" + key, code);
			// The code is printed to the server's standard output rather than delivered to the
			// phone by SMS, so whoever drives a client against this stub reads it from the console
			// log.
			System.out.println("SMS to " + mobile + " [" + key + "]: " + code);
			return msg(ok(Db.map()), "验证码已发送");
		});
		s.on("member/register", r -> {
			String err = newMember(r);
			if (err != null) return fail(err);
			add(r, "");
			return msg(ok(Db.map()), "注册成功");
		});
		s.on("member/repairregister", r -> {
			if (r.p("username").isEmpty()) return fail("请输入商家名称");
			if (distributor(r.p("invitation")) == null) return fail("经销商邀请码不存在");
			if (r.p("businesspicurl").isEmpty()) return fail("请上传营业执照");
			String err = newMember(r);
			if (err != null) return fail(err);
			add(r, r.p("invitation"));
			return msg(ok(Db.map()), "提交成功，请等待审核");
		});
		s.on("member/login", r -> {
			Map<String, Object> m = byMobile(r.p("mobile"));
			if (m == null || !m.get("password").equals(r.p("password"))) return fail("手机号或密码错误");
			return msg(ok(Db.pick(m, "id", "mobile")), "登录成功");
		});
		s.on("member/logout", r -> {
			if (Db.members.remove(r.p("uid")) == null) return fail("用户不存在");
			Db.addresses.values().removeIf(a -> a.get("uid").equals(r.p("uid")));
			return msg(ok(Db.map()), "账户已注销");
		});
		s.on("member/info", r -> {
			Map<String, Object> m = Db.member(r.p("uid"));
			if (m == null) return fail("用户不存在");
			Map<String, Object> d = Db.pick(m, "id", "picurl", "username", "sex", "balance", "integral", "paypassword", "distributorname", "incode");
			d.put("paypassword", m.get("paypassword").equals("") ? "0" : "1");
			d.put("kftel", Db.config.get("kftel"));
			return ok(d);
		});
		s.on("member/forgetpassword", r -> {
			Map<String, Object> m = byMobile(r.p("mobile"));
			if (m == null) return fail("该手机号未注册");
			return setPassword(r, m);
		});
		s.on("member/password", r -> {
			Map<String, Object> m = Db.member(r.p("uid"));
			if (m == null) return fail("请先登录账号");
			if (!m.get("mobile").equals(r.p("mobile"))) return fail("手机号与当前账号不符");
			return setPassword(r, m);
		});
		s.on("member/paypassword", r -> {
			Map<String, Object> m = Db.member(r.p("uid"));
			if (m == null) return fail("请先登录账号");
			if (r.p("paypassword").isEmpty()) return fail("请输入支付密码");
			m.put("paypassword", r.p("paypassword"));
			return msg(ok(new ArrayList<>()), "设置成功");
		});
		s.on("member/updatemobile", r -> {
			Map<String, Object> m = Db.member(r.p("uid"));
			if (m == null) return fail("请先登录账号");
			String mobile = r.p("mobile");
			if (!mobile.matches("1\\d{10}")) return fail("手机号码格式错误");
			if (byMobile(mobile) != null) return fail("该手机号已注册");
			if (!code(mobile, "update_mobile", r.p("code"))) return fail("验证码错误");
			m.put("mobile", mobile);
			return msg(ok(Db.map()), "绑定成功");
		});
		s.on("member/updateinfo", r -> {
			Map<String, Object> m = Db.member(r.p("uid"));
			if (m == null) return fail("请先登录账号");
			for (String k : new String[]{"username", "sex", "picurl"}) if (!r.p(k).isEmpty()) m.put(k, r.p(k));
			return msg(ok(Db.pick(m, "id", "picurl", "username", "sex")), "修改成功");
		});
		s.on("member/picurl", r -> {
			String path = r.file("pic");
			if (path.isEmpty()) return fail("请选择图片");
			Map<String, Object> o = msg(ok(Db.map()), "上传成功");
			o.put("picurl", path);
			return o;
		});
		s.on("member/picarr", r -> {
			List<String> paths = r.files("picarr");
			Map<String, Object> o = msg(ok(new ArrayList<>()), "上传成功");
			o.put("picurl", String.join(",", paths));
			return o;
		});
		s.on("address/index", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> a : Db.addresses.values()) {
				if (!a.get("uid").equals(r.p("uid"))) continue;
				Map<String, Object> d = Db.pick(a, "id", "enname", "mobile", "address", "explicitaddress", "moren", "typeid", "longitude", "latitude");
				if (a.get("moren").equals("1")) l.add(0, d);
				else l.add(d);
			}
			return ok(l);
		});
		s.on("address/create", r -> {
			String uid = r.p("uid");
			if (Db.member(uid) == null) return fail("请先登录账号");
			Map<String, Object> a;
			if (r.p("id").isEmpty()) {
				a = Db.map("id", Db.newId(), "uid", uid);
			} else {
				a = Db.addresses.get(r.p("id"));
				if (a == null || !a.get("uid").equals(uid)) return fail("地址不存在");
			}
			for (String k : new String[]{"enname", "mobile", "address", "explicitaddress", "typeid", "longitude", "latitude"}) a.put(k, r.p(k));
			boolean first = Db.addresses.values().stream().noneMatch(o -> o != a && o.get("uid").equals(uid));
			String moren = r.p("moren").equals("1") || first ? "1" : "0";
			if (moren.equals("1")) for (Map<String, Object> o : Db.addresses.values()) if (o.get("uid").equals(uid)) o.put("moren", "0");
			a.put("moren", moren);
			Db.addresses.put((String) a.get("id"), a);
			return msg(ok(Db.map()), "保存成功");
		});
		s.on("address/delete", r -> {
			if (Db.addresses.remove(r.p("id")) == null) return fail("地址不存在");
			return msg(ok(Db.map()), "删除成功");
		});
		s.admin("approvemerchant", r -> {
			Map<String, Object> m = Db.member(r.p("uid"));
			if (m == null) return fail("用户不存在");
			Map<String, Object> d = distributor((String) m.get("invitation"));
			if (d == null) return fail("该用户不是商家");
			m.put("usertypeid", "2");
			m.put("distributorname", d.get("name"));
			m.put("audit", "1");
			return msg(ok(Db.pick(m, "id", "usertypeid", "distributorname", "audit")), "审核通过");
		});
	}

	static Map<String, Object> msg(Map<String, Object> reply, String msg) {
		reply.put("msg", msg);
		reply.put("mes", msg);
		return reply;
	}

	static Map<String, Object> byMobile(String mobile) {
		for (Map<String, Object> m : Db.members.values()) if (m.get("mobile").equals(mobile)) return m;
		return null;
	}

	private static Map<String, Object> distributor(String invitation) {
		for (Map<String, Object> d : Db.distributors) if (d.get("invitation").equals(invitation)) return d;
		return null;
	}

	/** Checks the code sent to mobile for key, and uses it up. */
	private static boolean code(String mobile, String key, String code) {
		if (code.isEmpty() || !code.equals(Db.smsCode(mobile, key))) return false;
		Db.sms.remove(mobile + "|" + key);
		return true;
	}

	private static String newMember(Req r) {
		if (!r.p("mobile").matches("1\\d{10}")) return "手机号码格式错误";
		if (byMobile(r.p("mobile")) != null) return "该手机号已注册";
		if (r.p("password").isEmpty()) return "请输入密码";
		if (!code(r.p("mobile"), "register_password", r.p("code"))) return "验证码错误";
		return null;
	}

	private static void add(Req r, String invitation) {
		String id = Db.newId();
		Db.members.put(id, Db.map("id", id, "mobile", r.p("mobile"), "password", r.p("password"), "paypassword", "",
				"username", r.p("username"), "sex", "1", "picurl", "", "balance", "0.00", "integral", "0", "usertypeid", "1",
				"distributorname", "", "incode", String.format("%06d", Long.parseLong(id)),
				"invitation", invitation, "businesspicurl", r.p("businesspicurl"), "audit", invitation.isEmpty() ? "1" : "0", "create_time", Db.now()));
	}

	private static Map<String, Object> setPassword(Req r, Map<String, Object> m) {
		if (r.p("password").isEmpty()) return fail("请输入密码");
		if (!r.p("password").equals(r.p("newpassword"))) return fail("两次密码不一致");
		if (!code((String) m.get("mobile"), "update_password", r.p("code"))) return fail("验证码错误");
		m.put("password", r.p("password"));
		return msg(ok(Db.map()), "密码修改成功");
	}
}
