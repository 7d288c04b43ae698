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
        songNames.addElement(name);
        songData.addElement(ResourceLoader.getInstance().loadBytes(name));
        players.addElement(null);
        return songNames.size() - 1;
    }

    /**
     * Stops the song playing and plays the song songId, looping when looping is set;
     * with keepIfPlaying, the song songId still playing goes on.
     */
    public synchronized void play(int songId, boolean keepIfPlaying) {
        if (keepIfPlaying && songId == currentSongId && current != null && current.getState() == Player.STARTED) {
            return;
        }
        stop();
        currentSongId = songId;
        try {
            Player p = (Player) players.elementAt(songId);
            if (p == null) {
                p = Manager.createPlayer(new ByteArrayInputStream((byte[]) songData.elementAt(songId)), "audio/midi");
                players.setElementAt(p, songId);
                p.realize();
            }
            p.setLoopCount(looping ? -1 : 1);
            p.setMediaTime(0L);
            p.start();
            current = p;
        } catch (Throwable t) {
            // no sound on this host (no MIDI device, no song): the game goes on silently
        }
    }

    /** Stops the song playing, if any. */
    public synchronized void stop() {
        currentSongId = -1;
        try {
            if (current != null) {
                current.stop();
                current.deallocate();
            }
        } catch (Throwable t) {
            // a host without sound
        }
        current = null;
    }
}
