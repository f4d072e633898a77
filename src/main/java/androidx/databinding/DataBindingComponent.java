package androidx.databinding;

/**
 * Stands in for the data binding compiler's output: no binding adapter here needs an instance,
 * so the component has no methods.
 */
public interface DataBindingComponent {
}
