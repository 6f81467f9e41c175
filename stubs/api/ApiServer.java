/*
 * Stand-in for the app's API server, which can't be had here: a small working replacement that answers
 * the paths of app.network.api.ApiService with the beans' JSON, computed from the request and from
 * catalogue.tsv, with its settings in settings.properties. The sign-in is a stand-in too: a code request
 * for an 11-digit phone prints a six-digit code on this console, and login accepts only the code last
 * issued for that phone. Run from the repository's root: java stubs/api/ApiServer.java
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class ApiServer {

    /** The key app.util.Crypto encrypts the phone with. */
    static final byte[] KEY = "syvotix-early-ed".getBytes(StandardCharsets.UTF_8);
    static final Path DIR = Path.of("stubs/api");
    static final List<String[]> catalogue = new ArrayList<>();
    static final Map<String, String> issuedCodes = new HashMap<>();
    static List<String> switchCodes;

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        settings.load(new FileReader(DIR.resolve("settings.properties").toFile(), StandardCharsets.UTF_8));
        switchCodes = Arrays.asList(settings.getProperty("power_switch.codes", "").split(","));
        for (String line : Files.readAllLines(DIR.resolve("catalogue.tsv"))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                catalogue.add(line.split("\t"));
            }
        }
        int port = Integer.parseInt(settings.getProperty("port"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("stub API server on http://localhost:" + port + "/");
    }

    static void handle(HttpExchange exchange) {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
            params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", png(path.substring(5, 11)));
                return;
            }
            String json;
            switch (path) {
                case "/category": json = category(params, host); break;
                case "/recommend": json = recommend(host); break;
                case "/switch": json = answer("{\"power_switch\":" + switchCodes.contains(params.get("code")) + "}"); break;
                case "/code": json = code(params.get("phone")); break;
                case "/login": json = login(params.get("phone"), params.get("code")); break;
                default: send(exchange, 404, "text/plain", new byte[0]); return;
            }
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }

    static String answer(String body) {
        return "{\"errorCode\":0,\"msg\":\"ok\",\"body\":" + body + "}";
    }

    static String refused(String msg) {
        return "{\"errorCode\":1,\"msg\":" + quote(msg) + "}";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String video(String[] row, String host) {
        return "{\"title\":" + quote(row[3]) + ",\"videourl\":" + quote(row[4])
                + ",\"imgurl\":" + quote(host + "/img/" + row[5] + ".png") + "}";
    }

    static String category(Map<String, String> params, String host) {
        int page = Integer.parseInt(params.get("pageCount"));
        int size = Integer.parseInt(params.get("pageSize"));
        List<String> videos = catalogue.stream()
                .filter(row -> row[0].equals("video") && row[1].equals(params.get("albumId")))
                .map(row -> video(row, host)).skip((long) page * size).limit(size).collect(Collectors.toList());
        return answer("{\"questionlist\":[" + String.join(",", videos) + "]}");
    }

    static String recommend(String host) {
        Map<String, List<String>> lists = new LinkedHashMap<>();
        List<String> banners = new ArrayList<>();
        for (String[] row : catalogue) {
            if (row[0].equals("video")) {
                lists.computeIfAbsent(row[2], key -> new ArrayList<>()).add(video(row, host));
            } else {
                banners.add("{\"association_types\":" + quote(row[1]) + ",\"href\":" + quote(row[2])
                        + ",\"imgurl\":" + quote(host + "/img/" + row[3] + ".png") + "}");
            }
        }
        StringBuilder body = new StringBuilder("{\"banner_list\":[" + String.join(",", banners) + "]");
        lists.forEach((key, videos) -> body.append(",\"").append(key).append("\":[").append(String.join(",", videos)).append("]"));
        return answer(body.append("}").toString());
    }

    static String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception | Error e) {
            return "";
        }
    }

    static String code(String encryptedPhone) {
        String phone = decrypt(String.valueOf(encryptedPhone));
        if (!phone.matches("\\d{11}")) {
            return answer("{\"code\":\"1\",\"msg\":\"手机号码无效\"}");
        }
        String code = String.format("%06d", new SecureRandom().nextInt(1_000_000));
        issuedCodes.put(phone, code);
        System.out.println("code for " + phone + ": " + code);
        return answer("{\"code\":\"0\",\"msg\":\"ok\"}");
    }

    static String login(String encryptedPhone, String code) {
        String phone = decrypt(String.valueOf(encryptedPhone));
        if (code == null || !code.equals(issuedCodes.get(phone))) {
            return refused("验证码错误");
        }
        return answer("{\"phone\":" + quote(phone) + "}");
    }

    static byte[] png(String colour) throws Exception {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(Integer.parseInt(colour, 16)));
        graphics.fillRect(0, 0, 320, 180);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
