package calender;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The month grid of the Calendar screen: whole weeks from Sunday to Saturday covering the month
 * held in the GregorianCalendar it is given, including the neighbouring months' days that fill the
 * first and last week. Days listed in the event dates are marked with a dot.
 */
public class CalendarAdapter extends BaseAdapter {

	/**
	 * Tags of the views inside a cell: the day number and the event mark.
	 */
	public static final String TAG_DAY = "day";
	public static final String TAG_EVENT = "event";

	/**
	 * One date per grid cell in position order, as "yyyy-MM-d" (e.g. "2014-03-5").
	 */
	public static List<String> dayString = new ArrayList<String>();

	private static final int COLOR_SELECTED = Color.rgb(0xCF, 0xE8, 0xFC);
	private static final int COLOR_EVENT = Color.rgb(0x2E, 0x7D, 0x32);

	private final Context mContext;
	/**
	 * The shown month. This is the caller's object, not a copy: Calendar moves it and then calls
	 * refreshDays(). The adapter only reads it.
	 */
	private final GregorianCalendar month;
	private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-d", Locale.US);
	private ArrayList<String> items = new ArrayList<String>();
	private String currentMonthPrefix = "";
	private String today = "";
	private String selectedDate = "";
	private View selectedView;

	public CalendarAdapter(Context c, GregorianCalendar monthCalendar) {
		mContext = c;
		month = monthCalendar;
		refreshDays();
	}

	/**
	 * Sets the dates to mark, in "yyyy-MM-d" form.
	 */
	public void setItems(ArrayList<String> items) {
		this.items = items == null ? new ArrayList<String>() : items;
	}

	/**
	 * Rebuilds the cells for the month now held in the calendar object, without changing it.
	 */
	public void refreshDays() {
		dayString.clear();
		today = df.format(new GregorianCalendar().getTime());
		selectedView = null;

		GregorianCalendar first = new GregorianCalendar(month.get(GregorianCalendar.YEAR),
				month.get(GregorianCalendar.MONTH), 1);
		currentMonthPrefix = new SimpleDateFormat("yyyy-MM-", Locale.US).format(first.getTime());
		int daysInMonth = first.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
		int leading = first.get(GregorianCalendar.DAY_OF_WEEK) - GregorianCalendar.SUNDAY;
		int cells = ((leading + daysInMonth + 6) / 7) * 7;

		GregorianCalendar day = (GregorianCalendar) first.clone();
		day.add(GregorianCalendar.DATE, -leading);
		for (int i = 0; i < cells; i++) {
			dayString.add(df.format(day.getTime()));
			day.add(GregorianCalendar.DATE, 1);
		}
	}

	@Override
	public int getCount() {
		return dayString.size();
	}

	@Override
	public Object getItem(int position) {
		return dayString.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell;
		if (convertView instanceof LinearLayout) {
			cell = (LinearLayout) convertView;
		} else {
			cell = newCell();
		}
		TextView dayView = (TextView) cell.findViewWithTag(TAG_DAY);
		TextView eventView = (TextView) cell.findViewWithTag(TAG_EVENT);

		String date = dayString.get(position);
		String dayNumber = date.substring(date.lastIndexOf('-') + 1);
		dayView.setText(dayNumber);

		boolean inMonth = date.startsWith(currentMonthPrefix);
		dayView.setTextColor(inMonth ? Color.BLACK : Color.GRAY);
		dayView.setTypeface(null, date.equals(today) ? Typeface.BOLD : Typeface.NORMAL);

		eventView.setVisibility(items.contains(date) ? View.VISIBLE : View.INVISIBLE);

		if (date.equals(selectedDate)) {
			cell.setBackgroundColor(COLOR_SELECTED);
			selectedView = cell;
		} else {
			cell.setBackgroundColor(Color.TRANSPARENT);
			if (selectedView == cell) {
				selectedView = null;
			}
		}
		cell.setTag(date);
		return cell;
	}

	/**
	 * Highlights the tapped cell and clears the highlight of the one tapped before.
	 */
	public View setSelected(View view) {
		if (selectedView != null) {
			selectedView.setBackgroundColor(Color.TRANSPARENT);
		}
		selectedView = view;
		if (view != null) {
			view.setBackgroundColor(COLOR_SELECTED);
			Object date = view.getTag();
			selectedDate = date instanceof String ? (String) date : "";
		}
		return view;
	}

	private LinearLayout newCell() {
		LinearLayout cell = new LinearLayout(mContext);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER);
		int padding = dp(4);
		cell.setPadding(padding, padding, padding, padding);
		cell.setMinimumHeight(dp(44));

		TextView dayView = new TextView(mContext);
		dayView.setTag(TAG_DAY);
		dayView.setGravity(Gravity.CENTER);
		dayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		cell.addView(dayView);

		TextView eventView = new TextView(mContext);
		eventView.setTag(TAG_EVENT);
		eventView.setGravity(Gravity.CENTER);
		eventView.setText("\u25CF");
		eventView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
		eventView.setTextColor(COLOR_EVENT);
		eventView.setVisibility(View.INVISIBLE);
		cell.addView(eventView);
		return cell;
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				mContext.getResources().getDisplayMetrics());
	}
}
