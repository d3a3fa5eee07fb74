package solver;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Goal row that keeps no per-term value of its own. Each term is a variable whose nine-slot
 * coefficients vector is its weight, and slot 8 is the most significant when two vectors are
 * compared.
 */
public class GoalRow extends ArrayRow {
    /**
     * Only the first size entries are live. Removal shifts later entries left, so insertion order
     * is kept.
     */
    public SolverVariable[] rows = new SolverVariable[128];
    public SolverVariable[] sortBuffer = new SolverVariable[128];
    public int size = 0;
    /**
     * Shared scratch pointer. pickPivot, updateFromRow, initFromVariable and toString all repoint
     * it and never restore it.
     */
    public RowCursor cursor = new RowCursor();

    public GoalRow(Planner arrayRowFactory) {
        super(arrayRowFactory);
    }

    @Override
    public boolean isEmpty() {
        // Only the term count matters, so a row with a non-zero constant and no terms is still
        // empty.
        return this.size == 0;
    }

    @Override
    public void clear() {
        this.size = 0;
        this.constant = 0.0f;
    }

    @Override
    public void initFromVariable(SolverVariable solverVariable) {
        this.cursor.variable = solverVariable;
        // The vector is overwritten, not merged, so weights left from earlier use of this variable
        // are lost. type must be 0..8 or the next line throws.
        Arrays.fill(solverVariable.coefficients, 0.0f);
        solverVariable.coefficients[solverVariable.type] = 1.0f;
        addVariable(solverVariable);
    }

    @Override
    public SolverVariable pickPivot(LinearSystem linearSystem, boolean[] zArr) {
        // Position in rows of the current candidate, or -1 while none has qualified.
        int i3 = -1;
        for (int i4 = 0; i4 < this.size; i4++) {
            SolverVariable solverVariable = this.rows[i4];
            // Variables flagged in zArr, looked up by their index, are never candidates.
            if (!zArr[solverVariable.index]) {
                this.cursor.variable = solverVariable;
                boolean z = false;
                if (i3 == -1) {
                    // picked when the highest non-zero coefficient is negative
                    for (int i5 = 8; i5 >= 0; i5--) {
                        float f = this.cursor.variable.coefficients[i5];
                        if (f > 0.0f) {
                            break;
                        }
                        if (f < 0.0f) {
                            z = true;
                            break;
                        }
                    }
                } else {
                    // picked when smaller than the current candidate at the highest differing coefficient
                    SolverVariable solverVariable2 = this.rows[i3];
                    for (int i6 = 8; i6 >= 0; i6--) {
                        float f2 = solverVariable2.coefficients[i6];
                        float f3 = this.cursor.variable.coefficients[i6];
                        if (f3 != f2) {
                            z = f3 < f2;
                            break;
                        }
                    }
                }
                // Anything lexicographically smaller than a vector with a negative leading slot
                // also leads with a negative slot, so the chosen term always keeps a negative
                // leading coefficient.
                if (z) {
                    i3 = i4;
                }
            }
        }
        // There is no candidate when the row is empty, every term is excluded, or no term leads
        // with a negative coefficient.
        if (i3 == -1) {
            return null;
        }
        return this.rows[i3];
    }

    @Override
    public void updateFromRow(LinearSystem linearSystem, ArrayRow arrayRow, boolean z) {
        // A row without a defining variable contributes nothing.
        SolverVariable solverVariable = arrayRow.variable;
        if (solverVariable == null) {
            return;
        }
        // Substitutes the row's definition: for each entry (v, a), v's vector gains a times the
        // defining variable's vector.
        RowEntries rowEntries = arrayRow.entries;
        int currentSize = rowEntries.getCurrentSize();
        for (int i = 0; i < currentSize; i++) {
            SolverVariable entryVariable = rowEntries.getVariable(i);
            float entryValue = rowEntries.getVariableValue(i);
            this.cursor.variable = entryVariable;
            boolean z2 = true;
            // For an existing term, slots that land within 1e-4 of zero snap to 0. For example,
            // 0.5 + (1.0 * -0.5) gives 0, and an all-zero vector drops the term.
            if (entryVariable.inGoalRow) {
                boolean z3 = true;
                for (int i2 = 0; i2 < 9; i2++) {
                    float[] fArr = this.cursor.variable.coefficients;
                    fArr[i2] = fArr[i2] + (solverVariable.coefficients[i2] * entryValue);
                    if (Math.abs(this.cursor.variable.coefficients[i2]) < 1.0E-4f) {
                        this.cursor.variable.coefficients[i2] = 0.0f;
                    } else {
                        z3 = false;
                    }
                }
                if (z3) {
                    removeVariable(this.cursor.variable);
                }
                z2 = false;
            } else {
                // For a new term the vector is overwritten with the scaled copy, so stale slots
                // cannot leak in.
                for (int i3 = 0; i3 < 9; i3++) {
                    float f = solverVariable.coefficients[i3];
                    if (f != 0.0f) {
                        float f2 = f * entryValue;
                        if (Math.abs(f2) < 1.0E-4f) {
                            f2 = 0.0f;
                        }
                        this.cursor.variable.coefficients[i3] = f2;
                    } else {
                        this.cursor.variable.coefficients[i3] = 0.0f;
                    }
                }
            }
            if (z2) {
                addVariable(entryVariable);
            }
            // The row's constant is scaled by each entry's value and added once per entry.
            this.constant = (arrayRow.constant * entryValue) + this.constant;
        }
        // The defining variable has been substituted out, so it leaves the goal. This is a no-op
        // if it was never a term.
        removeVariable(solverVariable);
    }

    @Override
    public String toString() {
        String str = " goal -> (" + this.constant + ") : ";
        for (int i = 0; i < this.size; i++) {
            SolverVariable solverVariable = this.rows[i];
            this.cursor.variable = solverVariable;
            str = str + this.cursor + " ";
        }
        return str;
    }

    /**
     * Appends without checking whether the variable is already present.
     */
    public final void addVariable(SolverVariable solverVariable) {
        int i = this.size + 1;
        SolverVariable[] solverVariableArr = this.rows;
        // Capacity doubles when full, for example 128 to 256.
        if (i > solverVariableArr.length) {
            this.rows = (SolverVariable[]) Arrays.copyOf(solverVariableArr, solverVariableArr.length * 2);
            this.sortBuffer = (SolverVariable[]) Arrays.copyOf(this.rows, this.rows.length * 2);
        }
        SolverVariable[] solverVariableArr2 = this.rows;
        int i2 = this.size;
        solverVariableArr2[i2] = solverVariable;
        this.size = i2 + 1;
        if (this.size > 1 && solverVariableArr2[this.size - 1].index > solverVariable.index) {
            for (int i3 = 0; i3 < this.size; i3++) {
                this.sortBuffer[i3] = this.rows[i3];
            }
            Arrays.sort(this.sortBuffer, 0, this.size, new Comparator() {
                @Override
                public int compare(Object obj, Object obj2) {
                    SolverVariable solverVariable = (SolverVariable) obj;
                    SolverVariable solverVariable2 = (SolverVariable) obj2;
                    return solverVariable.index - solverVariable2.index;
                }
            });
            for (int i4 = 0; i4 < this.size; i4++) {
                this.rows[i4] = this.sortBuffer[i4];
            }
        }
        // updateFromRow reads inGoalRow to choose between accumulating and overwriting.
        solverVariable.inGoalRow = true;
        // addClientRow ignores a repeat registration of this row.
        solverVariable.addClientRow(this);
    }

    /**
     * Identity search, and absent variables are ignored. This row stays in the variable's client
     * rows.
     */
    public final void removeVariable(SolverVariable solverVariable) {
        for (int i = 0; i < this.size; i++) {
            if (this.rows[i] == solverVariable) {
                int i2 = i;
                while (i2 < this.size - 1) {
                    SolverVariable[] solverVariableArr = this.rows;
                    solverVariableArr[i2] = solverVariableArr[i2 + 1];
                    i2++;
                }
                this.size--;
                solverVariable.inGoalRow = false;
                return;
            }
        }
    }

    /**
     * Prints the vector of whichever variable it currently points at, or empty brackets when none.
     */
    public class RowCursor {
        public SolverVariable variable;

        public RowCursor() {
        }

        @Override
        public String toString() {
            String str;
            if (this.variable != null) {
                str = "[ ";
                for (int i = 0; i < 9; i++) {
                    str = str + this.variable.coefficients[i] + " ";
                }
            } else {
                str = "[ ";
            }
            return str + "] " + this.variable;
        }
    }
}
