/*
 * Places SignInFragment straight into the window's content view and tells it whether the "EDIT"
 * extra asked for editing.
 */
package com.pririlin.jeemainexampreparationoffline.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlin.jeemainexampreparationoffline.fragment.SignInFragment;

/**
 * The launcher. Hosts the sign-in form; with the "EDIT" extra it edits the stored player.
 */
public class SignInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content,
                            SignInFragment.newInstance(getIntent().getBooleanExtra("EDIT", false)))
                    .commit();
        }
    }
}
