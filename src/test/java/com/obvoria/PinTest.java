/*
 * Checks the PIN lock end to end. The Ajustes switch opens PinSetDialog when no PIN is stored and
 * PinDeleteDialog when one is. Each start with a PIN shows pinDialog, and the backup rows are
 * guarded by PinDialog2. Tests seed the PIN through SecurityCode.Setpin and check the result
 * through ifpin, so what is stored is verified apart from the UI. The helpers find whichever
 * dialog fragment is showing, type into its fields and tap its buttons by label.
 */
package com.obvoria;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.Dialog.PinDeleteDialog;
import com.Dialog.PinDialog2;
import com.Dialog.PinSetDialog;
import com.Dialog.pinDialog;
import com.PelroDex.BackUp;
import com.PelroDex.SecurityCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinTest extends AppTest {

    /** The dialog fragment now showing on main, or null. */
    private static DialogFragment shown(MainActivity main) {
        // Scans every fragment and keeps the last showing DialogFragment in the manager's list;
        // the result is null when none is showing.
        DialogFragment top = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing())
                top = (DialogFragment) f;
        return top;
    }

    /** Types into the shown dialog's fields (PIN, then repeat) and taps the label. */
    private static void answer(MainActivity main, String tap, String... pins) {
        // A dialog must be showing, since shown(main) returning null would throw here.
        Dialog d = shown(main).getDialog();
        // Pins fill the fields in order: the first goes to pin_entry and a second to
        // pin_entry_repeat. With no pins, the helper only taps, as the "Cancelar" calls do.
        int[] ids = {R.id.pin_entry, R.id.pin_entry_repeat};
        for (int i = 0; i < pins.length; i++)
            ((EditText) d.findViewById(ids[i])).setText(pins[i]);
        click(d.getWindow().getDecorView(), tap);
    }

    private static MainActivity ajustes(MainActivity main) {
        ((TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag("Ajustes");
        idle();
        return main;
    }

    private static Switch toggle(MainActivity main) {
        return main.findViewById(R.id.code_button);
    }

    private static void tapSwitch(MainActivity main) {
        // performClick both flips the switch and runs its click listener, which opens the matching
        // PIN dialog.
        toggle(main).performClick();
        idle();
    }

    /**
     * Both helpers ask SecurityCode about the stored PIN directly, without going through any
     * dialog.
     */
    private static boolean pin(int code) {
        return new SecurityCode(context()).ifpin(code);
    }

    private static boolean anyPin() {
        return new SecurityCode(context()).ifpin();
    }

    @Test
    public void pinSetAtSwitchLocksNextStartAndIsRemovedAtSwitch() {
        pollDone();
        MainActivity main = ajustes(start());
        assertNull(shown(main));
        // With no PIN stored, tapping the switch opens the set dialog.
        tapSwitch(main);
        assertTrue(shown(main) instanceof PinSetDialog);
        answer(main, "Aceptar", "1234", "1234");
        assertTrue(pin(1234));
        assertTrue(toggle(main).isChecked());
        assertNull(shown(main));

        // After a PIN is set, the next start is locked by pinDialog until the right code is
        // entered.
        main = start();
        assertTrue(shown(main) instanceof pinDialog);
        answer(main, "Aceptar", "1234");
        assertNull(shown(main));

        // With a PIN stored, the same switch opens the delete dialog instead. The right code
        // removes the PIN, unchecks the switch, and lets a later start show no dialog.
        tapSwitch(ajustes(main));
        assertTrue(shown(main) instanceof PinDeleteDialog);
        answer(main, "Aceptar", "1234");
        assertFalse(anyPin());
        assertFalse(toggle(main).isChecked());
        assertNull(shown(start()));
    }

    @Test
    public void setNeedsFourMatchingDigitsAndCancelStoresNothing() {
        pollDone();
        MainActivity main = ajustes(start());
        tapSwitch(main);
        Dialog d = shown(main).getDialog();
        // "123" is one digit short, so the error goes on the first field.
        answer(main, "Aceptar", "123", "123");
        assertEquals("Minimo 4 caracteres", String.valueOf(((TextView) d.findViewById(R.id.pin_entry)).getError()));
        // Four digits that differ put the error on the repeat field, and the dialog stays open
        // with nothing stored.
        answer(main, "Aceptar", "1234", "1243");
        assertEquals("No coinciden los códigos", String.valueOf(((TextView) d.findViewById(R.id.pin_entry_repeat)).getError()));
        assertTrue(d.isShowing());
        assertFalse(anyPin());
        assertFalse(toggle(main).isChecked());

        // Cancelling sends no pins, closes the dialog, stores nothing and leaves the switch
        // unchecked.
        answer(main, "Cancelar");
        assertNull(shown(main));
        assertFalse(anyPin());
        assertFalse(toggle(main).isChecked());
    }

    @Test
    public void lockAndRemoveRejectWrongPinAndLockCannotBeCancelled() {
        pollDone();
        // Seeding the PIN before start makes the first screen the lock dialog.
        new SecurityCode(context()).Setpin(1234);
        MainActivity main = start();
        Dialog lock = shown(main).getDialog();
        // Neither back nor an ACTION_UP touch outside the window at (-100, -100) closes the lock,
        // so it cannot be cancelled.
        lock.onBackPressed();
        lock.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -100, -100, 0));
        idle();
        assertTrue(lock.isShowing());
        // An empty entry shows a toast. The toast count adds up across the test: 1 after the empty
        // entry, 2 after "9999".
        answer(main, "Aceptar", "");
        assertEquals(1, ShadowToast.shownToastCount());
        answer(main, "Aceptar", "9999");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Código invalido", toast());
        assertTrue(lock.isShowing());
        // The correct code unlocks, so the Ajustes tab can be reached.
        answer(main, "Aceptar", "1234");

        tapSwitch(ajustes(main));
        assertTrue(shown(main) instanceof PinDeleteDialog);
        // A wrong code in the delete dialog gives the third toast and keeps both the PIN and the
        // checked switch.
        answer(main, "Aceptar", "9999");
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Código invalido", toast());
        assertTrue(pin(1234));
        assertTrue(toggle(main).isChecked());
    }

    @Test
    public void backupRestoreAndCodeAskThePinFirst() {
        pollDone();
        new SecurityCode(context()).Setpin(1234);
        // Stores backup code 12345678, so the last row has a value to reveal.
        new BackUp(context()).InsertCode("12345678");
        MainActivity main = start();
        answer(main, "Aceptar", "1234");
        ajustes(main);
        // Each guarded row first asks for the PIN in PinDialog2. A wrong code shows the invalid
        // toast and closes the prompt. It also requests no permission and leaves the dialog
        // returned by dialog() closed, so nothing behind the guard opened.
        for (String row : new String[]{"Exportar datos", "Importar datos", "Mi código de backup"}) {
            click(main, row);
            assertTrue(row, shown(main) instanceof PinDialog2);
            answer(main, "Aceptar", "9999");
            assertEquals(row, "Código invalido", toast());
            assertNull(row, shown(main));
            assertNull(row, shadowOf(main).getLastRequestedPermission());
            assertFalse(row, dialog().isShowing());
        }

        // With the right PIN, the backup code row shows the stored code in its dialog.
        click(main, "Mi código de backup");
        answer(main, "Aceptar", "1234");
        assertTrue(dialog().isShowing());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Su código de backup es: 12345678"));
    }

    @Test
    public void pickingAContactSkipsTheLockOnlyOnce() {
        pollDone();
        new SecurityCode(context()).Setpin(1234);
        // The controller is built directly so the test can drive pause, stop and restart itself.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = c.get();
        answer(main, "Aceptar", "1234");
        // Opening the vehicle form and tapping the name button starts the contact pick, which
        // takes the app to the background.
        ajustes(main).findViewById(R.id.rlt_agregar_vehiculo).performClick();
        idle();
        main.findViewById(R.id.name_button).performClick();
        idle();
        // Coming back from the contact pick does not show the lock.
        c.pause().stop().restart().resume(); // restart() runs onStart
        idle();
        assertNull(shown(main));
        // The skip holds for one return only: the next restart shows pinDialog again.
        c.pause().stop().restart().resume(); // restart() runs onStart
        idle();
        assertTrue(shown(main) instanceof pinDialog);
    }
}
