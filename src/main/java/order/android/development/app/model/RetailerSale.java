/*
 * A retailer's sale line: product id, name, unit cost, quantity and amount. All are strings copied
 * as they are from or into the JSON.
 */
package order.android.development.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetailerSale {
	@SerializedName("id")
	@Expose
	private String id;
	@SerializedName("name")
	@Expose
	private String name;
	/**
	 * Cost, quantity and amount are set separately; nothing here computes one from the others.
	 */
	@SerializedName("cost")
	@Expose
	private String cost;
	@SerializedName("quant")
	@Expose
	private String quant;
	@SerializedName("amt")
	@Expose
	private String amt;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getQuant() {
		return quant;
	}

	public void setQuant(String quant) {
		this.quant = quant;
	}

	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

}
