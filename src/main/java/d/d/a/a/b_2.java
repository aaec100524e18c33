package d.d.a.a;

import android.content.Context;
import android.content.DialogInterface;

public class b_2 implements DialogInterface.OnClickListener {

    public final d_2 d;

    public b_2(Context context) {
        d = new d_2(context);
    }

    // Turns off further updater prompts
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button using this listener hides the prompt.
        d.c(Boolean.FALSE);
    }
}
