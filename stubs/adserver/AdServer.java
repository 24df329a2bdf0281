// Stand-in for the outside ad API server: a small HTTP server on this machine. It answers "Ad"
// requests with two ads built from the request's AD_TYPE and SHOW_ID, whose images it serves too.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONObject;

public class AdServer {
    private final HttpServer mServer;
    private final byte[] mImage;

    public AdServer() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        mImage = png.toByteArray();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/Ad", this::ad);
        mServer.createContext("/img/", exchange -> send(exchange, mImage));
        mServer.start();
    }

    /** The API's base URL, for the omotenashi.api.url setting. */
    public String getUrl() {
        return "http://localhost:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    private void ad(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        StringBuilder json = new StringBuilder("{\"ADS\":[");
        for (int i = 1; i <= 2; i++) {
            String id = form.get("AD_TYPE") + "-" + form.get("SHOW_ID") + "-" + i;
            json.append(i > 1 ? "," : "").append("{\"AD_ID\":").append(JSONObject.quote(id))
                    .append(",\"IMAGE_URL\":").append(JSONObject.quote(getUrl() + "img/" + id + ".png")).append('}');
        }
        send(exchange, json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
