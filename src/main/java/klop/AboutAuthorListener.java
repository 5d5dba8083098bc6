/*
 * Answers the Help menu's about item with a modal plain dialog over the applet, built from two
 * localized lines of the shared resource bundle and titled AboutProgram.
 */
package klop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class AboutAuthorListener implements ActionListener{
    private GameApplet ap;

    public AboutAuthorListener(GameApplet ap) {
        this.ap = ap;
    }


    public void actionPerformed(ActionEvent e) {

             // A missing key makes getString throw, so no dialog appears.
             String mes = GameApplet.resourceBundle.getString("AboutLine1");
             String mes2 = GameApplet.resourceBundle.getString("AboutLine2");
             String mesTitle = GameApplet.resourceBundle.getString("AboutProgram");

        JOptionPane.showMessageDialog(ap,
                                      mes + "\n" +
                                      mes2 + "\n",
                                      mesTitle,JOptionPane.PLAIN_MESSAGE);
        }
}
