/*
 * Runs a two-page welcome walkthrough inside one layout by switching which of two containers is
 * visible and which of two dot images is highlighted. Whether the first container is visible is
 * the only page state. The next button moves from page one to page two and relabels the buttons
 * BACK and DONE, while the skip button either leaves from page one or steps back from page two.
 * Both exit paths store false under WELCOME_SHOWN in PrefsStore, open MainActivity and finish this
 * activity, so it does not stay on the back stack.
 */
package com.evvinia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bananalines.bananavpn.R;

import app.common.util.PrefsStore;

public class welcomeActivity extends AppCompatActivity {
    private TextView skipButton, nextButton;
    private LinearLayout firstScreen, secondScreen;
    private ImageView firstPointer, secondPointer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        firstScreen = findViewById(R.id.ly_screen_first);
        secondScreen = findViewById(R.id.ly_screen_second);
        skipButton = findViewById(R.id.txt_skip);
        nextButton = findViewById(R.id.txt_next);
        firstPointer = findViewById(R.id.img_pointer_first);
        secondPointer = findViewById(R.id.img_pointer_second);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On page one this button skips the walkthrough; on page two it reads BACK and
                // restores page one's labels, visibility and dots.
                if (firstScreen.getVisibility() == View.VISIBLE) {
                    PrefsStore.putBoolean(PrefsStore.WELCOME_SHOWN, false);
                    startActivity(new Intent(welcomeActivity.this, MainActivity.class));
                    finish();
                } else if (secondScreen.getVisibility() == View.VISIBLE) {
                    skipButton.setText("SKIP");
                    nextButton.setText("NEXT");
                    firstScreen.setVisibility(View.VISIBLE);
                    secondScreen.setVisibility(View.GONE);
                    firstPointer.setImageResource(R.drawable.dot_sel);
                    secondPointer.setImageResource(R.drawable.dot);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstScreen.getVisibility() == View.VISIBLE) {
                    skipButton.setText("BACK");
                    nextButton.setText("DONE");
                    firstScreen.setVisibility(View.GONE);
                    secondScreen.setVisibility(View.VISIBLE);
                    firstPointer.setImageResource(R.drawable.dot);
                    secondPointer.setImageResource(R.drawable.dot_sel);
                } else {
                    PrefsStore.putBoolean(PrefsStore.WELCOME_SHOWN, false);
                    startActivity(new Intent(welcomeActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }
}
