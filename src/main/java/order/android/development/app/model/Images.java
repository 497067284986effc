/*
 * Describes one captured photo as a Gson object in the saved images list: its file name, its file
 * path, the type it was taken for and an upload flag. The tests show the type "Activation" and the
 * flag going from "No" to "Yes" once the day's work is sent.
 */
package order.android.development.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Images {
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("path")
	@Expose
	private String path;
	@SerializedName("type")
	@Expose
	private String type;
	/**
	 * A string flag, not a boolean, so it is compared as text ("Yes" or "No").
	 */
	@SerializedName("upload")
	@Expose
	private String upload;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUpload() {
		return upload;
	}

	public void setUpload(String upload) {
		this.upload = upload;
	}

}
