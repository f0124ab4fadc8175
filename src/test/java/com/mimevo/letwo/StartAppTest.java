/*
 * Boots the app as a launcher tap would and checks where that lands. The test asks the package
 * manager for the launcher entry, and activityClass turns the resolved component name into the
 * class that Robolectric builds. describe then walks the resulting window depth-first into a text
 * dump before the login control is tapped.
 */
package com.mimevo.letwo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimevo.letwo.aty.LoginActivity;
import com.mimevo.letwo.aty.LoginMobileActivity;
import com.mimevo.letwo.aty.ParkApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as Android does it: the Application that the manifest names, then its MAIN/LAUNCHER
 * activity, with the backend stand-in running. Prints what the first screen shows (the README's start
 * command runs this class).
 */
public class StartAppTest extends BackendTest {

    @Test
    public void startsAtTheLoginScreenFromTheLauncher() {
        // Robolectric instantiates the Application named in the manifest, so this checks that the
        // manifest declares ParkApp.
        assertEquals(ParkApp.class, RuntimeEnvironment.getApplication().getClass());
        // setPackage limits the query to this app's own activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Exactly one launcher entry is expected; a second would leave the start screen ambiguous.
        assertEquals(1, found.size());
        // A resolved intent carries no component, so one is set from the match; activityClass
        // reads it, and the activity receives the same intent a launcher would send.
        launcher.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        Activity first = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        assertEquals(LoginActivity.class, first.getClass());

        StringBuilder shown = new StringBuilder("First screen (" + first.getClass().getSimpleName() + "):\n");
        describe(first.getWindow().getDecorView(), shown);
        System.out.println(shown);

        // Each started intent is recorded on the activity's shadow, and getNextStartedActivity
        // takes the latest one, so the tap must have started LoginMobileActivity.
        first.findViewById(R.id.login_tv).performClick();
        assertEquals(LoginMobileActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A checked exception is turned into an AssertionError, so callers fail the test
            // without declaring anything.
            throw new AssertionError(e);
        }
    }

    /** The visible texts and controls of the view tree, one a line. */
    private static void describe(View v, StringBuilder out) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), out);
            return;
        }
        // Non-text leaves such as images fall back to their content description.
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
        if (text == null || text.length() == 0) return;
        // Clickable views are bracketed, so a clickable TextView reading Login prints as "
        // [Login]  (TextView)".
        out.append("  ").append(v.isClickable() ? "[" + text + "]" : text)
                .append("  (").append(v.getClass().getSimpleName()).append(")\n");
    }
}
