/*
 * Gson data holder for a retailer activation; @SerializedName sets each field's JSON key. @Expose
 * marks every field and matters only when the Gson instance is built to exclude fields without it.
 * d_id, u_id, lat and lng have setters but no getters here, so in this class they are set in code
 * and then read only by serialization.
 */
package order.android.development.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Activation {
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("d_id")
	@Expose
	private String d_id;
	@SerializedName("u_id")
	@Expose
	private String u_id;
	@SerializedName("r_id")
	@Expose
	private String r_id;
	@SerializedName("lat")
	@Expose
	private String lat;
	@SerializedName("lng")
	@Expose
	private String lng;
	/**
	 * products and leads are nested lists that Gson writes element by element; a null list is left
	 * out, because Gson skips null fields by default.
	 */
	@SerializedName("products")
	@Expose
	private ArrayList<Product> products;
	/**
	 * people is a single string, while products and leads are lists.
	 */
	@SerializedName("people")
	@Expose
	private String people;
	@SerializedName("leaf")
	@Expose
	private String leaf;
	@SerializedName("spend")
	@Expose
	private String spend;
	@SerializedName("comment")
	@Expose
	private String comment;
	@SerializedName("leads")
	@Expose
	private ArrayList<Leads> leads;
	@SerializedName("photo")
	@Expose
	private String photo;
	@SerializedName("rating")
	@Expose
	private String rating;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setD_id(String d_id) {
		this.d_id = d_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getR_id() {
		return r_id;
	}

	public void setR_id(String r_id) {
		this.r_id = r_id;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public ArrayList<Product> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<Product> products) {
		this.products = products;
	}

	public String getPeople() {
		return people;
	}

	public void setPeople(String people) {
		this.people = people;
	}

	public String getLeaf() {
		return leaf;
	}

	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}

	public String getSpend() {
		return spend;
	}

	public void setSpend(String spend) {
		this.spend = spend;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public ArrayList<Leads> getLeads() {
		return leads;
	}

	public void setLeads(ArrayList<Leads> leads) {
		this.leads = leads;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

}
