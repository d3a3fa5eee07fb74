/*
 * Saves view state as a parent state plus a map of String keys to Bundles, and restores it from a
 * Parcel. writeToParcel writes the parent state, then the entry count, then all keys as one array
 * and all bundles as a second array in the same index order. The private constructor reads these
 * back in that exact order and pairs key i with bundle i. CREATOR passes the supplied class
 * loader, or null, to that constructor.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;

import androidx.customview.view.AbsSavedState;

/**
 * A savedState with key{@link String}->value{@link android.os.Bundle} pairs.
 */
public class ExtendableSavedState extends AbsSavedState {

  public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
      new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
          return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
          return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
          return new ExtendableSavedState[size];
        }
      };

  public final SimpleArrayMap<String, Bundle> bundles;

  /**
   * The read order must match writeToParcel exactly, because any shift would misread every value
   * that follows.
   */
  private ExtendableSavedState(Parcel in, ClassLoader loader) {
    super(in, loader);

    int size = in.readInt();
    String[] keys = new String[size];
    // The count is read first because both arrays must already have the written length before they
    // can be filled.
    in.readStringArray(keys);
    Bundle[] bundles = new Bundle[size];
    in.readTypedArray(bundles, Bundle.CREATOR);

    this.bundles = new SimpleArrayMap<>(size);
    for (int i = 0; i < size; i++) {
      this.bundles.put(keys[i], bundles[i]);
    }
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The parent state goes first because the AbsSavedState parcel constructor reads it before
    // anything else.
    dest.writeParcelable(getSuperState(), flags);

    int size = bundles.size();
    dest.writeInt(size);

    String[] keys = new String[size];
    Bundle[] bundles = new Bundle[size];
    // Copying keyAt(i) and valueAt(i) at the same index keeps each key paired with its own bundle
    // when the arrays are read back.
    for (int i = 0; i < size; i++) {
      keys[i] = this.bundles.keyAt(i);
      bundles[i] = this.bundles.valueAt(i);
    }
    dest.writeStringArray(keys);
    dest.writeTypedArray(bundles, 0);
  }

  @Override
  public String toString() {
    return new StringBuilder()
        .append("ExtendableSavedState{")
        .append(Integer.toHexString(System.identityHashCode(this)))
        .append(" states=")
        .append(bundles)
        .append("}")
        .toString();
  }
}
