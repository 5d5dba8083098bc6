// Stands in for the browser's applet host: creates the applet, gives it a code base, calls
// init() and start() and shows it in a window.
package viewer;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

import javax.swing.JFrame;

import klop.GameApplet;

public class AppletViewer {

    /**
     * The code base is the URL given as the first argument, else where the classes were loaded
     * from.
     */
    public static void main(String[] args) throws Exception {
        URL codeBase = args.length > 0 ? new URL(args[0])
                : AppletViewer.class.getProtectionDomain().getCodeSource().getLocation();
        start(codeBase);
    }

    public static GameApplet start(final URL codeBase) {
        GameApplet applet = new GameApplet();
        applet.setStub(new AppletStub() {
            public boolean isActive() {
                return true;
            }
            public URL getDocumentBase() {
                return codeBase;
            }
            public URL getCodeBase() {
                return codeBase;
            }
            public String getParameter(String name) {
                return null;
            }
            public AppletContext getAppletContext() {
                return null;
            }
            public void appletResize(int width, int height) {
            }
        });
        applet.init();
        applet.start();

        JFrame frame = new JFrame("Squares");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(applet);
        frame.setSize(560, 640);
        frame.setVisible(true);
        return applet;
    }
}
