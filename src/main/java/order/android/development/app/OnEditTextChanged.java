package order.android.development.app;

public interface OnEditTextChanged {
    /**
     * Called with a stock row's position and the text now in its quantity field.
     */
    void onQuantityTextChanged(int position, String value);

    /**
     * Called with a stock row's position and the text now in its in-hand field.
     */
    void onInHandTextChanged(int position, String value);
}
