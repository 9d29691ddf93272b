// Stand-in for FirebaseUI's sign-in screen: asks for a name and an e-mail (no password), signs
// that user in through the FirebaseAuth stand-in and finishes with RESULT_OK. Back leaves it
// with RESULT_CANCELED. The views are built in code and tagged "name", "email" and "signIn".
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

public class KickoffActivity extends Activity {

    private EditText nameField;
    private EditText emailField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("Entrar");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        root.addView(title);

        nameField = new EditText(this);
        nameField.setHint("Nome");
        nameField.setTag("name");
        nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        root.addView(nameField);

        emailField = new EditText(this);
        emailField.setHint("E-mail");
        emailField.setTag("email");
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        root.addView(emailField);

        Button signIn = new Button(this);
        signIn.setText("Entrar");
        signIn.setTag("signIn");
        signIn.setOnClickListener(v -> signIn());
        root.addView(signIn);

        setContentView(root);
    }

    private void signIn() {
        String email = emailField.getText().toString().trim();
        if (email.isEmpty()) {
            emailField.setError("Informe o e-mail");
            return;
        }
        FirebaseAuth.getInstance().signIn(nameField.getText().toString(), email);
        // FirebaseUI puts an IdpResponse in the result Intent. This result carries no data.
        setResult(RESULT_OK);
        finish();
    }
}
