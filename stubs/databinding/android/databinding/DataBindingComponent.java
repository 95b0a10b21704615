/*
 * Stand-in for the data-binding runtime's DataBindingComponent (3.x): the app declares no
 * binding adapters that need one, so it has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
