package database;

/**
 * One day of a multiple booking, as "dd-MM-yyyy", with its tick in the day list.
 */
public class militipeldates {
    /**
     * Defaults to false until setSelected is called.
     */
    boolean isSelected;
    String date;

    /**
     * Boolean accessor naming: the property is selected and is backed by isSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
