/*
 * Runs the GloftMUM3 MIDlet headless through RecordingGraphics and checks its life cycle: start,
 * resume, destroy. It also checks what the screen paints and how touch presses and releases move
 * between a button and the right soft key.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class GloftMUM3Test {

    @Test
    public void startShowsOneScreenAndResumeKeepsIt() throws Exception {
        GameScreen screen = RecordingGraphics.startMIDlet();
        assertNotNull(screen);
        assertSame(screen, RecordingGraphics.shown(GloftMUM3.instance));
        // A second startApp must not replace the screen that is already shown.
        GloftMUM3.instance.startApp();
        assertSame(screen, GloftMUM3.mainScreen);
    }

    @Test
    public void destroyClearsScreenAndInstance() {
        RecordingGraphics.startMIDlet();
        // destroyApp is expected to clear both static references that the other tests read.
        GloftMUM3.instance.destroyApp(true);
        assertNull(GloftMUM3.mainScreen);
        assertNull(GloftMUM3.instance);
    }

    @Test
    public void screenPaintsLabelItemsAndSoftKeys() {
        RecordingGraphics g = RecordingGraphics.paint(RecordingGraphics.startMIDlet());
        assertTrue(g.has("text GloftMUM3 120,"));
        assertTrue(g.has("text 1 120,"));
        assertTrue(g.has("text 2 120,"));
        // The left soft key shows a check mark, the right one a back arrow.
        assertTrue(g.has("line 12,300,20,308"));
        assertTrue(g.has("line 212,299,228,299"));
    }

    @Test
    public void touchPressesOneButtonAndBackKeyEndsTheMIDlet() {
        GameScreen screen = RecordingGraphics.startMIDlet();
        // The third ring of a button is bright while it is pressed.
        screen.pointerPressed(120, 160);
        RecordingGraphics g = RecordingGraphics.paint(screen);
        assertEquals(0xf6bcbe, g.colorOf("round 22,132,"));
        // The press at 120,160 lights the middle button. The right soft key's box at 205,285 keeps
        // its idle colour.
        assertEquals(0x101010, g.colorOf("round 205,285,"));
        // A press on the right soft key moves the highlight there and clears the button.
        screen.pointerPressed(220, 300);
        g = RecordingGraphics.paint(screen);
        assertEquals(0x4e1416, g.colorOf("round 22,132,"));
        assertEquals(0x6d6d6d, g.colorOf("round 205,285,"));
        // A release away from the key resets the press, so the key goes back to idle.
        screen.pointerReleased(120, 160);
        assertEquals(0x101010, RecordingGraphics.paint(screen).colorOf("round 205,285,"));
        screen.pointerReleased(220, 300);
        assertNull(GloftMUM3.instance);
        assertNull(GloftMUM3.mainScreen);
    }
}
