/*
 * Covers adding, editing and deleting vehicles. Cars are added in two places:
 * NuevoVehiculoActivity opened from the start screen's button, and the form inside the Ajustes
 * tab. Native graphics mode gives bitmaps real pixels, so images can be compared and sampled.
 * Stored rows are checked through Car.TraerDatos, formatted by onlyRow. When both activities are
 * involved, openNew and closeNew step their lifecycles in the order Android uses.
 */
package com.obvoria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.*;

import com.PelroDex.Car;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehiculosTest extends AppTest {

    /**
     * Same start as the other tests, but the controller is returned so lifecycle steps can be
     * driven later.
     */
    private static ActivityController<MainActivity> launch() {
        pollDone();
        var mc = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return mc;
    }

    private static MainActivity tab(MainActivity main, String tag) {
        ((TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag(tag);
        idle();
        return main;
    }

    private static MainActivity ajustesForm(MainActivity main) {
        // The search is limited to fragmentAjustes, so the label is matched only there.
        click(tab(main, "Ajustes").findViewById(R.id.fragmentAjustes), "Agregar vehículo");
        return main;
    }

    /** The start screen's button: MainActivity stops while NuevoVehiculoActivity runs. */
    private static ActivityController<NuevoVehiculoActivity> openNew(ActivityController<MainActivity> mc) {
        // The button must start NuevoVehiculoActivity. Main is then paused and stopped before the
        // new activity is set up, as happens when one screen covers another.
        mc.get().findViewById(R.id.Agregar_auto).performClick();
        Intent add = nextStarted(mc.get());
        assertEquals(NuevoVehiculoActivity.class.getName(), add.getComponent().getClassName());
        mc.pause().stop();
        var nc = Robolectric.buildActivity(NuevoVehiculoActivity.class, add).setup();
        idle();
        return nc;
    }

    private static void closeNew(ActivityController<MainActivity> mc, ActivityController<NuevoVehiculoActivity> nc) {
        // The new activity must already be finishing. It pauses, main restarts and resumes, and
        // only then is the new one stopped and destroyed.
        assertTrue(nc.get().isFinishing());
        nc.pause();
        mc.restart().resume();
        nc.stop().destroy();
        idle();
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /** Types the form's name, phone and master key, as many as given. */
    private static void fill(Activity a, String... values) {
        // Values go in the order name, phone, master key; fields not given keep their text.
        int[] ids = {R.id.name_edit, R.id.cellphone_edit, R.id.itemcode_edit};
        for (int i = 0; i < values.length; i++)
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
    }

    private static Bitmap image(View v) {
        // Throws ClassCastException unless the view is an ImageView holding a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
    }

    private static void pickCell(Activity a, int i) {
        // Opens the image grid first, then taps cell i with the adapter's view for that position.
        a.findViewById(R.id.choose_item_image).performClick();
        idle();
        GridView grid = a.findViewById(R.id.gridviewprop);
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, 0);
        idle();
    }

    private static View row(MainActivity main, int list, String name) {
        // The parent of the matched text is the whole row, which carries the click and long-click
        // listeners.
        return (View) find(main.findViewById(list), name).getParent();
    }

    private static String onlyRow() {
        var c = new Car(context()).TraerDatos();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // Exactly one row must exist. Columns 0, 2, 3, 4 and 5 are joined with spaces and column 1
        // is skipped, giving for example "1 Fiat +5491100000000 1234 SAT2".
        return c.getInt(0) + " " + c.getString(2) + " " + c.getString(3) + " " + c.getString(4) + " " + c.getString(5);
    }

    private static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static AlertDialog alert() {
        return (AlertDialog) dialog();
    }

    @Test
    public void job4_addFromStartScreenListsMissingFieldsThenShowsInLists() {
        var mc = launch();
        var nc = openNew(mc);
        var nv = nc.get();
        click(nv, "Guardar");
        // Saving an empty form lists all four missing items in one alert, each line ending in a
        // newline, in the order image, name, phone, key.
        assertEquals("Debe ingresar una imagen para el vehículo\nDebe ingresar un nombre para el vehículo\n"
                + "Debe ingresar el número de celular de la alarma\nDebe ingresar la clave maestra\n",
                shadowOf(alert()).getMessage().toString());

        pickCell(nv, 0);
        fill(nv, "Fiat", "+5491100000000", "1234");
        ((Spinner) nv.findViewById(R.id.equipment_value)).setSelection(1);
        click(nv, "Guardar");
        assertEquals("1 Fiat +5491100000000 1234 SAT2", onlyRow());
        closeNew(mc, nc);
        assertNotNull(find(mc.get().findViewById(R.id.Lista_de_vehiculos), "Fiat"));
        assertNotNull(find(tab(mc.get(), "Ajustes").findViewById(R.id.LinearDynamicCar), "Fiat"));
    }

    @Test
    public void job4_5_addInAjustesWithGridThenGalleryImageKeepingTypedText() {
        var main = ajustesForm(launch().get());
        fill(main, "Ford", "+5491122223333", "9999");
        pickCell(main, 3);
        // Cell 3 sets drawable auto04, and sameAs compares the pixels.
        assertTrue(image(main.findViewById(R.id.img_item)).sameAs(BitmapFactory.decodeResource(main.getResources(), R.drawable.auto04)));

        // Cell 14 is the last of the 15 cells and opens the image-source dialog instead of setting
        // an image.
        pickCell(main, 14);
        assertEquals(15, ((GridView) main.findViewById(R.id.gridviewprop)).getCount());
        View dv = dialog().getWindow().getDecorView();
        assertNotNull(find(dv, "Seleccione una imagen"));
        assertNotNull(find(dv, "Tomar nueva foto"));
        click(dv, "Elegir imagen");
        var pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK + " image/*", pick.getAction() + " " + pick.getType());

        // A file URI that cannot be opened gives the toast, and the grid must be reopened to try
        // again.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/borrada.png")));
        idle();
        assertEquals("No se ha podido abrir la imagen", toast());
        GridView grid = main.findViewById(R.id.gridviewprop);
        grid.performItemClick(grid.getAdapter().getView(14, null, grid), 14, 0);
        idle();
        click(dialog().getWindow().getDecorView(), "Elegir imagen");
        pick = shadowOf(main).getNextStartedActivityForResult().intent;

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        solid(30, 40, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registers PNG bytes for the content URI, so opening it returns a 30x40 blue image.
        shadowOf(context().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        var chosen = image(main.findViewById(R.id.img_item));
        // The picked 30x40 image is shown at 100x120, and its centre pixel (50, 60) is still blue.
        assertEquals("100x120 " + Color.BLUE, chosen.getWidth() + "x" + chosen.getHeight() + " " + chosen.getPixel(50, 60));
        // The name typed before going to the gallery survives the round trip.
        assertEquals("Ford", text(main, R.id.name_edit));

        click(main, "Guardar");
        // Saving from Ajustes updates both the Ajustes list and the Vehiculos list.
        assertNotNull(find(main.findViewById(R.id.LinearDynamicCar), "Ford"));
        assertNotNull(find(tab(main, "Vehiculos").findViewById(R.id.Lista_de_vehiculos), "Ford"));
    }

    /** The phone's contacts app, holding one contact. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Data.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            c.addRow(new Object[]{"Ana Gómez", "+5491144445555"});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void job6_nameAndPhoneButtonsOpenContactsAndShowThePickOnReturn() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        var mc = launch();
        var main = ajustesForm(mc.get());
        main.findViewById(R.id.name_button).performClick();
        var name = shadowOf(main).getNextStartedActivityForResult().intent;
        // The name button picks from Contacts CONTENT_URI, and the phone button asks GET_CONTENT
        // for the phone item type.
        assertEquals(Intent.ACTION_PICK + " " + ContactsContract.Contacts.CONTENT_URI, name.getAction() + " " + name.getData());
        main.findViewById(R.id.cellphone_button).performClick();
        var phone = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT + " " + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                phone.getAction() + " " + phone.getType());

        // As on a phone: the results arrive after onStart and before onResume.
        mc.pause().stop().restart();
        // Both results are delivered while main is restarted but not yet resumed, and resume()
        // then lets the form show them.
        shadowOf(main).receiveResult(name, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/1")));
        shadowOf(main).receiveResult(phone, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/5")));
        mc.resume();
        idle();
        assertEquals("Ana Gómez +5491144445555", text(main, R.id.name_edit) + " " + text(main, R.id.cellphone_edit));
    }

    @Test
    public void job7_editKeepsRowDeleteEmptiesBothListsImagesRounded() {
        // Inserts an 80x60 red image straight into storage; the returned id is kept to prove that
        // editing keeps the same row.
        int id = (int) new Car(context()).InsertarDatos("Fiat", solid(80, 60, Color.RED), "+5491100000000", "1234", "PAGER1");
        var main = tab(launch().get(), "Ajustes");
        for (int list : new int[]{R.id.Lista_de_vehiculos, R.id.LinearDynamicCar}) {
            Bitmap b = image(row(main, list, "Fiat").findViewById(R.id.imgDynamic));
            // A transparent corner and an opaque centre show that each list rounds the image.
            assertEquals(0, Color.alpha(b.getPixel(0, 0)));
            assertEquals(255, Color.alpha(b.getPixel(40, 30)));
        }

        // Tapping the row in Ajustes opens the form filled with every stored value, including the
        // spinner's PAGER1.
        row(main, R.id.LinearDynamicCar, "Fiat").performClick();
        idle();
        assertEquals("Fiat +5491100000000 1234 PAGER1", text(main, R.id.name_edit) + " " + text(main, R.id.cellphone_edit)
                + " " + text(main, R.id.itemcode_edit) + " " + ((Spinner) main.findViewById(R.id.equipment_value)).getSelectedItem());
        // Only the name is changed, and the other fields keep their loaded values.
        fill(main, "Fiat Uno");
        click(main, "Guardar");
        // The id is unchanged, so saving updated the row instead of adding one.
        assertEquals(id + " Fiat Uno +5491100000000 1234 PAGER1", onlyRow());

        // A long press opens the "Acciones" alert. Eliminar removes the row and clears both lists,
        // so the Vehiculos tab falls back to the add button.
        row(main, R.id.LinearDynamicCar, "Fiat Uno").performLongClick();
        idle();
        assertEquals("Acciones", shadowOf(alert()).getTitle().toString());
        click(alert().getWindow().getDecorView(), "Eliminar");
        assertFalse(new Car(context()).exist_property());
        assertNull("deleted car still in Ajustes list", find(main.findViewById(R.id.LinearDynamicCar), "Fiat Uno"));
        assertNotNull(tab(main, "Vehiculos").findViewById(R.id.Agregar_auto));
    }

    @Test
    public void job10_backFromGridToFormDiscardInAjustesNoFlagLeftBehind() {
        var mc = launch();
        var main = ajustesForm(mc.get());
        // Back from the empty Ajustes form asks whether to discard, and Descartar returns to the
        // list.
        main.onBackPressed();
        idle();
        assertEquals("¿Desea descartar los cambios?", shadowOf(alert()).getMessage().toString());
        click(alert().getWindow().getDecorView(), "Descartar");
        assertNotNull(main.findViewById(R.id.LinearDynamicCar));

        // The Agregar_auto button that openNew clicks is on the Vehiculos tab.
        tab(main, "Vehiculos");
        var nc = openNew(mc);
        var nv = nc.get();
        fill(nv, "Fiat");
        nv.findViewById(R.id.choose_item_image).performClick();
        idle();
        // The first back only closes the image grid: the activity keeps running and the typed name
        // stays.
        nv.onBackPressed();
        idle();
        assertFalse(nv.isFinishing());
        assertEquals("Fiat", text(nv, R.id.name_edit));
        // The second back finishes the activity, which closeNew then asserts.
        nv.onBackPressed();
        idle();
        closeNew(mc, nc);
        // Back on the Ajustes list must not reopen the vehicle form, which would mean a flag was
        // left over from the earlier steps. It finishes the activity instead.
        tab(main, "Ajustes").onBackPressed();
        idle();
        assertNull("back on the Ajustes list opened the vehicle form", main.findViewById(R.id.name_edit));
        assertTrue(main.isFinishing());
    }
}
