/* Stand-in for the material dialogs library: the dialog theme. See g_2. */
package e.a.a;

public enum q {
    LIGHT, DARK
}
