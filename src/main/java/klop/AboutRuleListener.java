/*
 * Answers the Help menu's rules item by reading nine localized rule lines from the applet's shared
 * resource bundle, joining them with newlines and showing them in one modal plain dialog titled
 * GameRules over the applet.
 */
package klop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class AboutRuleListener implements ActionListener{
    private GameApplet ap;

    public AboutRuleListener(GameApplet ap) {
        this.ap = ap;
    }


    public void actionPerformed(ActionEvent e) {

             // Keys rulesLine1 to rulesLine9 must all exist in the bundle; any missing one makes
             // getString throw before the dialog opens.
             String mes = GameApplet.resourceBundle.getString("rulesLine1");
             String mes2 = GameApplet.resourceBundle.getString("rulesLine2");
             String mes3 = GameApplet.resourceBundle.getString("rulesLine3");
             String mes4 = GameApplet.resourceBundle.getString("rulesLine4");
             String mes5 = GameApplet.resourceBundle.getString("rulesLine5");
             String mes6 = GameApplet.resourceBundle.getString("rulesLine6");
             String mes7 = GameApplet.resourceBundle.getString("rulesLine7");
             String mes8 = GameApplet.resourceBundle.getString("rulesLine8");
             String mes9 = GameApplet.resourceBundle.getString("rulesLine9");
             String mesTitle = GameApplet.resourceBundle.getString("GameRules");

             // The dialog blocks until closed, and the last line gets no trailing newline.
             JOptionPane.showMessageDialog(ap,
                                 mes + "\n" +
                                 mes2 + "\n" +
                                 mes3 + "\n" +
                                 mes4 + "\n" +
                                 mes5 + "\n" +
                                 mes6 + "\n" +
                                 mes7 + "\n" +
                                 mes8 + "\n" +
                                 mes9,
                                 mesTitle,JOptionPane.PLAIN_MESSAGE);
        }
}
