/*
 * Checks, for each vehicle model, the command grid a car opens and the SMS each command sends. A
 * test adds cars with one phone, taps a car in the Vehiculos list and taps a grid cell to open its
 * command screen. It then taps options and Enviar and reads the SMS intent that left the app. The
 * helpers below do those steps in that order; answer handles confirm dialogs.
 */
package com.obvoria;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommandsTest extends AppTest {
    /**
     * Every car gets this phone, so sms can check the destination of each message.
     */
    static final String PHONE = "+5491155550000";

    /** A fresh start on the Vehiculos list, then a tap on the car: its command grid. */
    private static MainActivity grid(String car) {
        MainActivity main = start();
        pick(main, car);
        return main;
    }

    private static void pick(MainActivity main, String car) {
        click(main.findViewById(R.id.Lista_de_vehiculos), car);
    }

    private static List<String> cells(MainActivity main) {
        GridView g = main.findViewById(R.id.gridviewprop);
        List<String> all = new ArrayList<String>();
        for (int i = 0; i < g.getAdapter().getCount(); i++)
            all.add(((TextView) g.getAdapter().getView(i, null, g)).getText().toString());
        return all;
    }

    /** Back one level (command screen to grid, grid to list), as the user goes to the next command or car. */
    private static void back(MainActivity main) {
        main.onBackPressed();
        idle();
    }

    /** Taps the command's cell and returns the command screen. */
    private static View open(MainActivity main, String command) {
        GridView g = main.findViewById(R.id.gridviewprop);
        int i = cells(main).indexOf(command);
        assertTrue(command + " in " + cells(main), i >= 0);
        g.performItemClick(g.getAdapter().getView(i, null, g), i, 0);
        idle();
        // The command screen takes the place of the grid inside fragmentAutos.
        return main.findViewById(R.id.fragmentAutos);
    }

    /** Taps the options in order, then Enviar; returns what was sent. */
    private static String send(MainActivity main, String... options) {
        View screen = main.findViewById(R.id.fragmentAutos);
        for (String o : options)
            click(screen, o);
        click(screen, "Enviar");
        // Returns null when Enviar started no activity, as with nothing checked or a confirm
        // dialog still open.
        return sms(main);
    }

    /** The body of the SMS intent that left the app, checked to go to the car's phone; null if none. */
    private static String sms(MainActivity main) {
        // The started intent is taken off Robolectric's queue, so each call sees only what the
        // latest action started.
        Intent i = nextStarted(main);
        if (i == null)
            return null;
        assertEquals(Intent.ACTION_SENDTO, i.getAction());
        assertEquals("smsto:" + PHONE, i.getDataString());
        return i.getStringExtra("sms_body");
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void answer(int button) {
        ((AlertDialog) dialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void carOpensGridOfItsModelAndCommandShowsInBar() {
        pollDone();
        addCar("Fiat", PHONE, "1234", "SAT1");
        addCar("Moto", PHONE, "1234", "SAT2");
        addCar("Auto", PHONE, "1234", "PAGER2");
        MainActivity main = grid("Fiat");
        // The SAT1 model gets eight cells; SAT2 and PAGER2 get the same five.
        assertEquals(asList("Activación", "Info", "Disparar", "Puertas", "Asalto", "Localizar", "Garage", "Seguir"), cells(main));
        assertNotNull(find(open(main, "Garage"), "Modo valet"));
        assertEquals("Garage", text(main, R.id.Title01));
        assertEquals("Fiat", text(main, R.id.Title02));

        List<String> five = asList("Info", "Puertas", "Asalto", "Localizar", "Seguir");
        assertEquals(five, cells(grid("Auto")));
        main = grid("Moto");
        assertEquals(five, cells(main));
        assertNotNull(find(open(main, "Seguir"), "Seguimiento detallado"));
        assertEquals("Seguir", text(main, R.id.Title01));
        assertEquals("Moto", text(main, R.id.Title02));
    }

    @Test
    public void eachCommandSendsKeyAndWordToTheCarPhone() {
        pollDone();
        addCar("Fiat", PHONE, "1234", "SAT1");
        String[][] rows = {
                // command, options tapped in order (the last one of an exclusive group wins), word
                {"Activación", "Activar en forma normal", "Desactivar", "desactivar"},
                {"Info", "Últimos 16 eventos", "Consultar estado", "estado"},
                {"Disparar", "Encontrar vehículo", "encontrar"},
                {"Puertas", "Trabar puertas", "Destrabar puertas", "destrabar"},
                {"Localizar", "Localizar", "localizar"},
                {"Garage", "Incluir baúl y capó", "Modo valet", "valet bc"},
                {"Garage", "Modo valet", "Uso abusivo", "estacionamiento"},
                {"Seguir", "Finalizar seguimiento", "finseguir"},
        };
        MainActivity main = grid("Fiat");
        for (String[] row : rows) {
            open(main, row[0]);
            // With nothing checked, Enviar sends nothing.
            assertNull(row[0] + " with nothing checked", send(main));
            // For the Info row the taps are "Últimos 16 eventos" then "Consultar estado", and the
            // SMS expected is "1234 estado".
            assertEquals(row[0], "1234 " + row[row.length - 1], send(main, Arrays.copyOfRange(row, 1, row.length - 1)));
            back(main);
        }
    }

    @Test
    public void asaltoSendsOnlyAfterSi() {
        pollDone();
        addCar("Fiat", PHONE, "1234", "SAT1");
        MainActivity main = grid("Fiat");
        open(main, "Asalto");
        // Asalto asks for confirmation first, so Enviar alone starts no SMS.
        assertNull(send(main, "Detener vehículo", "Detener a menos de 20 km/h"));
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(sms(main));
        // The options stay checked after NO, so Enviar alone asks again.
        assertNull(send(main));
        assertEquals("SI", ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        answer(AlertDialog.BUTTON_POSITIVE);
        // Only after SI does the SMS leave, carrying the word for stopping the vehicle.
        assertEquals("1234 deteners", sms(main));
    }

    @Test
    public void seguirSendsTheHoursAndMinutesChosenInTheTimeDialog() {
        pollDone();
        addCar("Fiat", PHONE, "1234", "SAT1");
        MainActivity main = grid("Fiat");
        View screen = open(main, "Seguir");
        Object[][] picks = {{"Seguir durante", 2, 24, "2 Horas"}, {"Reportes cada", 10, 60, "10 Minutos"}};
        for (Object[] p : picks) {
            click(screen, (String) p[0]);
            NumberPicker n = dialog().findViewById(R.id.numero);
            // The picker's maximum shows which unit was asked: 24 for hours, 60 for minutes.
            assertEquals(p[2], n.getMaxValue());
            n.setValue((Integer) p[1]);
            click(dialog().getWindow().getDecorView(), "Aceptar");
            // After Aceptar the screen shows the value with its unit, such as "2 Horas".
            assertNotNull(screen(main), find(screen, (String) p[3]));
        }
        // The detailed follow-up sends both picked numbers after its word, hours first: 2 and 10
        // give "1234 seguirl 2 10".
        assertEquals("1234 seguirl 2 10", send(main, "Seguimiento detallado"));
    }

    @Test
    public void pagersAndZ40GetReducedScreensThatStillSend() {
        pollDone();
        String[] models = {"PAGER1", "PAGER2", "Z40"};
        // Each car is named after its own model, so pick finds it by that name.
        for (String model : models)
            addCar(model, PHONE, "1234", model);
        MainActivity main = start();
        for (String model : models) {
            pick(main, model);
            View screen = open(main, "Asalto");
            // These models get a reduced Asalto screen without the speed-limited stop option.
            assertNull(model, find(screen, "Detener a menos de 20 km/h"));
            assertNull(send(main, "Restaurar funcionamiento"));
            answer(AlertDialog.BUTTON_POSITIVE);
            assertEquals(model, "1234 restaurar", sms(main));

            back(main);
            screen = open(main, "Localizar");
            // Their Localizar screen has only the map option, which sends "mapa".
            assertNull(model, find(screen, "Localizar"));
            assertEquals(model, "1234 mapa", send(main, "Localizar en mapa"));

            back(main);
            screen = open(main, "Seguir");
            assertNull(model, find(screen, "Seguimiento detallado"));
            assertNull(model, find(screen, "Seguimiento en mapa"));
            assertEquals(model, "1234 seguir", send(main, "Aviso sin ubicación"));
            back(main);
            // Two backs return from the command screen to the list, where the next model is
            // picked.
            back(main);
        }
    }
}
