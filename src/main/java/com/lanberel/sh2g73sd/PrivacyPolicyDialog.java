/*
 * Shows the first-run consent dialog, which back and outside taps cannot close. Agreeing stores
 * the flag the splash screen reads and notifies the caller; disagreeing exits the app. The two
 * bracketed titles in the notice become red links to the matching legal page.
 */
package com.lanberel.sh2g73sd;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPStaticUtils;

public class PrivacyPolicyDialog extends Dialog {
    private OnClickListener mOnClickListener;

    public PrivacyPolicyDialog(Context context, OnClickListener onClickListener) {
        super(context, R.style.AlertDialog);
        mOnClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_privacy_policy);

        findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            AppUtils.exitApp();
            dismiss();
        });

        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            // Writes false under the key SplashActivity reads with default true, so the dialog
            // appears only until first agreement.
            SPStaticUtils.put("show_privacy_policy_dialog", false, true);
            if (mOnClickListener != null) {
                mOnClickListener.onAgreeClick();
            }
            dismiss();
        });

        initUserStatementContent();
    }

    private void initUserStatementContent() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("非常感谢您使用我们的APP!\n我们十分重视您的个人信息和隐私保护，为了更好的保障您的个人权益，在您使用该产品前，请务必仔细阅读:《用户协议》和《隐私政策》\n点击“同意”即表示您已阅读并同意全部条款。");

        // 用户协议
        String userAgreementText = "《用户协议》";

        // The search runs on the same literal appended to an empty builder, so string positions
        // equal builder positions. The span skips both brackets: the title is 6 characters, so the
        // inner 4 are linked and colored.
        int indexUserAgreement = "非常感谢您使用我们的APP!\n我们十分重视您的个人信息和隐私保护，为了更好的保障您的个人权益，在您使用该产品前，请务必仔细阅读:《用户协议》和《隐私政策》\n点击“同意”即表示您已阅读并同意全部条款。".indexOf(userAgreementText);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Uses the foreground activity as launch context, falling back to the dialog's own
                // context.
                PrivacyPolicyActivity.startActivity(
                        ActivityUtils.getTopActivity() != null ? ActivityUtils.getTopActivity() : getContext(),
                        0
                );
            }
        }, indexUserAgreement + 1, indexUserAgreement + userAgreementText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ColorUtils.string2Int("#FF0000")), indexUserAgreement + 1, indexUserAgreement + userAgreementText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 隐私政策
        String privacyPolicyText = "《隐私政策》";
        int indexPrivacyPolicy = "非常感谢您使用我们的APP!\n我们十分重视您的个人信息和隐私保护，为了更好的保障您的个人权益，在您使用该产品前，请务必仔细阅读:《用户协议》和《隐私政策》\n点击“同意”即表示您已阅读并同意全部条款。".indexOf(privacyPolicyText);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyPolicyActivity.startActivity(
                        ActivityUtils.getTopActivity() != null ? ActivityUtils.getTopActivity() : getContext(),
                        1
                );
            }
        }, indexPrivacyPolicy + 1, indexPrivacyPolicy + privacyPolicyText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ColorUtils.string2Int("#FF0000")), indexPrivacyPolicy + 1, indexPrivacyPolicy + privacyPolicyText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView view = findViewById(R.id.tv_user_statement_tip);
        // Without a link movement method the clickable spans receive no taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(builder);
    }

    /**
     * Called on agreement before the dialog is dismissed.
     */
    public interface OnClickListener {
        void onAgreeClick();
    }
}
