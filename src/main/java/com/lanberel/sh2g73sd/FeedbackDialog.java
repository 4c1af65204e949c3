/*
 * Shows the feedback dialog, whose close button dismisses it and whose email line is filled in
 * from code.
 */
package com.lanberel.sh2g73sd;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

public class FeedbackDialog extends Dialog {

    public FeedbackDialog(Context context) {
        super(context, R.style.AlertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);

        // These lookups only find views after setContentView has inflated the layout.
        findViewById(R.id.close).setOnClickListener(v -> {
            dismiss();
        });


        TextView tvEmail = findViewById(R.id.tv_email);
        tvEmail.setText("邮箱:service@contact.example");
    }
}
