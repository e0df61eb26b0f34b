package base;

import androidx.appcompat.app.AppCompatActivity;

/** The app's common activity base: every screen extends it. */
public class ActivityHolder extends AppCompatActivity {
}
