package com.evneren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * State shared by the screens, kept in static fields for the life of the process, plus a few
 * small helpers (the plain alert, date re-formatting, padding) and the fixed choice lists the
 * pickers show.
 */
public class Comman {

	/**
	 * The signed-in account, loaded by the screens from the "userid" and "employe_id" prefs.
	 */
	public static String userid = "";
	public static String employe_Id = "";

	/**
	 * The client the current screen works on.
	 */
	public static String Clients_ID = "";

	/**
	 * Modes read by JsonWebserviceManager: type ("view"/"edit") for ClientDetails, pettype
	 * ("view"/"edit") for PetDetails, Pet_type ("Add"/"Edit") for PetAction, petsittertype
	 * ("view"/"edit") for PetsitterDetails, petsittertypeweb ("add"/"edit") for PetsitterAction,
	 * bookingType ("BookingDetails"/"BookingDetailsEdit") and bookingtrpe ("Add"/"Edit") for the
	 * single booking calls. They start empty and each screen sets the one it needs.
	 */
	public static String type = "";
	public static String pettype = "";
	public static String Pet_type = "";
	public static String petsittertype = "";
	public static String petsittertypeweb = "";
	public static String petsitterrole = "";
	public static String bookingType = "";
	public static String bookingtrpe = "";

	/**
	 * Suffixes shown after the reminder offset (hours, then minutes). The forms strip them again
	 * before parsing the number, so they hold no digits.
	 */
	public static String reminderPostFix = " Hour(s)";
	public static String reminderTimePostFix = " Min(s)";

	/**
	 * True once the repeat box of an appointment has been ticked; Add_Appoin then sends the
	 * repeat fields.
	 */
	public static boolean Add_Appointype = false;
	public static boolean Backnull = false;

	/**
	 * Lists the screens fill and read; parallel name/id lists keep the same order.
	 */
	public static ArrayList<String> Client_List = new ArrayList<String>();
	public static ArrayList<String> Client_List_id = new ArrayList<String>();
	public static ArrayList<String> Client_List_Detalis_id = new ArrayList<String>();
	public static ArrayList<String> PetSitter_List = new ArrayList<String>();
	public static ArrayList<String> PetSitter_List_id = new ArrayList<String>();
	public static ArrayList<String> client_Pet_list = new ArrayList<String>();
	public static ArrayList<String> client_Pet_list_id = new ArrayList<String>();
	public static ArrayList<String> mainbookingType = new ArrayList<String>();
	public static ArrayList<String> editcelandertype = new ArrayList<String>();
	public static ArrayList<String> Repeats_List_id = new ArrayList<String>();
	public static ArrayList<String> servicelistdata = new ArrayList<String>();
	public static ArrayList<String> city1 = new ArrayList<String>();
	public static ArrayList<String> city2 = new ArrayList<String>();
	public static ArrayList<String> city3 = new ArrayList<String>();
	public static ArrayList<String> city4 = new ArrayList<String>();
	public static ArrayList<String> city5 = new ArrayList<String>();

	/**
	 * Repeat modes, in the order of the ids Add_Appointments puts in Repeats_List_id: daily,
	 * weekday, odddays, evendays, weekly, monthly, Yearly.
	 */
	public static String[] Repeats = { "Daily", "Every weekday (Monday to Friday)",
			"Every odd day", "Every even day", "Weekly", "Monthly", "Yearly" };

	/**
	 * Person titles: titles for the account holder, titlesWithNone for clients and pet sitters, where
	 * "Not Require" means no title.
	 */
	public static String[] titles = { "Mr", "Mrs", "Miss", "Ms", "Dr" };
	public static String[] titlesWithNone = { "Not Require", "Mr", "Mrs", "Miss", "Ms", "Dr" };

	/**
	 * Discount choices: percentages, or "Fixed" for an amount typed by the user.
	 */
	public static String[] discount = { "0%", "5%", "10%", "15%", "20%", "25%", "30%",
			"40%", "50%", "Fixed" };

	/**
	 * Two-digit hours "00".."23" and minutes "00".."59".
	 */
	public static String[] time_hour = numbers(0, 23, "");
	public static String[] time_minute = numbers(0, 59, "");

	/**
	 * Shows a plain alert with the message and an OK button.
	 */
	public static void CallAlertDialog(Context context, String message) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton("OK", null);
		alertDialog.show();
	}

	/**
	 * Reminder offsets in hours, "00".."23", each followed by reminderPostFix.
	 */
	public static String[] getReminderList() {
		return numbers(0, 23, reminderPostFix);
	}

	/**
	 * VAT rates in the "20%" form.
	 */
	public static String[] getVatList() {
		return new String[] { "0%", "5%", "20%" };
	}

	/**
	 * Re-formats a date from one pattern to another (English month names). The whole value must
	 * fit fromPattern exactly; a value that does not (or is null or empty) comes back unchanged,
	 * with null given back as "".
	 */
	public static String convertDateTimeFormat(String value, String fromPattern, String toPattern) {
		if (value == null) {
			return "";
		}
		String text = value.trim();
		if (text.length() == 0) {
			return value;
		}
		SimpleDateFormat from = new SimpleDateFormat(fromPattern, Locale.US);
		from.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		Date date = from.parse(text, position);
		if (date == null || position.getIndex() != text.length()) {
			return value;
		}
		return new SimpleDateFormat(toPattern, Locale.US).format(date);
	}

	/**
	 * The current year in two digits, e.g. "24".
	 */
	public static String getShortYear() {
		return new SimpleDateFormat("yy", Locale.US).format(new Date());
	}

	/**
	 * Left-pads text with pad up to length characters ("5" gives "05" for '0' and 2). Longer
	 * text is returned as it is; null counts as "".
	 */
	public static String paddingLeft(String text, Character pad, int length) {
		StringBuilder builder = new StringBuilder(text == null ? "" : text);
		while (builder.length() < length) {
			builder.insert(0, pad.charValue());
		}
		return builder.toString();
	}

	private static String[] numbers(int from, int to, String suffix) {
		String[] list = new String[to - from + 1];
		for (int i = from; i <= to; i++) {
			list[i - from] = (i < 10 ? "0" + i : String.valueOf(i)) + suffix;
		}
		return list;
	}
}
