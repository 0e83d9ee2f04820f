package zxm.android.car.company.chat.keyboard;

/**
 * A panel shown in place of the soft keyboard.
 */
public interface IPanel {
    /** Hides the panel. */
    void reset();

    /** Height the panel takes, in px. */
    int getPanelHeight();
}
