// Stands in for the games site's advertising strip: a plain empty panel, no network.
package adv;

import java.applet.Applet;

import javax.swing.JPanel;

public class AdvPanel {
    private JPanel panel = new JPanel();

    public AdvPanel(Applet applet) {
    }

    public JPanel getPanel() {
        return panel;
    }
}
