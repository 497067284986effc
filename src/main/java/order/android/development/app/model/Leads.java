/*
 * One lead, meaning a person met in the field, as Gson reads or writes it: name, mobile number
 * ("mob"), a comment and a type. Lists of these travel under "leads" in an Order, and the
 * activation draft carries one as well.
 */
package order.android.development.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Leads {
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("mob")
	@Expose
	private String mob;
	@SerializedName("comment")
	@Expose
	private String comment;
	@SerializedName("type")
	@Expose
	private String type;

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

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
