/*
 * Stores a grid of horizontal and vertical sticks plus an owner flag per square, and answers
 * whether a given stick would complete a square or bring one to at least three sides. Square (i,
 * j) is bounded by gor_mas[i][j] above, gor_mas[i+1][j] below, ver_mas[i][j] on the left and
 * ver_mas[i][j+1] on the right, and every neighbour check reads those cells relative to the
 * stick's position. initBase must run before any other method, and setN supplies the edge index
 * that decides which neighbouring squares exist. copyBD and copyBD_back snapshot and restore the
 * sticks, while drowResult writes flags into res_mas that getElement reads.
 */
package klop;

public class dataBase
{
    /**
     * Index of the last stick line. A horizontal stick at row 0 or N, or a vertical stick at
     * column 0 or N, borders one square; a stick in between borders two.
     */
    int N;
    // stick grids: gor_mas holds horizontal sticks (type 1), ver_mas vertical sticks (type 2)
    private int[][] gor_mas;
    private int[][] ver_mas;
    // owner flag of each closed square
    private int[][] res_mas;
    /**
     * Snapshot of gor_mas and ver_mas taken by copyBD and written back by copyBD_back; res_mas has
     * no copy.
     */
    private int[][] gor_copy;
    private int[][] ver_copy;
    
    public void setN(int N)
    {
        this.N = N;
    }
    
    /**
     * All five arrays are fixed at 10 by 10 whatever N is, so every index the checks reach, up to
     * posi + 1 and posj + 1, must stay below 10.
     */
    public void initBase()
    {
        this.gor_mas = new int[10][];
        for(int i = 0; i < gor_mas.length; i ++)
        {
            gor_mas[i] = new int[10];
        }
        for(int i = 0; i < gor_mas.length; i ++)
        {
            for(int j = 0; j < gor_mas[i].length; j ++)
            {
                gor_mas[i][j] = 0;
            }
        }
        
        this.ver_mas = new int[10][];
        for(int i = 0; i < ver_mas.length; i ++)
        {
            ver_mas[i] = new int[10];
        }
        for(int i = 0; i < ver_mas.length; i ++)
        {
            for(int j = 0; j < ver_mas[i].length; j ++)
            {
                ver_mas[i][j] = 0;
            }
        }
        
        this.gor_copy = new int[10][];
        for(int i = 0; i < gor_copy.length; i ++)
        {
            gor_copy[i] = new int[10];
        }
        for(int i = 0; i < gor_copy.length; i ++)
        {
            for(int j = 0; j < gor_copy[i].length; j ++)
            {
                gor_copy[i][j] = 0;
            }
        }
        
        this.ver_copy = new int[10][];
        for(int i = 0; i < ver_copy.length; i ++)
        {
            ver_copy[i] = new int[10];
        }
        for(int i = 0; i < ver_copy.length; i ++)
        {
            for(int j = 0; j < ver_copy[i].length; j ++)
            {
                ver_copy[i][j] = 0;
            }
        }
        
        this.res_mas = new int[10][];
        for(int i = 0; i < res_mas.length; i ++)
        {
            res_mas[i] = new int[10];
        }
        for(int i = 0; i < res_mas.length; i ++)
        {
            for(int j = 0; j < res_mas[i].length; j ++)
            {
                res_mas[i][j] = 0;
            }
        }
    }
    
    /**
     * Clears the same five arrays in place without allocating them, so it throws
     * NullPointerException if initBase has not run first.
     */
    public void resetBase2()
    {
        for(int i = 0; i < gor_mas.length; i ++)
        {
            for(int j = 0; j < gor_mas[i].length; j ++)
            {
                gor_mas[i][j] = 0;
            }
        }
        for(int i = 0; i < ver_mas.length; i ++)
        {
            for(int j = 0; j < ver_mas[i].length; j ++)
            {
                ver_mas[i][j] = 0;
            }
        }
        for(int i = 0; i < gor_copy.length; i ++)
        {
            for(int j = 0; j < gor_copy[i].length; j ++)
            {
                gor_copy[i][j] = 0;
            }
        }
        for(int i = 0; i < ver_copy.length; i ++)
        {
            for(int j = 0; j < ver_copy[i].length; j ++)
            {
                ver_copy[i][j] = 0;
            }
        }
        for(int i = 0; i < res_mas.length; i ++)
        {
            for(int j = 0; j < res_mas[i].length; j ++)
            {
                res_mas[i][j] = 0;
            }
        }
    }
    
    /**
     * A cell counts as taken only when it holds 1. An unknown typeStick reports not empty, and
     * canSet4 and canSet3 then return false for it.
     */
    public boolean empty(int posi, int posj, int typeStick)
    {
        if(typeStick == 1)
        {
            if(gor_mas[posi][posj] == 1)
                return false;
            return true;
        }
        else if(typeStick == 2)
        {
            if(ver_mas[posi][posj] == 1)
                return false;
            return true;
        }
        return false;
    }
    
    // true if placing this stick would close a square (its other three sides are set)
    public boolean canSet4(int posi, int posj, int typeStick)
    {
        if(typeStick == 1)
        {
            if(empty(posi, posj, typeStick))
            {
                // posi 0 is the top edge with only the square below, and posi N is the bottom edge
                // with only the square above; a posi outside 0..N skips every branch and ends at
                // the final false. Example with N = 5: a horizontal stick at (2, 3) checks down,
                // reading gor_mas[3][3], ver_mas[2][3] and ver_mas[2][4], and up, reading
                // gor_mas[1][3], ver_mas[1][3] and ver_mas[1][4].
                if(posi == 0)
                    return down(posi, posj);
                else if(posi < N)
                    return down(posi, posj) || up(posi, posj);
                else if(posi == N)
                    return up(posi, posj);
            }
            else
                return false;
        }
        else if(typeStick == 2)
        {
            if(empty(posi, posj, typeStick))
            {
                // Same edge split by column: posj 0 has only the square to its right, and posj N
                // only the square to its left.
                if(posj == 0)
                    return right(posi, posj);
                else if(posj < N)
                    return right(posi, posj) || left(posi, posj);
                else if(posj == N)
                    return left(posi, posj);
            }
            else
                return false;
        }
        return false;
    }

    /**
     * Checks square (posi, posj - 1) left of a vertical stick: its left side, top and bottom. The
     * stick's own cell is not read, so the answer is the same before and after it is set.
     */
    public boolean left(int posi, int posj)
    {
        if(ver_mas[posi][posj - 1] == 1 && gor_mas[posi][posj - 1] == 1 && gor_mas[posi + 1][posj - 1] == 1)
            return true;
        return false;
    }
    
    /**
     * Square (posi, posj) right of a vertical stick: its right side ver_mas[posi][posj + 1] plus
     * its top and bottom horizontals.
     */
    public boolean right(int posi, int posj)
    {
        if(ver_mas[posi][posj + 1] == 1 && gor_mas[posi][posj] == 1 && gor_mas[posi + 1][posj] == 1)
            return true;
        return false;
    }
    
    /**
     * Square (posi - 1, posj) above a horizontal stick: its top gor_mas[posi - 1][posj] plus both
     * verticals of row posi - 1.
     */
    public boolean up(int posi, int posj)
    {
        if(gor_mas[posi - 1][posj] == 1 && ver_mas[posi - 1][posj] == 1 && ver_mas[posi - 1][posj + 1] == 1)
            return true;
        return false;
    }
    
    /**
     * Square (posi, posj) below a horizontal stick: its bottom gor_mas[posi + 1][posj] plus both
     * verticals of row posi.
     */
    public boolean down(int posi, int posj)
    {
        if(gor_mas[posi + 1][posj] == 1 && ver_mas[posi][posj] == 1 && ver_mas[posi][posj + 1] == 1)
            return true;
        return false;
    }
    
    /**
     * Writes 1 for type 1 or 2 and ignores any other value. It neither checks empty nor touches
     * res_mas, so squares it closes are recorded only by a separate drowResult call.
     */
    public void setStick(int posi, int posj, int typeStick)
    {
        if(typeStick == 1)
            gor_mas[posi][posj] = 1;
        if(typeStick == 2)
            ver_mas[posi][posj] = 1;
    }
    
    // true if placing this stick would give an adjacent square its third side
    public boolean canSet3(int posi, int posj, int typeStick)
    {
        // Each helper tests one pair of the three other sides of a neighbouring square, so the
        // result is true when at least two are set, which includes a square this stick would close
        // outright. For a horizontal stick, downLeft, downRight and down_for3 pair bottom with
        // left, bottom with right, and left with right for the square below; the up helpers do the
        // same for the square above.
        if(typeStick == 1)
        {
            if(!empty(posi, posj, typeStick))
                return false;
            else
            {
                if(posi == 0)
                    return downLeft(posi, posj) || downRight(posi, posj) || down_for3(posi, posj);
                else if(posi > 0 && posi < N)
                    return upLeft(posi, posj) || upRight(posi, posj) || downLeft(posi, posj) || downRight(posi, posj) || up_for3(posi, posj) || down_for3(posi, posj);
                else if(posi == N)
                    return upLeft(posi, posj) || upRight(posi, posj) || up_for3(posi, posj);
            }   
        }
        if(typeStick == 2)
        {
            if(!empty(posi, posj, typeStick))
                return false;
            else
            {
                // For a vertical stick, the right helpers pair the right side, top and bottom of
                // square (posi, posj), and the left helpers do the same for square (posi, posj -
                // 1).
                if(posj == 0)
                    return rightUp(posi, posj) || rightDown(posi, posj) || right_for3(posi, posj);
                else if(posj > 0 && posj < N)
                    return rightUp(posi, posj) || rightDown(posi, posj) || leftUp(posi, posj) || leftDown(posi, posj) || left_for3(posi, posj) || right_for3(posi, posj);
                else if(posj == N)
                    return leftUp(posi, posj) || leftDown(posi, posj) || left_for3(posi, posj);
                    
            }   
        }
        return false;
    }
    
    
    /**
     * Top and left side of the square above a horizontal stick.
     */
    public boolean upLeft(int posi, int posj)
    {
        if(gor_mas[posi - 1][posj] == 1 && ver_mas[posi - 1][posj] == 1)
            return true;
        return false;
    }
    
    public boolean upRight(int posi, int posj)
    {
        if(gor_mas[posi - 1][posj] == 1 && ver_mas[posi - 1][posj + 1] == 1)
            return true;
        return false;
    }
    
    /**
     * Both verticals of the square above, leaving out its top; with upLeft and upRight this covers
     * all three pairs.
     */
    public boolean up_for3(int posi, int posj)
    {
        if(ver_mas[posi - 1][posj] == 1 && ver_mas[posi - 1][posj + 1] == 1)
            return true;
        return false;
    }
    
    /**
     * Both verticals of the square below, leaving out its bottom.
     */
    public boolean down_for3(int posi, int posj)
    {
        if(ver_mas[posi][posj] == 1 && ver_mas[posi][posj + 1] == 1)
            return true;
        return false;
    }
    
    /**
     * Top and bottom of the square to the left, leaving out its left side.
     */
    public boolean left_for3(int posi, int posj)
    {
        if(gor_mas[posi][posj - 1] == 1 && gor_mas[posi + 1][posj - 1] == 1)
            return true;
        return false;
    }
    
    /**
     * Top and bottom of the square to the right, leaving out its right side.
     */
    public boolean right_for3(int posi, int posj)
    {
        if(gor_mas[posi][posj] == 1 && gor_mas[posi + 1][posj] == 1)
            return true;
        return false;
    }
    
    public boolean downLeft(int posi, int posj)
    {
        if(gor_mas[posi + 1][posj] == 1 && ver_mas[posi][posj] == 1)
            return true;
        return false;
    }
    
    public boolean downRight(int posi, int posj)
    {
        if(gor_mas[posi + 1][posj] == 1 && ver_mas[posi][posj + 1] == 1)
            return true;
        return false;
    }
    
    public boolean leftUp(int posi, int posj)
    {
        if(ver_mas[posi][posj - 1] == 1 && gor_mas[posi][posj - 1] == 1)
            return true;
        return false;
    }
    
    public boolean leftDown(int posi, int posj)
    {
        if(ver_mas[posi][posj - 1] == 1 && gor_mas[posi + 1][posj - 1] == 1)
            return true;
        return false;
    }
    
    public boolean rightUp(int posi, int posj)
    {
        if(ver_mas[posi][posj + 1] == 1 && gor_mas[posi][posj] == 1)
            return true;
        return false;
    }
    
    public boolean rightDown(int posi, int posj)
    {
        if(ver_mas[posi][posj + 1] == 1 && gor_mas[posi + 1][posj] == 1)
            return true;
        return false;
    }
    
    /**
     * Only sticks are copied, so res_mas flags written between copyBD and copyBD_back survive the
     * restore.
     */
    public void copyBD()
    {
        for(int i = 0; i < gor_copy.length; i ++)
        {
            for(int j = 0; j < gor_copy[i].length; j ++)
            {
                gor_copy[i][j] = gor_mas[i][j];
            }
        }
        for(int i = 0; i < ver_copy.length; i ++)
        {
            for(int j = 0; j < ver_copy[i].length; j ++)
            {
                ver_copy[i][j] = ver_mas[i][j];
            }
        }
        
    }
    
    /**
     * Overwrites the live stick grids with the last copyBD snapshot, or with zeros if none was
     * taken since initBase or resetBase2.
     */
    public void copyBD_back()
    {
        for(int i = 0; i < gor_mas.length; i ++)
        {
            for(int j = 0; j < gor_mas[i].length; j ++)
            {
                gor_mas[i][j] = gor_copy[i][j];
            }
        }
        for(int i = 0; i < ver_mas.length; i ++)
        {
            for(int j = 0; j < ver_mas[i].length; j ++)
            {
                ver_mas[i][j] = ver_copy[i][j];
            }
        }
    }
    
    // marks every square closed by the stick at (posi, posj) with flag
    public void drowResult(int posi, int posj, int type, int flag)
    {
        // Uses the same edge split as canSet4 and the same up, down, left and right checks, which
        // ignore the stick's own cell, so it gives the same marks before or after setStick. A
        // stick between two completed squares flags both: a horizontal stick at (2, 3) with N = 5
        // can set res_mas[2][3] and res_mas[1][3].
        if(type == 1)
        {
            if(posi == 0)
            {
                if(down(posi, posj))
                    res_mas[posi][posj] = flag;
            }
            if(posi > 0 && posi < N)
            {
                if(down(posi, posj))
                    res_mas[posi][posj] = flag;
                if(up(posi, posj))
                    res_mas[posi -1][posj] = flag;
            }
            if(posi == N)
            {
                if(up(posi, posj))
                    res_mas[posi - 1][posj] = flag;
            }
        }
        if(type == 2)
        {
            if(posj == 0)
            {
                if(right(posi, posj))
                    res_mas[posi][posj] = flag;
            }
            if(posj > 0 && posj < N)
            {
                if(right(posi, posj))
                    res_mas[posi][posj] = flag;
                if(left(posi, posj))
                    res_mas[posi][posj - 1] = flag;
            }
            if(posj == N)
            {
                if(left(posi, posj))
                    res_mas[posi][posj - 1] = flag;
            }
        }
    }
    
    /**
     * Returns 0 for a square never flagged since initBase or resetBase2, otherwise the last flag
     * drowResult wrote there.
     */
    public int getElement(int i, int j)
    {
        return res_mas[i][j];
    }
}
