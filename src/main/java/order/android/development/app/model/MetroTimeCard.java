package order.android.development.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this card also writes each list entry, so MetroTIme must be Serializable
 * too or writing fails.
 */
public class MetroTimeCard implements Serializable {
	/**
	 * The annotations bind each field to its JSON key and keep it when Gson includes only exposed
	 * fields.
	 */
	@SerializedName("title")
	@Expose
	private String title;
	@SerializedName("metroTime")
	@Expose
	private List<MetroTIme> metroTime;
	@SerializedName("total")
	@Expose
	private String total;

	/**
	 * 
	 * @return The title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 
	 * @param title
	 *            The title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 
	 * @return The metroTime
	 */
	public List<MetroTIme> getMetroTime() {
		return metroTime;
	}

	/**
	 * 
	 * @param metroTime
	 *            The metroTime
	 */
	public void setMetroTime(List<MetroTIme> metroTime) {
		// The list is stored as given, so later changes by the caller show through here.
		this.metroTime = metroTime;
	}

	/**
	 * 
	 * @return The total
	 */
	public String getTotal() {
		return total;
	}

	/**
	 * 
	 * @param total
	 *            The total
	 */
	public void setTotal(String total) {
		this.total = total;
	}

}
