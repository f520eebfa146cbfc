/*
 * Entry point that builds one GameScreen on first start, shows it, and drops it on destroy.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GloftMUM3 extends MIDlet {

    /**
     * Set by the constructor and cleared last in destroyApp.
     */
    public static GloftMUM3 instance;
    public static GameScreen mainScreen;

    public GloftMUM3() {
        instance = this;
    }

    public void startApp() {
        // The null check makes a resume after pause reuse the existing screen. On failure the
        // field is reset, so the next startApp tries again.
        if (mainScreen == null) {
            try {
                mainScreen = new GameScreen();
                // Soft keys are mapped before the screen becomes current.
                mainScreen.mapSoftKeys();
                Display.getDisplay(this).setCurrent(mainScreen);
            } catch (Exception e) {
                System.out.println("------- e: " + e);
                mainScreen = null;
            }
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        Display.getDisplay(this).setCurrent(null);
        if (mainScreen != null) {
            mainScreen = null;
        }
        notifyDestroyed();
        instance = null;
    }
}
