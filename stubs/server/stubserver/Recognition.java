// Stand-in (not app code): the replacement server's stand-in for the recognition API, with OCR handed to Tesseract.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Replacement for the recognition/OCR API (a test/start-command stand-in, not app code), reached
 * at its original paths /rest/2.0/image-classify/... and /rest/2.0/ocr/v1/.... Every call needs
 * an access_token issued by the backend's server/token for that service's server id (one use
 * each) and an {@code image} field that decodes to an image. Image recognition (plant, dish, car,
 * advanced_general, animal, logo, landmark, currency, redwine, bankcard) is a plain stand-in:
 * entries of seed.json picked by the image's hash, in the shape the app's DTOs read. OCR
 * (general_basic, general, accurate) hands the image to Tesseract (Debian packages tesseract-ocr,
 * tesseract-ocr-chi-sim, tesseract-ocr-eng) and answers its words and boxes.
 */
final class Recognition {

    private static final Map<String, Integer> SERVER_IDS = new LinkedHashMap<>();

    static {
        SERVER_IDS.put("plant", 1);
        SERVER_IDS.put("advanced_general", 2);
        SERVER_IDS.put("dish", 3);
        SERVER_IDS.put("animal", 4);
        SERVER_IDS.put("car", 5);
        SERVER_IDS.put("logo", 6);
        SERVER_IDS.put("redwine", 7);
        SERVER_IDS.put("currency", 8);
        SERVER_IDS.put("landmark", 9);
        SERVER_IDS.put("general_basic", 101);
        SERVER_IDS.put("general", 102);
        SERVER_IDS.put("accurate", 103);
        SERVER_IDS.put("bankcard", 201);
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    private final JsonObject data;
    private final Backend backend;
    private final String mediaBase;

    Recognition(JsonObject seed, Backend backend, String mediaBase) {
        this.data = seed.has("recognition") ? seed.getAsJsonObject("recognition") : new JsonObject();
        this.backend = backend;
        this.mediaBase = mediaBase;
    }

    StubServer.Resp handle(StubServer.Req req, String service) {
        Integer sid = SERVER_IDS.get(service);
        if (sid == null) {
            return StubServer.Resp.json(error(3, "Unsupported openapi method"));
        }
        if (!backend.useAccessToken(req.form.get("access_token"), sid)) {
            return StubServer.Resp.json(error(110, "Access token invalid or no longer valid"));
        }
        byte[] image = decodeImage(req.form.get("image"));
        if (image == null) {
            return StubServer.Resp.json(error(216201, "image format error"));
        }
        if (sid >= 101 && sid <= 103) {
            return StubServer.Resp.json(ocr(req, image, sid));
        }
        // Results here are picked from seed entries by the MD5 hash of the image bytes, not by
        // what the picture shows, unlike the real service. The same image always gets the same
        // entries, and two photos of one subject may get different ones.
        int seed = Math.abs(Backend.md5(image).hashCode());
        JsonObject out = new JsonObject();
        out.addProperty("log_id", Math.abs(seed * 7919L) + System.nanoTime() % 100000);
        int top = intOr(req.form.get("top_num"), 5);
        int baike = intOr(req.form.get("baike_num"), 0);
        switch (service) {
            case "plant":
                out.add("result", ranked(plants(), seed, top, baike, "name", "score"));
                break;
            case "dish":
                JsonArray dishes = ranked(list("dish"), seed, top, baike, "name", "probability");
                for (JsonElement e : dishes) {
                    e.getAsJsonObject().addProperty("has_calorie", e.getAsJsonObject().has("calorie"));
                }
                out.add("result", dishes);
                break;
            case "car":
                out.add("result", ranked(list("car"), seed, top, baike, "name", "score"));
                // The colour and the location box are fixed values in this stub, whereas the real
                // car service derives both from the picture.
                out.addProperty("color_result", "白色");
                JsonObject loc = new JsonObject();
                loc.addProperty("left", 10);
                loc.addProperty("top", 10);
                loc.addProperty("width", 100);
                loc.addProperty("height", 60);
                out.add("location_result", loc);
                break;
            case "advanced_general":
                out.add("result", ranked(list("general"), seed, top, baike, "keyword", "score"));
                break;
            case "animal":
                out.add("result", ranked(list("animal"), seed, top, baike, "name", "score"));
                break;
            case "logo":
                out.add("result", ranked(list("logo"), seed, 2, 0, "name", "probability"));
                break;
            default: // landmark, currency, redwine, bankcard: one object
                List<JsonObject> items = list(service);
                JsonObject one = items.isEmpty() ? new JsonObject() : items.get(seed % items.size()).deepCopy();
                if (!"landmark".equals(service) && !"bankcard".equals(service)) {
                    one.addProperty("hasdetail", 1);
                }
                out.add("result", one);
        }
        return StubServer.Resp.json(out);
    }

    /** The seed's plants as candidates, with their encyclopedia entry as baike_info. */
    private List<JsonObject> plants() {
        List<JsonObject> out = new ArrayList<>();
        synchronized (backend) {
            for (JsonObject p : backend.plants.rows.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("name", Backend.gs(p, "name"));
                o.addProperty("description", Backend.gs(p, "summary"));
                o.addProperty("baikeUrl", Backend.gs(p, "baikeUrl"));
                o.addProperty("image", Backend.gs(p, "cover"));
                out.add(o);
            }
        }
        return out;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        if (data.has(name)) {
            for (JsonElement e : data.getAsJsonArray(name)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Up to {@code top} entries starting at the hash-picked one, scores falling; the first {@code baike} get baike_info. */
    private JsonArray ranked(List<JsonObject> items, int seed, int top, int baike, String nameKey, String scoreKey) {
        JsonArray arr = new JsonArray();
        // The scores are synthetic. The first is 0.80 to 0.98, taken from the hash, and each later
        // one is 0.3 times the one before. For example, seed 20 gives 20 % 19 = 1, so the scores
        // are 0.81, 0.243 and 0.0729. The real service reports model confidences instead.
        double score = 0.80 + (seed % 19) / 100.0;
        for (int i = 0; i < Math.min(top, items.size()); i++) {
            JsonObject src = items.get((seed + i) % items.size());
            JsonObject o = new JsonObject();
            o.addProperty(nameKey, Backend.gs(src, "name"));
            for (Map.Entry<String, JsonElement> e : src.entrySet()) {
                if (!e.getKey().equals("name") && !e.getKey().equals("description") && !e.getKey().equals("baikeUrl")
                        && !e.getKey().equals("image")) {
                    o.add(e.getKey(), e.getValue());
                }
            }
            o.addProperty(scoreKey, Math.round(score * 10000) / 10000.0);
            score = score * 0.3;
            if (i < baike && src.has("description")) {
                JsonObject b = new JsonObject();
                b.addProperty("baike_url", Backend.gs(src, "baikeUrl"));
                String image = Backend.gs(src, "image");
                b.addProperty("image_url", image.isEmpty() || image.startsWith("http") ? image : mediaBase + image);
                b.addProperty("description", Backend.gs(src, "description"));
                o.add("baike_info", b);
            }
            arr.add(o);
        }
        return arr;
    }

    // ---------------------------------------------------------------- OCR

    private JsonObject ocr(StubServer.Req req, byte[] image, int sid) {
        boolean withLocation = sid != 101;
        boolean probability = "true".equals(req.form.get("probability"));
        String lang = "ENG".equals(req.form.get("language_type")) ? "eng" : "chi_sim+eng";
        List<Line> lines;
        try {
            lines = tesseract(image, lang);
        } catch (IOException | InterruptedException e) {
            return error(282000, "internal error: " + e.getMessage());
        }
        JsonObject out = new JsonObject();
        out.addProperty("log_id", System.nanoTime());
        if ("true".equals(req.form.get("detect_direction"))) {
            // Direction is always 0 here, while the real service estimates the image's orientation
            // when detect_direction is set.
            out.addProperty("direction", 0);
        }
        JsonArray words = new JsonArray();
        Map<String, JsonArray> paragraphs = new LinkedHashMap<>();
        for (Line line : lines) {
            JsonObject w = new JsonObject();
            w.addProperty("words", line.text());
            if (withLocation) {
                w.add("location", box(line.left, line.top, line.right - line.left, line.bottom - line.top));
                JsonArray chars = new JsonArray();
                for (Word word : line.words) {
                    int[] cps = word.text.codePoints().toArray();
                    // Character boxes here split each word's width evenly among its code points,
                    // where the real service locates each character. For example, a 90-pixel word
                    // of three characters gives boxes 30 wide at offsets 0, 30 and 60.
                    int cw = Math.max(1, word.width / cps.length);
                    for (int i = 0; i < cps.length; i++) {
                        JsonObject ch = new JsonObject();
                        ch.addProperty("char", new String(Character.toChars(cps[i])));
                        ch.add("location", box(word.left + i * cw, word.top, cw, word.height));
                        chars.add(ch);
                    }
                }
                w.add("chars", chars);
            }
            if (probability) {
                JsonObject p = new JsonObject();
                double avg = line.words.stream().mapToDouble(x -> x.conf).average().orElse(0) / 100.0;
                double min = line.words.stream().mapToDouble(x -> x.conf).min().orElse(0) / 100.0;
                p.addProperty("average", Math.round(avg * 10000) / 10000.0);
                p.addProperty("min", Math.round(min * 10000) / 10000.0);
                // Variance is fixed at 0, unlike the real service, which reports how far the
                // confidences of the line's characters spread.
                p.addProperty("variance", 0);
                w.add("probability", p);
            }
            paragraphs.computeIfAbsent(line.block + "_" + line.par, k -> new JsonArray()).add(words.size());
            words.add(w);
        }
        out.add("words_result", words);
        out.addProperty("words_result_num", words.size());
        if ("true".equals(req.form.get("paragraph"))) {
            JsonArray paras = new JsonArray();
            for (JsonArray idx : paragraphs.values()) {
                JsonObject p = new JsonObject();
                p.add("words_result_idx", idx);
                paras.add(p);
            }
            out.add("paragraphs_result", paras);
            out.addProperty("paragraphs_result_num", paras.size());
        }
        return out;
    }

    static final class Word {
        String text;
        int left, top, width, height;
        double conf;
    }

    /** One text line of Tesseract's output, in reading order. */
    static final class Line {
        final List<Word> words = new ArrayList<>();
        int block, par, left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right, bottom;

        /** Words joined with a space only between two Latin/digit ends (Chinese takes none). */
        String text() {
            StringBuilder sb = new StringBuilder();
            for (Word w : words) {
                if (sb.length() > 0 && isLatin(sb.codePointBefore(sb.length())) && isLatin(w.text.codePointAt(0))) {
                    sb.append(' ');
                }
                sb.append(w.text);
            }
            return sb.toString();
        }

        private static boolean isLatin(int cp) {
            return cp < 0x2E80;
        }
    }

    /** Runs {@code tesseract <image> stdout -l <lang> tsv} and groups its words into lines. */
    static List<Line> tesseract(byte[] image, String lang) throws IOException, InterruptedException {
        Path tmp = Files.createTempFile("stub-ocr", ".img");
        try {
            Files.write(tmp, image);
            ProcessBuilder pb = new ProcessBuilder("tesseract", tmp.toString(), "stdout", "-l", lang, "tsv");
            pb.environment().put("OMP_THREAD_LIMIT", "1");
            pb.redirectError(ProcessBuilder.Redirect.DISCARD);
            Process p = pb.start();
            String tsv = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!p.waitFor(120, TimeUnit.SECONDS) || p.exitValue() != 0) {
                p.destroyForcibly();
                throw new IOException("tesseract failed");
            }
            Map<String, Line> lines = new LinkedHashMap<>();
            for (String row : tsv.split("\n")) {
                String[] c = row.split("\t", -1);
                if (c.length < 12 || !"5".equals(c[0]) || c[11].trim().isEmpty()) {
                    continue;
                }
                Word w = new Word();
                w.text = c[11].trim();
                w.left = Integer.parseInt(c[6]);
                w.top = Integer.parseInt(c[7]);
                w.width = Integer.parseInt(c[8]);
                w.height = Integer.parseInt(c[9]);
                w.conf = Math.max(0, Double.parseDouble(c[10]));
                Line line = lines.computeIfAbsent(c[2] + "_" + c[3] + "_" + c[4], k -> new Line());
                line.block = Integer.parseInt(c[2]);
                line.par = Integer.parseInt(c[3]);
                line.words.add(w);
                line.left = Math.min(line.left, w.left);
                line.top = Math.min(line.top, w.top);
                line.right = Math.max(line.right, w.left + w.width);
                line.bottom = Math.max(line.bottom, w.top + w.height);
            }
            return new ArrayList<>(lines.values());
        } finally {
            Files.deleteIfExists(tmp);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Base64 (as the app's form field carries it) to bytes, or null unless it is a readable image. */
    static byte[] decodeImage(String field) {
        if (field == null || field.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(field.replace(' ', '+'));
            return isImage(bytes) ? bytes : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static boolean isImage(byte[] bytes) {
        try {
            return bytes != null && bytes.length > 0 && ImageIO.read(new ByteArrayInputStream(bytes)) != null;
        } catch (IOException e) {
            return false;
        }
    }

    private static JsonObject box(int left, int top, int width, int height) {
        JsonObject o = new JsonObject();
        o.addProperty("left", left);
        o.addProperty("top", top);
        o.addProperty("width", width);
        o.addProperty("height", height);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_msg", msg);
        o.addProperty("log_id", System.nanoTime());
        return o;
    }

    private static int intOr(String s, int def) {
        try {
            return s == null ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
