/*
 * An order as it is sent in JSON: the "did", "rid" and "uid" ids, the product lines with their
 * quantities under "product_hands", a photo string, the position as "lat" and "lng", and any leads
 * taken with it. Gson leaves out fields that are null by default, so an order built without leads
 * or a photo has no such keys.
 */
package order.android.development.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Order {
	@SerializedName("did")
	@Expose
	private String did;
	@SerializedName("rid")
	@Expose
	private String rid;
	@SerializedName("uid")
	@Expose
	private String uid;
	/**
	 * Each entry is written as a JSON object with "id", "quant" and "hand".
	 */
	@SerializedName("product_hands")
	@Expose
	private ArrayList<Product_hand> product_hands;
	@SerializedName("photo")
	@Expose
	private String photo;
	/**
	 * The coordinates are kept as strings, so whatever text the caller sets is sent unchanged.
	 */
	@SerializedName("lat")
	@Expose
	private String lat;
	@SerializedName("lng")
	@Expose
	private String lng;
	/**
	 * Lead entries, serialized as a JSON array under "leads".
	 */
	@SerializedName("leads")
	@Expose
	private ArrayList<Leads> leads;

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public ArrayList<Product_hand> getProduct_hands() {
		return product_hands;
	}

	public void setProduct_hands(ArrayList<Product_hand> product_hands) {
		this.product_hands = product_hands;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public ArrayList<Leads> getLeads() {
		return leads;
	}

	public void setLeads(ArrayList<Leads> leads) {
		this.leads = leads;
	}

}
