// Stand-in for the androidx data-binding runtime, written for this project.
package androidx.databinding;

/**
 * Holder for binding-adapter instances. The layouts of this project use no instance binding
 * adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
