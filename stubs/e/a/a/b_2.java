/* Stand-in for the material dialogs library: the button a callback is for. See g_2. */
package e.a.a;

public enum b_2 {
    POSITIVE, NEGATIVE
}
