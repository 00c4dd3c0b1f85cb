// Stand-in for the androidx.databinding runtime (not served): the component type that the
// binding classes pass through. The app's bindings use no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
