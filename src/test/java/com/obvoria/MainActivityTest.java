package com.obvoria;

import android.widget.TabHost;
import android.widget.TextView;

import com.PelroDex.Car;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void startShowsStartScreenThenListAndTabsSetTheBar() {
        pollDone();
        MainActivity main = start();
        TabHost tabs = main.findViewById(R.id.tabhost);
        assertEquals("Vehiculos", tabs.getCurrentTabTag());
        assertTrue(main.findViewById(R.id.Agregar_auto).isShown());
        assertEquals("Vehiculos", ((TextView) main.findViewById(R.id.Title01)).getText().toString());

        tabs.setCurrentTabByTag("Ajustes");
        idle();
        assertEquals("Ajustes", ((TextView) main.findViewById(R.id.Title01)).getText().toString());
        assertEquals("Ajustes", MainActivity.tabsName);

        new Car(context()).InsertarDatos("Fiat", android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888), "+5491100000000", "1234", "SAT1");
        main = start();
        assertFalse(screen(main), main.findViewById(R.id.Agregar_auto) != null);
        assertTrue(screen(main), screen(main).contains("Fiat"));
    }
}
