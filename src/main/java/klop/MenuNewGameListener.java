/*
 * Starts a new game from the menu by clearing the board and its stored state while keeping the
 * current size.
 */
package klop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MenuNewGameListener implements ActionListener{

    private GameApplet ap;
    private dataBase dB;

    public MenuNewGameListener(GameApplet ap) {
        this.ap = ap;
    }

    public void actionPerformed(ActionEvent e) {
        ap.resetField();
       }

}
