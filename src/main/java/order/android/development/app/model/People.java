/*
 * A contact person tied to a retailer through "r_id". The day summary test saves a list of these
 * as JSON in the preferences. After a successful send, the server lists the person when asked for
 * that retailer's id.
 */
package order.android.development.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class People {
	/**
	 * The JSON key is "r_id", with an underscore, and it holds the id of the retailer this person
	 * belongs to.
	 */
	@SerializedName("r_id")
	@Expose
	private String r_id;
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("mob")
	@Expose
	private String mob;
	@SerializedName("designation")
	@Expose
	private String designation;
	@SerializedName("info")
	@Expose
	private String info;
	@SerializedName("type")
	@Expose
	private String type;
	/**
	 * The position is kept as strings. Only setters exist for type, lat and lng, so those values
	 * are only ever written into the JSON.
	 */
	@SerializedName("lat")
	@Expose
	private String lat;
	@SerializedName("lng")
	@Expose
	private String lng;

	public String getR_id() {
		return r_id;
	}

	public void setR_id(String r_id) {
		this.r_id = r_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMob() {
		return mob;
	}

	public void setMob(String mob) {
		this.mob = mob;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

}
