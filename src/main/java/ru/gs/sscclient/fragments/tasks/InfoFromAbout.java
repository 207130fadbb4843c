/*
 * Shows a title, body text and button, each taken from the intent extra under the TITLE, TEXT or
 * BUTTON_TEXT key. Pressing the button opens the LINK extra with an ACTION_VIEW intent. Callers
 * supply these extras when they start the activity, and the up arrow finishes it.
 */
package ru.gs.sscclient.fragments.tasks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.MapMobileActivity;
import ru.gs.sscclient.utils.logs.FileLog;

public class InfoFromAbout extends MapMobileActivity {
    /**
     * Extra keys that callers use to fill the intent that starts this activity.
     */
    public static final String LINK = "LINK";
    public static final String TITLE = "TITLE";
    public static final String TEXT = "TEXT";
    public static final String BUTTON_TEXT = "BUTTON_TEXT";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must provide an action bar, because the result of getSupportActionBar is used
        // without a null check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.info_from_about);

        TextView title = findViewById(R.id.about_title);
        TextView text = findViewById(R.id.about_text);
        Button button = findViewById(R.id.about_button);

        title.setText(getIntent().getStringExtra(TITLE));
        text.setText(getIntent().getStringExtra(TEXT));
        button.setText(getIntent().getStringExtra(BUTTON_TEXT));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The link is read from the intent when the button is clicked, not when the
                    // activity is created.
                    String link = getIntent().getStringExtra(LINK);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (ActivityNotFoundException e) {
                    FileLog.e(e);
                    Toast.makeText(InfoFromAbout.this, R.string.can_not_open_link, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow closes this screen. Any other item goes to the superclass handling.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
