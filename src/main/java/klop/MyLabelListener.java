/*
 * Turns a click on one stick label into a human move at its row, column and type (1 horizontal, 2
 * vertical).
 */
package klop;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

public class MyLabelListener
extends MouseAdapter {

    private JLabel lbl;
    private int i,j,type;
    private dataBase dB;
    private GameApplet ap;

    public MyLabelListener(JLabel lbl, int i, int j, int type, dataBase dB, GameApplet ap){
        this.lbl = lbl;
        this.i = i;
        this.j = j;
        this.type = type;
        this.dB = dB;
        this.ap = ap;
    }

    public void mouseClicked(MouseEvent e) {
        // Clicks are ignored while the computer moves, and taken sticks are ignored, so each stick
        // is played once.
        if (!ap.gameController.busy) {
            if (dB.empty(i, j, type)) {
              lbl.setBackground(Color.red);
              ap.workHuman(i, j, type);
            }
         }
   }
}
