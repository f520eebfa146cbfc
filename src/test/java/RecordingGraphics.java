/*
 * Stands in for a real Graphics by recording each fill, line, string and image call as one text
 * line. Each line holds the call's main numbers and the current colour. Static helpers start the
 * MIDlet headless and paint a screen, panel or button into a fresh recorder. Tests then look for
 * entries by prefix with has, count and colorOf.
 */
import java.util.ArrayList;
import java.util.List;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.microemu.app.Headless;

/**
 * A Graphics that records each call as a line of text, fills with the colour they take.
 */
public class RecordingGraphics extends Graphics {

    /**
     * Each entry has the form "name v1,v2,... #rrggbb". The colour is written in hex with no
     * leading zeros.
     */
    public final List<String> calls = new ArrayList<String>();
    private int color = 0;

    /**
     * Starts GloftMUM3 in MicroEmulator with no window, as the host does, and returns its screen.
     */
    public static GameScreen startMIDlet() {
        // A running instance is destroyed first, so the static fields read after the new start
        // belong to the fresh MIDlet.
        if (GloftMUM3.instance != null) {
            GloftMUM3.instance.destroyApp(true);
        }
        System.setProperty("java.awt.headless", "true");
        // The MIDlet is named by class and loaded with the system class loader, so its static
        // fields are the ones these tests read.
        Headless.main(new String[] {"--appclassloader", "system", "GloftMUM3"});
        return GloftMUM3.mainScreen;
    }

    /**
     * What the host shows for the MIDlet, once its queued show event has run.
     */
    public static Displayable shown(GloftMUM3 midlet) throws InterruptedException {
        Display display = Display.getDisplay(midlet);
        // The check polls up to 100 times, 50 ms apart, which is about five seconds. It returns
        // null if nothing has been shown by then.
        for (int i = 0; i < 100 && display.getCurrent() == null; i++) {
            Thread.sleep(50);
        }
        return display.getCurrent();
    }

    public static RecordingGraphics paint(GameScreen screen) {
        RecordingGraphics g = new RecordingGraphics();
        screen.paint(g);
        return g;
    }

    /**
     * The colour of the first call that starts with the given text, or -1 without one.
     */
    public int colorOf(String start) {
        for (int i = 0; i < calls.size(); i++) {
            String call = calls.get(i);
            if (call.startsWith(start)) {
                // The colour is the hex text after '#'. For example, "round 1,2,3,4 #ff" gives
                // 255.
                return Integer.parseInt(call.substring(call.indexOf('#') + 1), 16);
            }
        }
        return -1;
    }

    public boolean has(String start) {
        return count(start) > 0;
    }

    public int count(String start) {
        int found = 0;
        for (int i = 0; i < calls.size(); i++) {
            found += calls.get(i).startsWith(start) ? 1 : 0;
        }
        return found;
    }

    public static RecordingGraphics paint(ActionPanel panel) {
        RecordingGraphics g = new RecordingGraphics();
        panel.paint(g);
        return g;
    }

    public static RecordingGraphics paint(SkinnedButton button) {
        RecordingGraphics g = new RecordingGraphics();
        button.paint(g);
        return g;
    }

    private void record(String name, int... values) {
        StringBuffer call = new StringBuffer(name);
        for (int i = 0; i < values.length; i++) {
            call.append(i == 0 ? " " : ",").append(values[i]);
        }
        calls.add(call.append(" #").append(Integer.toHexString(color)).toString());
    }

    public void setColor(int rgb) {
        // Only the low 24 RGB bits are kept, so the recorded colours match the test literals.
        color = rgb & 0xFFFFFF;
    }

    public int getColor() {
        return color;
    }

    public Font getFont() {
        // This is the same font the tests use to measure text widths.
        return Font.getDefaultFont();
    }

    public void fillRect(int x, int y, int w, int h) {
        record("rect", x, y, w, h);
    }

    public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        // The arc sizes are left out, so round entries carry only their box.
        record("round", x, y, w, h);
    }

    public void fillArc(int x, int y, int w, int h, int start, int angle) {
        record("arc", x, y, w, h);
    }

    public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
        record("triangle", x1, y1, x2, y2, x3, y3);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        record("line", x1, y1, x2, y2);
    }

    public void drawString(String text, int x, int y, int anchor) {
        // The text comes right after "text " with no comma, as in "text L 120,y".
        record("text " + text, x, y);
    }

    public void drawImage(Image image, int x, int y, int anchor) {
        record("image", x, y, anchor);
    }
}
