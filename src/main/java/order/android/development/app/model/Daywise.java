/*
 * Gson holder for a date, outlet and revenue entry. All three are kept as strings under their JSON
 * names, so any arithmetic on revenue needs parsing first.
 */
package order.android.development.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Daywise {
	@SerializedName("date")
	@Expose
	private String date;
	@SerializedName("outlet")
	@Expose
	private String outlet;
	@SerializedName("revenue")
	@Expose
	private String revenue;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getOutlet() {
		return outlet;
	}

	public void setOutlet(String outlet) {
		this.outlet = outlet;
	}

	public String getRevenue() {
		return revenue;
	}

	public void setRevenue(String revenue) {
		this.revenue = revenue;
	}

}
