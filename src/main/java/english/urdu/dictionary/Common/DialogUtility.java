/*
 * Wraps one Dialog that shows the activity_loading layout on the TransparentBackground style, with
 * no title bar and no way for the user to cancel it; showLoadingDialog builds and shows it, and
 * hideLoadingDialog dismisses it.
 */
package english.urdu.dictionary.Common;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import english.urdu.dictionary.R;

public class DialogUtility {

    public Context context;
    private Dialog dialog;

    public DialogUtility(Context context) {
        this.context = context;
    }

    public void showLoadingDialog() {

        this.dialog = new Dialog(context,R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_loading);

        dialog.setCancelable(false);
        this.dialog.show();
    }

    public void hideLoadingDialog() {

        // Needs an earlier showLoadingDialog, since dialog stays null until then; each show
        // replaces the reference, so only the latest dialog is dismissed.
        dialog.dismiss();
    }
}
