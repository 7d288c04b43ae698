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
// by score (best game of each player).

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
import java.util.ArrayList;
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
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            try {
                answer(new DataInputStream(new ByteArrayInputStream(request)), out);
            } catch (EOFException e) {
                bytes.reset();
                out.writeByte(6);
                out.writeByte(2);
            }
            byte[] answer = bytes.toByteArray();
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(answer);
            }
        }
    }

    private static void answer(DataInputStream in, DataOutputStream out) throws IOException {
        int type = in.readUnsignedByte();
        String code = readString(in).toUpperCase();
        switch (type) {
            case 3: // connect: ask the player for a name
                out.writeByte(0);
                return;
            case 2: { // register a name
                String name = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).trim().toUpperCase();
                if (!validName(name)) {
                    out.writeByte(2);
                } else if (players.containsKey(name)) {
                    out.writeByte(3);
                    writeString(out, suggest(name));
                } else {
                    players.put(name, new Player(name));
                    out.writeByte(0);
                }
                return;
            }
            case 0: { // a score, then the ranking
                in.readUnsignedByte(); // the list asked for
                in.skipNBytes(4L * in.readUnsignedByte()); // the play statistics
                in.readUnsignedByte(); // 5
                String name = readString(in).toUpperCase();
                in.readUnsignedByte(); // 1
                int score = in.readInt();
                int words = in.readUnsignedByte();
                int misses = in.readUnsignedByte();
                Player player = players.get(code.isEmpty() ? name : code);
                if (player == null) {
                    out.writeByte(7); // unknown user
                    return;
                }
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
                return;
            }
            default: // an unknown request
                out.writeByte(6);
                out.writeByte(1);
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
