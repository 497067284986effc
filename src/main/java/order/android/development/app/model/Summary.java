package order.android.development.app.model;

/**
 * One row of a sales card: product name, price, quantity and amount, as SummaryAdapter shows them.
 */
public class Summary {

	private String name;
	private String mrp;
	private String quantity;
	private String amount;

	public Summary(String name, String mrp, String quantity, String amount) {
		this.name = name;
		this.mrp = mrp;
		this.quantity = quantity;
		this.amount = amount;
	}

	public String getName() {
		return name;
	}

	public String getMrp() {
		return mrp;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getAmount() {
		return amount;
	}

}
