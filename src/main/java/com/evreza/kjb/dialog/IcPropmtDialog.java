package com.evreza.kjb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evreza.kjb.R;

/**
 * Prompt with an optional title, a message and up to two buttons: the first runs the listener
 * given to setOnClickListener, the second closes the dialog.
 */
public class IcPropmtDialog extends Dialog {
    private TextView tv_title;
    private TextView tv_content;
    private Button btn_ok;
    private Button btn_cancle;

    public IcPropmtDialog(Context context, int theme) {
        super(context, theme);
        // This must come before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ic_prompt);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        // The second button always dismisses. setOnClickListener replaces only the first button's
        // action.
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        tv_content.setText(message);
    }

    /**
     * args[0] and args[1] tell whether the first and the second button show.
     */
    public void setArgs(boolean[] args) {
        // args needs at least two entries; a shorter array throws ArrayIndexOutOfBoundsException.
        btn_ok.setVisibility(args[0] ? View.VISIBLE : View.GONE);
        btn_cancle.setVisibility(args[1] ? View.VISIBLE : View.GONE);
    }

    public void setBtnNames(String[] names) {
        // names needs at least two entries: names[0] labels the first button and names[1] the
        // second.
        btn_ok.setText(names[0]);
        btn_cancle.setText(names[1]);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // The first button does not dismiss by itself; the listener has to do that if the dialog
        // should close.
        btn_ok.setOnClickListener(listener);
    }
}
