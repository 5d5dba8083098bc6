/*
 * Tests the board model on its own, without the applet, each test starting from a fresh 4x4 board
 * and drawing sticks with setStick, type 1 horizontal and type 2 vertical. The tests check which
 * stick would close a square or give one its third side, how a closed square is credited to a
 * player, and how a saved copy and a reset restore the board.
 */
package klop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class dataBaseTest {
    private dataBase dB;

    @Before
    public void setUp() {
        dB = new dataBase();
        dB.setN(4);
        dB.initBase();
    }

    @Test
    public void canSet4FindsTheFourthSideOnBordersAndInside() {
        // square (0, 0) closed by the top border row
        dB.setStick(1, 0, 1);
        // (1,0,1) is square (0,0)'s bottom and the two verticals are its sides, so only its top,
        // on the border row, is open.
        dB.setStick(0, 0, 2);
        dB.setStick(0, 1, 2);
        assertTrue(dB.canSet4(0, 0, 1));
        assertFalse(dB.canSet4(0, 1, 1));

        // square (2, 3) closed by the right border column
        dB.setStick(2, 3, 1);
        dB.setStick(3, 3, 1);
        dB.setStick(2, 3, 2);
        assertTrue(dB.canSet4(2, 4, 2));

        // square (1, 1) closed from below by an inner row
        dB.setStick(1, 1, 1);
        dB.setStick(1, 1, 2);
        dB.setStick(1, 2, 2);
        assertTrue(dB.canSet4(2, 1, 1));

        // a taken stick closes nothing
        dB.setStick(0, 0, 1);
        assertFalse(dB.canSet4(0, 0, 1));
    }

    @Test
    public void canSet3TellsAThirdSideFromASafeStick() {
        dB.setStick(1, 1, 1);
        dB.setStick(1, 1, 2);
        // Square (1,1) has its top and left; its bottom (2,1,1) and its right (1,2,2) would each
        // be its third side.
        assertTrue(dB.canSet3(2, 1, 1));
        assertTrue(dB.canSet3(1, 2, 2));
        // (3,3,1) borders squares (2,3) and (3,3), and neither has a drawn side.
        assertFalse(dB.canSet3(3, 3, 1));
        // (1,1,2) is already drawn.
        assertFalse(dB.canSet3(1, 1, 2));
    }

    @Test
    public void drowResultMarksTheSquareTheStickCloses() {
        // the vertical stick (1, 2) closes the square on its left, (1, 1)
        dB.setStick(1, 1, 1);
        dB.setStick(2, 1, 1);
        dB.setStick(1, 1, 2);
        // The last argument is the value stored in the closed square, here 2 for the computer.
        dB.drowResult(1, 2, 2, 2);
        assertEquals(2, dB.getElement(1, 1));
        assertEquals(0, dB.getElement(1, 2));
    }

    @Test
    public void copyBDBackRollsBackATrialAndResetClears() {
        dB.setStick(0, 0, 1);
        dB.copyBD();
        // This stick is drawn after the copy, so copyBD_back removes it while the earlier stick
        // stays.
        dB.setStick(3, 3, 2);
        dB.copyBD_back();
        assertTrue(dB.empty(3, 3, 2));
        assertFalse(dB.empty(0, 0, 1));

        dB.setStick(1, 0, 1);
        dB.setStick(0, 0, 2);
        dB.setStick(0, 1, 2);
        dB.drowResult(0, 0, 1, 1);
        assertEquals(1, dB.getElement(0, 0));
        // resetBase2 clears both the sticks and the squares' owners.
        dB.resetBase2();
        assertTrue(dB.empty(0, 0, 1));
        assertEquals(0, dB.getElement(0, 0));
    }
}
