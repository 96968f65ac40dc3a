package com.obvoria;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.DropBox.LocalDropbox;
import com.DropBox.mainDropBox;
import com.Model.AutoSeleccionado;
import com.PelroDex.Poll;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app's static screen state reset, Dropbox's stand-in in a folder of
 * the test's, and helpers that read and drive the screen as a user would.
 */
public abstract class AppTest {
    @Rule
    public TemporaryFolder dropbox = new TemporaryFolder();

    @Before
    public void resetApp() {
        MainActivity.tabsName = "Vehiculos";
        MainActivity.flagAjus = MainActivity.flagAutos = MainActivity.flagAyud = "";
        MainActivity.autorizacion = false;
        NuevoVehiculoActivity.flag = false;
        AutoSeleccionado.Limpiar();
        mainDropBox.requestor = new LocalDropbox(dropbox.getRoot());
    }

    static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The first-run form is filled, so MainActivity starts on its tabs. */
    static void pollDone() {
        new Poll(context()).InsertValue("k", "a@b.com", "Ana", "Rosario", "Santa Fe");
    }

    static MainActivity start() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return c.get();
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits for the app's background work to post its answer to the main thread. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    static List<String> texts(View v) {
        List<String> all = new ArrayList<String>();
        if (v instanceof TextView && v.isShown())
            all.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                all.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return all;
    }

    static String screen(Activity a) {
        return texts(a.getWindow().getDecorView()).toString();
    }

    static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
