package androidx.databinding;

/**
 * The component interface that the data-binding generator writes into every app; this app binds
 * no adapters through it, so it is empty.
 */
public interface DataBindingComponent {
}
