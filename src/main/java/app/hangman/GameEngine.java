package app.hangman;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The game's sound player: MIDI songs read from the class-path resources and played
 * one at a time through the host's javax.microedition.media Players.
 * Where the host has no sound (no MIDI support, no audio device, the device busy),
 * the game goes on silently.
 */
public final class GameEngine {

    private static GameEngine instance;

    /** Whether the next song played loops until stop or the next song. */
    public boolean looping;

    /** The song last asked for by play and not stopped since (even when silent); -1 when none. */
    public int currentSongId = -1;

    private final Vector songNames = new Vector();  // String, by song id
    private final Vector songData = new Vector();   // byte[] or null, by song id
    private final Vector players = new Vector();    // Player or null, by song id, made at first play

    private Player current;
    private boolean noSound;

    private GameEngine() {
    }

    public static synchronized GameEngine getInstance() {
        if (instance == null) {
            instance = new GameEngine();
        }
        return instance;
    }

    /**
     * Reads the song resource and returns its id. Loading the same name again returns the
     * same id. A missing resource still gets an id; playing it is silent.
     */
    public synchronized int loadSong(String name) {
        int id = songNames.indexOf(name);
        if (id >= 0) {
            return id;
        }
        byte[] data = null;
        try {
            data = ResourceLoader.getInstance().loadBytes(name);
        } catch (Throwable t) {
        }
        songNames.addElement(name);
        songData.addElement(data);
        players.addElement(null);
        return songNames.size() - 1;
    }

    /**
     * Stops the song playing and plays the song songId, looping when looping is set.
     * With keepIfPlaying, a song already playing is left to go on.
     */
    public synchronized void play(int songId, boolean keepIfPlaying) {
        if (keepIfPlaying && songId == currentSongId) {
            return;
        }
        stop();
        if (songId < 0 || songId >= songNames.size()) {
            return;
        }
        currentSongId = songId;
        if (noSound) {
            return;
        }
        Player p = (Player) players.elementAt(songId);
        try {
            if (p == null || p.getState() == Player.CLOSED) {
                p = createPlayer((byte[]) songData.elementAt(songId));
                players.setElementAt(p, songId);
                if (p == null) {
                    return;
                }
            }
            p.setLoopCount(looping ? -1 : 1);
            try {
                p.setMediaTime(0L);
            } catch (Throwable t) {
                // some hosts cannot seek in MIDI: the song starts where it stopped
            }
            p.start();
            current = p;
        } catch (Throwable t) {
            // this time silent: a new Player is made at the next play
            players.setElementAt(null, songId);
            if (p != null) {
                try {
                    p.close();
                } catch (Throwable t2) {
                }
            }
        }
    }

    /** Stops the song playing, if any. */
    public synchronized void stop() {
        currentSongId = -1;
        Player p = current;
        current = null;
        if (p == null || p.getState() == Player.CLOSED) {
            return;
        }
        try {
            p.stop();
        } catch (Throwable t) {
        }
        try {
            p.deallocate();
        } catch (Throwable t) {
        }
    }

    // A realized Player for the song, or null when there is no song or no sound.
    private Player createPlayer(byte[] data) {
        if (data == null) {
            return null;
        }
        Player p = null;
        try {
            p = Manager.createPlayer(new ByteArrayInputStream(data), "audio/midi");
        } catch (Throwable t) {
            p = null;
        }
        // no Player, or one already closed (the host could not open its MIDI device): no sound at all
        if (p == null || p.getState() == Player.CLOSED) {
            noSound = true;
            if (p != null) {
                try {
                    p.close();
                } catch (Throwable t) {
                }
            }
            return null;
        }
        try {
            p.realize();
        } catch (Throwable t) {
            try {
                p.close();
            } catch (Throwable t2) {
            }
            return null;
        }
        return p;
    }
}
