/*
 * Holds one color choice for a picker and whether it is checked; only isChecked can change after
 * construction, and equality and hash cover both fields.
 */
package app.model;

public final class ColorPickerItem {

    public final TaskColor color;
    public boolean isChecked;

    /**
     * @param color - color
     * @param isChecked - is selected/checked
     * @param defaults - when bit 2 is set, isChecked is taken as false
     */
    public ColorPickerItem(final TaskColor color, final boolean isChecked, final int defaults) {
        this.color = color;
        // Bit value 2 forces false: defaults 3 gives false, while defaults 1 keeps the isChecked
        // argument.
        this.isChecked = (defaults & 2) != 0 ? false : isChecked;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof ColorPickerItem)) return false;
        final ColorPickerItem other = (ColorPickerItem) o;

        if (color != other.color) return false;
        if (isChecked != other.isChecked) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // color must be non-null here, since it is dereferenced directly.
        int result = color.hashCode();
        result = 31 * result + (isChecked ? 1 : 0);
        return result;
    }


    @Override
    public String toString() {
        return "ColorPickerItem(color=" + color + ", isChecked=" + isChecked + ")";
    }

}
