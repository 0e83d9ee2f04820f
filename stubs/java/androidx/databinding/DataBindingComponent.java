// Stands in for androidx.databinding.DataBindingComponent, which the data-binding compiler
// generates into each app (no artifact ships it). The app's layouts use no binding adapters that
// need a component, so it declares no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
