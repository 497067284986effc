/*
 * A product line with its price, quantity and amount, all kept as strings exactly as they appear
 * in the JSON. Nothing here parses or checks them.
 */
package order.android.development.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so it can be passed in an Intent extra or a Bundle by Java serialization. A new
 * field whose type is not Serializable would make that fail at run time.
 */
public class MetroTIme implements Serializable {
	@SerializedName("product")
	@Expose
	private String product;
	@SerializedName("price")
	@Expose
	private String price;
	@SerializedName("quantity")
	@Expose
	private String quantity;
	@SerializedName("amount")
	@Expose
	private String amount;

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

}
