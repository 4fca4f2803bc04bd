/*
 * Holds only a package-private booking id, with no accessors.
 */
package database;

public class Calander_data {


    String   booking_id;

}
