/*
 * Shows an about screen whose list is built from a string resource array two lines per item. Taps
 * on the first three items and on the banner become intents that open a store page, a mail
 * composer or a developer page in other apps. No menu items are inflated, so the options menu
 * stays empty.
 */
package com.rallerel.aramaru.venndiagram_free;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class AboutActivity extends Activity {

    public static final String TAG = "AboutActivity";
    private static final boolean DEBUG = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ListView listView = findViewById(R.id.about_list);

        // Messages are paired up: each list item shows two consecutive lines
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        String[] message = getResources().getStringArray(R.array.about_message);
        // The index advances inside the body, twice per pass. With an odd count the last item gets
        // only line1, so five messages make three items.
        for (int i = 0; i < message.length; ) {
            HashMap<String, String> item = new HashMap<>();
            item.put("line1", message[i++]);
            if (i < message.length) item.put("line2", message[i++]);
            list.add(item);
        }

        // The map keys line1 and line2 are bound in order to the two text views of the platform
        // two-line layout.
        SimpleAdapter adapter = new SimpleAdapter(this, list,
                android.R.layout.two_line_list_item,
                new String[]{"line1", "line2"},
                new int[]{android.R.id.text1, android.R.id.text2});

        listView.setAdapter(adapter);

        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count paired items, not raw messages, so position 0 shows messages 0
                // and 1. A tap on position 3 or later does nothing.
                switch (position) {
                    case 0: //promotion
                        Uri storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.venndiagram");
                        Intent intent = new Intent(Intent.ACTION_VIEW, storeUri);
                        startActivity(intent);
                        break;
                    case 1: //email
                        Uri mailUri = Uri.parse("mailto:support@vennapp.example");
                        // ACTION_SENDTO with a mailto URI targets apps that handle mail, and the
                        // subject extra pre-fills a bracketed prefix.
                        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, mailUri);
                        mailIntent.putExtra(Intent.EXTRA_SUBJECT, "[Venn Diagram] ");
                        startActivity(mailIntent);
                        break;
                    case 2: //developer
                        Uri developerUri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
                        Intent developerIntent = new Intent(Intent.ACTION_VIEW, developerUri);
                        startActivity(developerIntent);
                        break;
                }
            }
        };

        listView.setOnItemClickListener(listener);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu is empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings id is consumed here, and every other id goes to the platform default.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the same store page as list position 0. It takes a View so a layout can name it as a
     * click handler.
     */
    public void onClickMyBanner(View view) {
        Uri storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.venndiagram");
        startActivity(new Intent(Intent.ACTION_VIEW, storeUri));
    }

}
