/* Stand-in for the platform's server, which can't be had here: login check, orders, role reports and
 * an H5 pay page, on the address the app's GALBEVIA_SERVER_URL setting names (this machine). */
package com.galbevia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class PlatformServer {
    /**
     * What the server was asked, one line each, in order.
     */
    public final List<String> records = Collections.synchronizedList(new ArrayList<String>());
    private final String base;
    private final HttpServer server;
    private int orders;
    private volatile boolean h5Pay;

    public PlatformServer(String url) throws IOException {
        URI uri = URI.create(url);
        base = url;
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /**
     * Whether orders are answered with this server's H5 pay page (swop "1").
     */
    public void setH5Pay(boolean h5Pay) {
        this.h5Pay = h5Pay;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = form(exchange);
        String type = "application/json; charset=utf-8";
        byte[] body = null;
        try {
            JSONObject reply = new JSONObject();
            if (path.endsWith("/checkLogin")) {
                String uid = p.get("uid"), token = p.get("token");
                boolean ok = token != null && !token.isEmpty();
                reply.put("result", ok ? 1 : 0);
                if (ok) {
                    reply.put("uid", uid);
                    reply.put("userid", p.get("channel") + "_" + uid);
                    reply.put("sessionid", sha1(uid + ":" + token));
                }
                record("login uid=" + uid + " result=" + reply.get("result"));
            } else if (path.endsWith("/getPayInfo")) {
                int amount = Integer.parseInt(p.get("amount"));
                reply.put("result", amount > 0 ? 1 : 0);
                if (amount > 0) {
                    String orderId = nextOrderId();
                    reply.put("orderid", orderId);
                    if (h5Pay) {
                        reply.put("swop", "1");
                        reply.put("url", base + "payPage?orderid=" + orderId);
                    }
                }
                record("order cporderid=" + p.get("cporderid") + " userid=" + p.get("userid") + " amount=" + amount + " -> " + reply);
            } else if (path.endsWith("/repUserInfo")) {
                reply.put("result", 1);
                record("role action=" + p.get("action") + " userid=" + p.get("userid") + " serverid=" + p.get("serverid") + " roleid=" + p.get("roleid")
                        + " rolename=" + p.get("rolename") + " level=" + p.get("level") + " roletype=" + p.get("roletype") + " time=" + p.get("time")
                        + " levelchangetime=" + p.get("levelchangetime"));
            } else if (path.endsWith("/payPage")) {
                type = "text/html; charset=utf-8";
                body = ("<html><body><h3>订单 " + p.get("orderid") + "</h3>"
                        + "<button onclick=\"galbevia.payFinish()\">支付</button>"
                        + "<button onclick=\"galbevia.payWindowClose()\">关闭</button></body></html>").getBytes("UTF-8");
                record("pay page " + p.get("orderid"));
            } else if (path.endsWith("/icon.png")) {
                type = "image/png";
                body = icon();
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            if (body == null) {
                body = reply.toString().getBytes("UTF-8");
            }
        } catch (Exception e) {
            body = ("{\"result\":0,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private synchronized String nextOrderId() {
        return String.format("GB%06d", ++orders);
    }

    private void record(String line) {
        System.out.println("SERVER " + line);
        records.add(line);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) data.write(buf, 0, n);
        String text = data.toString("UTF-8");
        if (exchange.getRequestURI().getRawQuery() != null) {
            text = exchange.getRequestURI().getRawQuery() + "&" + text;
        }
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.substring(0, 16);
    }

    /**
     * A 24x24 orange square.
     */
    private static byte[] icon() throws IOException {
        BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 24; x++) {
            for (int y = 0; y < 24; y++) {
                image.setRGB(x, y, 0xFF8800);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
