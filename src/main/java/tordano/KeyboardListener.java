/*
 * Callback with one method, klick, which receives a single int index.
 */
package tordano;

public interface KeyboardListener {
    void klick(int row);
}
