// Stand-in for AndroidX AppCompat's activity (the build carries the support library instead): the
// support library's AppCompatActivity, the same class under its pre-AndroidX name.
package androidx.appcompat.app;

public class AppCompatActivity extends android.support.v7.app.AppCompatActivity {
}
