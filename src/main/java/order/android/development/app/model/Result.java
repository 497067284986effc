/*
 * Wraps one success string, set only through the constructor and exposed read-only.
 */
package order.android.development.app.model;

public class Result {

	private String success;

	public Result(String success) {
		this.success = success;
	}

	public String getSuccess() {
		return success;
	}

}
