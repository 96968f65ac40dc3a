package com.obvoria;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.DropBox.LocalDropbox;
import com.DropBox.mainDropBox;
import com.Model.AutoSeleccionado;
import com.PelroDex.Car;
import com.PelroDex.Poll;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    /** Adds a vehicle as the form would store it, and returns its row id. */
    static int addCar(String name, String phone, String key, String equipo) {
        return (int) new Car(context()).InsertarDatos(name, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), phone, key, equipo);
    }

    /** The first shown TextView (or Button) under root whose text is the given one. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text))
            return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Taps the labelled control as a user would: the nearest clickable view that holds the label. */
    static void click(View root, String text) {
        View v = find(root, text);
        if (v == null)
            throw new AssertionError("No \"" + text + "\" on " + texts(root));
        while (!v.isClickable())
            v = (View) v.getParent();
        v.performClick();
        idle();
    }

    static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static List<String> texts(View v) {
        List<String> all = new ArrayList<String>();
        if (v instanceof TextView && v.isShown()) {
            TextView t = (TextView) v;
            all.add(t.getText().length() == 0 && t.getHint() != null ? "[" + t.getHint() + "]" : t.getText().toString());
        }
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
