package database;

/**
 * One pet of a client in a pick list: its name and id, and whether it is ticked.
 */
public class Pet_List_Data {
    /**
     * Defaults to false until setSelected is called.
     */
    boolean isSelected;
    String petname;
    String petname_id;

    /**
     * Boolean accessor naming: the property is selected and is backed by isSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return petname;
    }

    public String getPetname() {
        return petname;
    }

    public void setPetname(String petname) {
        this.petname = petname;
    }

    public String getPetname_id() {
        return petname_id;
    }

    public void setPetname_id(String petname_id) {
        this.petname_id = petname_id;
    }
}
