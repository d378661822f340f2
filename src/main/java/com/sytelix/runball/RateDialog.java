/*
 * Shows a prompt whose single button opens the app's store details page, records in shared
 * preferences that the app was rated, and then closes. The "is_rated" flag goes to the same
 * preference file that SelectMenu reads, which stops that screen from launching this one again.
 */
package com.sytelix.runball;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class RateDialog extends Activity {
    Button btnRate;
    TextView message;
    SharedPreferences rateIt;
    /**
     * Same file name as SelectMenu.filename, and both screens need it for the flag to be seen.
     */
    public static String mySP = "MySharedString";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_dialog);
        Initialize();
    }

    private void Initialize() {
        this.btnRate = findViewById(R.id.btnRate);
        this.message = findViewById(R.id.tvMessage);
        Typeface type = Typeface.createFromAsset(getAssets(), "ArchitectsDaughter-webfont.ttf");
        this.message.setTypeface(type);
        this.btnRate.setTypeface(type);
        this.btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.sytelix.runball"));
                RateDialog.this.startActivity(intent);
                // The flag is written after the store activity is requested, and commit writes it
                // synchronously before finish closes the prompt.
                RateDialog.this.rateIt = RateDialog.this.getSharedPreferences(RateDialog.mySP, MODE_PRIVATE);
                SharedPreferences.Editor editor = RateDialog.this.rateIt.edit();
                editor.putBoolean("is_rated", true);
                editor.commit();
                RateDialog.this.finish();
            }
        });
    }
}
