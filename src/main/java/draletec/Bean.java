package draletec;

/**
 * One row of the resistor and capacitor lists: the value typed and the position of its unit
 * spinner.
 */
public class Bean {
    private double val1;
    private int statusSpinner;

    public double getVal1() {
        return val1;
    }

    public void setVal1(double val1) {
        this.val1 = val1;
    }

    public int getStatusSpinner() {
        return statusSpinner;
    }

    public void setStatusSpinner(int statusSpinner) {
        this.statusSpinner = statusSpinner;
    }
}
