// Part of the stub shop backend (stubs/server), which stands in for the server conn/BaseAsyPost names; see ShopServer.
package shopserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request's parameters: query string, form-urlencoded or multipart body. */
public class Req {

	private final Map<String, String> params = new LinkedHashMap<>();
	private final Map<String, byte[]> parts = new LinkedHashMap<>();
	private final Map<String, String> names = new LinkedHashMap<>();
	private final String host;

	Req(HttpExchange x) throws Exception {
		String h = x.getRequestHeaders().getFirst("Host");
		host = "http://" + (h == null ? "127.0.0.1" : h);
		form(x.getRequestURI().getRawQuery());
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try (InputStream in = x.getRequestBody()) {
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0; ) bo.write(b, 0, n);
		}
		byte[] body = bo.toByteArray();
		String type = x.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			multipart(body, type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
		} else {
			form(new String(body, StandardCharsets.UTF_8));
		}
	}

	private void form(String s) throws Exception {
		if (s == null) return;
		for (String kv : s.split("&")) {
			if (kv.isEmpty()) continue;
			int i = kv.indexOf('=');
			params.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	private void multipart(byte[] body, String boundary) {
		byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = find(body, sep, 0);
		while (at >= 0) {
			int start = at + sep.length + 2;
			int next = find(body, sep, start);
			if (next < 0) break;
			int headEnd = find(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] value = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
			if (head.matches("(?is).*filename=\".*")) {
				parts.put(name, value);
				names.put(name, head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1"));
			} else {
				params.put(name, new String(value, StandardCharsets.UTF_8));
			}
			at = next;
		}
	}

	private static int find(byte[] a, byte[] b, int from) {
		outer:
		for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}

	/** "" when absent or "null". */
	public String p(String name) {
		String v = params.get(name);
		return v == null || v.equals("null") ? "" : v;
	}

	/** Comma-split, empty parts dropped. */
	public List<String> list(String name) {
		List<String> l = new ArrayList<>();
		for (String s : p(name).split(",")) if (!s.isEmpty()) l.add(s);
		return l;
	}

	/** Saves the uploaded part; its path relative to the file root ("uploads/x.jpg"), "" if none. */
	public String file(String name) throws Exception {
		byte[] b = parts.get(name);
		if (b == null || b.length == 0) return "";
		String fn = names.get(name);
		String path = "uploads/" + Db.newId() + (fn.matches(".*\\.\\w{3,4}") ? fn.substring(fn.lastIndexOf('.')).toLowerCase() : ".jpg");
		File f = new File(Db.dir, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), b);
		return path;
	}

	/** Saves the parts named prefix[0], prefix[1], ...; their paths. */
	public List<String> files(String prefix) throws Exception {
		List<String> l = new ArrayList<>();
		for (String n : parts.keySet()) {
			if (n.startsWith(prefix + "[")) {
				String f = file(n);
				if (!f.isEmpty()) l.add(f);
			}
		}
		return l;
	}

	/** "http://<host the client used>", for absolute page links. */
	public String base() { return host; }
}
