import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main screen: owns the action panel, paints it, hands it the touch events and draws the
 * labels and images that the panel and its buttons pass to their painter.
 */
public class GameScreen extends Canvas implements ItemPainter {

    private ActionPanel panel = null;

    public GameScreen() {
        setFullScreenMode(true);
        panel = new ActionPanel(2, 120, 192, 200, 120, 2);
        ActionPanel.setRenderer(this);
        SkinnedButton.setPainter(this);
        panel.setLabel("GloftMUM3");
        panel.setButtonLabel(0, "1", 0, 0, 0, false, false);
        panel.setButtonLabel(1, "2", 0, 0, 0, false, false);
    }

    /**
     * Shows the left soft key as a check mark and the right one as a back arrow.
     */
    public void mapSoftKeys() {
        panel.setKeyState(6, 1, -1, 2);
    }

    protected void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        panel.paint(g);
    }

    protected void pointerPressed(int x, int y) {
        panel.handlePointer(x, y, true);
        repaint();
    }

    protected void pointerReleased(int x, int y) {
        // A release over the right soft key (the back arrow) ends the MIDlet.
        if (panel.getItemHit(5, x, y) != 0) {
            GloftMUM3.instance.destroyApp(true);
            return;
        }
        panel.resetButtons(false);
        repaint();
    }

    public void render(Graphics g, Object label, int centerX, int centerY, int boxWidth, int boxHeight) {
        g.setColor(0xFFFFFF);
        if (label instanceof Image) {
            g.drawImage((Image) label, centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.drawString(label.toString(), centerX, centerY - g.getFont().getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
        }
    }
}
