/*
 * Places a line for the constraint solver at the outermost edge of a group of widgets: the
 * smallest left or top edge, or the largest right or bottom edge, plus margin. resolve() computes
 * that position directly once every counted widget is resolved on the barrier's axis, and records
 * success in the resolved flag. addToSolver() first tries resolve() unless the flag is already
 * set. When a position is known, it pins both edges of the axis to it and clears the flag.
 * Otherwise it adds one inequality row and one weighted equality per counted widget, then ties the
 * barrier's opposite edge and its parent. getDirection() maps the side to an axis.
 */
package solver.widget;

import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.HelperWidget;

/**
 * Keeps itself on one side of the first mWidgetsCount widgets in mWidgets. barrierSide picks the side and margin
 * adds a fixed offset.
 */
public class Barrier extends HelperWidget {
    // 0 = left, 1 = right, 2 = top, 3 = bottom
    public int barrierSide = 0;
    /**
     * When false, a widget in mWidgets counts only if its allowedInBarrier() returns true;
     * resolve() and addToSolver() both apply this same test.
     */
    public boolean allowsGoneWidgets = true;
    /**
     * Added to the resolved position and to every row and equality offset in addToSolver().
     */
    public int margin = 0;
    /**
     * Set by resolve() and cleared by addToSolver() after the pinned position has been used once.
     */
    public boolean resolved = false;

    public Barrier() {
    }

    /**
     * Always true, so another barrier with allowsGoneWidgets false still counts this one.
     */
    @Override
    public boolean allowedInBarrier() {
        return true;
    }

    /**
     * A position from resolve() is used once and then cleared. Otherwise one row and one addEquality term
     * are added for each counted widget.
     */
    @Override
    public void addToSolver(LinearSystem system, boolean optimize) {
        // Index i holds the anchor for barrierSide i, so mListAnchors[barrierSide] below picks the
        // barrier's own edge: 0 left, 1 right, 2 top, 3 bottom.
        this.mListAnchors[0] = this.mLeft;
        this.mListAnchors[2] = this.mTop;
        this.mListAnchors[1] = this.mRight;
        this.mListAnchors[3] = this.mBottom;

        for(int i = 0; i < this.mListAnchors.length; ++i) {
            // createObjectVariable stores the variable in the anchor itself (the anchor's field is
            // package-private in the library).
            system.createObjectVariable(this.mListAnchors[i]);
        }

        // A side outside 0 to 3 adds only the four anchor variables and no rows.
        if (this.barrierSide >= 0 && this.barrierSide < 4) {
            ConstraintAnchor position = this.mListAnchors[this.barrierSide];
            boolean isResolved;
            // A flag still set from an earlier resolve() call is taken as is; otherwise resolve()
            // is tried now, and it also sets the flag on success.
            if (!this.resolved) {
                isResolved = this.resolve();
            } else {
                isResolved = true;
            }

            if (isResolved) {
                // Already resolved: pin both anchors of the barrier's axis to its position
                this.resolved = false;
                switch (this.barrierSide) {
                    case 0:
                    case 1:
                        // Both edges get the same value, so the barrier has zero width on this
                        // axis.
                        system.addEquality(this.mLeft.getSolverVariable(), this.mX);
                        system.addEquality(this.mRight.getSolverVariable(), this.mX);
                        return;
                    case 2:
                    case 3:
                        system.addEquality(this.mTop.getSolverVariable(), this.mY);
                        system.addEquality(this.mBottom.getSolverVariable(), this.mY);
                        return;
                    default:
                        return;
                }
            } else {
                boolean hasMatchConstraintWidgets = false;

                // Stops at the first counted widget that has a MATCH_CONSTRAINT dimension (sides 0,
                // 1: horizontal; sides 2, 3: vertical) with both opposite mTarget set. Such a widget keeps strength at 4.
                for(int i = 0; i < this.mWidgetsCount; ++i) {
                    ConstraintWidget widget = this.mWidgets[i];
                    if ((this.allowsGoneWidgets || widget.allowedInBarrier())
                            && (this.barrierSide == 0 || this.barrierSide == 1)
                            && widget.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                            && widget.mLeft.mTarget != null && widget.mRight.mTarget != null) {
                        hasMatchConstraintWidgets = true;
                        break;
                    }

                    if ((this.allowsGoneWidgets || widget.allowedInBarrier())
                            && (this.barrierSide == 2 || this.barrierSide == 3)
                            && widget.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                            && widget.mTop.mTarget != null && widget.mBottom.mTarget != null) {
                        hasMatchConstraintWidgets = true;
                        break;
                    }
                }

                // hasCenteredDependents() is asked of the barrier's own anchors, not of the
                // widgets.
                boolean horizontalConnected = this.mLeft.hasCenteredDependents() || this.mRight.hasCenteredDependents();
                boolean verticalConnected = this.mTop.hasCenteredDependents() || this.mBottom.hasCenteredDependents();
                // Sides 0 and 1 both read horizontalConnected, and sides 2 and 3 both read
                // verticalConnected, so only the axis matters here.
                boolean applyEquality = false;
                if (!hasMatchConstraintWidgets) {
                    if (this.barrierSide == 0 && horizontalConnected) {
                        applyEquality = true;
                    } else if (this.barrierSide == 2 && verticalConnected) {
                        applyEquality = true;
                    } else if (this.barrierSide == 1 && horizontalConnected) {
                        applyEquality = true;
                    } else if (this.barrierSide == 3 && verticalConnected) {
                        applyEquality = true;
                    }
                }

                // Strength is 5 only when no such widget was found and mLeft/mRight (sides 0, 1) or
                // mTop/mBottom (sides 2, 3) report hasCenteredDependents(). Otherwise it is 4.
                int strength = applyEquality ? 5 : 4;

                for(int i = 0; i < this.mWidgetsCount; ++i) {
                    ConstraintWidget widget = this.mWidgets[i];
                    if (this.allowsGoneWidgets || widget.allowedInBarrier()) {
                        // The target is the widget's anchor on the barrier's own side, such as its
                        // right edge for side 1.
                        SolverVariable target = system.createObjectVariable(widget.mListAnchors[this.barrierSide]);
                        int widgetMargin;
                        // The widget's gap counts only when that anchor is attached to this
                        // barrier. Take side 1 with margin 8 and a widget whose right edge is
                        // attached to the barrier with mMargin 16: the row and the equality both
                        // get 24. For side 0 the row gets 8 minus 16, that is -8, while the
                        // equality still gets 24.
                        if (widget.mListAnchors[this.barrierSide].mTarget != null && widget.mListAnchors[this.barrierSide].mTarget.mOwner == this) {
                            widgetMargin = widget.mListAnchors[this.barrierSide].mMargin + 0;
                        } else {
                            widgetMargin = 0;
                        }

                        // Sides 1 and 3 pass margin plus the widget gap to createRowGreaterThan. Sides 0
                        // and 2 pass margin minus the gap to createRowLowerThan. slack.strength is zeroed before the row is
                        // added.
                        if (this.barrierSide != 0 && this.barrierSide != 2) {
                            ArrayRow row = system.createRow();
                            SolverVariable slack = system.createSlackVariable();
                            slack.strength = 0;
                            row.createRowGreaterThan(position.getSolverVariable(), target, slack, this.margin + widgetMargin);
                            system.addConstraint(row);
                        } else {
                            ArrayRow row = system.createRow();
                            SolverVariable slack = system.createSlackVariable();
                            slack.strength = 0;
                            row.createRowLowerThan(position.getSolverVariable(), target, slack, this.margin - widgetMargin);
                            system.addConstraint(row);
                        }

                        // Adds an equality of the barrier edge to this widget edge at the strength
                        // chosen above, alongside the row just added.
                        system.addEquality(position.getSolverVariable(), target, this.margin + widgetMargin, strength);
                    }
                }

                // Weight 8 ties the barrier's opposite member to its side. Weights 4 and 0 then
                // tie it to the matching members of mParent.
                switch (this.barrierSide) {
                    case 0:
                        system.addEquality(this.mRight.getSolverVariable(), this.mLeft.getSolverVariable(), 0, 8);
                        system.addEquality(this.mLeft.getSolverVariable(), this.mParent.mRight.getSolverVariable(), 0, 4);
                        system.addEquality(this.mLeft.getSolverVariable(), this.mParent.mLeft.getSolverVariable(), 0, 0);
                        return;
                    case 1:
                        system.addEquality(this.mLeft.getSolverVariable(), this.mRight.getSolverVariable(), 0, 8);
                        system.addEquality(this.mLeft.getSolverVariable(), this.mParent.mLeft.getSolverVariable(), 0, 4);
                        system.addEquality(this.mLeft.getSolverVariable(), this.mParent.mRight.getSolverVariable(), 0, 0);
                        return;
                    case 2:
                        system.addEquality(this.mBottom.getSolverVariable(), this.mTop.getSolverVariable(), 0, 8);
                        system.addEquality(this.mTop.getSolverVariable(), this.mParent.mBottom.getSolverVariable(), 0, 4);
                        system.addEquality(this.mTop.getSolverVariable(), this.mParent.mTop.getSolverVariable(), 0, 0);
                        return;
                    case 3:
                        system.addEquality(this.mTop.getSolverVariable(), this.mBottom.getSolverVariable(), 0, 8);
                        system.addEquality(this.mTop.getSolverVariable(), this.mParent.mTop.getSolverVariable(), 0, 4);
                        system.addEquality(this.mTop.getSolverVariable(), this.mParent.mBottom.getSolverVariable(), 0, 0);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public String toString() {
        String result = "[Barrier] " + this.getDebugName() + " {";

        // Lists all of the first mWidgetsCount widgets, counted or not, giving a form such as
        // [Barrier] name {a, b}.
        for(int i = 0; i < this.mWidgetsCount; ++i) {
            ConstraintWidget widget = this.mWidgets[i];
            if (i > 0) {
                result = result + ", ";
            }

            result = result + widget.getDebugName();
        }

        return result + "}";
    }

    /**
     * Both axes report the same flag, which resolve() sets and addToSolver() clears.
     */
    @Override
    public boolean isResolvedHorizontally() {
        return this.resolved;
    }

    @Override
    public boolean isResolvedVertically() {
        return this.resolved;
    }

    /**
     * Fixes the position once every counted widget reports isResolvedHorizontally() (sides 0, 1) or
     * isResolvedVertically() (sides 2, 3). A widget counts if allowsGoneWidgets is true or its
     * allowedInBarrier() is true. Returns false when mWidgetsCount is 0.
     */
    public boolean resolve() {
        // The loop does not stop early; a single unresolved counted widget is enough to skip
        // computing a position.
        boolean allResolved = true;

        for(int i = 0; i < this.mWidgetsCount; ++i) {
            ConstraintWidget widget = this.mWidgets[i];
            if (this.allowsGoneWidgets || widget.allowedInBarrier()) {
                if ((this.barrierSide == 0 || this.barrierSide == 1) && !widget.isResolvedHorizontally()) {
                    allResolved = false;
                }

                if ((this.barrierSide == 2 || this.barrierSide == 3) && !widget.isResolvedVertically()) {
                    allResolved = false;
                }
            }
        }

        // If widgets exist but none of them counts, position stays 0 and the barrier is fixed at
        // margin.
        if (allResolved && this.mWidgetsCount > 0) {
            int position = 0;
            boolean initialized = false;

            for(int i = 0; i < this.mWidgetsCount; ++i) {
                ConstraintWidget widget = this.mWidgets[i];
                if (this.allowsGoneWidgets || widget.allowedInBarrier()) {
                    // The first counted widget seeds position, so min and max never compare
                    // against the starting 0. For side 0 with left edges 50 and 80: the seed is
                    // 50, min gives 50, and margin 8 gives 58.
                    if (!initialized) {
                        if (this.barrierSide == 0) {
                            position = widget.getAnchor(ConstraintAnchor.Type.LEFT).getFinalValue();
                        } else if (this.barrierSide == 1) {
                            position = widget.getAnchor(ConstraintAnchor.Type.RIGHT).getFinalValue();
                        } else if (this.barrierSide == 2) {
                            position = widget.getAnchor(ConstraintAnchor.Type.TOP).getFinalValue();
                        } else if (this.barrierSide == 3) {
                            position = widget.getAnchor(ConstraintAnchor.Type.BOTTOM).getFinalValue();
                        }

                        initialized = true;
                    }

                    if (this.barrierSide == 0) {
                        position = Math.min(position, widget.getAnchor(ConstraintAnchor.Type.LEFT).getFinalValue());
                    } else if (this.barrierSide == 1) {
                        position = Math.max(position, widget.getAnchor(ConstraintAnchor.Type.RIGHT).getFinalValue());
                    } else if (this.barrierSide == 2) {
                        position = Math.min(position, widget.getAnchor(ConstraintAnchor.Type.TOP).getFinalValue());
                    } else if (this.barrierSide == 3) {
                        position = Math.max(position, widget.getAnchor(ConstraintAnchor.Type.BOTTOM).getFinalValue());
                    }
                }
            }

            // margin is added on every side, including left and top, where a positive margin moves
            // the line further right or down.
            position = position + this.margin;
            // Sides 2 and 3 fix the vertical position and all others the horizontal one; both ends
            // get the same value.
            if (this.barrierSide != 0 && this.barrierSide != 1) {
                this.setFinalVertical(position, position);
            } else {
                this.setFinalHorizontal(position, position);
            }

            this.resolved = true;
            return true;
        }

        return false;
    }

    /**
     * Maps the side to an axis: 0 for left or right, 1 for top or bottom, and -1 for any other
     * value.
     */
    public int getDirection(){
        if(barrierSide == 0 || barrierSide == 1)return 0;
        else if(barrierSide == 2 || barrierSide == 3)return 1;
        return -1;
    }
}
