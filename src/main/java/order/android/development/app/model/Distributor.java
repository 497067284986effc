/*
 * Holds one distributor record as Gson reads or writes it. Each field maps by @SerializedName to
 * the JSON key of the same name, and @Expose keeps it in when Gson is built to handle only exposed
 * fields.
 */
package order.android.development.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Distributor {
	@SerializedName("id")
	@Expose
	private String id;
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("mobno")
	@Expose
	private String mobno;
	@SerializedName("address")
	@Expose
	private String address;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobno() {
		return mobno;
	}

	public void setMobno(String mobno) {
		this.mobno = mobno;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
