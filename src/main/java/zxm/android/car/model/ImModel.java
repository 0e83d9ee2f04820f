/*
 * Plain holder of a username and password pair in public fields.
 */
package zxm.android.car.model;

public class ImModel {

    public String username;
    public String password;
}
