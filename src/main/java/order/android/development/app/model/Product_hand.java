/*
 * A product line in an Order's "product_hands" list: product id, quantity and a "hand" value. All
 * three are strings taken from or put into the JSON as they are.
 */
package order.android.development.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product_hand {
	@SerializedName("id")
	@Expose
	private String id;
	@SerializedName("quant")
	@Expose
	private String quant;
	@SerializedName("hand")
	@Expose
	private String hand;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQuant() {
		return quant;
	}

	public void setQuant(String quant) {
		this.quant = quant;
	}

	public String getHand() {
		return hand;
	}

	public void setHand(String hand) {
		this.hand = hand;
	}

}
