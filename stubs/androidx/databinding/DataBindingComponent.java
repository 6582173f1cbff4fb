// Stand-in for androidx.databinding.DataBindingComponent (the data-binding runtime is not served
// here): the component a binding is made with; this app declares no binding adapters on it.
package androidx.databinding;

public interface DataBindingComponent {
}
