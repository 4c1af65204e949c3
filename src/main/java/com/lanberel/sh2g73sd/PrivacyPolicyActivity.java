/*
 * Shows one of two legal texts, chosen by the integer type extra that the static launcher passes:
 * 0 gives the user agreement, 1 the privacy policy. Each text is two string resources joined, with
 * placeholder words replaced by the app name and fixed company names.
 */
package com.lanberel.sh2g73sd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;

public class PrivacyPolicyActivity extends AppCompatActivity {

    /**
     * Puts the type under the same key that initView reads back.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, PrivacyPolicyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        initView();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(v -> {
            finish();
        });

        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        // A missing extra keeps 0, which shows the user agreement.
        int type = 0;

        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
        }

        // Any type other than 0 or 1 leaves the title and content as the layout defines them.
        if (type == 0) {
            // 用户协议
            tv_title.setText("用户协议");
            // setText replaces the content and the second part is appended after it. replaceAll
            // takes each placeholder as a regular expression, which for these plain words matches
            // literally.
            tv_content.setText(getResources().getString(R.string.agreement_1)
                    .replaceAll("app_name", AppUtils.getAppName())
                    .replaceAll("company_name", "示例公司")
                    .replaceAll("company_short_name", "示例")
            );

            tv_content.append(getResources().getString(R.string.agreement_2)
                    .replaceAll("app_name", AppUtils.getAppName())
                    .replaceAll("company_name", "示例公司")
                    .replaceAll("company_short_name", "示例")
            );
        } else if (type == 1) {
            // 隐私政策
            tv_title.setText("隐私政策");
            tv_content.setText(getResources().getString(R.string.privacy_policy_1)
                    .replaceAll("app_name", AppUtils.getAppName())
                    .replaceAll("company_name", "示例公司")
                    .replaceAll("company_short_name", "示例")
            );

            tv_content.append(getResources().getString(R.string.privacy_policy_2)
                    .replaceAll("app_name", AppUtils.getAppName())
                    .replaceAll("company_name", "示例公司")
                    .replaceAll("company_short_name", "示例")
            );
        }
    }
}
