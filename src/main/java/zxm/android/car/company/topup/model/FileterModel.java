/*
 * Plain holder of three public string fields, with toString as its only method.
 */
package zxm.android.car.company.topup.model;

public class FileterModel {

    public String classifiKey;

    public String t1;

    public String t2;

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes.
        return "FileterModel{" +
                "classifiKey='" + classifiKey + '\'' +
                ", t1='" + t1 + '\'' +
                ", t2='" + t2 + '\'' +

                '}';
    }
}
