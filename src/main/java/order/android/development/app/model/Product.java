/*
 * A product id and its entered quantity ("quant"), both strings. An activation draft stores its
 * product lines as a list of these.
 */
package order.android.development.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product {
	@SerializedName("id")
	@Expose
	private String id;
	@SerializedName("quant")
	@Expose
	private String quant;

	public void setId(String id) {
		this.id = id;
	}

	public String getQuant() {
		return quant;
	}

	public void setQuant(String quant) {
		this.quant = quant;
	}

}
