/*
 * Stand-in for the material dialogs library, under the names the fragments call it by: builder
 * g_2.a (b title, k content, m positive and o negative text, s custom view, J theme, z positive
 * and A negative callback), callback g_2.i, button b_2, theme q. It hands on to androidx
 * appcompat's AlertDialog.
 */
package e.a.a;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class g_2 extends AlertDialog {

    public g_2(a builder) {
        super(builder.context, builder.J == q.DARK
                ? androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert
                : androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
        setTitle(builder.b);
        setMessage(builder.k);
        if (builder.s != null) {
            setView(builder.s);
        }
        if (builder.m != null) {
            setButton(BUTTON_POSITIVE, builder.m, (d, w) -> {
                if (builder.z != null) builder.z.a(this, b_2.POSITIVE);
            });
        }
        if (builder.o != null) {
            setButton(BUTTON_NEGATIVE, builder.o, (d, w) -> {
                if (builder.A != null) builder.A.a(this, b_2.NEGATIVE);
            });
        }
    }

    public interface i {
        void a(g_2 dialog, b_2 which);
    }

    public static class a {
        public final Context context;
        public CharSequence b, k, m, o;
        public View s;
        public q J = q.LIGHT;
        public i z, A;

        public a(Context context) {
            this.context = context;
        }

        public a a(View view, boolean wrapInScrollView) {
            s = view;
            return this;
        }

        public a b(int positiveText) {
            m = context.getText(positiveText);
            return this;
        }
    }
}
