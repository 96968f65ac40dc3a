/*
 * Covers PollActivity, the registration form. MainActivity opens it when no poll record is stored,
 * and it blocks back until saved. It validates its fields one failure at a time. On success it
 * writes the user under "X-28 Autos" in FirebaseDatabase and into the local Poll database. It is
 * also reached from "Mis datos" to edit the saved data. FirebaseDatabase.getInstance().tree
 * exposes the written data as nested maps, which node() reads.
 */
package com.obvoria;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TabHost;

import com.PelroDex.Poll;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PollTest extends AppTest {

    /**
     * Sets the four fields in the order email, name, city, province.
     */
    static void fill(PollActivity poll, String email, String name, String city, String province) {
        ((EditText) poll.findViewById(R.id.email)).setText(email);
        ((EditText) poll.findViewById(R.id.nombre_apellido)).setText(name);
        ((EditText) poll.findViewById(R.id.localidad)).setText(city);
        ((EditText) poll.findViewById(R.id.provincia)).setText(province);
    }

    static String error(PollActivity poll, int field) {
        CharSequence e = ((EditText) poll.findViewById(field)).getError();
        // Null when the field carries no error.
        return e == null ? null : e.toString();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> node() {
        // Unchecked cast of the "X-28 Autos" child; it is null when nothing has been written
        // there.
        return (Map<String, Object>) FirebaseDatabase.getInstance().tree.get("X-28 Autos");
    }

    @Test
    public void firstStartOpensTheFormThatSavesToFirebaseAndLocally() {
        // Cleared first, so node().size() counts only writes made in this test.
        FirebaseDatabase.getInstance().tree.clear();
        // Without pollDone(), start() launches the form.
        MainActivity main = start();
        Intent form = nextStarted(main);
        assertEquals(PollActivity.class.getName(), form.getComponent().getClassName());

        // The form is built from the intent that MainActivity actually started.
        PollActivity poll = Robolectric.buildActivity(PollActivity.class, form).setup().get();
        poll.onBackPressed();
        assertFalse("back is blocked until saved", poll.isFinishing());

        fill(poll, "ana@correo.com", "Ana Gómez", "Rosario", "Santa Fe");
        click(poll, "Enviar");
        assertTrue(poll.isFinishing());
        assertEquals(1, node().size());
        String key = node().keySet().iterator().next();
        // The generated key must be exactly 40 lowercase hex characters.
        assertTrue(key, key.matches("[0-9a-f]{40}"));
        Map<String, Object> user = (Map<String, Object>) node().get(key);
        assertEquals("ana@correo.com", user.get("Email"));
        assertEquals("Ana Gómez", user.get("Nombre y Apellido"));
        assertEquals("Rosario", user.get("Localidad"));
        assertEquals("Santa Fe", user.get("Provincia"));
        // Column 0 of the local row holds the same key that Firebase stored the user under.
        Cursor row = new Poll(context()).GetData();
        assertTrue(row.moveToFirst());
        assertEquals(key, row.getString(0));

        // nextStarted returns null here, because a saved record stops the form from opening.
        assertNull("the next start no longer opens the form", nextStarted(start()));
    }

    @Test
    public void anInstallAtSchemaVersion1StillOpensTheForm() {
        // Creates DATABASE_POLL at version 1 with only the car and pin tables. A start over such a
        // database must still treat the poll as not done and open the form.
        SQLiteDatabase old = context().openOrCreateDatabase("DATABASE_POLL", 0, null);
        old.execSQL("CREATE TABLE car (_id integer primary key autoincrement, image_index blob not null,"
                + " name text not null, cellphone text not null, key text not null, equipment text not null)");
        old.execSQL("CREATE TABLE pin (code integer)");
        old.setVersion(1);
        old.close();
        Intent form = nextStarted(start());
        assertEquals(PollActivity.class.getName(), form.getComponent().getClassName());
    }

    @Test
    public void formRefusesEmptyFieldsAndBadEmailOneAtATime() {
        PollActivity poll = Robolectric.buildActivity(PollActivity.class).setup().get();
        // Validation stops at the first bad field: an empty email is flagged first, and
        // "Requerido" goes on it.
        fill(poll, "", "Ana", "Rosario", "Santa Fe");
        click(poll, "Enviar");
        assertEquals("Requerido", error(poll, R.id.email));

        // A city of only spaces counts as empty.
        fill(poll, "ana@correo.com", "Ana", "  ", "Santa Fe");
        click(poll, "Enviar");
        assertEquals("Requerido", error(poll, R.id.localidad));

        // "ana@correo" has no domain dot and is refused as an email.
        fill(poll, "ana@correo", "Ana", "Rosario", "Santa Fe");
        click(poll, "Enviar");
        assertEquals("El email no es válido", error(poll, R.id.email));
        assertFalse(poll.isFinishing());
        // Ifcomplete() stays 0, so no failed attempt saved anything.
        assertEquals(0, new Poll(context()).Ifcomplete());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void misDatosShowsTheSavedDataAndActualizarRewritesBothStores() {
        FirebaseDatabase.getInstance().tree.clear();
        pollDone();
        MainActivity main = start();
        ((TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag("Ajustes");
        idle();
        click(main, "Mis datos");
        PollActivity poll = Robolectric.buildActivity(PollActivity.class, nextStarted(main)).setup().get();
        // Opened from "Mis datos", the form titles itself "Mis Datos" and is prefilled.
        assertEquals("Mis Datos", ((android.widget.TextView) poll.findViewById(R.id.title)).getText().toString());
        assertEquals("a@b.com", ((EditText) poll.findViewById(R.id.email)).getText().toString());
        assertEquals("Rosario", ((EditText) poll.findViewById(R.id.localidad)).getText().toString());

        ((EditText) poll.findViewById(R.id.localidad)).setText("Córdoba");
        // Actualizar rewrites the same Firebase key "k" and the existing local row; column 3 holds
        // the city, and no second row is added.
        click(poll, "Actualizar");
        assertTrue(poll.isFinishing());
        assertEquals("Córdoba", ((Map<String, Object>) node().get("k")).get("Localidad"));
        Cursor row = new Poll(context()).GetData();
        assertTrue(row.moveToFirst());
        assertEquals("Córdoba", row.getString(3));
        assertFalse("updated, not added", row.moveToNext());
    }
}
