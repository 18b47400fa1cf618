/*
 * Stand-in for the androidx.databinding runtime (the registry serves no databinding runtime): the
 * component type that generated data bindings take in their constructors.
 */
package androidx.databinding;

/** Holds the binding adapters of a data binding; the app's bindings declare none. */
public interface DataBindingComponent {}
