/*
 * Guards backup, restore and showing the code behind the app's PIN. The action is chosen by the
 * "Tipo" string in the fragment's arguments, read in onCreate. After a correct PIN, the dialog
 * calls the matching MainActivity method, which the caller must have set in activity. Backup and
 * restore first check storage permission, and when it is missing they only request it. Right,
 * wrong and empty entries all close the dialog.
 */
package com.Dialog;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.PelroDex.Car;
import com.PelroDex.SecurityCode;
import com.obvoria.MainActivity;
import com.obvoria.R;

import java.io.IOException;

public class PinDialog2 extends DialogFragment {
    /**
     * Static, so all instances share one value, and the instance created last decides the action.
     */
    private static String Tipo;
    private EditText pin;
    private Button btn_aceptar;
    public MainActivity activity;
    /**
     * Read and write are requested together, though only read is checked.
     */
    private static String[] PERMISSIONS_STORAGE =
            new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle. Any value other than Backup, Restore or ShowCode makes a
        // correct PIN do nothing but close the dialog.
        Tipo=getArguments().getString("Tipo");
    }
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        LayoutInflater inflater=getActivity().getLayoutInflater();
        View v=inflater.inflate(R.layout.pin_dialog_layout, null);
        builder.setView(v);
        builder.setTitle("Ingrese el código de la aplicación.");
        pin=(EditText)v.findViewById(R.id.pin_entry);
        btn_aceptar=(Button)v.findViewById(R.id.accept_button);
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB) {
            v.setBackgroundColor(getResources().getColor(R.color.white));
        }
        Onclick_aceptar();
        return builder.create();
    }

    private void Onclick_aceptar()
    {
        btn_aceptar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String entry=pin.getText().toString();
                SecurityCode code=new SecurityCode(getActivity());
                // An empty entry closes this dialog, unlike the set and delete dialogs, which stay
                // open.
                if(entry.matches(""))
                {
                    Toast.makeText(getActivity(),"Código invalido",Toast.LENGTH_SHORT).show();
                    dismiss();
                }
                else if(code.ifpin(Integer.parseInt(entry)))
                {
                    if("Backup".equals(Tipo))
                    {
                        Car car=new Car(getActivity());
                        // A backup only starts when Car reports a stored property; otherwise a
                        // toast says there are none.
                        if(car.exist_property())
                        {
                            try {
                                int permission = ContextCompat.checkSelfPermission(getActivity(),
                                        Manifest.permission.READ_EXTERNAL_STORAGE);
                                if (permission != PackageManager.PERMISSION_GRANTED) {
                                    // Without read permission only the request is made. Request
                                    // code 2 marks it as the backup request, and this dialog
                                    // starts no backup itself.
                                    ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, 2);
                                } else
                                    activity.DB_Backup("DATABASE_AUTOS", false);
                            } catch (IOException e)
                            {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "Se a producido un error la operación se a interrumpido.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            Toast.makeText(getActivity(),"No hay propiedades cargadas",Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if("Restore".equals(Tipo))
                    {
                        //Restore
                        try
                        {
                            int permission = ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE);
                            if (permission != PackageManager.PERMISSION_GRANTED) {
                                // Request code 3 marks the restore request, which tells it apart
                                // from backup's 2 in the activity's permission result.
                                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, 3);
                            } else
                                activity.DB_Restore();
                        }catch (IOException ex) {
                            Toast.makeText(getActivity(), "Se a producido un error la operación se a interrumpido.", Toast.LENGTH_SHORT).show();
                            ex.printStackTrace();
                        }
                    }
                    else if("ShowCode".equals(Tipo))
                    {
                        // ShowCode needs no permission, so it is called as soon as the PIN
                        // matches.
                        activity.ShowCode();
                    }
                    // Closes after any of the actions, including after a permission request or a
                    // caught error.
                    dismiss();
                }
                else
                {
                    Toast.makeText(getActivity(), "Código invalido", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opens the soft keyboard as soon as the dialog shows.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
