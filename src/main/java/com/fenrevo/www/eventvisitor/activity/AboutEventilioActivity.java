/*
 * Shows a contact screen with three tappable views: the home icon closes it, the email row opens a
 * chooser of apps that can send mail to a fixed recipient, and the website row opens a fixed web
 * address in a viewing app.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrevo.www.eventvisitor.R;

public class AboutEventilioActivity extends AppCompatActivity {
    ImageView home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_eventilio);

        home = findViewById(R.id.home);
        LinearLayout email = findViewById(R.id.email);
        LinearLayout website = findViewById(R.id.website);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing pops this screen off the back stack and shows whatever was under it.
                finish();
            }
        });

        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //open email intent on button click
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // With ACTION_SENDTO, a mailto URI limits the handlers to mail apps. The chooser
                // lets the user pick one each time.
                intent.setData(Uri.parse("mailto:admin@app-contact.example"));
                startActivity(Intent.createChooser(intent, "Send feedback"));
            }
        });

        website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://www.app-contact.example");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                // No chooser is used here, so a default browser opens directly. startActivity
                // throws ActivityNotFoundException if no installed app can view the URI.
                startActivity(i);
            }
        });
    }
}
