/*
 * Lets the player pick a board size from 2x2 to 8x8 and rebuilds the applet's board at that size;
 * cancelling leaves the game untouched.
 */
package klop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class ChooseNumFieldListener implements ActionListener{
    private ImageIcon icon;
    private GameApplet ap;
    private int n;

    public ChooseNumFieldListener(GameApplet ap) {
        this.ap = ap;
        // Looked up as klop/images/icon.png, relative to this class.
        URL imgURL = getClass().getResource("images/icon.png");
        icon = new ImageIcon(imgURL,"icon");
    }

    public void actionPerformed(ActionEvent e) {
        String []vars = new String[]{"2x2", "3x3", "4x4","5x5", "6x6", "7x7", "8x8"};

        String s = (String)JOptionPane.showInputDialog(ap,
                  GameApplet.resourceBundle.getString("ChooseFieldSize"),
                  GameApplet.resourceBundle.getString("Variants"),
                  JOptionPane.QUESTION_MESSAGE,
                  icon,
                  vars,
                  String.valueOf(ap.N)+"x"+String.valueOf(ap.N));

        if (s!=null) {
            // Only the first character is parsed, which works because every choice has one digit,
            // so "5x5" gives 5.
            n = new Integer(s.substring(0, 1)).intValue();
            // Resets colors and stored state on the old arrays before repaintField replaces them
            // for the new size.
            ap.resetField();
            ap.repaintField(n);
            }
       }
}
