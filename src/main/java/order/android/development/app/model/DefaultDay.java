/*
 * Groups three package-private int fields, with no constructor or methods of its own.
 */
package order.android.development.app.model;

public class DefaultDay {

	int dd;
	int id;
	int sale;
}
