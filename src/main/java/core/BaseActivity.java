package core;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of both activities: AppCompat, so the fragments and Material views work.
 */
public class BaseActivity extends AppCompatActivity {
}
