/*
 * Starts the app the way a launcher would and prints its first screen, without asserting anything.
 * It resolves the launcher activity from the package manager and loads it by class name. It then
 * prints the current tab, the bar text and the current tab's content. If that activity started
 * another one at once, such as the registration form, it builds that one too and prints its
 * screen.
 */
package com.obvoria;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import dalvik.system.CloseGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): launches the manifest's launcher activity in Robolectric, with Dropbox's
 * stand-in from stubs/ serving a temporary folder, and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // Turns off CloseGuard leak tracking, so unclosed-resource reports do not mix into the
        // printed output.
        CloseGuard.setEnabled(false);
        // Resolves the package's MAIN/LAUNCHER activity; if none is declared, the intent is null
        // and the next line throws.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
        idle();
        TabHost tabs = main.findViewById(R.id.tabhost);
        System.out.println(launcher.getSimpleName() + " started on its tab " + tabs.getCurrentTabTag());
        System.out.println("Bar: " + texts(main.findViewById(R.id.fragmentBarra)));
        // Two shadow layers give the current tab spec's content view id, whose texts are then
        // printed.
        System.out.println("Tab: " + texts(main.findViewById(shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentViewId())));
        Intent next = nextStarted(main);
        // Null when the launcher started nothing, as happens once a poll record exists.
        if (next != null) {
            Activity opened = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            System.out.println("It opened " + opened.getClass().getSimpleName() + ": " + screen(opened));
        }
    }
}
