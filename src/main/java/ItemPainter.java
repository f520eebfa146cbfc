/*
 * Drawing callback that ActionPanel uses for its label instead of drawString.
 */
import javax.microedition.lcdui.Graphics;

public interface ItemPainter {
    void render(Graphics g, Object label, int centerX, int centerY, int boxWidth, int boxHeight);
}
