package order.android.development.app.model;

/**
 * A distributor's stock row with the quantity it sold over the last three months.
 */
public class dist_avg extends Stock {
	private String avg;

	public String getAvg() {
		return avg;
	}

	public void setAvg(String avg) {
		this.avg = avg;
	}

}
