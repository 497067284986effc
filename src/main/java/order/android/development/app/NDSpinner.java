/*
 * A Spinner that calls its selection listener again when code sets the position that is already
 * selected, a case the base Spinner leaves unreported.
 */
package order.android.development.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A Spinner that reports onItemSelected again when the position already selected is set again.
 */
public class NDSpinner extends Spinner {

    public NDSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // Compared before the super call, which updates the position; for a new position the base
        // class reports the change itself.
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (same) reselected(position);
    }

    @Override
    public void setSelection(int position) {
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position);
        if (same) reselected(position);
    }

    private void reselected(int position) {
        // With no listener set, a reselection does nothing.
        if (getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
