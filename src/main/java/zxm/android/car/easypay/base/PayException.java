/*
 * Checked exception that carries a numeric code beside its message; the code can still be changed
 * after construction through its setter.
 */
package zxm.android.car.easypay.base;

public class PayException extends Exception {

    private int mCode;

    public PayException(String message, int code) {
        super(message);
        this.mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

}
