/* Stand-in for the androidx data binding runtime's DataBindingComponent (databinding-runtime is not served by any registry). */
package androidx.databinding;

/**
 * Carries instance binding adapters into the bindings. The app's layouts use static adapters only,
 * so it declares no members.
 */
public interface DataBindingComponent {
}
