// Stand-in for the app's server (not reachable here): answers the app's endpoints under
// /birthday_video_maker/service/ from the files of its data folder, and serves those files under
// /birthday_video_maker/files/. Start: java stubs/server/BirthdayServer.java [port] [data folder]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BirthdayServer {
    public static final int PORT = 8089;
    static final String ROOT = "/birthday_video_maker/";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        start(port, data);
        System.out.println("serving " + data + " on http://127.0.0.1:" + port + ROOT + "service/");
    }

    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT + "service/", exchange -> answer(exchange, data));
        server.createContext(ROOT + "files/", exchange -> serveFile(exchange, data));
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange, File data) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring((ROOT + "service/").length());
        String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + ROOT + "files/";
        StringBuilder rows = new StringBuilder();
        String head;
        switch (endpoint) {
            case "get_last_winner_list": {
                List<String> videos = list(data, "videos", ".mp4");
                for (int i = 0; i < videos.size(); i++) {
                    String name = base(videos.get(i));
                    row(rows, "id", "" + (i + 1), "android_id", name, "mobile", "", "videos", url(videos.get(i)),
                            "mp3_id", name, "description", name);
                }
                head = field("VIDEO_URL", files + "videos/");
                break;
            }
            case "get_all_video": {
                List<String> videos = list(data, "videos", ".mp4");
                for (int i = 0; i < videos.size(); i++) {
                    row(rows, "id", "" + (i + 1), "mobile", "", "videos", url(videos.get(i)), "mp3_id", base(videos.get(i)));
                }
                head = field("mp3_url", files + "videos/");
                break;
            }
            case "get_sticker_list": {
                List<String> stickers = list(data, "stickers", ".png");
                for (int i = 0; i < stickers.size(); i++) {
                    row(rows, "id", "" + (i + 1), "images", url(stickers.get(i)));
                }
                head = field("sticker_url", files + "stickers/");
                break;
            }
            case "get_gif_list": {
                // an effect is <name>.zip (its frames) with <name>.gif and the thumbnail <name>.png
                for (String zip : list(data, "gifs", ".zip")) {
                    String name = base(zip);
                    row(rows, "name", name, "gif", url(name + ".gif"), "thumb_image", url(name + ".png"), "zip", url(zip));
                }
                head = field("gif_url", files + "gifs/");
                break;
            }
            case "get_music_list": {
                for (String song : list(data, "music", ".mp3")) {
                    row(rows, "name", base(song), "music", url(song));
                }
                head = field("music_url", files + "music/");
                break;
            }
            default:
                send(exchange, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                return;
        }
        String body = "{" + field("status", "1") + "," + field("message", "success") + "," + head
                + ",\"data\":[" + rows + "]}";
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    static void serveFile(HttpExchange exchange, File data) throws IOException {
        String path = exchange.getRequestURI().getPath().substring((ROOT + "files/").length());
        File file = new File(data, path);
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    static List<String> list(File data, String folder, String suffix) {
        String[] names = new File(data, folder).list((dir, name) -> name.endsWith(suffix));
        List<String> sorted = new ArrayList<>(Arrays.asList(names == null ? new String[0] : names));
        sorted.sort(null);
        return sorted;
    }

    static String base(String fileName) {
        return fileName.substring(0, fileName.lastIndexOf('.'));
    }

    // a file name as a URL path part, for the fields that the app appends to a URL (a space as %20)
    static String url(String fileName) {
        return URLEncoder.encode(fileName, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static void row(StringBuilder rows, String... pairs) {
        if (rows.length() > 0) {
            rows.append(',');
        }
        rows.append('{');
        for (int i = 0; i < pairs.length; i += 2) {
            rows.append(i == 0 ? "" : ",").append(field(pairs[i], pairs[i + 1]));
        }
        rows.append('}');
    }

    static String field(String name, String value) {
        return "\"" + name + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
