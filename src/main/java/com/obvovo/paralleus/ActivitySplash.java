/*
 * Opens ActivityParalleus as soon as it is created, then finishes itself so it does not stay on
 * the back stack.
 */
package com.obvovo.paralleus;

import android.content.Intent;
import android.os.Bundle;

import core.BaseActivity;

public final class ActivitySplash extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, ActivityParalleus.class));
        this.finish();
    }
}
