package calender;

import java.util.ArrayList;

/**
 * Calendar state shared across screens.
 */
public class Utility {

	/**
	 * The dates that have bookings or appointments, as "dd-MM-yyyy" strings exactly as the
	 * server's calendar reply gives them. Calendar replaces the contents after each reply.
	 */
	public static ArrayList<String> startDates = new ArrayList<String>();
}
