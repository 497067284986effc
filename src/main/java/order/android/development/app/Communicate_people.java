/*
 * Callback that hands a single list position to its implementer.
 */
package order.android.development.app;

public interface Communicate_people {
    public void setData(int position);
}
