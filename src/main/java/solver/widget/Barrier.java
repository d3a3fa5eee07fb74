package solver.widget;

/**
 * Keeps itself on one side of the first r0 widgets in q0. barrierSide picks the side and margin
 * adds a fixed offset.
 */
public class Barrier extends i_2 {
    // 0 = left, 1 = right, 2 = top, 3 = bottom
    public int barrierSide = 0;
    public boolean allowsGoneWidgets = true;
    public int margin = 0;
    public boolean resolved = false;

    public Barrier() {
    }

    @Override
    public boolean e() {
        return true;
    }

    /**
     * A position from resolve() is used once and then cleared. Otherwise one row and one d() term
     * are added for each counted widget.
     */
    @Override
    public void d(p.d_2 system, boolean optimize) {
        this.Q[0] = this.I;
        this.Q[2] = this.J;
        this.Q[1] = this.K;
        this.Q[3] = this.L;

        for(int i = 0; i < this.Q.length; ++i) {
            this.Q[i].i = system.l(this.Q[i]);
        }

        // A barrierSide outside 0..3 adds nothing beyond the refresh above.
        if (this.barrierSide >= 0 && this.barrierSide < 4) {
            d_2 position = this.Q[this.barrierSide];
            boolean isResolved;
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
                        system.e(this.I.i, this.Z);
                        system.e(this.K.i, this.Z);
                        return;
                    case 2:
                    case 3:
                        system.e(this.J.i, this.a0);
                        system.e(this.L.i, this.a0);
                        return;
                    default:
                        return;
                }
            } else {
                boolean hasMatchConstraintWidgets = false;

                // Stops at the first counted widget that has m() == 3 (sides 0, 1) or q() == 3
                // (sides 2, 3) with both opposite f set. Such a widget keeps strength at 4.
                for(int i = 0; i < this.r0; ++i) {
                    e_2 widget = this.q0[i];
                    if ((this.allowsGoneWidgets || widget.e())
                            && (this.barrierSide == 0 || this.barrierSide == 1)
                            && widget.m() == 3
                            && widget.I.f != null && widget.K.f != null) {
                        hasMatchConstraintWidgets = true;
                        break;
                    }

                    if ((this.allowsGoneWidgets || widget.e())
                            && (this.barrierSide == 2 || this.barrierSide == 3)
                            && widget.q() == 3
                            && widget.J.f != null && widget.L.f != null) {
                        hasMatchConstraintWidgets = true;
                        break;
                    }
                }

                boolean horizontalConnected = this.I.e() || this.K.e();
                boolean verticalConnected = this.J.e() || this.L.e();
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

                // Strength is 5 only when no such widget was found and I/K (sides 0, 1) or J/L
                // (sides 2, 3) report e(). Otherwise it is 4.
                int strength = applyEquality ? 5 : 4;

                for(int i = 0; i < this.r0; ++i) {
                    e_2 widget = this.q0[i];
                    if (this.allowsGoneWidgets || widget.e()) {
                        p.h_2 target = system.l(widget.Q[this.barrierSide]);
                        widget.Q[this.barrierSide].i = target;
                        int widgetMargin;
                        // The widget's own gap counts only when that side points back at this
                        // barrier.
                        if (widget.Q[this.barrierSide].f != null && widget.Q[this.barrierSide].f.d == this) {
                            widgetMargin = widget.Q[this.barrierSide].g + 0;
                        } else {
                            widgetMargin = 0;
                        }

                        // Sides 1 and 3 pass margin plus the widget gap to row.e. Sides 0 and 2
                        // pass margin minus the gap to row.f. slack.h is zeroed before the row is
                        // added.
                        if (this.barrierSide != 0 && this.barrierSide != 2) {
                            p.b_2 row = system.m();
                            p.h_2 slack = system.n();
                            slack.h = 0;
                            row.e(position.i, target, slack, this.margin + widgetMargin);
                            system.c(row);
                        } else {
                            p.b_2 row = system.m();
                            p.h_2 slack = system.n();
                            slack.h = 0;
                            row.f(position.i, target, slack, this.margin - widgetMargin);
                            system.c(row);
                        }

                        system.d(position.i, target, this.margin + widgetMargin, strength);
                    }
                }

                // Weight 8 ties the barrier's opposite member to its side. Weights 4 and 0 then
                // tie it to the matching members of U.
                switch (this.barrierSide) {
                    case 0:
                        system.d(this.K.i, this.I.i, 0, 8);
                        system.d(this.I.i, this.U.K.i, 0, 4);
                        system.d(this.I.i, this.U.I.i, 0, 0);
                        return;
                    case 1:
                        system.d(this.I.i, this.K.i, 0, 8);
                        system.d(this.I.i, this.U.I.i, 0, 4);
                        system.d(this.I.i, this.U.K.i, 0, 0);
                        return;
                    case 2:
                        system.d(this.L.i, this.J.i, 0, 8);
                        system.d(this.J.i, this.U.L.i, 0, 4);
                        system.d(this.J.i, this.U.J.i, 0, 0);
                        return;
                    case 3:
                        system.d(this.J.i, this.L.i, 0, 8);
                        system.d(this.J.i, this.U.J.i, 0, 4);
                        system.d(this.J.i, this.U.L.i, 0, 0);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public String toString() {
        String result = "[Barrier] " + this.i0 + " {";

        for(int i = 0; i < this.r0; ++i) {
            e_2 widget = this.q0[i];
            if (i > 0) {
                result = result + ", ";
            }

            result = result + widget.i0;
        }

        return result + "}";
    }

    /**
     * Both axes report the same flag, which resolve() sets and d() clears.
     */
    @Override
    public boolean A() {
        return this.resolved;
    }

    @Override
    public boolean B() {
        return this.resolved;
    }

    /**
     * Fixes the position once every counted widget reports A() (sides 0, 1) or B() (sides 2, 3). A
     * widget counts if allowsGoneWidgets is true or its e() is true. Returns false when r0 is 0.
     */
    public boolean resolve() {
        boolean allResolved = true;

        for(int i = 0; i < this.r0; ++i) {
            e_2 widget = this.q0[i];
            if (this.allowsGoneWidgets || widget.e()) {
                if ((this.barrierSide == 0 || this.barrierSide == 1) && !widget.A()) {
                    allResolved = false;
                }

                if ((this.barrierSide == 2 || this.barrierSide == 3) && !widget.B()) {
                    allResolved = false;
                }
            }
        }

        if (allResolved && this.r0 > 0) {
            // Left and top take the smallest edge, right and bottom the largest, and then margin
            // is added. Left edges 10 and 30 with margin 8 give 18. If no widget counts, the
            // result is just margin.
            int position = 0;
            boolean initialized = false;

            for(int i = 0; i < this.r0; ++i) {
                e_2 widget = this.q0[i];
                if (this.allowsGoneWidgets || widget.e()) {
                    if (!initialized) {
                        if (this.barrierSide == 0) {
                            position = widget.i(d_2.a_2.LEFT).c();
                        } else if (this.barrierSide == 1) {
                            position = widget.i(d_2.a_2.RIGHT).c();
                        } else if (this.barrierSide == 2) {
                            position = widget.i(d_2.a_2.TOP).c();
                        } else if (this.barrierSide == 3) {
                            position = widget.i(d_2.a_2.BOTTOM).c();
                        }

                        initialized = true;
                    }

                    if (this.barrierSide == 0) {
                        position = Math.min(position, widget.i(d_2.a_2.LEFT).c());
                    } else if (this.barrierSide == 1) {
                        position = Math.max(position, widget.i(d_2.a_2.RIGHT).c());
                    } else if (this.barrierSide == 2) {
                        position = Math.min(position, widget.i(d_2.a_2.TOP).c());
                    } else if (this.barrierSide == 3) {
                        position = Math.max(position, widget.i(d_2.a_2.BOTTOM).c());
                    }
                }
            }

            position = position + this.margin;
            // Sides 0 and 1 are set through G and sides 2 and 3 through H, with the same value
            // passed twice.
            if (this.barrierSide != 0 && this.barrierSide != 1) {
                this.H(position, position);
            } else {
                this.G(position, position);
            }

            this.resolved = true;
            return true;
        }

        return false;
    }

    /**
     * Returns 0 for sides 0 and 1, 1 for sides 2 and 3, and -1 for any other value.
     */
    public int getDirection(){
        if(barrierSide == 0 || barrierSide == 1)return 0;
        else if(barrierSide == 2 || barrierSide == 3)return 1;
        return -1;
    }
}
