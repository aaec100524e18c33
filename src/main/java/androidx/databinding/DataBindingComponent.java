// The data binding compiler normally generates this interface (with one getter per instance
// binding adapter); databinding-runtime 9.0.0 ships without it.
package androidx.databinding;

/**
 * Empty: this app's layouts use no instance binding adapters.
 */
public interface DataBindingComponent {
}
