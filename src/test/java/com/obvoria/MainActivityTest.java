/*
 * Drives MainActivity through Robolectric and checks what the user sees: the tab bar title, the
 * start screen versus the vehicle list, back navigation inside each tab, the help topics with
 * their contact email chooser, and the backup email dialog. Navigation results are also read from
 * static state: MainActivity.tabsName, MainActivity.flagAutos and AutoSeleccionado.AutoId. Because
 * those fields are static, a test reads them from the class after each step rather than from the
 * activity instance. Each test calls pollDone() before start(); the PollTest case that skips it
 * sees the registration form open instead.
 */
package com.obvoria;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.Dialog.SendBackupDialog;
import com.Model.AutoSeleccionado;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    /**
     * Reads the shared title view Title01, which tab switches and sub-screens rewrite; assertions
     * compare it with tab tags and with screen names such as "Info".
     */
    static String bar(MainActivity main) {
        return ((TextView) main.findViewById(R.id.Title01)).getText().toString();
    }

    @Test
    public void startShowsStartScreenThenListAndTabsSetTheBar() {
        pollDone();
        MainActivity main = start();
        TabHost tabs = main.findViewById(R.id.tabhost);
        // The tag is passed as the assertion message, so a failure names the tab whose spec is
        // missing.
        for (String tab : new String[]{"Vehiculos", "Ajustes", "Ayuda"})
            assertNotNull(tab, shadowOf(tabs).getSpecByTag(tab));
        assertEquals("Vehiculos", tabs.getCurrentTabTag());
        // With no car stored, the Vehiculos tab shows the add button Agregar_auto instead of a
        // list.
        assertTrue(main.findViewById(R.id.Agregar_auto).isShown());
        assertEquals("Vehiculos", bar(main));

        tabs.setCurrentTabByTag("Ajustes");
        // Each read comes after idle(), so it sees the state left by the tab switch.
        idle();
        assertEquals("Ajustes", bar(main));
        assertEquals("Ajustes", MainActivity.tabsName);

        // Once a car row exists, a fresh start shows the list in place of the add button, so
        // Agregar_auto must no longer be found.
        addCar("Fiat", "+5491100000000", "1234", "SAT1");
        main = start();
        assertNull(main.findViewById(R.id.Agregar_auto));
        assertNotNull(find(main.findViewById(R.id.Lista_de_vehiculos), "Fiat"));
    }

    @Test
    public void backStepsUpOneLevelPerTab() {
        pollDone();
        addCar("Fiat", "+5491100000000", "1234", "SAT1");
        MainActivity main = start();
        // Tapping the car's name opens its command panel grid, and cell 1 of that grid leads to
        // the Info screen.
        click(main.findViewById(R.id.Lista_de_vehiculos), "Fiat");
        GridView grid = main.findViewById(R.id.gridviewprop);
        // The child view for position 1 is built from the adapter and passed to performItemClick
        // with id 0, as a real tap would pass it.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        idle();
        assertEquals("Info", bar(main));
        assertNotNull(main.findViewById(R.id.chk_consultar_estado));

        // The first back goes from Info to the command panel: flagAutos becomes "PanelComandos"
        // and the bar shows "Vehiculos" again.
        main.onBackPressed();
        idle();
        assertEquals("PanelComandos", MainActivity.flagAutos);
        assertNotNull(main.findViewById(R.id.gridviewprop));
        assertEquals("Vehiculos", bar(main));
        // The second back reaches the list; flagAutos is emptied and the selected car id goes back
        // to 0.
        main.onBackPressed();
        idle();
        assertEquals("", MainActivity.flagAutos);
        assertNotNull(find(main.findViewById(R.id.Lista_de_vehiculos), "Fiat"));
        assertEquals(0, AutoSeleccionado.AutoId);

        ((TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag("Ayuda");
        idle();
        // On the Ayuda tab a topic opens the detail view, and back closes it again, leaving the
        // help list with its version view.
        click(main, "¿Cómo empezar?");
        assertNotNull(main.findViewById(R.id.titulo_ayuda_detalle));
        main.onBackPressed();
        idle();
        assertNull(main.findViewById(R.id.titulo_ayuda_detalle));
        assertNotNull(main.findViewById(R.id.version));
        assertFalse(main.isFinishing());
        // Once a tab is back at its root, one more back finishes the activity.
        main.onBackPressed();
        assertTrue("back at a tab's root leaves the app", main.isFinishing());
    }

    @Test
    public void helpOpensEveryTopicAndTheContactRowAnEmailChooser() {
        pollDone();
        MainActivity main = start();
        ((TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag("Ayuda");
        idle();
        // The help fragment shows the version label.
        assertNotNull(find(main.findViewById(R.id.fragmentAyuda), "Versión 3.8"));
        // There are 18 rows: 4 acerca, 3 equipos, 8 comando and 3 datos. The comando rows
        // therefore sit at indices 7 to 14, which is the range the icon check expects.
        int[] rows = {R.id.rlt_acerca01, R.id.rlt_acerca02, R.id.rlt_acerca03, R.id.rlt_acerca04,
                R.id.rlt_equipos01, R.id.rlt_equipos02, R.id.rlt_equipos03,
                R.id.rlt_comando01, R.id.rlt_comando02, R.id.rlt_comando03, R.id.rlt_comando04,
                R.id.rlt_comando05, R.id.rlt_comando06, R.id.rlt_comando07, R.id.rlt_comando08,
                R.id.rlt_datos01, R.id.rlt_datos02, R.id.rlt_datos03};
        // Duplicate titles collapse in the set, so its size equals rows.length only if every row
        // opens a different topic.
        java.util.Set<String> titles = new java.util.HashSet<String>();
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            idle();
            TextView title = main.findViewById(R.id.titulo_ayuda_detalle);
            TextView body = main.findViewById(R.id.cuerpo_ayuda_detalle);
            // A body longer than 20 characters shows that real help text was loaded, not a
            // placeholder or an empty string.
            assertTrue(body.getText().length() > 20);
            titles.add(title.getText().toString());
            // Index 0 of getCompoundDrawables() is the left drawable. For example, i = 7
            // (rlt_comando01) must have an icon and i = 15 (rlt_datos01) must not.
            assertEquals("only a command topic has an icon", i >= 7 && i < 15, title.getCompoundDrawables()[0] != null);
            // Going back after each topic puts the list on screen again, so the next row can be
            // clicked.
            main.onBackPressed();
            idle();
        }
        assertEquals("each row its own topic", rows.length, titles.size());

        click(main, "Contactar por correo");
        // The contact row starts a chooser, and the real email intent is the one wrapped in its
        // EXTRA_INTENT.
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
    }

    @Test
    public void sendBackupDialogSendsTheDatabaseByEmail() {
        pollDone();
        MainActivity main = start();
        // The dialog is shown straight through the fragment manager, with a null tag.
        new SendBackupDialog().show(main.getSupportFragmentManager(), null);
        idle();
        android.app.Dialog d = dialog();
        ((EditText) d.findViewById(R.id.dirMail)).setText("yo@correo.com");
        ((EditText) d.findViewById(R.id.subject)).setText("Backup");
        // The dialog's views live in its own window, so the button is looked up from its decor
        // view and not from the activity.
        click(d.getWindow().getDecorView(), "Enviar");
        Intent chooser = nextStarted(main);
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // ACTION_SEND_MULTIPLE carries EXTRA_STREAM as a list, and its first element must be the
        // DATABASE_AUTOS database file.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
        assertEquals("yo@correo.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Backup", email.getStringExtra(Intent.EXTRA_SUBJECT));
        android.net.Uri file = (android.net.Uri) email.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertTrue(file.toString().endsWith("/DATABASE_AUTOS"));
        assertEquals("newer Android refuses file URIs", "content", file.getScheme());
        // The read grant lets the chosen mail app open the content URI.
        assertTrue((email.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // After sending, the dialog has been dismissed.
        assertFalse(d.isShowing());
    }
}
