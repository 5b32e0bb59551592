/* Stand-in for the androidx data binding runtime's ObservableField (databinding-runtime is not served by any registry). */
package androidx.databinding;

import java.io.Serializable;

/**
 * Holds one value; setting a different value notifies the observers (and so the bindings that
 * registered on it) with property id 0.
 */
public class ObservableField<T> extends BaseObservable implements Serializable {
    private T mValue;

    public ObservableField() {
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
