/*
 * Tests the screen that manages the services offered, which is reached from the add button on the
 * booking form. It compares what the user sees by binding every row through the RecyclerView
 * adapter and joining the name, the cost and the visible edit or delete icons into one string.
 * Added services are read from the rows after the five DEFAULTS. The tests add, edit and delete
 * services, and check that the form goes back to adding afterwards, including after a delete that
 * fails. They also check that a reused row view drops a cost it showed earlier.
 */
package com.evneren;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evneren.service_provided.ServiceProvidedActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.Data;

public class ServicesTest extends AppTest {

    /**
     * The expected default rows each have an empty cost and neither icon, so each reads as the
     * name followed by two bars.
     */
    private static final List<String> DEFAULTS = List.of("Dog Walking||", "Home Boarding||", "Feeding||",
            "House Sitting||", "Pet Taxi||");

    private static ServiceProvidedActivity services() throws Exception {
        // Reached from the add button beside the service on the booking form.
        loginAsOwner().Booking_Tag(null);
        Main_Booking bookings = open(started(Main_Booking.class));
        bookings.Add_Single_Booking(null);
        Client_Booking_edit form = open(started(Client_Booking_edit.class));
        form.findViewById(R.id.addButton).performClick();
        ServiceProvidedActivity screen = open(started(ServiceProvidedActivity.class));
        // Returns only once the list has at least one row, so the tests start with rows loaded.
        waitUntil(() -> count(screen) > 0);
        return screen;
    }

    private static int count(ServiceProvidedActivity screen) {
        // An unset adapter counts as zero rows, so waitUntil can poll before the list loads.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(R.id.serviceProvidedRv)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The row views the list binds for its services. */
    @SuppressWarnings("unchecked")
    private static List<View> rowViews(ServiceProvidedActivity screen) {
        RecyclerView list = screen.findViewById(R.id.serviceProvidedRv);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Each position gets a new holder made for its own view type, so no view is reused
            // between rows.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** Each row as the user sees it: "name|cost|icons", icons "edit,del" when both show. */
    private static List<String> rows(ServiceProvidedActivity screen) {
        List<String> rows = new ArrayList<>();
        for (View row : rowViews(screen)) {
            // A hidden icon adds nothing, so a row with both icons ends in edit,del and a row with
            // neither ends in a bare bar.
            rows.add(((TextView) row.findViewById(R.id.serviceNameTxt)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.defaultCostTxt)).getText() + "|"
                    + (row.findViewById(R.id.editTxt).getVisibility() == View.VISIBLE ? "edit," : "")
                    + (row.findViewById(R.id.delTxt).getVisibility() == View.VISIBLE ? "del" : ""));
        }
        return rows;
    }

    /**
     * Fills in the name and the cost per day and presses the shared add or update button. The
     * expected status tells which of the two happened.
     */
    private static void save(ServiceProvidedActivity screen, String name, String cost, String status) {
        type(screen, R.id.addresslinefirst, name);
        type(screen, R.id.default_cost_per_day_edt, cost);
        screen.findViewById(R.id.addBtn).performClick();
        expectDialog(status);
    }

    /**
     * Waits until the list holds the defaults plus count added services, then returns just the
     * added rows. For example, count 2 gives rows 5 and 6.
     */
    private static List<String> added(ServiceProvidedActivity screen, int count) {
        waitUntil(() -> count(screen) == DEFAULTS.size() + count);
        return rows(screen).subList(DEFAULTS.size(), DEFAULTS.size() + count);
    }

    @Test
    public void addThenEditAServiceAndTheNextAddAddsAgain() throws Exception {
        ServiceProvidedActivity screen = services();
        assertEquals(DEFAULTS, rows(screen));
        save(screen, "Cat Grooming", "12", "Service added successfully.");
        assertEquals(List.of("Cat Grooming|12|edit,del"), added(screen, 1));

        // Row 5 is the first added service. Its edit icon fills the form and changes the button to
        // Update.
        rowViews(screen).get(DEFAULTS.size()).findViewById(R.id.editTxt).performClick();
        assertEquals("Cat Grooming", ((TextView) screen.findViewById(R.id.addresslinefirst)).getText().toString());
        assertEquals("Update", ((TextView) screen.findViewById(R.id.addBtn)).getText().toString());
        save(screen, "Cat Grooming", "15", "Service updated successfully.");
        waitUntil(() -> rows(screen).get(DEFAULTS.size()).equals("Cat Grooming|15|edit,del"));

        // After an update the button reads Add again, and the next save must make a new row rather
        // than change the edited one.
        assertEquals("Add", ((TextView) screen.findViewById(R.id.addBtn)).getText().toString());
        save(screen, "Puppy Visit", "9", "Service added successfully.");
        assertEquals(List.of("Cat Grooming|15|edit,del", "Puppy Visit|9|edit,del"), added(screen, 2));
    }

    @Test
    public void deleteAServiceAndTheNextAddAddsAgain() throws Exception {
        Data.insert("services", Map.of("user_id", "1", "service_name", "Cat Grooming",
                "default_cost_per_day", "12", "is_default", "0"));
        // The seeded service is listed at row 0 here, since deleting row 0 leaves exactly the
        // defaults.
        ServiceProvidedActivity screen = services();
        rowViews(screen).get(0).findViewById(R.id.delTxt).performClick();
        expectDialog("Service deleted successfully.");
        waitUntil(() -> count(screen) == DEFAULTS.size());
        assertEquals(DEFAULTS, rows(screen));
        save(screen, "Puppy Visit", "9", "Service added successfully.");
        assertEquals(List.of("Puppy Visit|9|edit,del"), added(screen, 1));
    }

    @Test
    public void aDeleteThatFailsLeavesTheFormAddingAndARecycledRowShowsNoStaleCost() throws Exception {
        // Cat Grooming's id is kept so it can be removed later, and Dog Spa has the text null as
        // its cost.
        String gone = Data.insert("services", Map.of("user_id", "1", "service_name", "Cat Grooming",
                "default_cost_per_day", "12", "is_default", "0")).get("id");
        Data.insert("services", Map.of("user_id", "1", "service_name", "Dog Spa",
                "default_cost_per_day", "null", "is_default", "0"));
        ServiceProvidedActivity screen = services();
        RecyclerView list = screen.findViewById(R.id.serviceProvidedRv);
        // One holder is bound to row 0 and then reused for row 1. Row 1's null cost must clear the
        // text instead of keeping the 12 from row 0.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        list.getAdapter().bindViewHolder(holder, 1);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.defaultCostTxt)).getText().toString());

        // The row is removed from the table before its delete is tapped, so that delete cannot
        // succeed. The test waits for the latest dialog to close and then requires the next save
        // to still add.
        Data.table("services").remove(gone);
        rowViews(screen).get(0).findViewById(R.id.delTxt).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        save(screen, "Puppy Visit", "9", "Service added successfully.");
    }
}
