// Stand-in for the game's ranking server (Hangman Vacations online ranking), for this machine only.
//
// Run: java stubs/RankingServer.java [port]      (Java 17; port 8765 by default; binds 127.0.0.1)
// The game's server address (GameMIDlet.serverUrl, from the .jad) is then http://127.0.0.1:<port>/
//
// Every request is an HTTP POST whose body is
//   byte type, byte n + n ISO-8859-1 bytes (the player's user code, may be empty), then the data:
//   type 3 connect:  nothing.                       Answer 0 (ask the player for a name).
//   type 2 register: the name's bytes.              Answer 0 (registered), 2 (not 3..8 letters or
//                                                   digits), 3 + suggestion string (name taken).
//   type 0 score:    byte list (1 or 3), byte k + k ints (the play statistics), byte 5,
//                    name string, byte 1, int score, byte words, byte misses.
//                                                   Answer 7 (unknown user code), or 0 + the ranking:
//                    byte count; if count > 0: int the player's place (0: not in the list), then
//                    count times: int place, name string, 3 bytes (words of the best game),
//                    int score, int words, int misses.
//   other types:                                   Answer 6 + byte 1; a body too short: 6 + byte 2.
// The answer's body is the result byte and its data (HTTP 200); a string is a length byte and
// ISO-8859-1 bytes. The list holds the first five, then the player's own entry when lower (the
// game shows "..." before it). Players and scores stay in memory while the server runs, sorted
// by score (best game of each player). A GET answers the ranking as text, for people.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RankingServer {

    static final class Player {
        final String name;
        int score;
        int words;
        int misses;
        long order;
        int[] statistics = new int[0];

        Player(String name) {
            this.name = name;
        }
    }

    private static final Map<String, Player> players = new LinkedHashMap<>();
    private static long submissions;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", RankingServer::handle);
        server.start(); // default executor: one thread, requests one at a time
        System.out.println("ranking stand-in listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            byte[] request = exchange.getRequestBody().readAllBytes();
            byte[] answer;
            String log;
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer = rankingText().getBytes(StandardCharsets.ISO_8859_1);
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
                log = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> text";
            } else {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                StringBuilder line = new StringBuilder();
                try {
                    answer(new DataInputStream(new ByteArrayInputStream(request)), out, line);
                } catch (EOFException e) {
                    bytes.reset();
                    out.writeByte(6);
                    out.writeByte(2);
                    line.append(" body too short -> 6 (2)");
                }
                answer = bytes.toByteArray();
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                log = "POST " + request.length + " bytes:" + line;
            }
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(answer);
            }
            System.out.println(LocalTime.now().truncatedTo(ChronoUnit.SECONDS) + " " + log);
        } catch (RuntimeException e) {
            System.out.println(LocalTime.now().truncatedTo(ChronoUnit.SECONDS) + " failed: " + e);
        }
    }

    private static void answer(DataInputStream in, DataOutputStream out, StringBuilder log) throws IOException {
        int type = in.readUnsignedByte();
        String code = readString(in).toUpperCase();
        log.append(" type ").append(type).append(" user '").append(code).append("'");
        switch (type) {
            case 3: // connect
                out.writeByte(0);
                log.append(" connect -> 0 (ask a name)");
                return;
            case 2: { // register a name
                String name = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).trim().toUpperCase();
                log.append(" register '").append(name).append("'");
                if (!validName(name)) {
                    out.writeByte(2);
                    log.append(" -> 2 (not a valid name)");
                } else if (players.containsKey(name)) {
                    String suggestion = suggest(name);
                    out.writeByte(3);
                    writeString(out, suggestion);
                    log.append(" -> 3 (taken, suggest ").append(suggestion).append(")");
                } else {
                    players.put(name, new Player(name));
                    out.writeByte(0);
                    log.append(" -> 0 (registered)");
                }
                return;
            }
            case 0: { // a score, then the ranking
                int list = in.readUnsignedByte();
                int[] statistics = new int[in.readUnsignedByte()];
                for (int i = 0; i < statistics.length; i++) {
                    statistics[i] = in.readInt();
                }
                in.readUnsignedByte(); // 5
                String name = readString(in).toUpperCase();
                in.readUnsignedByte(); // 1
                int score = in.readInt();
                int words = in.readUnsignedByte();
                int misses = in.readUnsignedByte();
                String who = code.isEmpty() ? name : code;
                log.append(" list ").append(list).append(" name '").append(name).append("' score ").append(score)
                        .append(" words ").append(words).append(" misses ").append(misses)
                        .append(" stats ").append(Arrays.toString(statistics));
                Player player = players.get(who);
                if (player == null) {
                    out.writeByte(7);
                    log.append(" -> 7 (unknown user)");
                    return;
                }
                player.statistics = statistics;
                if (score > player.score) {
                    player.score = score;
                    player.words = words;
                    player.misses = misses;
                    player.order = ++submissions;
                }
                List<Player> ranking = ranking();
                int place = ranking.indexOf(player) + 1;
                List<Integer> shown = new ArrayList<>();
                for (int i = 0; i < Math.min(5, ranking.size()); i++) {
                    shown.add(i);
                }
                if (place > 5) {
                    shown.add(place - 1);
                }
                out.writeByte(0);
                out.writeByte(shown.size());
                if (!shown.isEmpty()) {
                    out.writeInt(place);
                    for (int index : shown) {
                        Player p = ranking.get(index);
                        out.writeInt(index + 1);
                        writeString(out, p.name);
                        out.write(String.format("%3d", Math.min(p.words, 999)).getBytes(StandardCharsets.ISO_8859_1));
                        out.writeInt(p.score);
                        out.writeInt(p.words);
                        out.writeInt(p.misses);
                    }
                }
                log.append(" -> 0 (").append(shown.size()).append(" entries, place ").append(place).append(")");
                return;
            }
            default:
                out.writeByte(6);
                out.writeByte(1);
                log.append(" -> 6 (1: unknown request)");
        }
    }

    /** Players with a score, best first; equal scores in the order they were reached. */
    private static List<Player> ranking() {
        List<Player> list = new ArrayList<>();
        for (Player p : players.values()) {
            if (p.score > 0) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingInt((Player p) -> -p.score).thenComparingLong(p -> p.order));
        return list;
    }

    private static String rankingText() {
        StringBuilder text = new StringBuilder();
        List<Player> list = ranking();
        for (int i = 0; i < list.size(); i++) {
            Player p = list.get(i);
            text.append(i + 1).append(". ").append(p.name).append(' ').append(p.score).append(" (words ")
                    .append(p.words).append(", misses ").append(p.misses).append(", stats ")
                    .append(Arrays.toString(p.statistics)).append(")\n");
        }
        return text.append(players.size()).append(" players registered\n").toString();
    }

    private static boolean validName(String name) {
        if (name.length() < 3 || name.length() > 8) {
            return false;
        }
        for (char c : name.toCharArray()) {
            if (!Character.isLetterOrDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /** The name with a number at its end (within 8 characters) that nobody has. */
    private static String suggest(String name) {
        for (int n = 1; ; n++) {
            String number = String.valueOf(n);
            String candidate = name.substring(0, Math.min(name.length(), 8 - number.length())) + number;
            if (!players.containsKey(candidate)) {
                return candidate;
            }
        }
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readUnsignedByte()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    private static void writeString(DataOutputStream out, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.writeByte(Math.min(bytes.length, 255));
        out.write(bytes, 0, Math.min(bytes.length, 255));
    }
}
