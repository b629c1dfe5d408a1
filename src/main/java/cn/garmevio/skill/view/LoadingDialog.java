/*
 * A themed dialog that shows a message and a cancel button, inflated from dialog_loading when it
 * is first created.
 */
package cn.garmevio.skill.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.garmevio.skill.R;

public class LoadingDialog  extends Dialog
{

    public LoadingDialog(Context context, int theme)
    {
        super(context, theme);
    }
    
    /**
     * Only takes effect if called before the dialog is first created, since onCreate copies the
     * text into the view once.
     */
    public void setMessage(String message) {
        this.messageText = message;
    }
    private String messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_loading);

        ((TextView)(findViewById(R.id.messageText))).setText(messageText);

        ((Button)(findViewById(R.id.cancelButton))).setOnClickListener(new DismissOnClickListener(this));
    }
}
