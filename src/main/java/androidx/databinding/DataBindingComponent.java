package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler generates: no binding adapter of the app's takes an instance, so it
 * has no getters.
 */
public interface DataBindingComponent {
}
