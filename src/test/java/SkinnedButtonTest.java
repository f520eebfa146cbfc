/*
 * Checks SkinnedButton on its own. Each shape kind and glyph type must produce its recorded shape.
 * The static simple-fill switch and invert change how many fills are drawn and which colour they
 * use.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class SkinnedButtonTest {

    @Test
    public void shapeKindsAndTypesDrawTheirShapesAndGlyphs() {
        SkinnedButton button = new SkinnedButton();
        // Position 50,50 and size 20 give a box starting at 40,40, so the shape is centred on
        // 50,50.
        button.setBounds(50, 50, 20, 20);
        String[] kinds = {"round 40,40,20,20", "rect 40,40,20,20", "arc 40,40,20,20"};
        for (int kind = 0; kind < kinds.length; kind++) {
            button.setShapeKind(kind);
            assertTrue(kinds[kind], RecordingGraphics.paint(button).has(kinds[kind]));
        }
        // Kind 3 draws nothing.
        button.setShapeKind(3);
        assertTrue(RecordingGraphics.paint(button).calls.isEmpty());
        button.setShapeKind(0);
        // Types 5 to 8 each draw a small triangle within 46..54 around the centre. Their apexes
        // are at y 48, y 52, x 48 and x 52 in turn.
        String[] glyphs = {"triangle 54,52,46,52,50,48", "triangle 46,48,54,48,50,52", "triangle 52,54,52,46,48,50", "triangle 48,54,48,46,52,50"};
        for (int type = 5; type <= 8; type++) {
            button.setShapeType(type);
            assertTrue(glyphs[type - 5], RecordingGraphics.paint(button).has(glyphs[type - 5]));
        }
    }

    @Test
    public void simpleFillAndInvertChangeTheFill() {
        SkinnedButton button = new SkinnedButton();
        button.setBounds(50, 50, 20, 20);
        // The flag is static, so it is restored in finally for the later paints.
        SkinnedButton.setSimpleFill(false);
        try {
            assertEquals(2, RecordingGraphics.paint(button).count("round"));
        } finally {
            SkinnedButton.setSimpleFill(true);
        }
        assertEquals(20, RecordingGraphics.paint(button).count("round"));
        button.invert(true);
        // Inverting switches the fill at 42,42 from its normal colour to the inverted one.
        assertEquals(0x101010, RecordingGraphics.paint(button).colorOf("round 42,42,"));
        button.invert(false);
        assertEquals(0x4e1416, RecordingGraphics.paint(button).colorOf("round 42,42,"));
    }
}
