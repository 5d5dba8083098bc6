/*
 * Drives the game applet through its Swing components, on a 4x4 board by default. Tests fire mouse
 * clicks at stick labels and menu items, then check colours, counters and the private board, which
 * is read by reflection. Each test gets a fresh applet from setUp, with System.out redirected into
 * a buffer, so anything the applet prints, including a result it sends, can be checked afterwards.
 * Clicks and menu actions run on the event dispatch thread and are followed by an empty
 * invokeAndWait so they have finished before the next check. The computer's moves and modal
 * dialogs are waited for by polling with sleeps. The field helpers rely on the order in which
 * sticks and cells are added to the centre panel.
 */
package klop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import viewer.AppletViewer;

/**
 * One test a job, through the applet as the stand-in host starts it.
 */
public class GameAppletTest {
    private GameApplet ap;
    /**
     * Keeps the real standard output so tearDown can restore it after setUp redirects it.
     */
    private PrintStream out = System.out;
    /**
     * Collects everything printed during a test; the result tests expect it to be empty for a file
     * code base and "squares 0" for an http one.
     */
    private ByteArrayOutputStream sent = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        // Static, so it stays true for every applet this class starts, including the second one in
        // aGameServedFromTheSiteSendsItsResult.
        GameApplet.localRun = true;
        // Autoflush is on, so each println reaches the buffer at once and sent.toString() sees it
        // without an explicit flush.
        System.setOut(new PrintStream(sent, true));
        // A file: code base; the applet returned has already been through init() and start() and
        // is shown in its own window.
        ap = AppletViewer.start(new URL("file:/squares/"));
    }

    @After
    public void tearDown() {
        System.setOut(out);
    }

    @Test
    public void initBuildsTheFieldMenusAndAdStrip() {
        // On a 4x4 board the 2*4*5 = 40 stick labels come first, followed by the 4*4 = 16 cell
        // labels.
        assertEquals(40 + 16, field().getComponentCount());
        for (int k = 0; k < 56; k++) {
            // Undrawn sticks are black and empty cells are light grey.
            assertEquals(k < 40 ? Color.black : Color.LIGHT_GRAY, field().getComponent(k).getBackground());
        }
        JMenuBar bar = ap.getJMenuBar();
        assertEquals("Game", bar.getMenu(0).getText());
        assertEquals("Options", bar.getMenu(1).getText());
        assertEquals("Help", bar.getMenu(2).getText());
        // Only checks that something fills the south slot.
        assertNotNull(((BorderLayout) ap.getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH));
    }

    @Test
    public void aHumanStickThatClosesASquareKeepsTheTurn() throws Exception {
        // Square (0,0) gets its top, bottom and left sides directly in the model, so its right
        // side, vertical (0,1), closes it.
        dataBase dB = board();
        dB.setStick(0, 0, 1);
        dB.setStick(1, 0, 1);
        dB.setStick(0, 0, 2);
        click(stick(0, 1, 2));
        assertEquals(Color.red, stick(0, 1, 2).getBackground());
        // Color.red and Color.RED are the same constant, so the stick and the cell share the
        // human's colour; the square's element becomes 1 for the human.
        assertEquals(Color.RED, cell(0, 0).getBackground());
        assertEquals(1, dB.getElement(0, 0));
        // busy stays false because closing a square keeps the turn, so the computer does not move.
        assertFalse(ap.gameController.busy);

        // a taken stick does nothing
        click(stick(0, 1, 2));
        // step counts drawn sticks; a second click on the same stick leaves it at 1.
        assertEquals(1, ap.step);

        // an ordinary stick hands the turn over; a click while the computer moves does nothing
        click(stick(4, 3, 1));
        // (4,3,1) is the bottom border of square (3,3), which has no other side drawn, so the turn
        // passes and busy becomes true.
        assertTrue(ap.gameController.busy);
        click(stick(4, 2, 1));
        assertNotEquals(Color.red, stick(4, 2, 1).getBackground());
        // Lets the computer finish, so its move does not run on into the next test.
        waitForComputer();
    }

    @Test
    public void theComputerClosesWhatItCanThenDrawsASafeStick() throws Exception {
        // Square (1,1) gets its top, left and right sides, leaving its bottom, horizontal (2,1),
        // open for the computer to close.
        dataBase dB = board();
        dB.setStick(1, 1, 1);
        dB.setStick(1, 1, 2);
        dB.setStick(1, 2, 2);
        // The human's stick on the bottom border touches no drawn side, so the turn passes to the
        // computer.
        click(stick(4, 0, 1));
        waitForComputer();
        assertEquals(Color.YELLOW, stick(2, 1, 1).getBackground());
        assertEquals(Color.YELLOW, cell(1, 1).getBackground());
        assertEquals(2, dB.getElement(1, 1));
        // Three sticks are drawn: the human's, the computer's closing stick, and one more the
        // computer draws because closing kept its turn.
        assertEquals(3, ap.step);
        // the second stick leaves the human no square to close
        for (int i = 0; i <= 4; i++) {
            for (int j = 0; j <= 4; j++) {
                assertFalse(dB.canSet4(i, j, 1) || dB.canSet4(i, j, 2));
            }
        }
    }

    @Test
    public void withNoSafeStickTheComputerGivesAwayFewestSquares() throws Exception {
        // The field is rebuilt as 2x2 on the event thread; stick() and cell() read ap.N, so their
        // indexes follow the new size.
        SwingUtilities.invokeAndWait(() -> ap.repaintField(2));
        // The four horizontals of the top two rows are drawn, then the human draws the lower row's
        // middle vertical, so every free stick now gives some square its third side.
        dataBase dB = board();
        dB.setStick(0, 0, 1);
        dB.setStick(0, 1, 1);
        dB.setStick(1, 0, 1);
        dB.setStick(1, 1, 1);
        click(stick(1, 1, 2));
        waitForComputer();
        // the vertical stick (1, 0) gives away one square, those of the top row two each
        assertEquals(Color.YELLOW, stick(1, 0, 2).getBackground());
    }

    @Test
    public void aFinishedGameShowsItsResultAndSendsNothingLocally() throws Exception {
        // A 2x2 board has only 12 sticks, so the game ends well within the loop's 300 polls of 100
        // ms.
        SwingUtilities.invokeAndWait(() -> ap.repaintField(2));
        JOptionPane result = null;
        // The human plays by clicking the first still-black stick whenever the computer is not
        // busy, until a dialog appears.
        for (int t = 0; t < 300 && (result = showing()) == null; t++) {
            if (!ap.gameController.busy) {
                for (int k = 0; k < 12; k++) {
                    if (field().getComponent(k).getBackground() == Color.black) {
                        click((JLabel) field().getComponent(k));
                        break;
                    }
                }
            }
            Thread.sleep(100);
        }
        int hum = 0;
        int comp = 0;
        // Components 12 to 15 are the four cells; red ones are the human's and yellow ones the
        // computer's.
        for (int k = 12; k < 16; k++) {
            hum += field().getComponent(k).getBackground() == Color.RED ? 1 : 0;
            comp += field().getComponent(k).getBackground() == Color.YELLOW ? 1 : 0;
        }
        assertEquals(hum > comp ? "You win" : hum < comp ? "You lose" : "Draw", result.getMessage());
        press(result, UIManager.getString("OptionPane.okButtonText"));
        // With a file: code base nothing is printed, so no result was sent.
        assertEquals("", sent.toString());
    }

    @Test
    public void aGameServedFromTheSiteSendsItsResult() throws Exception {
        // A second applet with an http code base replaces the one from setUp, while localRun is
        // still true.
        ap = AppletViewer.start(new URL("http://games.example/squares/"));
        SwingUtilities.invokeAndWait(() -> ap.repaintField(2));
        dataBase dB = board();
        // every stick but the horizontal (0, 0) is drawn; the human closes the last square with it
        for (int i = 0; i <= 2; i++) {
            for (int j = 0; j <= 2; j++) {
                if (j < 2 && i + j > 0) {
                    dB.setStick(i, j, 1);
                }
                if (i < 2) {
                    dB.setStick(i, j, 2);
                }
            }
        }
        // With step one short of all, the human's click draws the last stick and ends the game.
        ap.step = ap.all - 1;
        click(stick(0, 0, 1));
        JOptionPane result = dialog();
        assertEquals("You win", result.getMessage());
        press(result, UIManager.getString("OptionPane.okButtonText"));
        // The win is sent as result 0 under the game name "squares".
        assertEquals("squares 0", sent.toString().trim());
    }

    @Test
    public void newGameClearsTheField() throws Exception {
        click(stick(0, 0, 1));
        waitForComputer();
        // Game menu, first item; invokeAndWait is enough here because this item opens no dialog.
        SwingUtilities.invokeAndWait(() -> ap.getJMenuBar().getMenu(0).getItem(0).doClick());
        for (int k = 0; k < 56; k++) {
            assertEquals(k < 40 ? Color.black : Color.LIGHT_GRAY, field().getComponent(k).getBackground());
        }
        assertEquals(0, ap.step);
        // The model is cleared as well as the labels.
        assertTrue(board().empty(0, 0, 1));
    }

    @Test
    public void fieldSizeRebuildsTheFieldAtTheChosenSize() throws Exception {
        // Options menu, first item: the size dialog, with its combo box preselected at 4x4.
        JOptionPane pane = openDialog(1, 0);
        assertEquals("4x4", pane.getInitialSelectionValue());
        assertNotNull(pane.getIcon());
        press(pane, UIManager.getString("OptionPane.cancelButtonText"));
        // Cancel keeps the old size.
        assertEquals(4, ap.N);

        pane = openDialog(1, 0);
        final JComboBox<?> sizes = (JComboBox<?>) find(pane, JComboBox.class, null);
        SwingUtilities.invokeAndWait(() -> sizes.setSelectedItem("2x2"));
        press(pane, UIManager.getString("OptionPane.okButtonText"));
        assertEquals(2, ap.N);
        // all is the stick count: 2*2*3 = 12 for a 2x2 board.
        assertEquals(12, ap.all);
        assertEquals(12 + 4, field().getComponentCount());
    }

    @Test
    public void rulesShowNineLinesFromTheBundle() throws Exception {
        JOptionPane pane = openDialog(2, 0);
        // The message is a single string whose lines are joined by newlines.
        String[] lines = ((String) pane.getMessage()).split("\n");
        assertEquals(9, lines.length);
        assertEquals(GameApplet.resourceBundle.getString("rulesLine9"), lines[8]);
        press(pane, UIManager.getString("OptionPane.okButtonText"));
    }

    @Test
    public void aboutShowsTwoLinesFromTheBundle() throws Exception {
        JOptionPane pane = openDialog(2, 1);
        String[] lines = ((String) pane.getMessage()).split("\n");
        assertEquals(2, lines.length);
        assertEquals(GameApplet.resourceBundle.getString("AboutLine1"), lines[0]);
        press(pane, UIManager.getString("OptionPane.okButtonText"));
    }

    private JPanel field() {
        // The playing field is the centre component of the content pane's BorderLayout.
        return (JPanel) ((BorderLayout) ap.getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);
    }

    // sticks and cells in the order initField adds them
    private JLabel stick(int i, int j, int type) {
        int n = ap.N;
        // Horizontal sticks (type 1) sit at i*n + j, in n+1 rows of n; verticals follow at n(n+1)
        // + i(n+1) + j, in n rows of n+1. For n = 4, stick(0, 1, 2) is 20 + 0 + 1 = 21.
        return (JLabel) field().getComponent(type == 1 ? i * n + j : n * (n + 1) + i * (n + 1) + j);
    }

    private JLabel cell(int i, int j) {
        int n = ap.N;
        // Cells follow all 2n(n+1) sticks, row by row; for n = 4, cell(1, 1) is 40 + 4 + 1 = 45.
        return (JLabel) field().getComponent(2 * n * (n + 1) + i * n + j);
    }

    private dataBase board() throws Exception {
        // dB is private, so it is read by reflection; the object returned is the applet's own
        // model, so setStick calls on it change the running game.
        Field f = GameApplet.class.getDeclaredField("dB");
        f.setAccessible(true);
        return (dataBase) f.get(ap);
    }

    private void click(final JLabel label) throws Exception {
        // The click is queued on the event thread; the empty invokeAndWait after it returns only
        // once the click has been handled, since that queue runs its tasks in order.
        SwingUtilities.invokeLater(() -> label.dispatchEvent(
                new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        SwingUtilities.invokeAndWait(() -> { });
    }

    private void waitForComputer() throws InterruptedException {
        // Polls up to 100 times at 100 ms, about ten seconds, then fails if the computer is still
        // busy.
        for (int t = 0; t < 100 && ap.gameController.busy; t++) {
            Thread.sleep(100);
        }
        assertFalse(ap.gameController.busy);
    }

    // the item opens a modal dialog, so it is clicked on a later event
    private JOptionPane openDialog(final int menu, final int item) throws InterruptedException {
        SwingUtilities.invokeLater(() -> ap.getJMenuBar().getMenu(menu).getItem(item).doClick());
        return dialog();
    }

    private JOptionPane dialog() throws InterruptedException {
        // Polls for about ten seconds for a showing dialog and fails with an AssertionError if
        // none appears.
        for (int t = 0; t < 100; t++) {
            JOptionPane pane = showing();
            if (pane != null) {
                return pane;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog");
    }

    private JOptionPane showing() {
        // Returns the option pane of the first showing JDialog, or null when no dialog is showing.
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                return (JOptionPane) find((JDialog) w, JOptionPane.class, null);
            }
        }
        return null;
    }

    private void press(JOptionPane pane, String text) throws Exception {
        final JButton button = (JButton) find(pane, JButton.class, text);
        // Clicking closes the modal dialog; the empty invokeAndWait then lets any events queued by
        // the click run before the test checks results.
        SwingUtilities.invokeAndWait(button::doClick);
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static Component find(Container c, Class<?> type, String text) {
        for (Component k : c.getComponents()) {
            // Depth-first search; a non-null text casts the match to JButton, so text may be given
            // only when type is JButton.
            if (type.isInstance(k) && (text == null || text.equals(((JButton) k).getText()))) {
                return k;
            }
            if (k instanceof Container) {
                Component found = find((Container) k, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
