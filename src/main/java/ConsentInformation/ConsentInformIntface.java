/*
 * Callback that lets the consent code ask its host screen to close.
 */
package ConsentInformation;

public interface ConsentInformIntface {
    void closeActivity();
}
