/*
 * Runs two backup flows from one dialog, each driven by its button's current label. The Generar
 * button steps through making an unused 8-digit code, copying it to the clipboard, then saving the
 * code through BackUp and asking MainActivity to write the backup. The other button instead
 * reveals a field for an existing code and hands it to MainActivity to fetch that backup, as
 * EnterKeyDialog does. Pressing either button hides the other, so only one flow runs per dialog.
 * The caller must set main before any press.
 */
package com.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.PelroDex.BackUp;
import com.obvoria.MainActivity;
import com.obvoria.R;

import java.security.SecureRandom;

public class GenerateKeyDialog extends DialogFragment {
    private Button Generar,Introducir_clave;
    private TextView Key, introduccion;
    private EditText Code;
    public MainActivity main;
    /**
     * Static, so the code entered for syncing and the flag marking it stay readable after the
     * dialog closes.
     */
    public static boolean validar_codigo = false;
    public static String codigo = "";
    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater=getActivity().getLayoutInflater();
        View v=inflater.inflate(R.layout.dialog_generate_key_backup,null);
        Generar=(Button)v.findViewById(R.id.generar);
        Introducir_clave=(Button)v.findViewById(R.id.introducir_clave);
        Key=(TextView)v.findViewById(R.id.key);
        introduccion=(TextView)v.findViewById(R.id.introduccion);
        Code=(EditText)v.findViewById(R.id.code);
        builder.setTitle("Generación de Backup");
        builder.setView(v);
        Generar_OnClick();
        Introducir_clave_OnClick();
        return builder.create();
    }

    private void Generar_OnClick()
    {
        Generar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Introducir_clave.setVisibility(View.INVISIBLE);
                // The label text is the state, and each branch sets the next label, so these
                // strings must match exactly what the step before wrote.
                if(Generar.getText().toString().trim().equals("Generar código"))
                {
                    SecureRandom generator=new SecureRandom();
                    Integer result = 0;
                    try
                    {
                        Boolean path_exist=false;
                        do{
                            // nextDouble is in [0, 1), so the product truncates to a value from 0
                            // through 99999998. The loop keeps only 8-digit values: for example,
                            // 0.05 gives 4999999, which has 7 digits, so another number is drawn.
                            result=(int)(generator.nextDouble()*99999999);
                            // Each candidate is also checked with main, and one it reports as
                            // existing is drawn again too.
                            path_exist=main.ifPathExist(result.toString());
                        }while(result.toString().length()!=8||path_exist);
                        Key.setText(result.toString());
                        Generar.setText("Copiar código");
                        introduccion.setText(R.string.introduccion02);
                    }
                    catch (Exception ex)
                    {
                        // On an error the label stays the same, so the next press tries again.
                        Log.d("",ex.getMessage());
                    }
                }
                else if(Generar.getText().toString().trim().equals("Copiar código"))
                {
                    //Copied to clipboard
                    ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", Key.getText());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getActivity(),"Texto copiado",Toast.LENGTH_SHORT).show();
                    Generar.setText("Generar BackUp");
                    introduccion.setText(R.string.introduccion03);
                }
                else if(Generar.getText().toString().trim().equals("Generar BackUp"))
                {
                    BackUp backUp=new BackUp(getActivity());
                    // With no code shown there is nothing to store, so only the error toast
                    // appears.
                    if(!Key.getText().toString().trim().equals("")) {
                        backUp.InsertCode(Key.getText().toString().trim());
                        try {
                            // Runs after InsertCode, so the code is stored even if the backup
                            // itself fails.
                            main.DB_Backup("DATABASE_AUTOS", true);
                            Toast.makeText(getActivity(), "Base de datos generada", Toast.LENGTH_SHORT).show();
                        }catch (Exception ex) {
                            Toast.makeText(getActivity(), "Error no se ha podido generar la base", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(getActivity(), "Error no se ha podido generar la base", Toast.LENGTH_SHORT).show();
                    }
                    // The dialog closes whether or not the backup succeeded.
                    dismiss();
                }
            }
        });
    }

    private void Introducir_clave_OnClick()
    {
        Introducir_clave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same label-as-state scheme: the first press hides Generar and shows the
                // code field, and the second press submits.
                if(Introducir_clave.getText().toString().trim().equals("Introducir clave")){
                    Generar.setVisibility(View.INVISIBLE);
                    Code.setVisibility(View.VISIBLE);
                    Introducir_clave.setText("Sincronizar");
                }
                else if(Introducir_clave.getText().toString().trim().equals("Sincronizar"))
                {
                    if (Code.getText().toString().trim().equals(""))
                    {
                        Code.setError("Requerido");
                    }
                    else
                    {
                        validar_codigo=true;
                        codigo=Code.getText().toString().trim();
                        main.startDialog();
                        // Same call sequence as EnterKeyDialog, using the trimmed code.
                        main.ConstructListBackup(Code.getText().toString().trim(),main,25000,1);
                        dismiss();
                    }
                }
            }
        });
    }
}
