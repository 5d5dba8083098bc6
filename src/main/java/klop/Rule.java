/*
 * Mutable holder for one candidate stick move (row, column, type), refilled through set.
 */
package klop;

public class Rule{

    private int i,j;
    private int typeSt;

    public void set(int i, int j, int typeSt) {
        this.i = i;
        this.j = j;
        this.typeSt = typeSt;
    }

    public int getI() {
        return i;
    }

    public int getJ() {
        return j;
    }

    public int getType() {
        return typeSt;
    }
}
