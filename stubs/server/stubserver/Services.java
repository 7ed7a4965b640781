// Stand-in (not app code): the replacement server's upload host and media files, exchange rate, poetry and picture translation.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Replacement for the app's other outside hosts (a test/start-command stand-in, not app code):
 * the upload host (multipart file + token + key; the token must come from the backend's
 * upload/token) and the media files it stores, served back at GET /&lt;key&gt; (the app's media
 * base keeps the key as the path; "-original" asks for the same file); the exchange-rate host
 * (GET .../forex/rate, cross rates from the seed's table of units per US dollar); the poetry host
 * (GET /token and /one.json, sentences from the seed); and the picture-translation host (signed
 * multipart upload: the sign is checked exactly as app.request.SignedRequest builds it, against
 * the secrets the backend's server/secret issued; the text is read by Tesseract and the
 * "translation" is a plain stand-in that tags the source text with the target language).
 */
final class Services {

    private final Backend backend;
    private final JsonObject rates;
    private final JsonArray poetry;
    private final AtomicInteger poetryIndex = new AtomicInteger();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileTypes = new ConcurrentHashMap<>();

    Services(JsonObject seed, Backend backend) {
        this.backend = backend;
        this.rates = seed.has("rates") ? seed.getAsJsonObject("rates") : new JsonObject();
        this.poetry = seed.has("poetry") ? seed.getAsJsonArray("poetry") : new JsonArray();
    }

    // ---------------------------------------------------------------- upload host and media

    StubServer.Resp upload(StubServer.Req req) {
        String key = req.form.get("key");
        if (!backend.checkUploadToken(req.form.get("token"))) {
            return StubServer.Resp.json(401, uploadError("bad token"));
        }
        if (key == null || key.isEmpty()) {
            return StubServer.Resp.json(400, uploadError("key required"));
        }
        if (files.containsKey(key)) {
            return StubServer.Resp.json(614, uploadError("file exists"));
        }
        byte[] file = req.files.get("file");
        files.put(key, file);
        String type = req.fileTypes.get("file");
        fileTypes.put(key, type == null ? "application/octet-stream" : type);
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", Backend.md5(file));
        return StubServer.Resp.json(o);
    }

    private static JsonObject uploadError(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", msg);
        return o;
    }

    /** A stored upload by key; seed/… keys are drawn on the fly (a plain picture, or a short page for .html). */
    StubServer.Resp media(String key) {
        if (key.endsWith("-original")) {
            key = key.substring(0, key.length() - "-original".length());
        }
        byte[] stored = files.get(key);
        if (stored != null) {
            return new StubServer.Resp(200, fileTypes.get(key), stored);
        }
        if (!key.startsWith("seed/")) {
            return StubServer.Resp.text(404, "text/plain", "not found");
        }
        if (key.endsWith(".html")) {
            return StubServer.Resp.text(200, "text/html", "<html><body><p>" + key.substring(5) + "</p></body></html>");
        }
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int h = key.hashCode();
        g.setColor(new Color(120 + (h & 0x7f), 120 + ((h >> 8) & 0x7f), 120 + ((h >> 16) & 0x7f)));
        g.fillRect(0, 0, 240, 160);
        g.setColor(new Color(255, 255, 255, 160));
        g.fillOval(70, 30, 100, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new StubServer.Resp(200, "image/png", out.toByteArray());
    }

    // ---------------------------------------------------------------- exchange rate

    StubServer.Resp rate(StubServer.Req req) {
        String from = req.form.get("fromCode");
        String to = req.form.get("toCode");
        JsonObject o = new JsonObject();
        if (from == null || to == null || !rates.has(from) || !rates.has(to)) {
            o.addProperty("code", 700);
            o.addProperty("msg", "暂无数据");
            return StubServer.Resp.json(o);
        }
        // units of fromCode for one unit of toCode, e.g. CNY/USD 6.46 ("美元/人民币: 6.46")
        double rate = rates.get(from).getAsDouble() / rates.get(to).getAsDouble();
        JsonObject data = new JsonObject();
        data.addProperty("rate", Math.round(rate * 10000) / 10000.0);
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        o.add("data", data);
        return StubServer.Resp.json(o);
    }

    // ---------------------------------------------------------------- poetry

    StubServer.Resp poetryToken() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("data", backend.randomHex(16));
        return StubServer.Resp.json(o);
    }

    StubServer.Resp poetrySentence() {
        JsonObject o = new JsonObject();
        if (poetry.size() == 0) {
            o.addProperty("status", "error");
            o.addProperty("errCode", 1);
            return StubServer.Resp.json(o);
        }
        int i = Math.floorMod(poetryIndex.getAndIncrement(), poetry.size());
        JsonObject p = poetry.get(i).getAsJsonObject();
        JsonObject origin = new JsonObject();
        origin.addProperty("title", Backend.gs(p, "title"));
        origin.addProperty("dynasty", Backend.gs(p, "dynasty"));
        origin.addProperty("author", Backend.gs(p, "author"));
        JsonObject data = new JsonObject();
        data.addProperty("id", String.valueOf(i + 1));
        data.addProperty("content", Backend.gs(p, "content"));
        data.add("origin", origin);
        o.addProperty("status", "success");
        o.add("data", data);
        return StubServer.Resp.json(o);
    }

    // ---------------------------------------------------------------- picture translation

    StubServer.Resp translate(StubServer.Req req) {
        Map<String, String> f = req.form;
        for (String k : new String[]{"appid", "salt", "cuid", "mac", "timestamp", "sign", "from", "to"}) {
            if (f.get(k) == null) {
                return StubServer.Resp.json(transError(54000, "missing parameter: " + k));
            }
        }
        byte[] image = req.files.get("image");
        if (image == null && f.get("image") != null) {
            try {
                image = Base64.getMimeDecoder().decode(f.get("image"));
            } catch (IllegalArgumentException e) {
                image = null;
            }
        }
        // sign = md5(md5(appid + md5(image) + salt + cuid + mac + timestamp) + secret)
        String inner = Backend.md5(f.get("appid") + (image == null || image.length == 0 ? "" : Backend.md5(image))
                + f.get("salt") + f.get("cuid") + f.get("mac") + f.get("timestamp"));
        String sign = f.get("sign");
        if (backend.useSecret(secret -> Backend.md5(inner + secret).equals(sign)) == null) {
            return StubServer.Resp.json(transError(54001, "Invalid Sign"));
        }
        if (!Recognition.isImage(image)) {
            return StubServer.Resp.json(transError(69001, "image format error"));
        }
        String from = f.get("from");
        String to = f.get("to");
        List<Recognition.Line> lines;
        try {
            lines = Recognition.tesseract(image, "en".equals(from) ? "eng" : "chi_sim+eng");
        } catch (IOException | InterruptedException e) {
            return StubServer.Resp.json(transError(52000, "internal error"));
        }
        if (lines.isEmpty()) {
            return StubServer.Resp.json(transError(69004, "no text recognized"));
        }
        JsonArray content = new JsonArray();
        List<String> src = new ArrayList<>();
        List<String> dst = new ArrayList<>();
        for (Recognition.Line line : lines) {
            String s = line.text();
            String d = from.equals(to) ? s : "[" + to + "] " + s;
            src.add(s);
            dst.add(d);
            JsonObject item = new JsonObject();
            item.addProperty("src", s);
            item.addProperty("dst", d);
            item.addProperty("rect", line.left + " " + line.top + " " + (line.right - line.left) + " " + (line.bottom - line.top));
            item.addProperty("lineCount", 1);
            content.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("from", from);
        data.addProperty("to", to);
        data.addProperty("sumSrc", String.join("\n", src));
        data.addProperty("sumDst", String.join("\n", dst));
        data.add("content", content);
        JsonObject o = new JsonObject();
        o.addProperty("error_code", 0);
        o.addProperty("error_msg", "success");
        o.add("data", data);
        return StubServer.Resp.json(o);
    }

    private static JsonElement transError(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_msg", msg);
        return o;
    }
}
