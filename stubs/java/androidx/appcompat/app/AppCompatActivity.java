// Stand-in for androidx.appcompat.app.AppCompatActivity: a FragmentActivity (no action bar support).
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
