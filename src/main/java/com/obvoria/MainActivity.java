/*
 * Hosts the app's three tabs for vehicles, settings and help, and routes back presses, PIN checks
 * and the cloud backup and restore of the vehicle database. onCreate builds the tabs and their
 * root fragments. Each tab change swaps in a new bar fragment and records the tab in tabsName.
 * Sub-screens inside a tab are tracked in the static flags flagAutos, flagAjus and flagAyud, which
 * onBackPressed reads to step back one screen. Export and import go through an optional PIN
 * dialog, then a storage permission request that returns through onRequestPermissionsResult, then
 * the backup code read from BackUp.
 */
package com.obvoria;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.PelroDex.BackUp;
import com.PelroDex.Car;
import com.PelroDex.Poll;
import com.PelroDex.SecurityCode;
import com.Dialog.EnterKeyDialog;
import com.Dialog.GenerateKeyDialog;
import com.Dialog.PinDialog2;
import com.Dialog.pinDialog;
import com.DropBox.mainDropBox;
import com.Model.AutoSeleccionado;
import com.Model.SMS;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends mainDropBox {
    /**
     * Tag of the visible tab, starting at the first tab; it must match the tag strings given to
     * newTabSpec, because onBackPressed switches on it.
     */
    public static String tabsName = "Vehiculos";
    /**
     * Sub-screen markers, one per tab. An empty string means the tab shows its root fragment, so
     * back falls through to the inherited handling.
     */
    public static String flagAjus = "";
    public static String flagAutos = "";
    public static String flagAyud = "";
    /**
     * Phone number and command that request code 1 in onRequestPermissionsResult sends as an SMS.
     */
    public static String Numero = "",Comando = "";
    /**
     * When true, the next onStart skips the PIN dialog once and clears it.
     */
    public static boolean autorizacion = false;

    /**
     * Both are requested together under request codes 2 and 3, but only READ_EXTERNAL_STORAGE is
     * checked before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private FragmentManager fragm = null;
    /**
     * Backup code for the current restore. DB_Restore sets it, or CallList sets it from
     * EnterKeyDialog, and DB_Restore_Execute uses it to build the remote path.
     */
    public  String codigo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The default action bar is hidden; the title area is the BarFragment that SetBarra places
        // in fragmentBarra.
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
            actionBar.hide();

        this.fragm = getSupportFragmentManager();

        TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup must run before addTab when the TabHost is looked up by id.
        tabHost.setup();

        TabHost.TabSpec tab1 = tabHost.newTabSpec("Vehiculos");
        tab1.setIndicator(createTabView(tabHost.getContext(),"Vehiculos"));
        tab1.setContent(R.id.tab1);

        TabHost.TabSpec tab2 = tabHost.newTabSpec("Ajustes");
        tab2.setIndicator(createTabView(tabHost.getContext(),"Ajustes"));
        tab2.setContent(R.id.tab2);

        TabHost.TabSpec tab3 = tabHost.newTabSpec("Ayuda");
        tab3.setIndicator(createTabView(tabHost.getContext(),"Ayuda"));
        tab3.setContent(R.id.tab3);

        tabHost.addTab(tab1);
        tabHost.addTab(tab2);
        tabHost.addTab(tab3);

        // Each change shows a new bar for the chosen tag and records the tag for onBackPressed.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                                            @Override
                                            public void onTabChanged(String tabId) {
                                                SetBarra(tabId);
                                                tabsName = tabId;
                                            }
                                        }
        );

        InicializarFragment();

        // The static image and titles are cleared before the first bar is created. Then the poll
        // screen opens on top if the poll is not complete.
        BarFragment.Imagen = 0;
        BarFragment.Titulo01 = "";
        BarFragment.Titulo02 = "";
        SetBarra("Vehiculos");
        validatePoll();

    }

    /**
     * Inflates the custom indicator layout and sets its label. With a null parent, the view takes
     * no layout params from a parent.
     */
    private static View createTabView(final Context context, final String text) {
        final View view = LayoutInflater.from(context).inflate(R.layout.customize_tabs, null);
        final TextView txtinfo = (TextView) view.findViewById(R.id.txtinfo);
        txtinfo.setText(text);
        return view;
    }

    /**
     * Attaches the content of all three tabs, each at its root. Vehicles shows the list only when
     * at least one property exists, otherwise the empty start screen. onStart calls this again
     * after a vehicle is added.
     */
    private void InicializarFragment(){
        // All three flags are reset because each tab is rebuilt at its root below; otherwise
        // onBackPressed would act on a sub-screen that is no longer shown.
        flagAjus = flagAutos = flagAyud = "";

        Car car = new Car(this);

        VehiculosInicioFragment vacio = new VehiculosInicioFragment();
        VehiculosFragment vf = new VehiculosFragment();
        AyudaFragment ayuda = new AyudaFragment();
        AjustesFragment ajustes = new AjustesFragment();

        this.fragm.beginTransaction().replace(R.id.fragmentAyuda, ayuda).commit();
        this.fragm.beginTransaction().replace(R.id.fragmentAjustes, ajustes).commit();

        if(car.exist_property()){
            this.fragm.beginTransaction().replace(R.id.fragmentAutos, vf).commit();
        } else {
            this.fragm.beginTransaction().replace(R.id.fragmentAutos, vacio).commit();
        }
        // The database is closed only after exist_property has been read.
        car.CloseDataBase();

    }

    private void validatePoll() {
        Poll poll = new Poll(this);
        // An Ifcomplete result of 0 opens the poll activity over this one, using the slide_in_up
        // and slide_hold animations.
        if(poll.Ifcomplete() == 0){
            startActivity(new Intent(this,PollActivity.class));
            overridePendingTransition(R.anim.slide_in_up,R.anim.slide_hold);
        }
    }

    /**
     * Replaces the bar fragment with a new one whose Position is the given tag, for example
     * "Ajustes" after switching to settings.
     */
    private void SetBarra(String Titulo){

        BarFragment barra = new BarFragment();
        barra.Position = Titulo;

        this.fragm.beginTransaction().replace(R.id.fragmentBarra, barra).commit();

    }

    @Override
    public void onBackPressed() {

        // Each tab's flag picks the screen to go back to. Any flag value not listed, including
        // empty, passes to the inherited onBackPressed.
        switch (tabsName){
            case "Ajustes":

                switch (flagAjus){

                    // On the new-vehicle form this asks before leaving. The positive button clicks
                    // the form's static Guardar button; the negative one returns settings to its
                    // root and clears the flag.
                    case "NuevoVehiculo":
                        AlertDialog.Builder alerta = new AlertDialog.Builder(this);
                        alerta.setTitle("Atención");
                        alerta.setMessage("¿Desea descartar los cambios?");
                        alerta.setPositiveButton("Guardar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                AgregarVehiculoFragment.Guardar.performClick();
                                dialog.dismiss();
                            }
                        });

                        alerta.setNegativeButton("Descartar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                AjustesFragment ajustes = new AjustesFragment();

                                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_right).replace(R.id.fragmentAjustes, ajustes).commit();

                                flagAjus = "";
                            }
                        });
                        alerta.create().show();
                        break;

                    // Back from Elejir_Imagen gives a new add-vehicle form and sets the flag to
                    // NuevoVehiculo, so the next back asks again.
                    case "Elejir_Imagen":
                        AgregarVehiculoFragment agregarVehiculoFragment = new AgregarVehiculoFragment();
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_right).replace(R.id.fragmentAjustes, agregarVehiculoFragment).commit();

                        flagAjus = "NuevoVehiculo";
                        break;

                    // Leaving the backup list returns settings to its root.
                    case "ListBackupFile":
                        AjustesFragment fragment = new AjustesFragment();
                        VehiculosFragment vehiculosFragment = new VehiculosFragment();
                        Car car = new Car(this);
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_right).replace(R.id.fragmentAjustes, fragment).commit();
                        // The vehicles tab is rebuilt as well and its flag cleared, so it restarts
                        // at its list, or at the empty start screen when no vehicle is stored.
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentAutos, car.exist_property() ? vehiculosFragment : new VehiculosInicioFragment()).commit();
                        car.CloseDataBase();
                        flagAjus = "";
                        flagAutos = "";
                        break;

                    // From MisDatos, settings simply returns to its root.
                    case "MisDatos":
                        AjustesFragment aj = new AjustesFragment();
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_right).replace(R.id.fragmentAjustes, aj).commit();
                        flagAjus = "";
                        break;

                    default:
                        super.onBackPressed();
                        break;
                }

                break;

            case "Ayuda":

                switch (flagAyud){
                    case "AyudaDetalle":

                        AyudaFragment ayudaFragment = new AyudaFragment();
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_right).replace(R.id.fragmentAyuda, ayudaFragment).commit();
                        flagAyud = "";

                        break;

                    default:
                        super.onBackPressed();
                        break;
                }

                break;

            case "Vehiculos":

                switch (flagAutos){
                    // From the command panel, back goes to the vehicle list and clears the
                    // selection through AutoSeleccionado.Limpiar.
                    case "PanelComandos":

                        VehiculosFragment vehiculosFragment = new VehiculosFragment();
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_right).replace(R.id.fragmentAutos, vehiculosFragment).commit();
                        flagAutos = "";
                        AutoSeleccionado.Limpiar();

                        break;

                    // From ComandosAutos, back goes one step to the command grid and sets
                    // PanelComandos so the next back reaches the list. It also replaces the bar
                    // with a vehicles bar whose image and titles are cleared.
                    case "ComandosAutos":

                        GridCommandFragment gridCommandFragment = new GridCommandFragment();
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_right).replace(R.id.fragmentAutos, gridCommandFragment).commit();
                        flagAutos = "PanelComandos";

                        BarFragment barFragment = new BarFragment();
                        barFragment.Imagen = 0;
                        barFragment.Titulo01 = "";
                        barFragment.Titulo02 = "";
                        barFragment.Position = "Vehiculos";

                        this.fragm.beginTransaction().replace(R.id.fragmentBarra, barFragment).commit();

                        break;

                    default:
                        super.onBackPressed();
                        break;

                }

                break;
            default:super.onBackPressed();break;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // NuevoVehiculoActivity sets this flag in its onCreate. Returning from it rebuilds all
        // tabs, so a newly saved vehicle replaces the empty start screen with the list, and the
        // PIN check is skipped for that start.
        if (NuevoVehiculoActivity.flag) {
            NuevoVehiculoActivity.flag = false;
            this.InicializarFragment();
        } else {
            // Otherwise each start asks for the PIN, unless autorizacion grants a single pass,
            // which is used up here.
            if(!autorizacion)
                Autorization();
            else
                autorizacion = false;
        }
    }

    /**
     * The PIN dialog is shown only when ifpin is true; the database is closed either way.
     */
    private void Autorization(){
        SecurityCode c = new SecurityCode(this);
        if(c.ifpin()){
            pinDialog pinDialog = new pinDialog();
            pinDialog.show(getSupportFragmentManager(),null);
        }
        c.CloseDataBase();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 sends the SMS held in Numero and Comando. Codes 2 and 3 continue the export and
        // import that ExportarDatos and ImportarDatos started, once storage access is granted.
        switch (requestCode) {
            case 1:{
                new SMS(this).sendSMS(Numero,Comando);
            }break;

            case 2:{
                // Only the first result is checked, which is READ_EXTERNAL_STORAGE from
                // PERMISSIONS_STORAGE. An empty array, as after an interrupted request, counts as
                // denied.
                if ( (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    try {
                        //En caso de autorizar permisos directamente llamariamos al método
                        DB_Backup("DATABASE_AUTOS",false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Se a producido un error la operación se a interrumpido.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Permiso Denegado");
                    builder.setMessage("Para poder exportar los datos debe permitir el acceso a los archivos.");
                    builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }break;

            case 3:{
                if ( (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    try {
                        DB_Restore();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Se a producido un error la operación se a interrumpido.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Permiso Denegado");
                    builder.setMessage("Para poder exportar los datos debe permitir el acceso a los archivos.");
                    builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }break;
        }

    }

    /**
     * Called from a view click. With a PIN set, PinDialog2 receives type Backup and this activity,
     * and nothing is exported here. Without a PIN, export needs a stored vehicle and read access,
     * and asks for access under code 2 if it is missing.
     */
    public void ExportarDatos(View view)  {

        SecurityCode c = new SecurityCode(this);
        if(c.ifpin()){
            PinDialog2 pinDialog2 = new PinDialog2();
            Bundle b = new Bundle();
            b.putString("Tipo","Backup");
            pinDialog2.activity = this;
            pinDialog2.setArguments(b);
            pinDialog2.show(getSupportFragmentManager(),null);
        } else {
            Car car = new Car(this);
            if (car.exist_property()) {
                try {
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    } else {
                        DB_Backup("DATABASE_AUTOS", false);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Se a producido un error la operación se a interrumpido.", Toast.LENGTH_SHORT).show();
                }
            } else
                Toast.makeText(this, "No hay autos cargadados", Toast.LENGTH_SHORT).show();

            // Both databases are closed on every branch.
            car.CloseDataBase();
        }

        c.CloseDataBase();
    }

    /**
     * Follows the same pattern as ExportarDatos, with type Restore and request code 3, but has no
     * stored-vehicle check.
     */
    public void ImportarDatos(View view) {
        SecurityCode cd = new SecurityCode(getApplicationContext());
        if (cd.ifpin()) {
            PinDialog2 pinDialog2 = new PinDialog2();
            pinDialog2.activity = this;
            Bundle b = new Bundle();
            b.putString("Tipo", "Restore");
            pinDialog2.setArguments(b);
            pinDialog2.show(getSupportFragmentManager(), null);

        } else {
            try {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 3);
                } else {
                    DB_Restore();
                }
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "Se a producido un error la operación se a interrumpido.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
        cd.CloseDataBase();
    }

    /**
     * With no stored backup code, GenerateKeyDialog opens with main set to this activity and
     * nothing is uploaded. With a code K, the local file goes to K/<current time as yyyy-MM-dd
     * HH:mm:ss>/DATABASE_AUTOS, so each backup gets its own time-named folder; overwrite is passed
     * through unchanged.
     */
    public void DB_Backup(String Database_Name,Boolean overwrite) throws IOException {
        BackUp backUp = new BackUp(this);
        if(backUp.ReturnCode().equals("")){
            GenerateKeyDialog gkd = new GenerateKeyDialog();
            gkd.main = this;
            gkd.show(getSupportFragmentManager(),null);
        } else {
            String code = backUp.ReturnCode();
            // The file of that database in the app's private databases directory.
            UploadToDropboxFromPath(getDatabasePath(Database_Name).getPath(), code + "/" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "/" + Database_Name,overwrite,this);
        }
    }

    /**
     * With no stored code, EnterKeyDialog asks for one. With a code, startDialog runs, codigo is
     * set and ConstructListBackup is started for that code.
     */
    public void DB_Restore() throws IOException {
        BackUp backUp = new BackUp(this);
        String code = backUp.ReturnCode();
        if(code.equals("")){
            EnterKeyDialog enterKeyDialog = new EnterKeyDialog();
            enterKeyDialog.actividad = this;
            enterKeyDialog.show(getSupportFragmentManager(),null);
        } else {
            this.startDialog();
            codigo = backUp.ReturnCode();
            ConstructListBackup(codigo,this,25000,1);
        }
    }

    /**
     * Three cases are checked in order. A code from GenerateKeyDialog is stored and the backup is
     * run. A code from EnterKeyDialog is stored and the list of resultados is shown for it.
     * Otherwise the list is shown for codigo.
     */
    public void CallList(ArrayList<String> resultados){

        if(GenerateKeyDialog.validar_codigo && !GenerateKeyDialog.codigo.equals("")){
            BackUp backUp = new BackUp(this);
            backUp.InsertCode(GenerateKeyDialog.codigo);
            try {
                DB_Backup("DATABASE_AUTOS",false);
                Toast.makeText(this,"Base de datos generada",Toast.LENGTH_SHORT).show();
            } catch (Exception ignored){

                Toast.makeText(this,"Error no se ha podido generar la base",Toast.LENGTH_SHORT).show();

            } finally {
                // These are reset in finally, so a failed backup does not leave the generated code
                // pending for a later call.
                GenerateKeyDialog.validar_codigo = false;
                GenerateKeyDialog.codigo = "";
            }

        } else {

            if(EnterKeyDialog.FromCode && !EnterKeyDialog.Code.equals("")){
                codigo = EnterKeyDialog.Code;
                BackUp backUp = new BackUp(this);
                backUp.InsertCode(EnterKeyDialog.Code);
                ListBackUpFragment fragment = new ListBackUpFragment();
                Bundle b = new Bundle();
                b.putStringArrayList("lista",resultados);
                b.putString("codigo",EnterKeyDialog.Code);

                fragment.activity = this;
                fragment.setArguments(b);

                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_left).replace(R.id.fragmentAjustes,fragment).commit();
                // Marks the settings tab so that back from the list rebuilds both settings and the
                // vehicles tab.
                flagAjus = "ListBackupFile";
                // Cleared so a later list call falls to the codigo branch instead of storing the
                // entered code again.
                EnterKeyDialog.FromCode = false;
                EnterKeyDialog.Code = "";
            } else {
                ListBackUpFragment fragment = new ListBackUpFragment();
                Bundle b = new Bundle();
                b.putStringArrayList("lista",resultados);
                b.putString("codigo",codigo);

                fragment.activity = this;
                fragment.setArguments(b);

                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_left).replace(R.id.fragmentAjustes,fragment).commit();
                flagAjus = "ListBackupFile";
            }

        }
    }

    public void ErrorList() {
        Toast.makeText(this,"No se han podido cargar los datos, o la clave no es válida",Toast.LENGTH_SHORT).show();
    }

    /**
     * Overwrites the local DATABASE_AUTOS file with the remote one at
     * codigo/version/DATABASE_AUTOS. codigo must still hold the code the list was built for.
     */
    public void DB_Restore_Execute(String version) throws IOException {
        DownloadFromDropboxFromPath(getDatabasePath("DATABASE_AUTOS").getPath(),codigo + "/" + version + "/DATABASE_AUTOS");
    }

    /**
     * Builds the path from the code stored in BackUp, not from the codigo field.
     */
    public void DeleteFile(String version){
        BackUp backUp = new BackUp(this);
        DeleteFileDropBox(backUp.ReturnCode() + "/" + version);
    }

    /**
     * Opens the poll activity with Update set to "true". It is the same screen validatePoll opens
     * without that extra.
     */
    public void MisDatos(View view) {
        Bundle b = new Bundle();
        b.putString("Update","true");
        Intent intent = new Intent(this,PollActivity.class);
        intent.putExtras(b);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_up,R.anim.slide_hold);
    }

    public void MiCodigo(View view) {
        SecurityCode c = new SecurityCode(getApplicationContext());
        BackUp backUp = new BackUp(this);

        // matches with an empty pattern is true only for the empty string, so this branch runs
        // when a backup code exists. With a PIN set, PinDialog2 of type ShowCode takes over.
        if(!backUp.ReturnCode().matches("")){

            if(c.ifpin()){
                PinDialog2 pinDialog2 = new PinDialog2();
                Bundle b = new Bundle();
                b.putString("Tipo","ShowCode");
                pinDialog2.activity = this;
                pinDialog2.setArguments(b);
                pinDialog2.show(getSupportFragmentManager(),null);
            } else {
               ShowCode();
            }

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Código de Backup");
            builder.setMessage("Actualmente usted no tiene una base de datos en linea");
            builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }

    }

    /**
     * Reads the code again from BackUp and shows it in a dialog.
     */
    public void ShowCode() {
        BackUp backUp = new BackUp(this);
        String code = backUp.ReturnCode();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Código de Backup");
        builder.setMessage("Su código de backup es: " + code);
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
