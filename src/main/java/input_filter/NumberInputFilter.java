/*
 * Restricts an EditText to a decimal number with a single '.', bounded digit counts on each side
 * of it, and, when the text parses, a value within [min, max]. Android calls filter on every edit.
 * It builds the text that the edit would produce, then either lets the edit through or cancels it.
 */
package input_filter;

import android.text.InputFilter;
import android.text.Spanned;

public class NumberInputFilter implements InputFilter
{
    public static final char DECIMAL_DELIMITER = '.';

    // Желаемое количество цифр до десятичной точки
    private int digsBeforeDot;

    // Желаемое количество цифр после десятичной точки
    private int digsAfterDot;

    private float min;
    private float max;

    public NumberInputFilter(int digsBeforeDot,int digsAfterDot, float min, float max)
    {
        this.digsBeforeDot = digsBeforeDot;
        this.digsAfterDot = digsAfterDot;
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // Замена текст в dest между началом dstart и концом dend с помощью source
        StringBuilder result = new StringBuilder(dest).replace(dstart, dend,source.toString());
        boolean convert = true;
        try
        {
            // Text that does not parse, such as "" or ".", skips the range check and is judged by
            // the digit counts alone.
            float f = Float.parseFloat(result.toString());
            if(f < min)
                convert = false;
            if(f > max)
                convert = false;
        }
        catch(NumberFormatException e){}
        int len = result.length();
        int dot = -1;
        for(int i = 0;i < len;i++)
        {
            if(result.charAt(i) == DECIMAL_DELIMITER)
            {
                if(dot >= 0)
                {
                    convert = false;
                    break;
                }
                dot = i;
            }
        }
        // With digsBeforeDot 1 and digsAfterDot 4, "0.53" passes (dot at index 1, two digits after
        // it) while "10" fails, because every character before the dot counts.
        if (dot < 0)
        {
            if(len > digsBeforeDot)
                convert = false;
        }
        else
        {
            if(dot > digsBeforeDot || (len - dot - 1) > digsAfterDot)
                convert = false;
        }

        // Null keeps the edit. For a rejected deletion the removed span of dest is returned so it
        // stays in place. For a rejected insertion "" drops the typed text.
        if(convert)
            return null;
        else
        if(source.equals(""))
            return dest.subSequence(dstart, dend);
        else
            return "";
    }
}
