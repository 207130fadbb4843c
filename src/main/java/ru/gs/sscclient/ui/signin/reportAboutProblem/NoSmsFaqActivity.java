/*
 * Screen shown when the confirmation SMS did not arrive. It shows the phone number, offers a call
 * to support, and lets the user request the code again through Firebase phone authentication. The
 * number and a server URL arrive as Intent extras set by the static getIntent and read back in
 * onCreate. On success it returns a result to the caller and finishes; on failure it shows an
 * error dialog and stays open.
 */
package ru.gs.sscclient.ui.signin.reportAboutProblem;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog;
import ru.gs.sscclient.ui.base.MapMobileActivity;
import ru.gs.sscclient.ui.signin.phoneconfirming.PhoneConfirmingFragment;

public final class NoSmsFaqActivity extends MapMobileActivity {

    private static final String PHONE_KEY = "PHONE_KEY";
    private Button sentCodeButton;
    private ProgressBar progress;

    private String serverUrl;

    /**
     * These keys must match the reads in onCreate and sentCodeAgain: PHONE_KEY for the number and
     * the literal "SERVER_URL" for the URL. A missing extra reads back as null.
     */
    public static Intent getIntent(String phone, Context context, String serverUrl) {
        Intent intent = new Intent(context, NoSmsFaqActivity.class);
        intent.putExtra(PHONE_KEY, phone);
        intent.putExtra("SERVER_URL", serverUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait, while tablets (per the isTablet resource) keep free
        // rotation.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        serverUrl = getIntent().getStringExtra("SERVER_URL");
        setContentView(R.layout.activity_no_sqs_faq);

        TextView textView = findViewById(ru.koscom.interaction.R.id.top_text);
        textView.setText(getString(R.string.no_sms_faq_top_text, getIntent().getStringExtra(PHONE_KEY)));

        findViewById(ru.koscom.interaction.R.id.make_call).setOnClickListener(view -> MyApp.getInstance().makeCall(getString(R.string.company_support_phone)));

        sentCodeButton = findViewById(R.id.next_step);
        sentCodeButton.setOnClickListener(view -> sentCodeAgain());

        progress = findViewById(R.id.progress_bar);
    }

    private void sentCodeAgain() {
        showProgress(true);

        TimeLogManager.sendPhoneToServer(getIntent().getStringExtra(PHONE_KEY), serverUrl);
        // Passing this activity ties the callbacks to its lifecycle. The 60-second value is how
        // long Firebase may wait for automatic SMS retrieval.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(getIntent().getStringExtra(PHONE_KEY),
                60,
                TimeUnit.SECONDS,
                this,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                        showProgress(false);
                        // The caller tells the two outcomes apart by which extra is present:
                        // VERIFICATION_ID_KEY here, CREDENTIAL_KEY on auto-completion. Both use
                        // result code PhoneConfirmingFragment.RESULT_CODE_WAS_SENT.
                        NoSmsFaqActivity.this.setResult(PhoneConfirmingFragment.RESULT_CODE_WAS_SENT, new Intent().putExtra(PhoneConfirmingFragment.VERIFICATION_ID_KEY, verificationId));
                        finish();
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        showProgress(false);

                        // A null exception still reaches ErrorDialog with a non-null throwable,
                        // because a fresh IllegalStateException is built for the generic message.
                        // The activity is not finished on failure, and showProgress(false) above
                        // makes the button clickable for another try.
                        if (e != null) {
                            // Invalid-credential errors get the wrong-code text and network errors
                            // the bad-connection text. Any other exception shows its own localized
                            // message.
                            if (e instanceof FirebaseAuthInvalidCredentialsException) {
                                ErrorDialog.show(NoSmsFaqActivity.this, getString(R.string.wrong_code_from_sms), e);
                            } else if (e instanceof FirebaseNetworkException) {
                                ErrorDialog.show(NoSmsFaqActivity.this, getString(R.string.exception_bad_connection), e);
                            } else {
                                ErrorDialog.show(NoSmsFaqActivity.this, e.getLocalizedMessage(), e);
                            }
                        } else {
                            ErrorDialog.show(NoSmsFaqActivity.this, getString(R.string.error_occurred_try_again), new IllegalStateException(getString(R.string.error_occurred_try_again)));
                        }
                    }

                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                        showProgress(false);
                        // Firebase can call this instead of onCodeSent when it verifies the number
                        // instantly or reads the SMS itself, so here the result carries the
                        // credential.
                        NoSmsFaqActivity.this.setResult(PhoneConfirmingFragment.RESULT_CODE_WAS_SENT, new Intent().putExtra(PhoneConfirmingFragment.CREDENTIAL_KEY, phoneAuthCredential));
                        finish();
                    }
                });
    }

    /**
     * Making the label transparent, rather than clearing the text, keeps the button's measured
     * size. Turning off clicks stops a second verification from starting while one is running. The
     * off branch restores white text and clickability.
     */
    private void showProgress(boolean on) {
        if (on) {
            sentCodeButton.setTextColor(Color.TRANSPARENT);
            sentCodeButton.setClickable(false);
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.INVISIBLE);
            sentCodeButton.setClickable(true);
            sentCodeButton.setTextColor(Color.WHITE);
        }
    }
}
