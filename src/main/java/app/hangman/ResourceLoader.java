package app.hangman;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Image;

// Reads the game's files from the class path.
public final class ResourceLoader {
    private static ResourceLoader instance;

    public static ResourceLoader getInstance() {
        if (instance == null) {
            instance = new ResourceLoader();
        }
        return instance;
    }

    // The bytes of a resource, or null when it is missing.
    public byte[] loadBytes(String name) {
        InputStream in = getClass().getResourceAsStream("/" + name);
        if (in == null) {
            return null;
        }
        try {
            return readAll(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Everything a stream gives until its end; the stream is closed.
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }

    public Image loadImage(String name) {
        try {
            return Image.createImage("/" + name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
