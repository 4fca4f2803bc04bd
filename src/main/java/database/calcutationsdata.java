/*
 * Holds nine amount and count values as Strings, with getters and setters and no arithmetic.
 * Totals and day counts are stored exactly as given, and each is null until set.
 */
package database;

public class calcutationsdata {
    /**
     * Fields are package-private. getDisc and setDisc are the accessors for the field dis, so the
     * accessor name differs from the field name.
     */
    String Grandtotal,Subtatal,addstions,deposte,dis,fixe,costper,totalcost,countdays;

    public String getCountdays() {
        return countdays;
    }

    public void setCountdays(String countdays) {
        this.countdays = countdays;
    }

    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public String getDisc() {
        return dis;
    }

    public void setDisc(String disc) {
        this.dis = disc;
    }

    public String getGrandtotal() {
        return Grandtotal;
    }

    /**
     * Grandtotal and Subtatal are capitalised fields, so their setters assign without this.
     */
    public void setGrandtotal(String grandtotal) {
        Grandtotal = grandtotal;
    }

    public String getSubtatal() {
        return Subtatal;
    }

    public void setSubtatal(String subtatal) {
        Subtatal = subtatal;
    }

    public String getAddstions() {
        return addstions;
    }

    public void setAddstions(String addstions) {
        this.addstions = addstions;
    }

    public String getDeposte() {
        return deposte;
    }

    public void setDeposte(String deposte) {
        this.deposte = deposte;
    }

    public String getFixe() {
        return fixe;
    }

    public void setFixe(String fixe) {
        this.fixe = fixe;
    }

    public String getCostper() {
        return costper;
    }

    public void setCostper(String costper) {
        this.costper = costper;
    }
}
