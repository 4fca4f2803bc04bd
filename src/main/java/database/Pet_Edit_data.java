/*
 * Collects one pet's form values as strings for the add or edit request. There is one getter and
 * one setter per field, with no checks or conversion.
 */
package database;

/**
 * A pet as sent by PetAction (add or edit). Every value except petimage is sent as a text part, so
 * each starts as ""; petimage is the path of a picture file, or null for none.
 */
public class Pet_Edit_data {
    /**
     * Because this is null by default, a null test tells "no picture" apart from a path. The text
     * fields need no such test unless a setter stores null in them.
     */
    String petimage;
    /**
     * With "" as the start value, a getter returns "" rather than null for any field the form
     * never filled, so the value can be sent without a null check.
     */
    String user_id = "";
    /**
     * pet_id and oid stay "" until a caller sets them; nothing here tells an add from an edit by
     * their values.
     */
    String pet_id = "";
    String oid = "";
    String name = "";
    String breed = "";
    String age = "";
    /**
     * dob and age are stored side by side with no link, so setting one does not compute the other.
     */
    String dob = "";
    String sex = "";
    String notes = "";
    String sizetxt = "";
    String colourtxt = "";
    /**
     * neuteredcheckbox and vaccinationcertcheckbox hold checkbox states as text rather than
     * booleans. The pet details reply marks a ticked box with "1", and this class keeps whatever
     * text it is given.
     */
    String neuteredcheckbox = "";
    String health_probtxt = "";
    String socialtxt = "";
    String feed_insttxt = "";
    String vaccinationtxt = "";
    String vaccinationdatetxt = "";
    String vaccinationcertcheckbox = "";
    String microchipnum = "";

    public String getPetimage() {
        return petimage;
    }

    /**
     * Stores the path only; nothing here opens or checks the file.
     */
    public void setPetimage(String petimage) {
        this.petimage = petimage;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPet_id() {
        return pet_id;
    }

    public void setPet_id(String pet_id) {
        this.pet_id = pet_id;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getSizetxt() {
        return sizetxt;
    }

    public void setSizetxt(String sizetxt) {
        this.sizetxt = sizetxt;
    }

    public String getColourtxt() {
        return colourtxt;
    }

    public void setColourtxt(String colourtxt) {
        this.colourtxt = colourtxt;
    }

    public String getNeuteredcheckbox() {
        return neuteredcheckbox;
    }

    public void setNeuteredcheckbox(String neuteredcheckbox) {
        this.neuteredcheckbox = neuteredcheckbox;
    }

    public String getHealth_probtxt() {
        return health_probtxt;
    }

    public void setHealth_probtxt(String health_probtxt) {
        this.health_probtxt = health_probtxt;
    }

    public String getSocialtxt() {
        return socialtxt;
    }

    public void setSocialtxt(String socialtxt) {
        this.socialtxt = socialtxt;
    }

    public String getFeed_insttxt() {
        return feed_insttxt;
    }

    public void setFeed_insttxt(String feed_insttxt) {
        this.feed_insttxt = feed_insttxt;
    }

    public String getVaccinationtxt() {
        return vaccinationtxt;
    }

    public void setVaccinationtxt(String vaccinationtxt) {
        this.vaccinationtxt = vaccinationtxt;
    }

    public String getVaccinationdatetxt() {
        return vaccinationdatetxt;
    }

    public void setVaccinationdatetxt(String vaccinationdatetxt) {
        this.vaccinationdatetxt = vaccinationdatetxt;
    }

    public String getVaccinationcertcheckbox() {
        return vaccinationcertcheckbox;
    }

    public void setVaccinationcertcheckbox(String vaccinationcertcheckbox) {
        this.vaccinationcertcheckbox = vaccinationcertcheckbox;
    }

    public String getMicrochipnum() {
        return microchipnum;
    }

    public void setMicrochipnum(String microchipnum) {
        // Setters replace the "" start value outright, so passing null here makes the getter
        // return null.
        this.microchipnum = microchipnum;
    }
}
