/*
 * Formats electrical quantities as text with unit suffixes and snaps values to standard series.
 * One DecimalFormat is shared by all formatting methods, and each applies its own pattern before
 * formatting, so no pattern carries over from an earlier call. konvetOm scales a resistance by
 * powers of 1000 and labels it. resistorE24 rounds a resistance up to the next E24 value within
 * its decade and passes it to konvetOm. convertWatt maps a power onto a resource label list by
 * threshold, and convertVolt scales a voltage the way konvetOm scales a resistance.
 */
package convert;

import ixnotor.spravochnik.R;

import android.content.Context;

import java.text.DecimalFormat;

public class Convert {
    /**
     * Two fraction digits here, one in PATTERN_U and three in PATTERN_W. Because the separator is
     * always shown, a whole value such as 5 prints as 5.0 under PATTERN_U.
     */
    public static final String PATTERN = "##0.00";
    public static final String PATTERN_U = "##0.0";
    public static final String PATTERN_W = "##0.000";
    private final String TAG = "ConvertCapacitor";
    private DecimalFormat decimalFormat;
    private Context context;

    /**
     * Leaves context null. Only konvetOm, resistorE24, convertVolt and setKoef work with this
     * instance, since convertWatt reads resources through context and needs the other constructor.
     */
    public Convert() {
        this.decimalFormat = new DecimalFormat();
        this.decimalFormat.setDecimalSeparatorAlwaysShown(true);
    }

    public Convert(Context context) {
        this.context = context;
        this.decimalFormat = new DecimalFormat();
        this.decimalFormat.setDecimalSeparatorAlwaysShown(true);
    }

    /**
     * Branches run top-down and the first match wins. Zero and negatives become mOm, anything
     * above them up to 0.0001 mkOm, and up to 0.01 mOm. NaN falls through to "0 Om". Example: 4700
     * with PATTERN_U gives 4.7 KOm, using the locale's decimal separator.
     */
    public String konvetOm(double r, String PATTERN_OM){
        decimalFormat.applyPattern(PATTERN_OM);
        String result;


        if(r >= 1e9){
            result = decimalFormat.format(r/1e9)+" GOm";
        }else if(r >= 1e6){
            result = decimalFormat.format(r/1e6)+" MOm";
        }else if(r >= 1000){
            result = decimalFormat.format(r/1000)+" KOm";
        }else if(r <= 0){
            result = decimalFormat.format (r*1000)+" mOm";
        }else if(r <= 0.0001){
            result = decimalFormat.format (r*1e6)+" mkOm";
        }else if(r <= 0.01){
            result = decimalFormat.format (r*1000)+" mOm";
        }else if(r < 1000){
            result = decimalFormat.format (r)+" Om";
        }else{
            result = "0 Om";
        }
        return result;
    }

    /**
     * Returns the label at the index of the first threshold not below p, so powerIntArray and the
     * power_resistor string array must line up by index. Example: p=0.3 passes 0.010 through
     * 0.250, stops at 0.400 (index 8) and returns spisokPower[8]. Anything above 1000 returns
     * ">1000".
     */
    public String convertWatt(float p){
        float[] powerIntArray = { 0.010f,0.025f, 0.050f, 0.063f, 0.100f, 0.125f, 0.160f, 0.250f, 0.400f, 0.500f, 0.630f, 0.450f, 1f, 1.6f, 2f, 2.5f, 3f, 4f,
                5f, 6.3f, 8f, 10f, 16f, 25f, 40f, 50f, 63f, 75f, 80f, 100f, 125f,160f,250f,315f,400f,500f,630f,800f,1000f};
        String[] spisokPower = context.getResources().getStringArray(R.array.power_resistor);
        String result;

         decimalFormat.applyPattern(PATTERN_W);
         decimalFormat.format(p);

        for(int i = 0; powerIntArray.length > i; i++){
            if(p <= powerIntArray[i]) {
                result = spisokPower[i];
                return result;
            }
        }
        return ">1000";
    }


    /**
     * Rounds r up to an E24 value by trying decades in turn. Each block scales the series by the
     * decade's power of ten and returns the first value not below r. Example: r=5000 fails the
     * r<10, r<100 and r<1000 checks; then 4.7*1000 is below 5000 and 5.1*1000 matches, giving 5.1
     * KOm. A value between 9.1 and 10 finds nothing in its decade, falls into the next and returns
     * 10 Om. Zero and negatives return 1.0 Om.
     */
    public String resistorE24(float r) {
        float[] e24Array = {1.0f, 1.1f, 1.2f, 1.3f, 1.5f, 1.6f, 1.8f, 2.0f, 2.2f, 2.4f, 2.7f, 3.0f, 3.3f, 3.6f, 3.9f, 4.3f, 4.7f, 5.1f,5.6f, 6.2f, 6.8f, 7.5f, 8.2f, 9.1f};

        if (r < 10) {
            for(int i = 0; e24Array.length > i; i++) {
                if(r <= e24Array[i]) {
                    return konvetOm(e24Array[i], PATTERN_U);
                }
            }
        }

        if(r < 100) {
            for(int i = 0; e24Array.length > i; i++) {
                if(r <= e24Array[i]*10) {
                    return konvetOm(e24Array[i]*10, PATTERN_U);
                }
            }
        }

        if (r < 1000) {
            for(int i = 0; e24Array.length > i; i++) {
                if(r <= e24Array[i]*100) {
                    return konvetOm(e24Array[i]*100, PATTERN_U);
                }
            }
        }

        if (r < 10000) {
            for(int i = 0; e24Array.length > i; i++) {
                if(r <= e24Array[i]*1000) {
                    return konvetOm(e24Array[i]*1000, PATTERN_U);
                }
            }
        }

        if (r < 100000) {
            for(int i = 0; e24Array.length > i; i++) {
                if(r <= e24Array[i]*10000) {
                    return konvetOm(e24Array[i]*10000, PATTERN_U);
                }
            }
        }

        if (r < 1000000) {
            for(int i = 0; e24Array.length > i; i++) {
                if(r <= e24Array[i]*100000) {
                    return konvetOm(e24Array[i]*100000, PATTERN_U);
                }
            }
        }

        if (r < 10000000) {
            for(int i = 0; e24Array.length > i; i++) {
                if(r <= e24Array[i]*1000000) {
                    return konvetOm(e24Array[i]*1000000, PATTERN_U);
                }
            }
        }

        // r above 91 MOm, and NaN, end with "0 Om".
        if (r < 100000000) {
            for(int i = 0; e24Array.length > i; i++) {
                if(r <= e24Array[i]*10000000) {
                    return konvetOm(e24Array[i]*10000000, PATTERN_U);
                }
            }
        }
        String result = "0 Om";
        return result;
    }

    /**
     * Scales a voltage by powers of 1000 with one fraction digit. Example: 1500 is at least 1000,
     * so it becomes 1.5 followed by the KB suffix. Zero and values up to 0.001 are multiplied by
     * 1000 in the first small-value branch.
     */
    public String convertVolt(float v){
        String result;

        decimalFormat.applyPattern(PATTERN_U);
        if(v >= 1e9){
            result = decimalFormat.format(v/1e9f)+"GВ";
        }else if(v >= 1e6){
            result = decimalFormat.format(v/1e6f)+"MB";
        }else if(v >= 1000){
            result = decimalFormat.format(v/1000)+"KB";
        }else if(v <= 0.001){
            result = decimalFormat.format (v*1000)+"mB";
        }else if(v <= 0.01){
            result = decimalFormat.format (v*1000)+" mB";
        }else if(v <= 0.0001){
            result = decimalFormat.format (v*1e6f)+"mkB";
        }else if(v < 1000){
            result = decimalFormat.format (v)+"B";
        }else{
            result = "0 В";
        }
        return result;
    }
    /**
     * Maps an index of 0, 1 or 2 to a multiplier of 1, 1000 or 1000000. Any other index gives 0.
     */
    public int setKoef(int point){
        switch (point) {
            case 0:
                return 1;
            case 1:
                return 1000;
            case 2:
                return 1000000;
            default:
                return 0;
        }
    }
}
