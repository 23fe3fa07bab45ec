/*
 * Sends a request object's non-null public fields to an annotated url on a new thread and reports
 * back on the main thread. send snapshots the fields and builds the url from @HttpServer and
 * @HttpInlet. The worker then calls open to write the body, parses the reply as JSON through
 * parser and posts onSuccess and onEnd. Subclasses override parser and may set TOAST, and AsyGet
 * replaces open with a query string.
 */
package com.fenrilio.helper.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POSTs the public fields of the request object (String as form fields, File and List&lt;File&gt;
 * as file parts) as multipart/form-data to the @HttpServer of a superclass plus the @HttpInlet of
 * the class. The reply is read off the main thread and handed to parser as a JSONObject.
 */
public class AsyPostForm<T> {

    /**
     * Read on the worker thread right after parser; when non-null it replaces the reply's msg in
     * both callbacks, and it stays set for later executes of the same object.
     */
    protected String TOAST;

    private AsyCallBack<T> callBack;

    public AsyPostForm(AsyCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /**
     * Runs on the worker thread; a null result skips onSuccess, and a thrown exception counts as a
     * failed request.
     */
    protected T parser(JSONObject json) throws Exception {
        return null;
    }

    /**
     * Part name of the index-th file of a List&lt;File&gt; field.
     */
    protected String fieldKey(String name, int index) {
        // The default gives every file of a list the same part name; an override returning name +
        // index would send files0, files1 for a field named files.
        return name;
    }

    public void execute() {
        send(0);
    }

    public void execute(Object owner) {
        send(0);
    }

    public void execute(Context context, Object data) {
        send(0);
    }

    public void execute(Context context, boolean show) {
        send(0);
    }

    /**
     * type comes back unchanged in the callbacks.
     */
    public void execute(Context context, boolean show, int type) {
        // type passes through the worker untouched to onSuccess and onEnd, so one callback can
        // tell several requests apart.
        send(type);
    }

    private void send(final int type) {
        // Fields are read now, so the caller may reassign them for the next execute.
        final Map<String, Object> params = new LinkedHashMap<>();
        // Walks from the runtime class up to but excluding AsyPostForm, so TOAST and callBack
        // never go out; subclass fields come first, and a name found again in a superclass keeps
        // its place but takes the superclass value.
        for (Class<?> c = getClass(); c != AsyPostForm.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int m = field.getModifiers();
                try {
                    // Null fields are skipped, so an unset field sends no part at all.
                    if (Modifier.isPublic(m) && !Modifier.isStatic(m) && field.get(this) != null) {
                        params.put(field.getName(), field.get(this));
                    }
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        HttpServer server = note(HttpServer.class);
        // Without @HttpServer the prefix is empty and @HttpInlet alone forms the url; a class with
        // no @HttpInlet anywhere makes note return null and this line throw on the calling thread.
        final String url = Http.server((server == null ? "" : server.value()) + note(HttpInlet.class).value());
        // Built on the caller's thread but bound to the main looper, so callbacks reach the main
        // thread whichever thread called execute.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                String toast;
                try {
                    HttpURLConnection conn = open(url, params);
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    // A non-2xx reply makes getInputStream throw, which lands in the catch as a
                    // failed request.
                    copy(conn.getInputStream(), body);
                    JSONObject json = new JSONObject(body.toString("UTF-8"));
                    result = parser(json);
                    // a parser that sets no TOAST leaves the reply's own message
                    toast = TOAST != null ? TOAST : json.optString("msg");
                } catch (Exception e) {
                    Log.e("AsyPostForm", url, e);
                    // Any failure, whether network, JSON or parser, leaves result null with this
                    // fixed message, so only onEnd runs.
                    toast = "网络异常，请稍后重试";
                }
                final T t = result;
                final String s = toast;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each callback has its own try, so an exception from onSuccess is logged
                        // and onEnd still runs.
                        try {
                            if (t != null) {
                                callBack.onSuccess(s, type, t);
                            }
                        } catch (Exception e) {
                            Log.e("AsyPostForm", "onSuccess", e);
                        }
                        try {
                            callBack.onEnd(s, type);
                        } catch (Exception e) {
                            Log.e("AsyPostForm", "onEnd", e);
                        }
                    }
                });
            }
        }).start();
    }

    private <A extends Annotation> A note(Class<A> type) {
        // The first match from the runtime class upward wins, so a subclass annotation overrides
        // one on a superclass.
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(type)) {
                return c.getAnnotation(type);
            }
        }
        return null;
    }

    HttpURLConnection open(String url, Map<String, Object> params) throws IOException {
        String boundary = "----AsyPostForm" + System.nanoTime();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        // Parts follow the map's order; a List value is taken to hold Files, and any other value
        // is written as its string form, for example an int 3 as 3.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                part(out, boundary, entry.getKey(), (File) value);
            } else if (value instanceof List) {
                List<?> files = (List<?>) value;
                for (int i = 0; i < files.size(); i++) {
                    part(out, boundary, fieldKey(entry.getKey(), i), (File) files.get(i));
                }
            } else {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + value + "\r\n").getBytes("UTF-8"));
            }
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        // Closing the output ends the body; the worker then reads the reply from the same
        // connection.
        out.close();
        return conn;
    }

    private void part(OutputStream out, String boundary, String name, File file) throws IOException {
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\""
                + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
        // The file is streamed in 8192-byte chunks, and copy closes its input stream.
        copy(new FileInputStream(file), out);
        out.write("\r\n".getBytes("UTF-8"));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Stops at end of stream and closes only the input, leaving the output open for the next
        // part.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
    }
}
