/*
 * Builds the help screen: it inflates the help layout, shows the installed version name, and turns
 * each tappable row into a navigation action. Eighteen rows open AyudaDetalleFragment with a
 * distinct string under the argument "Key", replace whatever sits in the fragmentAyuda container,
 * and then set the static MainActivity.flagAyud to "AyudaDetalle". One further row starts an email
 * chooser. onCreateView fills the row fields first and only then calls the *_onclick helpers,
 * because each helper dereferences its field when it attaches the listener.
 */
package com.obvoria;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Every call to onCreateView inflates a fresh view tree, so the row fields are reassigned and the
 * listeners attached again each time the view is recreated; nothing from an earlier view is
 * reused.
 */
public class AyudaFragment extends Fragment {


    /**
     * Rows of the "acerca" group, each bound to one rlt_acercaNN id and opened with the key
     * "AcercaNN".
     */
    RelativeLayout acerca01,acerca02,acerca03,acerca04;
    /**
     * enviarmail is the contact row found by R.id.contacto_x28; its listener sends an email rather
     * than opening a detail screen.
     */
    RelativeLayout enviarmail,enviarmaildesarrollador;
    /**
     * These rows are looked up by the rlt_equiposNN ids, but the keys they send are "Sobre01" to
     * "Sobre03".
     */
    RelativeLayout sobre01,sobre02,sobre03;
    /**
     * Data rows bound to rlt_datosNN; they send the keys "Datos01" to "Datos03".
     */
    RelativeLayout Datos01,Datos02,Datos03;
    /**
     * Eight command rows bound to rlt_comando01 to rlt_comando08; they send "Comando01" to
     * "Comando08".
     */
    RelativeLayout comandos01,comandos02,comandos03,comandos04,comandos05,comandos06,comandos07,comandos08;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself; passing true would add it twice.
        View view = inflater.inflate(R.layout.fragment_ayuda, container, false);

        TextView Version = (TextView) view.findViewById(R.id.version);
        // Starts empty so the label still gets text if the package lookup below fails.
        String version = "";
        try {
            // Asks the package manager about this app's own package with flags 0, which is enough
            // to read versionName; getActivity() is non-null here because onCreateView runs while
            // the fragment is attached.
            version = this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged and the screen keeps loading with the empty version
            // string.
            e.printStackTrace();
        }

      // With versionName "3.8" the label reads "Versión 3.8"; if the lookup failed it reads
      // "Versión " with nothing after.
      Version.setText("Versión " + version);

        // Each lookup must succeed before the listener helpers run; if an id were missing from the
        // layout, the field would be null and the matching setOnClickListener call would throw.
        acerca01 = (RelativeLayout) view.findViewById(R.id.rlt_acerca01);
        acerca02 = (RelativeLayout) view.findViewById(R.id.rlt_acerca02);
        acerca03 = (RelativeLayout) view.findViewById(R.id.rlt_acerca03);
        acerca04 = (RelativeLayout) view.findViewById(R.id.rlt_acerca04);

        sobre01 = (RelativeLayout) view.findViewById(R.id.rlt_equipos01);
        sobre02 = (RelativeLayout) view.findViewById(R.id.rlt_equipos02);
        sobre03 = (RelativeLayout) view.findViewById(R.id.rlt_equipos03);

        comandos01 = (RelativeLayout) view.findViewById(R.id.rlt_comando01);
        comandos02 = (RelativeLayout) view.findViewById(R.id.rlt_comando02);
        comandos03 = (RelativeLayout) view.findViewById(R.id.rlt_comando03);
        comandos04 = (RelativeLayout) view.findViewById(R.id.rlt_comando04);
        comandos05 = (RelativeLayout) view.findViewById(R.id.rlt_comando05);
        comandos06 = (RelativeLayout) view.findViewById(R.id.rlt_comando06);
        comandos07 = (RelativeLayout) view.findViewById(R.id.rlt_comando07);
        comandos08 = (RelativeLayout) view.findViewById(R.id.rlt_comando08);

        Datos01 = (RelativeLayout) view.findViewById(R.id.rlt_datos01);
        Datos02 = (RelativeLayout) view.findViewById(R.id.rlt_datos02);
        Datos03 = (RelativeLayout) view.findViewById(R.id.rlt_datos03);

        enviarmail = (RelativeLayout) view.findViewById(R.id.contacto_x28);


        // Attaching listeners here, after all lookups, ties the handlers to the rows of the view
        // that is about to be returned.
        Acerca01_onclick();
        Acerca02_onclick();
        Acerca03_onclick();
        Acerca04_onclick();

        Sobre01_onclick();
        Sobre02_onclick();
        Sobre03_onclick();

        Comando01_onclick();
        Comando02_onclick();
        Comando03_onclick();
        Comando04_onclick();
        Comando05_onclick();
        Comando06_onclick();
        Comando07_onclick();
        Comando08_onclick();
        Datos01_onclick();
        Datos02_onclick();
        Datos03_onclick();
        ContactoX28_onclick();

        // The returned view becomes this fragment's view; the listeners set above live as long as
        // it does.
        return view;


    }



    /**
     * The first "acerca" row opens the detail screen with key "Acerca01". The same pattern, with
     * its own key, is repeated for every detail row below.
     */
    private void Acerca01_onclick(){
        acerca01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager that holds this fragment; the replace below swaps the content of its
                // fragmentAyuda container.
                FragmentManager fm = getFragmentManager();
                // The only argument passed is a string under "Key"; its value is the sole input
                // that differs between the eighteen detail handlers.
                Bundle Bun = new Bundle();
                Bun.putString("Key","Acerca01");
                Fragment FrgSelected = new AyudaDetalleFragment();
                // Arguments are set before the transaction is committed, because a fragment's
                // arguments have to be in place before the fragment manager adds it.
                FrgSelected.setArguments(Bun);
                // The two-argument setCustomAnimations sets only the enter animation
                // (slide_in_left) and the exit animation (slide_out_left); no pop animations are
                // given, and no back-stack entry is added.
                fm.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                        )
                        .replace(R.id.fragmentAyuda,FrgSelected).commit();
                // commit() schedules the transaction rather than running it at once, so this flag
                // is already "AyudaDetalle" before the detail fragment is actually shown.
                MainActivity.flagAyud = "AyudaDetalle";


            }
        });
    }

    /**
     * Second "acerca" row; sends key "Acerca02" to the detail fragment.
     */
    private void Acerca02_onclick(){
        acerca02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                Bundle Bun = new Bundle();
                Bun.putString("Key","Acerca02");
                Fragment FrgSelected = new AyudaDetalleFragment();
                FrgSelected.setArguments(Bun);
                fm.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                        )
                        .replace(R.id.fragmentAyuda,FrgSelected).commit();
                MainActivity.flagAyud = "AyudaDetalle";
            }
        });
    }

    /**
     * Third "acerca" row; key "Acerca03".
     */
    private void Acerca03_onclick(){
        acerca03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                Bundle Bun = new Bundle();
                Bun.putString("Key","Acerca03");
                Fragment FrgSelected = new AyudaDetalleFragment();
                FrgSelected.setArguments(Bun);
                fm.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                        )
                        .replace(R.id.fragmentAyuda,FrgSelected).commit();
                MainActivity.flagAyud = "AyudaDetalle";
            }
        });
    }

    /**
     * Fourth "acerca" row; key "Acerca04".
     */
    private void Acerca04_onclick(){
        acerca04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                Bundle Bun = new Bundle();
                Bun.putString("Key","Acerca04");
                Fragment FrgSelected = new AyudaDetalleFragment();
                FrgSelected.setArguments(Bun);
                fm.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                        )
                        .replace(R.id.fragmentAyuda,FrgSelected).commit();
                MainActivity.flagAyud = "AyudaDetalle";
            }
        });
    }

    /**
     * First row looked up by rlt_equipos01; it sends "Sobre01", not an "equipos" key.
     */
    private void Sobre01_onclick(){
        sobre01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                Bundle Bun = new Bundle();
                Bun.putString("Key","Sobre01");
                Fragment FrgSelected = new AyudaDetalleFragment();
                FrgSelected.setArguments(Bun);
                fm.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                        )
                        .replace(R.id.fragmentAyuda,FrgSelected).commit();
                MainActivity.flagAyud = "AyudaDetalle";
            }
        });
    }

    /**
     * Row rlt_equipos02; key "Sobre02".
     */
    private void Sobre02_onclick(){
        sobre02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                Bundle Bun = new Bundle();
                Bun.putString("Key","Sobre02");
                Fragment FrgSelected = new AyudaDetalleFragment();
                FrgSelected.setArguments(Bun);
                fm.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                        )
                        .replace(R.id.fragmentAyuda,FrgSelected).commit();
                MainActivity.flagAyud = "AyudaDetalle";
            }
        });
    }

    /**
     * Row rlt_equipos03; key "Sobre03".
     */
    private void Sobre03_onclick(){
        sobre03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                Bundle Bun = new Bundle();
                Bun.putString("Key","Sobre03");
                Fragment FrgSelected = new AyudaDetalleFragment();
                FrgSelected.setArguments(Bun);
                fm.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                        )
                        .replace(R.id.fragmentAyuda,FrgSelected).commit();
                MainActivity.flagAyud = "AyudaDetalle";

            }
        });
    }

    /**
     * Data row rlt_datos01; key "Datos01". It follows the same transaction and flag steps as the
     * rows above.
     */
    private void Datos01_onclick(){
        Datos01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                Bundle Bun = new Bundle();
                Bun.putString("Key","Datos01");
                Fragment FrgSelected = new AyudaDetalleFragment();
                FrgSelected.setArguments(Bun);
                fm.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                        )
                        .replace(R.id.fragmentAyuda,FrgSelected).commit();
                MainActivity.flagAyud = "AyudaDetalle";
            }
        });
    }

    /**
     * Data row rlt_datos02; key "Datos02".
     */
    private void Datos02_onclick(){
        Datos02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                Bundle Bun = new Bundle();
                Bun.putString("Key","Datos02");
                Fragment FrgSelected = new AyudaDetalleFragment();
                FrgSelected.setArguments(Bun);
                fm.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                        )
                        .replace(R.id.fragmentAyuda,FrgSelected).commit();
                MainActivity.flagAyud = "AyudaDetalle";
            }
        });
    }

    /**
     * Data row rlt_datos03; key "Datos03".
     */
    private void Datos03_onclick(){
        Datos03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                Bundle Bun = new Bundle();
                Bun.putString("Key","Datos03");
                Fragment FrgSelected = new AyudaDetalleFragment();
                FrgSelected.setArguments(Bun);
                fm.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                        )
                        .replace(R.id.fragmentAyuda,FrgSelected).commit();
                MainActivity.flagAyud = "AyudaDetalle";
            }
        });
    }

    /**
     * First command row; key "Comando01". The eight command handlers differ only in field and key.
     */
    private void Comando01_onclick(){
        comandos01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                Bundle Bun = new Bundle();
                Bun.putString("Key","Comando01");
                Fragment FrgSelected = new AyudaDetalleFragment();
                FrgSelected.setArguments(Bun);
                fm.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                        )
                        .replace(R.id.fragmentAyuda,FrgSelected).commit();
                MainActivity.flagAyud = "AyudaDetalle";
            }
        });
    }

    /**
     * Command row 02; key "Comando02".
     */
    private void Comando02_onclick(){
        comandos02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                Bundle Bun = new Bundle();
                Bun.putString("Key","Comando02");
                Fragment FrgSelected = new AyudaDetalleFragment();
                FrgSelected.setArguments(Bun);
                fm.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                        )
                        .replace(R.id.fragmentAyuda,FrgSelected).commit();
                MainActivity.flagAyud = "AyudaDetalle";
            }
        });
    }

    /**
     * Command row 03; key "Comando03".
     */
    private void Comando03_onclick(){
        comandos03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                Bundle Bun = new Bundle();
                Bun.putString("Key","Comando03");
                Fragment FrgSelected = new AyudaDetalleFragment();
                FrgSelected.setArguments(Bun);
                fm.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                        )
                        .replace(R.id.fragmentAyuda,FrgSelected).commit();
                MainActivity.flagAyud = "AyudaDetalle";
            }
        });
    }

    /**
     * Command row 04; key "Comando04".
     */
    private void Comando04_onclick(){
        comandos04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                Bundle Bun = new Bundle();
                Bun.putString("Key","Comando04");
                Fragment FrgSelected = new AyudaDetalleFragment();
                FrgSelected.setArguments(Bun);
                fm.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                        )
                        .replace(R.id.fragmentAyuda,FrgSelected).commit();
                MainActivity.flagAyud = "AyudaDetalle";
            }
        });
    }

    /**
     * Command row 05; key "Comando05".
     */
    private void Comando05_onclick(){
        comandos05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                Bundle Bun = new Bundle();
                Bun.putString("Key","Comando05");
                Fragment FrgSelected = new AyudaDetalleFragment();
                FrgSelected.setArguments(Bun);
                fm.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                        )
                        .replace(R.id.fragmentAyuda,FrgSelected).commit();
                MainActivity.flagAyud = "AyudaDetalle";
            }
        });
    }

    /**
     * Command row 06; key "Comando06".
     */
    private void Comando06_onclick(){
        comandos06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                Bundle Bun = new Bundle();
                Bun.putString("Key","Comando06");
                Fragment FrgSelected = new AyudaDetalleFragment();
                FrgSelected.setArguments(Bun);
                fm.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                        )
                        .replace(R.id.fragmentAyuda,FrgSelected).commit();
                MainActivity.flagAyud = "AyudaDetalle";
            }
        });
    }

    /**
     * Command row 07; key "Comando07".
     */
    private void Comando07_onclick(){
        comandos07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                Bundle Bun = new Bundle();
                Bun.putString("Key","Comando07");
                Fragment FrgSelected = new AyudaDetalleFragment();
                FrgSelected.setArguments(Bun);
                fm.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                        )
                        .replace(R.id.fragmentAyuda,FrgSelected).commit();
                MainActivity.flagAyud = "AyudaDetalle";
            }
        });
    }

    /**
     * Command row 08; key "Comando08".
     */
    private void Comando08_onclick(){
        comandos08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                Bundle Bun = new Bundle();
                Bun.putString("Key","Comando08");
                Fragment FrgSelected = new AyudaDetalleFragment();
                FrgSelected.setArguments(Bun);
                fm.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_left,
                                R.anim.slide_out_left
                        )
                        .replace(R.id.fragmentAyuda,FrgSelected).commit();
                MainActivity.flagAyud = "AyudaDetalle";
            }
        });
    }

    /**
     * The contact row leaves the app instead of navigating: it neither replaces a fragment nor
     * touches MainActivity.flagAyud.
     */
    private void ContactoX28_onclick(){
        enviarmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with the MIME type "message/rfc822" narrows the offered apps to
                // those that handle email messages.
                Intent Email = new Intent(Intent.ACTION_SEND);
                Email.setType("message/rfc822");
                // EXTRA_EMAIL takes an array of recipients; a single address is given, with the
                // fixed subject "Contacto".
                Email.putExtra(Intent.EXTRA_EMAIL, new String[] {"contacto@empresa.example"});
                Email.putExtra(Intent.EXTRA_SUBJECT, "Contacto");
                try {
                    // Wrapping the intent in createChooser shows the app picker every time, even
                    // when a default email app is set.
                    startActivity(Intent.createChooser(Email, "Enviando correo..."));
                } catch (ActivityNotFoundException ex) {
                    // When no installed activity accepts the intent, startActivity throws
                    // ActivityNotFoundException; the user then sees a short toast and nothing else
                    // happens.
                    Toast.makeText(getActivity(), "No hay clientes de correo instalados.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
