/*
 * Formats a capacitance in farads with a unit prefix, and gives the farad factor for a unit index
 * chosen in a spinner. A single DecimalFormat is reused, and konvetOm applies the requested
 * pattern before each format.
 */
package mellenix;

import android.content.Context;

import java.text.DecimalFormat;

public class ConvertCapacitor {
    private final String TAG = "ConvertCapacitor";
    private DecimalFormat decimalFormat;
    public static final String PATTERN = "##0.00";
    public static final String PATTERN_U = "##0.0";
    public static final String PATTERN_W = "##0.000";
    private Context context;

    public ConvertCapacitor() {
        decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalSeparatorAlwaysShown(true);
    }

    public ConvertCapacitor(Context context){
        this.context = context;
        decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalSeparatorAlwaysShown(true);
    }

    /**
     * Checks run from large to small: 1e9, 1e6 and 1000 first, then the small limits in rising
     * order, so each value lands in the first range it fits. Example: 3.2e-5 fails the pF and nF
     * tests and shows as 32.00 μF with "##0.00". Zero and negatives fall into pF. Only NaN fails
     * every test and gets "0 Om".
     */
    public String konvetOm(double value, String pattern) {
        decimalFormat.applyPattern(pattern);
        if(value >= 1e9){
            return decimalFormat.format(value/(1e9))+" GF" ;
        }
        if (value >= 1e6) {
            return decimalFormat.format(value/(1e6))+" MF" ;
        }
        if(value >= 1000){
            return decimalFormat.format(value/1000)+" KF" ;
        }
        if (value <= 1e-10f) {
           return decimalFormat.format(value*1e12f)+" pF";
        }
        if (value <= 1e-7f) {
            return decimalFormat.format(value*1e9) + " nF";
        }
        if (value <= 0.001) {
            return decimalFormat.format(value*1e6) + " μF";
        }
        if (value <= 0.1) {
            return decimalFormat.format(value*1e3) + " mF";
        }

        if (value < 1000) {
            return decimalFormat.format(value) + " F";
        }

        return "0 Om";
    }
    /**
     * Index 0 is farads, 1 micro, 2 nano and 3 pico; any other index gives 0, which makes that
     * row's product zero.
     */
    public float setKoef(int statusSpinner){
        float koef;
        switch (statusSpinner){
            case 0:
                koef = 1f;
                break;
            case 1:
                koef = 1e-6f;
                break;
            case 2:
                koef = 1e-9f;
                break;
            case 3:
                koef = 1e-12f;
                break;
            default:
                koef = 0f;
                break;
        }
        return koef;
    }

}
