// Stand-in for the shop backend that conn/BaseAsyPost names, which can't be had here (stubs/server).
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the shop backend that conn/BaseAsyPost names (http://admin.shop.example/home/).
 * In memory, seeded from seed.json; JSON endpoints at /home/<path>, operator actions at /admin/<path>,
 * HTML pages, and the picture files at "/" (the same tree for every image host). Requests run one at a time.
 */
public class ShopServer {

	public interface Handler { Map<String, Object> handle(Req r) throws Exception; }

	public interface Page { String html(Req r) throws Exception; }

	private final Map<String, Handler> routes = new HashMap<>();
	private final Map<String, Page> pages = new HashMap<>();
	private HttpServer http;

	public void on(String path, Handler h) { routes.put("/home/" + path.toLowerCase(), h); }

	public void admin(String path, Handler h) { routes.put("/admin/" + path.toLowerCase(), h); }

	public void page(String path, Page p) { pages.put("/home/" + path.toLowerCase(), p); }

	public static Map<String, Object> ok(Object data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("code", 200);
		m.put("msg", "成功");
		m.put("mes", "成功");
		m.put("data", data);
		return m;
	}

	public static Map<String, Object> fail(String msg) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("code", 400);
		m.put("msg", msg);
		m.put("mes", msg);
		m.put("data", new LinkedHashMap<>());
		return m;
	}

	public static ShopServer start(int port) {
		try {
			Db.load();
			ShopServer s = new ShopServer();
			MemberApi.register(s);
			CatalogApi.register(s);
			OrderApi.register(s);
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			s.http.createContext("/", s::serve);
			s.http.start();
			return s;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public int port() { return http.getAddress().getPort(); }

	public String url() { return "http://127.0.0.1:" + port(); }

	public void stop() { http.stop(0); }

	private void serve(HttpExchange x) {
		try {
			String path = x.getRequestURI().getPath().replaceAll("/+$", "").toLowerCase();
			Handler h = routes.get(path);
			Page p = pages.get(path);
			if (h != null || p != null) {
				Req r = new Req(x);
				Map<String, Object> reply;
				try {
					if (p != null) {
						send(x, 200, "text/html; charset=utf-8", p.html(r).getBytes(StandardCharsets.UTF_8));
						return;
					}
					reply = h.handle(r);
				} catch (Exception e) {
					e.printStackTrace();
					reply = fail("服务器错误：" + e);
					reply.put("code", 500);
				}
				send(x, 200, "application/json; charset=utf-8", new JSONObject(reply).toString().getBytes(StandardCharsets.UTF_8));
				return;
			}
			File f = new File(Db.dir, x.getRequestURI().getPath());
			if (f.isFile() && f.getCanonicalPath().startsWith(Db.dir.getCanonicalPath())) {
				String n = f.getName().toLowerCase();
				send(x, 200, n.endsWith(".png") ? "image/png" : n.endsWith(".html") ? "text/html; charset=utf-8" : "image/jpeg", Files.readAllBytes(f.toPath()));
			} else {
				send(x, 404, "application/json; charset=utf-8", new JSONObject(fail("无此接口")).toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			x.close();
		}
	}

	private static void send(HttpExchange x, int status, String type, byte[] body) throws Exception {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, body.length);
		try (OutputStream o = x.getResponseBody()) { o.write(body); }
	}

	public static void main(String[] a) {
		ShopServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8765);
		System.out.println("shop server at " + s.url() + " (files in " + Db.dir + ")");
	}
}
