package solver;

import java.util.Arrays;

/**
 * Ordered by index alone, so two variables with the same index compare equal.
 */
public class SolverVariable implements Comparable {
    public static int idCounter = 1;
    public float constant;
    public int group = -1;
    public boolean inGoalRow;
    public int index = -1;
    public float scratch[] = new float[9];
    public float[] coefficients = new float[9];
    public ArrayRow[] clientRows = new ArrayRow[16];
    public int clientCount = 0;
    public int type = 0;
    public boolean updated = false;
    public int updatesPending = 0;
    public int varType;

    @Override
    public int compareTo(Object obj) {
        return this.index - ((SolverVariable) obj).index;
    }

    public SolverVariable(int i) {
        this.varType = i;
    }

    /**
     * Returns the variable to its unassigned state for reuse: varType 5, index and group -1. The
     * arrays keep their grown capacity, and scratch is not cleared.
     */
    public void reset() {
        this.varType = 5;
        this.type = 0;
        this.index = -1;
        this.group = -1;
        this.constant = 0.0f;
        this.updated = false;
        for (int i = 0; i < this.clientCount; i++) {
            this.clientRows[i] = null;
        }
        this.clientCount = 0;
        this.updatesPending = 0;
        this.inGoalRow = false;
        Arrays.fill(this.coefficients, 0.0f);
    }

    /**
     * Each client row is notified once, then the list is emptied. Rows added during the loop are
     * neither notified nor kept.
     */
    public void setValue(LinearSystem linearSystem, float f) {
        this.constant = f;
        this.updated = true;
        this.group = -1;
        int i = this.clientCount;
        for (int i2 = 0; i2 < i; i2++) {
            this.clientRows[i2].updateFromFinalVariable(linearSystem, this, false);
        }
        this.clientCount = 0;
    }

    /**
     * Identity check makes a repeat registration a no-op. Capacity doubles when full, 16 to 32.
     */
    public final void addClientRow(ArrayRow arrayRow) {
        for (int i = 0; i < this.clientCount; i++) {
            if (this.clientRows[i] == arrayRow) {
                return;
            }
        }
        if (this.clientCount >= this.clientRows.length) {
            this.clientRows = (ArrayRow[]) Arrays.copyOf(this.clientRows, this.clientRows.length * 2);
        }
        this.clientRows[this.clientCount] = arrayRow;
        this.clientCount++;
    }

    /**
     * The remaining rows keep their order, and an unknown row is ignored.
     */
    public final void removeClientRow(ArrayRow arrayRow) {
        int i = this.clientCount;
        for (int i2 = 0; i2 < i; i2++) {
            if (this.clientRows[i2] == arrayRow) {
                for (int i3 = i2; i3 < i - 1; i3++) {
                    this.clientRows[i3] = this.clientRows[i3 + 1];
                }
                this.clientCount--;
                return;
            }
        }
    }

    /**
     * Same notify-then-forget pattern as setValue, passing the substituted row to each client.
     */
    public final void updateClientRows(LinearSystem linearSystem, ArrayRow arrayRow) {
        int i = this.clientCount;
        for (int i2 = 0; i2 < i; i2++) {
            this.clientRows[i2].updateFromRow(linearSystem, arrayRow, false);
        }
        this.clientCount = 0;
    }

    @Override
    public String toString() {
        // -1 marks a variable without an index.
        return "" + this.index;
    }
}
