/*
 * A retailer record that Gson fills from JSON and Android can flatten into a Parcel. Every field
 * is a string. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because the Parcel has no keys and values are read back purely by position.
 */
package order.android.development.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A retailer as listed in the login data's "ret" array. Parcelable, so a screen can hand it on in
 * an Intent extra.
 */
public class Retailer implements Parcelable {
	/**
	 * Each JSON key matches its field name, so Gson and the Parcel code both handle these sixteen
	 * string fields.
	 */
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
	@SerializedName("email")
	@Expose
	private String email;
	@SerializedName("sba")
	@Expose
	private String sba;
	@SerializedName("d_id")
	@Expose
	private String d_id;
	@SerializedName("accno")
	@Expose
	private String accno;
	@SerializedName("bankname")
	@Expose
	private String bankname;
	@SerializedName("ifsc")
	@Expose
	private String ifsc;
	@SerializedName("aadhar")
	@Expose
	private String aadhar;
	@SerializedName("photo")
	@Expose
	private String photo;
	@SerializedName("city")
	@Expose
	private String city;
	@SerializedName("district")
	@Expose
	private String district;
	@SerializedName("state")
	@Expose
	private String state;
	@SerializedName("pincode")
	@Expose
	private String pincode;

	/**
	 * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so it is
	 * written out here for code that builds a retailer through its setters.
	 */
	public Retailer() {
	}

	/**
	 * Reads the strings back in exactly the order writeToParcel wrote them. If a field is added or
	 * moved in one place and not the other, every later value shifts into the wrong field.
	 */
	protected Retailer(Parcel in) {
		id = in.readString();
		name = in.readString();
		mobno = in.readString();
		address = in.readString();
		email = in.readString();
		sba = in.readString();
		d_id = in.readString();
		accno = in.readString();
		bankname = in.readString();
		ifsc = in.readString();
		aadhar = in.readString();
		photo = in.readString();
		city = in.readString();
		district = in.readString();
		state = in.readString();
		pincode = in.readString();
	}

	/**
	 * Android's Parcelable contract requires this public static CREATOR. It is how an Intent extra
	 * or a Bundle rebuilds a Retailer from its Parcel.
	 */
	public static final Creator<Retailer> CREATOR = new Creator<Retailer>() {
		@Override
		public Retailer createFromParcel(Parcel in) {
			return new Retailer(in);
		}

		@Override
		public Retailer[] newArray(int size) {
			// Used when a Parcel holds an array of retailers. The slots start as null until they
			// are filled.
			return new Retailer[size];
		}
	};

	/**
	 * Zero: the object holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// flags are not used. Parcel.writeString accepts null and readString returns it as null,
		// so fields that are still unset survive the round trip.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(mobno);
		dest.writeString(address);
		dest.writeString(email);
		dest.writeString(sba);
		dest.writeString(d_id);
		dest.writeString(accno);
		dest.writeString(bankname);
		dest.writeString(ifsc);
		dest.writeString(aadhar);
		dest.writeString(photo);
		dest.writeString(city);
		dest.writeString(district);
		dest.writeString(state);
		dest.writeString(pincode);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSba() {
		return sba;
	}

	public void setSba(String sba) {
		this.sba = sba;
	}

	public void setD_id(String d_id) {
		this.d_id = d_id;
	}

	public String getAccno() {
		return accno;
	}

	public void setAccno(String accno) {
		this.accno = accno;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getIfsc() {
		return ifsc;
	}

	public void setIfsc(String ifsc) {
		this.ifsc = ifsc;
	}

	public String getAadhar() {
		return aadhar;
	}

	public void setAadhar(String aadhar) {
		this.aadhar = aadhar;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPincode() {
		return pincode;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

}
