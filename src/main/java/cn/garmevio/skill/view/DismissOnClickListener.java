/*
 * A click listener that dismisses the LoadingDialog it was built with; LoadingDialog attaches one
 * to its cancel button.
 */
package cn.garmevio.skill.view;

import android.view.View;

class DismissOnClickListener implements android.view.View.OnClickListener
{

    DismissOnClickListener(LoadingDialog loadingDialog)
    {
        dialog = loadingDialog;

    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }

    final LoadingDialog dialog;
}
