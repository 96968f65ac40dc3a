/*
 * Drives the Ajustes tab's backup actions the way a user would, tapping labels and dialog buttons.
 * Each test checks the toasts and messages that come back and the backup folders written under the
 * test's temporary dropbox folder. Export, import with restore and delete, and syncing to a code
 * typed by hand are each covered, starting from a filled first-run form.
 */
package com.obvoria;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.PelroDex.BackUp;
import com.PelroDex.Car;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupTest extends AppTest {

    /**
     * Storage permissions are granted before the tab is shown, so the export and import actions
     * run with access already given.
     */
    static MainActivity ajustes() {
        MainActivity main = start();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag("Ajustes");
        idle();
        return main;
    }

    static void tap(Dialog d, String label) {
        click(d.getWindow().getDecorView(), label);
    }

    /**
     * Backup names follow the pattern checked in the first test, which sorts by time, so index 0
     * is the oldest backup.
     */
    String[] backups(String code) {
        String[] names = new File(dropbox.getRoot(), code).list();
        Arrays.sort(names);
        return names;
    }

    static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void exportarMakesANewCodeThenUploadsEachBackupUnderIt() throws Exception {
        pollDone();
        addCar("Fiat", "+5491100000001", "1234", "SAT1");
        MainActivity main = ajustes();
        click(main, "Exportar datos");
        Dialog keys = dialog();
        tap(keys, "Generar código");
        String code = ((TextView) keys.findViewById(R.id.key)).getText().toString();
        // Eight digits with a non-zero first one, as the regex demands.
        assertTrue(code, code.matches("[1-9][0-9]{7}"));
        // Generating a code alone creates nothing online; only the backup upload below does.
        assertFalse(new File(dropbox.getRoot(), code).exists());
        tap(keys, "Copiar código");
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(keys, "Generar BackUp");
        settle();
        assertEquals(code, new BackUp(context()).ReturnCode());
        assertEquals(1, backups(code).length);
        assertTrue(backups(code)[0], backups(code)[0].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(new File(dropbox.getRoot(), code + "/" + backups(code)[0] + "/DATABASE_AUTOS").length() > 0);

        // Backup folder names have one-second resolution, so waiting a second makes the second
        // export land in a new folder and the count reach 2.
        Thread.sleep(1000);
        click(main, "Exportar datos");
        settle();
        // With a code already stored, this second export uploads directly without showing the keys
        // dialog.
        assertEquals("Backup guardado en línea", toast());
        assertEquals(2, backups(code).length);

        click(main, "Mi código de backup");
        assertEquals("Su código de backup es: " + code, message());
    }

    @Test
    public void exportarNeedsAVehicleAndMiCodigoACode() {
        pollDone();
        MainActivity main = ajustes();
        click(main, "Exportar datos");
        // With no vehicle stored, export stops at this toast; with no stored code, the code query
        // answers with a message instead.
        assertEquals("No hay autos cargadados", toast());
        click(main, "Mi código de backup");
        assertEquals("Actualmente usted no tiene una base de datos en linea", message());
    }

    @Test
    public void importarListsTheCodesBackupsRestoresOneAndDeletesAnother() throws Exception {
        pollDone();
        addCar("Fiat", "+5491100000001", "1234", "SAT1");
        addCar("Ford", "+5491100000002", "5678", "SAT2");
        // The code is stored directly, so the exports below skip the keys dialog and upload under
        // it.
        new BackUp(context()).InsertCode("12345678");
        MainActivity main = ajustes();
        click(main, "Exportar datos");
        settle();
        Thread.sleep(1000);
        click(main, "Exportar datos");
        settle();
        assertEquals(2, backups("12345678").length);

        // A fresh app: no vehicle and no code.
        main.finish();
        // Dropping both databases leaves no vehicle and no stored code, so the import must ask for
        // one.
        context().deleteDatabase("DATABASE_AUTOS");
        context().deleteDatabase("DATABASE_BACKUP");
        main = ajustes();
        click(main, "Importar datos");
        Dialog enter = dialog();
        EditText clave = enter.findViewById(R.id.clave);
        tap(enter, "Aceptar");
        // An empty key is rejected in the field itself, before any request is made.
        assertEquals("Requerido", clave.getError().toString());
        clave.setText("87654321");
        tap(enter, "Aceptar");
        settle();
        // A code with no folder online ends in this toast.
        assertEquals("No se han podido cargar los datos, o la clave no es válida", toast());

        click(main, "Importar datos");
        enter = dialog();
        ((EditText) enter.findViewById(R.id.clave)).setText("12345678");
        tap(enter, "Aceptar");
        settle();
        assertEquals(2, ((ListView) main.findViewById(R.id.lista)).getAdapter().getCount());
        main.onBackPressed();
        idle();
        // Back closes the list, and with no vehicle the start screen with the add-vehicle button
        // returns.
        assertNull(main.findViewById(R.id.lista));
        assertTrue("no vehicle: the start screen", main.findViewById(R.id.fragmentAutos).findViewById(R.id.Agregar_auto) != null);

        // The code entered before is now remembered, so Importar goes straight to the list without
        // asking for it.
        click(main, "Importar datos");
        settle();
        ListView list = main.findViewById(R.id.lista);
        assertEquals(2, list.getAdapter().getCount());
        // The list's first item is the oldest backup, prefixed with "Fecha: ".
        assertEquals("Fecha: " + backups("12345678")[0], list.getAdapter().getItem(0));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        ((androidx.appcompat.app.AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Base de datos restablecida", toast());
        // The restored database holds both vehicles exported at the start.
        assertEquals(2, new Car(context()).TraerDatos().getCount());

        // The name is taken before the delete, since the sorted list changes once the folder is
        // gone.
        String deleted = backups("12345678")[1];
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 0);
        idle();
        ((androidx.appcompat.app.AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Backup eliminado", toast());
        assertFalse(Arrays.asList(backups("12345678")).contains(deleted));
        assertEquals(1, backups("12345678").length);
    }

    @Test
    public void exportarWithAnExistingCodeSyncsAndBacksUpUnderIt() throws Exception {
        pollDone();
        addCar("Fiat", "+5491100000001", "1234", "SAT1");
        // A folder already under the code stands for an earlier backup, so syncing adds a second
        // one beside it.
        new File(dropbox.getRoot(), "12345678/2026-01-02 03:04:05").mkdirs();
        MainActivity main = ajustes();
        click(main, "Exportar datos");
        Dialog keys = dialog();
        tap(keys, "Introducir clave");
        EditText code = keys.findViewById(R.id.code);
        // Tapping Introducir clave reveals the code field, which starts hidden.
        assertTrue(code.isShown());
        tap(keys, "Sincronizar");
        assertEquals("Requerido", code.getError().toString());
        code.setText("12345678");
        tap(keys, "Sincronizar");
        settle();
        assertEquals("12345678", new BackUp(context()).ReturnCode());
        assertEquals(2, backups("12345678").length);
    }
}
