/*
 * Checks ActionPanel through the pictures it paints, which RecordingGraphics records as text
 * lines. The MIDlet is started once, so GameScreen is the label renderer. Each test builds a
 * panel, changes its layout, key state, labels or press state, and compares the recorded calls,
 * their places and their colours with the expected values. Tests that swap the static renderer put
 * GameScreen back afterwards.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Panels drawn through the GameScreen painter, as the program joins them.
 */
public class ActionPanelTest {

    /**
     * Start of the recorded shape for the left, middle and right soft keys. All three sit at y
     * 283, 100 apart in x.
     */
    private static final String[] SOFT_KEYS = {"round 3,283,", "round 103,283,", "round 203,283,"};

    /**
     * Starting the MIDlet builds GameScreen, whose constructor registers it as renderer and
     * painter before any panel here is painted.
     */
    @BeforeClass
    public static void startHost() {
        RecordingGraphics.startMIDlet();
    }

    private static RecordingGraphics paint(ActionPanel panel) {
        return RecordingGraphics.paint(panel);
    }

    @Test
    public void constructorAndLayoutPlaceTheItemsOfEachMode() {
        ActionPanel panel = new ActionPanel(1, 100, 150, 80, 40, 0);
        assertEquals(150, panel.getButtonMode(0));
        assertEquals(100, panel.getButtonStatus(0));
        // A single item is centred on 100,150, so its 80x40 box starts at 100-40=60 and
        // 150-20=130.
        assertTrue(paint(panel).has("round 60,130,80,40"));
        panel.setLabel("L");
        // Negative values keep x 100 and y 150; the label is cleared.
        panel.setLayout(3, -1, -1, 200, 120, 2);
        RecordingGraphics g = paint(panel);
        assertFalse(g.has("text L"));
        // With three items in mode 2, the middle one is a full-width 200x48 box at 0,126 between
        // two 160x24 boxes. All three are centred on x 100.
        assertTrue(g.has("round 20,96,160,24"));
        assertTrue(g.has("round 0,126,200,48"));
        assertTrue(g.has("round 20,180,160,24"));
        assertEquals(192, panel.getButtonMode(2));
        // A count of 7 with every other value kept still leaves the third item at 20,180.
        panel.setLayout(7, -1, -1, -1, -1, -1);
        assertTrue(paint(panel).has("round 20,180,160,24"));
    }

    @Test
    public void paintShowsLabelItemsAndTheSoftKeysOfTheState() {
        ActionPanel panel = new ActionPanel(2, 120, 192, 200, 120, 2);
        int[] states = {1, 3, 4, 5, 6, 8, 9, 2};
        // Each string tells which soft-key slots (left, middle, right) the state at the same index
        // shows. For example, state 5 shows only the right key and state 2 shows none.
        String[] shown = {"100", "010", "110", "001", "101", "011", "111", "000"};
        for (int i = 0; i < states.length; i++) {
            panel.setKeyState(states[i], -1, -1, -1);
            RecordingGraphics g = paint(panel);
            for (int k = 0; k < 3; k++) {
                // The message "state:slot" names the failing case.
                assertEquals(states[i] + ":" + k, shown[i].charAt(k) == '1', g.has(SOFT_KEYS[k]));
            }
        }
        panel.setLabel("L");
        ActionPanel.setRenderer(null);
        try {
            int x = 120 - Font.getDefaultFont().stringWidth("L") / 2;
            assertTrue(paint(panel).has("text L " + x + ","));
        } finally {
            // The renderer is static, so it is restored even when the assertion fails; later tests
            // rely on GameScreen drawing their labels.
            ActionPanel.setRenderer(GloftMUM3.mainScreen);
        }
        assertTrue(paint(panel).has("text L 120,"));
        panel.setKeyState(1, -1, -1, -1);
        // A count of 4 under state 1 hides both the label and the items, while the left soft key
        // is still drawn.
        panel.setLayout(4, -1, -1, -1, -1, -1);
        panel.setLabel("L");
        RecordingGraphics g = paint(panel);
        assertFalse(g.has("text L"));
        assertFalse(g.has("round 20,130,"));
        assertTrue(g.has(SOFT_KEYS[0]));
        panel.setLayout(0, -1, -1, -1, -1, -1);
        // State 0 paints nothing at all.
        assertTrue(paint(panel).calls.isEmpty());
    }

    @Test
    public void softKeysTakeTheirOwnTypeLabelAndPlace() {
        ActionPanel panel = new ActionPanel(2, 120, 192, 200, 120, 2);
        panel.setKeyState(9, 6, 2, 0);
        RecordingGraphics g = paint(panel);
        assertTrue(g.has("line 112,299,128,299"));
        assertTrue(g.has("triangle 213,295,227,295,220,305"));
        // Types 7 and 3 are no key types: left and right keep theirs.
        panel.setKeyState(9, 7, 1, 3);
        g = paint(panel);
        // Type 1 in the middle draws the check-mark stroke, 100 to the right of the left key's.
        assertTrue(g.has("line 112,300,120,308"));
        assertTrue(g.has("triangle 213,295,227,295,220,305"));
        // A key of type 6 shows its label; an image replaces a key's glyph.
        panel.setItemLabel(3, "OK", 0, 0, 0, false, false);
        panel.setItemLabel(4, Image.createImage(4, 4), 0, 0, 0, false, false);
        g = paint(panel);
        // Item 3 is the left key (label at x 20) and item 4 the middle key (image at 120,300). The
        // 3 recorded with the image is the HCENTER|VCENTER anchor.
        assertTrue(g.has("text OK 20,"));
        assertTrue(g.has("image 120,300,3"));
        assertFalse(g.has("line 112,300,120,308"));
        assertTrue(g.has("arc 3,283,35,35"));
        // Moving the left key's centre to 60,250 puts its 35x35 box at 60-17=43 and 250-17=233.
        panel.updateButton(3, 60, 250, 0, 0, 0);
        assertTrue(paint(panel).has("round 43,233,35,35"));
    }

    @Test
    public void itemsDrawTheirContentAndTwoPartItemsReportTheirParts() {
        ActionPanel panel = new ActionPanel(1, 120, 160, 90, 60, 0);
        panel.setButtonLabel(0, Image.createImage(4, 4), 0, 0, 0, false, false);
        assertTrue(paint(panel).has("image 120,160,3"));
        assertEquals(3, panel.getButtonAt(0, 120, 160));
        // 75 is the item's left edge (120-90/2), and it counts as no hit.
        assertEquals(0, panel.getButtonAt(0, 75, 160));
        panel.setButtonImages(0, "a", "b", "c", 0, 0, true);
        RecordingGraphics g = paint(panel);
        assertTrue(g.has("text a 120,"));
        // The two side parts are drawn 22 either side of the centre, at 98 and 142. Hits report 1
        // for the left part and 2 for the right part.
        assertTrue(g.has("text b 98,"));
        assertTrue(g.has("text c 142,"));
        assertEquals(1, panel.getButtonAt(0, 98, 170));
        assertEquals(2, panel.getButtonAt(0, 142, 170));
        assertEquals(0, panel.getButtonAt(0, 120, 140));
        panel.handlePointer(142, 170, true);
        g = paint(panel);
        // Pressing the right part makes its ring bright, while the left part keeps the dark
        // colour.
        assertEquals(0xf6bcbe, g.colorOf("round 129,157,"));
        assertEquals(0x93402c, g.colorOf("round 85,157,"));
    }

    @Test
    public void arrowsAreDrawnAndHitAndLeaveTheBodyPressable() {
        ActionPanel panel = new ActionPanel(1, 120, 160, 100, 40, 0);
        // Left and top arrows, 10 long, 16 wide, 2 away, no rim.
        panel.setButtonPosition(0, 6, 10, 16, false, 2, 0, false);
        RecordingGraphics g = paint(panel);
        // The body's left edge is 120-50=70; 2 away gives the base at 68 and 10 long gives the tip
        // at 58. The width of 16 spans y 152..168. The top arrow follows the same sums from the
        // top edge at 140.
        assertTrue(g.has("triangle 68,152,68,168,58,160"));
        assertTrue(g.has("triangle 112,138,128,138,120,128"));
        assertEquals(5, panel.getButtonHit(0, 63, 160));
        assertEquals(1, panel.getButtonHit(0, 120, 133));
        assertEquals(0, panel.getButtonHit(0, 177, 160));
        // Mode 28 swaps in right and bottom arrows: they report 25 and 3, and the left arrow no
        // longer hits.
        panel.setButtonPosition(0, 28, -1, -1, false, -1, -1, false);
        assertEquals(25, panel.getButtonHit(0, 177, 160));
        assertEquals(3, panel.getButtonHit(0, 120, 187));
        assertEquals(0, panel.getButtonHit(0, 63, 160));
        panel.handlePointer(177, 160, true);
        assertEquals(0x8d3a26, paint(panel).colorOf("triangle 172,152,172,168,182,160"));
        // Pressing the body after the arrow returns the arrow to its idle colour and colours the
        // body's ring as pressed.
        panel.handlePointer(120, 160, true);
        g = paint(panel);
        assertEquals(0x3c0a0a, g.colorOf("triangle 172,152,172,168,182,160"));
        assertEquals(0xba8082, g.colorOf("round 72,142,"));
    }
}
