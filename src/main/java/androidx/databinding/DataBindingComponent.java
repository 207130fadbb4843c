package androidx.databinding;

/**
 * Per-app class the data-binding compiler generates. The app's binding adapters are all static, so it
 * holds no getters.
 */
public interface DataBindingComponent {
}
