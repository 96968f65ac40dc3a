package com.obvoria;

import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    static String bar(MainActivity main) {
        return ((TextView) main.findViewById(R.id.Title01)).getText().toString();
    }

    @Test
    public void startShowsStartScreenThenListAndTabsSetTheBar() {
        pollDone();
        MainActivity main = start();
        TabHost tabs = main.findViewById(R.id.tabhost);
        for (String tab : new String[]{"Vehiculos", "Ajustes", "Ayuda"})
            assertNotNull(tab, shadowOf(tabs).getSpecByTag(tab));
        assertEquals("Vehiculos", tabs.getCurrentTabTag());
        assertTrue(main.findViewById(R.id.Agregar_auto).isShown());
        assertEquals("Vehiculos", bar(main));

        tabs.setCurrentTabByTag("Ajustes");
        idle();
        assertEquals("Ajustes", bar(main));
        assertEquals("Ajustes", MainActivity.tabsName);

        addCar("Fiat", "+5491100000000", "1234", "SAT1");
        main = start();
        assertNull(main.findViewById(R.id.Agregar_auto));
        assertNotNull(find(main.findViewById(R.id.Lista_de_vehiculos), "Fiat"));
    }
}
