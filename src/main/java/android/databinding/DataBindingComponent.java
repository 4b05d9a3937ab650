package android.databinding;

/**
 * The component the data-binding compiler generates; the app declares no binding adapters that need
 * an instance, so it has no members.
 */
public interface DataBindingComponent {
}
