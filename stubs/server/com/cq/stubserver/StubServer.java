/*
 * Stand-in for the app's web services. A small HTTP server (JDK HttpServer + Gson) that serves the
 * JSON catalogue stubs/server/catalogue.json: every answer is computed from the catalogue, the
 * request and "now" (the server clock, or the system property stub.now, an ISO-8601 instant read on
 * every request). It answers the paths of webapi/WebApi.java under /app/webservices/ in the shapes
 * of the app's response classes, /media/<name>.png with one placeholder image, and the live stream
 * link with a minute of silent MP3 audio. The port is the system property stub.port, 8089 by
 * default, as in the app's base_url setting. While the system property stub.down is true, every
 * connection is closed with no answer, as when the server is down. The catalogue and the image are
 * read from the project folder, the working directory of the tests.
 */
package com.cq.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Start with {@link #start()} (or run {@link #main}), stop with {@link #stop()}.
 */
public class StubServer {

    static final String PREFIX = "/app/webservices/";
    static final Path CATALOGUE = Paths.get("stubs", "server", "catalogue.json");
    static final Path PLACEHOLDER = Paths.get("stubs", "server", "media", "placeholder.png");
    /**
     * The date format of every date the app reads (ViewUtils.getServerUtcDate), in UTC.
     */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    /**
     * The live stream: 2500 silent MP3 frames (MPEG-1 Layer III, 32 kbit/s, 48 kHz, mono: 96 bytes,
     * 24 ms each), one minute of audio.
     */
    static final byte[] STREAM = new byte[2500 * 96];

    static {
        for (int i = 0; i < STREAM.length; i += 96) {
            STREAM[i] = (byte) 0xFF;
            STREAM[i + 1] = (byte) 0xFB;
            STREAM[i + 2] = (byte) 0x14;
            STREAM[i + 3] = (byte) 0xC0;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Catalogue catalogue;
    private final byte[] placeholder;
    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer(int port) throws IOException {
        catalogue = new Gson().fromJson(new String(Files.readAllBytes(CATALOGUE), StandardCharsets.UTF_8), Catalogue.class);
        placeholder = Files.readAllBytes(PLACEHOLDER);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        base = "http://localhost:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
    }

    /**
     * Starts a server on the port of the system property stub.port (8089 when unset).
     */
    public static StubServer start() throws IOException {
        StubServer stubServer = new StubServer(Integer.parseInt(System.getProperty("stub.port", "8089")));
        stubServer.server.start();
        return stubServer;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Serves until the process ends.
     */
    public static void main(String[] args) throws IOException {
        StubServer stubServer = start();
        System.out.println("Stand-in web services at " + stubServer.base + PREFIX);
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (Boolean.getBoolean("stub.down")) {
                return;
            }
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/media/")) {
                if (path.endsWith(".png")) {
                    send(exchange, 200, "image/png", placeholder);
                } else if (catalogue.live.stream_link.endsWith(path)) {
                    // The whole minute goes out as one fixed-length body of 2500 frames × 24 ms,
                    // so a player reaches the end of the audio after about 60 seconds, whereas a
                    // live stream keeps sending audio for as long as the broadcast runs.
                    send(exchange, 200, "audio/mpeg", STREAM);
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
                return;
            }
            Object answer = path.startsWith(PREFIX) ? answer(path.substring(PREFIX.length()), query, now()) : null;
            if (answer == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                String json = gson.toJson(answer).replace("{base}", base);
                send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Object answer(String name, Map<String, String> q, Instant now) {
        switch (name) {
            case "latest-podcast":
                return response("latest-podcast", first(aired(now)).stream().map(p -> archiveItem(p, now)).collect(Collectors.toList()));
            case "coming-up":
                return response("coming-up", comingUp(now));
            case "playing-now":
                return response("playing-now", playingNow(now));
            case "latest-cqrewind":
                return response("latest-cqrewind", first(aired(now).stream().filter(p -> !p.cqrewind.isEmpty()).collect(Collectors.toList()))
                        .stream().map(this::cqRewindItem).collect(Collectors.toList()));
            case "video-archive":
                return response("video-archive", videoArchive(q, now));
            case "podcast-archive":
                return response("podcast-archive", podcastArchive(q, now));
            case "app-search":
                return response("app-search", search(q, now));
            case "android_streamlink.php":
                return map("link", catalogue.live.stream_link);
            case "live_button.php":
                return liveButton(now);
            default:
                return null;
        }
    }

    static Instant now() {
        String fixed = System.getProperty("stub.now");
        return fixed == null || fixed.trim().isEmpty() ? Instant.now() : Instant.parse(fixed.trim());
    }

    // ---------------------------------------------------------------- answers

    private Map<String, Object> response(String view, List<?> data) {
        return map("apiVersion", catalogue.api_version, "view", map("name", view), "data", data);
    }

    /**
     * Podcasts aired by now, newest first.
     */
    private List<Podcast> aired(Instant now) {
        return catalogue.podcasts.stream().filter(p -> !instant(p.airdate).isAfter(now))
                .sorted(Comparator.comparing((Podcast p) -> instant(p.airdate)).reversed()).collect(Collectors.toList());
    }

    /**
     * Podcasts after now, soonest first.
     */
    private List<Podcast> upcoming(Instant now) {
        return catalogue.podcasts.stream().filter(p -> instant(p.airdate).isAfter(now))
                .sorted(Comparator.comparing((Podcast p) -> instant(p.airdate))).collect(Collectors.toList());
    }

    private List<Object> comingUp(Instant now) {
        return upcoming(now).stream().limit(catalogue.coming_up_limit).map(p -> {
            Map<String, Object> item = homeItem(p, now);
            item.put("isReminderSet", false);
            return item;
        }).collect(Collectors.toList());
    }

    /**
     * The episode on air while a live slot runs (the newest aired), otherwise the next one.
     */
    private List<Object> playingNow(Instant now) {
        List<Podcast> episode = first("running".equals(liveState(now).status) ? aired(now) : upcoming(now));
        return episode.stream().map(p -> homeItem(p, now)).collect(Collectors.toList());
    }

    /**
     * By cms_id: that podcast, whatever its date. Otherwise page page_no (from 1) of ppp aired
     * podcasts, newest first.
     */
    private List<Object> podcastArchive(Map<String, String> q, Instant now) {
        if (q.containsKey("cms_id")) {
            String id = q.get("cms_id").trim();
            return catalogue.podcasts.stream().filter(p -> String.valueOf(p.cms_id).equals(id))
                    .map(p -> archiveItem(p, now)).collect(Collectors.toList());
        }
        int ppp = number(q.get("ppp"), 10);
        int page = number(q.get("page_no"), 1);
        return page(aired(now), (page - 1) * ppp, ppp).stream().map(p -> archiveItem(p, now)).collect(Collectors.toList());
    }

    /**
     * Page page_no of ppp aired videos of series-slug ("latest": every series), newest first.
     */
    private List<Object> videoArchive(Map<String, String> q, Instant now) {
        String slug = q.getOrDefault("series-slug", "latest").trim();
        int ppp = number(q.get("ppp"), 20);
        int page = number(q.get("page_no"), 1);
        List<Video> videos = catalogue.videos.stream()
                .filter(v -> !instant(v.airdate).isAfter(now) && (slug.equals("latest") || v.series.equals(slug)))
                .sorted(Comparator.comparing((Video v) -> instant(v.airdate)).reversed()).collect(Collectors.toList());
        return page(videos, (page - 1) * ppp, ppp).stream()
                .map(v -> videoItem(v, slug, String.valueOf(ppp), String.valueOf(page))).collect(Collectors.toList());
    }

    /**
     * Every word of the query must occur in an entry's title, subtitle or text. Entries: aired
     * podcasts and videos, and the CQ Rewind PDF of every podcast (upcoming ones too, so that
     * their "before date" text can be reached). Aired entries come first, newest first, then
     * upcoming PDFs, soonest first. start_res is the 1-based offset of the first result.
     */
    private List<Object> search(Map<String, String> q, Instant now) {
        List<String> words = Arrays.stream(q.getOrDefault("query", "").toLowerCase().split("\\s+"))
                .filter(w -> !w.isEmpty()).collect(Collectors.toList());
        if (words.isEmpty()) {
            return new ArrayList<>();
        }
        List<Hit> hits = new ArrayList<>();
        for (Podcast p : catalogue.podcasts) {
            boolean isAired = !instant(p.airdate).isAfter(now);
            if (matches(words, p.title, p.subtitle, p.open_par)) {
                if (isAired) {
                    hits.add(new Hit(instant(p.airdate), false, 0, podcastHit(p, words, now)));
                }
                hits.add(new Hit(instant(p.airdate), !isAired, 1, pdfHit(p, words, now)));
            }
        }
        for (Video v : catalogue.videos) {
            if (!instant(v.airdate).isAfter(now) && matches(words, v.title, v.subtitle, v.open_par)) {
                hits.add(new Hit(instant(v.airdate), false, 0, videoHit(v, words, now)));
            }
        }
        hits.sort(Comparator.comparing((Hit h) -> h.upcoming)
                .thenComparing((Hit h) -> h.upcoming ? h.date.toEpochMilli() : -h.date.toEpochMilli())
                .thenComparing((Hit h) -> h.order));
        int start = number(q.get("start_res"), 1);
        int ppp = number(q.get("ppp"), 10);
        return page(hits, start - 1, ppp).stream().map(h -> h.item).collect(Collectors.toList());
    }

    private Map<String, Object> liveButton(Instant now) {
        LiveState state = liveState(now);
        long s = state.remaining.getSeconds();
        return map("live_status", state.status,
                "remaining_time", String.format("%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60));
    }

    /**
     * running from a slot's start to its end; about_to_start within about_to_start_minutes before
     * a start; not_running otherwise. remaining is the time to the running slot's end, or to the
     * next start.
     */
    private LiveState liveState(Instant now) {
        ZonedDateTime utc = now.atZone(ZoneOffset.UTC);
        Instant nextStart = null;
        for (Slot slot : catalogue.live.slots) {
            DayOfWeek day = DayOfWeek.valueOf(slot.day);
            LocalTime time = LocalTime.parse(slot.start);
            // This week's start of the slot, then one week either side of it.
            ZonedDateTime week = utc.with(day).with(time).withSecond(0).withNano(0);
            for (int w = -1; w <= 1; w++) {
                Instant start = week.plusWeeks(w).toInstant();
                Instant end = start.plus(Duration.ofMinutes(slot.minutes));
                if (!now.isBefore(start) && now.isBefore(end)) {
                    return new LiveState("running", Duration.between(now, end));
                }
                if (start.isAfter(now) && (nextStart == null || start.isBefore(nextStart))) {
                    nextStart = start;
                }
            }
        }
        Duration toStart = Duration.between(now, nextStart);
        String status = toStart.compareTo(Duration.ofMinutes(catalogue.live.about_to_start_minutes)) <= 0 ? "about_to_start" : "not_running";
        return new LiveState(status, toStart);
    }

    // ---------------------------------------------------------------- item shapes

    /**
     * ArchiveResponse.Datum.
     */
    private Map<String, Object> archiveItem(Podcast p, Instant now) {
        Map<String, Object> item = podcastFields(p, now);
        item.put("assets", map("featured_image_url", p.image,
                "cqrewind_full_url", p.cqrewind,
                "youtube_id", p.youtube_id,
                "audio_file", map("audio_file_url", p.audio, "bookmarks", chapters(p))));
        return item;
    }

    /**
     * ComingUpResponse.Datum and PlayingNowResponse.Datum: the links as in the archive, and false
     * for the summary no episode has.
     */
    private Map<String, Object> homeItem(Podcast p, Instant now) {
        Map<String, Object> item = podcastFields(p, now);
        item.put("assets", map("featured_image_url", p.image,
                "cqrewind_summary_url", false,
                "cqrewind_full_url", p.cqrewind,
                "youtube_id", p.youtube_id,
                "audio_file", map("audio_file_url", p.audio, "bookmarks", chapters(p))));
        return item;
    }

    /**
     * LatestCQRewindResponse.Datum.
     */
    private Map<String, Object> cqRewindItem(Podcast p) {
        return map("display_as", "cqrewind",
                "cms_id", p.cms_id,
                "cms_publish_date", p.airdate,
                "program_airdate", p.airdate,
                "cms_object_type", "podcast",
                "cms_permalink", permalink("podcast", p.episode, p.title),
                "content_format", "pdf",
                "main_program_id", p.episode,
                "title", p.title,
                "subtitle", p.subtitle,
                "open_par", p.open_par,
                "category", p.category,
                "assets", map("featured_image_url", p.image, "cqrewind_full_url", p.cqrewind));
    }

    /**
     * VideoArchiveResponse.Datum; the paging values and the requested slug are repeated on each
     * item as strings.
     */
    private Map<String, Object> videoItem(Video v, String slug, String ppp, String page) {
        return map("cms_id", v.cms_id,
                "display_as", "video",
                "posts_per_page", ppp,
                "current_page_no", page,
                "vetted_series_slug", slug,
                "cms_publish_date", v.airdate,
                "program_airdate", v.airdate,
                "program_airdate_utc", v.airdate,
                "cms_object_type", "video",
                "cms_permalink", permalink("video", v.episode, v.title),
                "content_format", "video",
                "main_program_id", v.episode,
                "title", v.title,
                "subtitle", v.subtitle,
                "open_par", v.open_par,
                "category", Arrays.asList(seriesName(v.series)),
                "cat_slugs", Arrays.asList(v.series),
                "assets", map("cqrewind_summary_url", false, "featured_image_url", v.image, "youtube_id", v.youtube_id));
    }

    private Map<String, Object> podcastFields(Podcast p, Instant now) {
        return map("cms_id", p.cms_id,
                "display_as", "podcast",
                "skip_future", false,
                "current_date_utc", DATE.format(now.atZone(ZoneOffset.UTC)),
                "program_airdate_utc", p.airdate,
                "cms_publish_date_utc", p.airdate,
                "cms_object_type", "podcast",
                "cms_permalink", permalink("podcast", p.episode, p.title),
                "slug", slug(p.episode, p.title),
                "main_program_id", p.episode,
                "title", p.title,
                "subtitle", p.subtitle,
                "open_par", p.open_par,
                "category", p.category);
    }

    /**
     * SearchResponse.Datum for a podcast, a video or a CQ Rewind PDF; wp_item is the item itself.
     */
    private Map<String, Object> podcastHit(Podcast p, List<String> words, Instant now) {
        Map<String, Object> wpItem = podcastFields(p, now);
        wpItem.put("assets", map("cqrewind_full_url", p.cqrewind, "featured_image_url", p.image,
                "audio_file", map("audio_file_url", p.audio, "bookmarks", chapters(p)), "youtube_id", p.youtube_id));
        return hit("podcast", "podcast-episode", p.title, p.open_par, words, permalink("podcast", p.episode, p.title),
                slug(p.episode, p.title), wpItem);
    }

    private Map<String, Object> pdfHit(Podcast p, List<String> words, Instant now) {
        Map<String, Object> wpItem = podcastFields(p, now);
        wpItem.put("display_as", "pdf");
        wpItem.put("assets", map("cqrewind_full_url", p.cqrewind, "featured_image_url", p.image,
                "audio_file", map("audio_file_url", p.audio, "bookmarks", chapters(p)), "youtube_id", p.youtube_id));
        return hit("pdf", "cqrewind", "CQ Rewind " + p.episode + ": " + p.title, p.open_par, words, p.cqrewind,
                "cqrewind-" + slug(p.episode, p.title), wpItem);
    }

    private Map<String, Object> videoHit(Video v, List<String> words, Instant now) {
        Map<String, Object> wpItem = map("cms_id", v.cms_id,
                "display_as", "video",
                "skip_future", false,
                "current_date_utc", DATE.format(now.atZone(ZoneOffset.UTC)),
                "program_airdate_utc", v.airdate,
                "cms_publish_date_utc", v.airdate,
                "cms_object_type", "video",
                "cms_permalink", permalink("video", v.episode, v.title),
                "slug", slug(v.episode, v.title),
                "main_program_id", v.episode,
                "title", v.title,
                "subtitle", v.subtitle,
                "open_par", v.open_par,
                "category", Arrays.asList(seriesName(v.series)),
                "assets", map("featured_image_url", v.image, "youtube_id", v.youtube_id));
        return hit("video", v.series, v.title, v.open_par, words, permalink("video", v.episode, v.title),
                slug(v.episode, v.title), wpItem);
    }

    private Map<String, Object> hit(String type, String specific, String title, String text, List<String> words,
                                    String link, String slug, Map<String, Object> wpItem) {
        return map("display_as", type,
                "serp_type_general", type,
                "serp_type_specific", specific,
                "title", title,
                "htmlSnippet", snippet(text, words),
                "link", link,
                "slug", slug,
                "wp_item", wpItem);
    }

    private List<Object> chapters(Podcast p) {
        List<Object> bookmarks = new ArrayList<>();
        if (p.chapters != null) {
            for (Chapter c : p.chapters) {
                bookmarks.add(map("title", c.title, "start", c.start));
            }
        }
        return bookmarks;
    }

    // ---------------------------------------------------------------- helpers

    private String seriesName(String slug) {
        return catalogue.series.stream().filter(s -> s.slug.equals(slug)).map(s -> s.name).findFirst().orElse(slug);
    }

    static boolean matches(List<String> words, String... fields) {
        String text = plain(String.join(" ", fields)).toLowerCase();
        return words.stream().allMatch(text::contains);
    }

    /**
     * The text with each query word in bold.
     */
    static String snippet(String text, List<String> words) {
        String any = words.stream().sorted(Comparator.comparing(String::length).reversed())
                .map(Pattern::quote).collect(Collectors.joining("|"));
        Matcher m = Pattern.compile(any, Pattern.CASE_INSENSITIVE).matcher(plain(text));
        return m.replaceAll(r -> "<b>" + Matcher.quoteReplacement(r.group()) + "</b>");
    }

    /**
     * The text with the character references the catalogue uses turned into plain characters.
     */
    static String plain(String text) {
        return text.replace("&#8217;", "'").replace("&#8211;", "-").replace("&#8220;", "\"").replace("&#8221;", "\"");
    }

    static String slug(String episode, String title) {
        return (episode + "-" + plain(title)).toLowerCase().replace("'", "").replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    static String permalink(String kind, String episode, String title) {
        return "{base}/" + kind + "/" + slug(episode, title) + "/";
    }

    static Instant instant(String date) {
        return LocalDateTime.parse(date, DATE).toInstant(ZoneOffset.UTC);
    }

    static <T> List<T> first(List<T> list) {
        return page(list, 0, 1);
    }

    static <T> List<T> page(List<T> list, int from, int count) {
        if (from < 0 || count <= 0 || from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + count)));
    }

    static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---------------------------------------------------------------- catalogue (Gson)

    static class Catalogue {
        String api_version;
        int coming_up_limit;
        Live live;
        List<Series> series;
        List<Podcast> podcasts;
        List<Video> videos;
    }

    static class Live {
        String stream_link;
        int about_to_start_minutes;
        List<Slot> slots;
    }

    /**
     * A weekly live slot: day (e.g. SUNDAY), start "HH:mm" UTC, length in minutes.
     */
    static class Slot {
        String day;
        String start;
        int minutes;
    }

    static class Series {
        String slug;
        String name;
    }

    static class Podcast {
        int cms_id;
        String episode;
        String airdate;
        String title;
        String subtitle;
        String open_par;
        List<String> category;
        String image;
        String audio;
        String youtube_id;
        String cqrewind;
        List<Chapter> chapters;
    }

    static class Chapter {
        String title;
        String start;
    }

    static class Video {
        int cms_id;
        String series;
        String episode;
        String airdate;
        String title;
        String subtitle;
        String open_par;
        String image;
        String youtube_id;
    }

    static class Hit {
        final Instant date;
        final boolean upcoming;
        final int order;
        final Map<String, Object> item;

        Hit(Instant date, boolean upcoming, int order, Map<String, Object> item) {
            this.date = date;
            this.upcoming = upcoming;
            this.order = order;
            this.item = item;
        }
    }

    static class LiveState {
        final String status;
        final Duration remaining;

        LiveState(String status, Duration remaining) {
            this.status = status;
            this.remaining = remaining;
        }
    }
}
