/*
 * Lets the user send the backup file by mail. It reads an address and subject, attaches the file
 * named DATABASE_AUTOS at the root of external storage, and opens a chooser of apps that handle
 * ACTION_SEND_MULTIPLE. The attachment goes out as a content URI from the app's FileProvider with
 * read access granted, and the dialog closes after the launch attempt whatever its result.
 */
package com.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.obvoria.R;

import java.io.File;
import java.util.ArrayList;

public class SendBackupDialog extends DialogFragment {
    EditText direccionCorreo, Asunto;
    Button Enviar;
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        LayoutInflater inflater=getActivity().getLayoutInflater();
        View v=inflater.inflate(R.layout.dialog_sendbackup,null);
        builder.setView(v);
        direccionCorreo=(EditText)v.findViewById(R.id.dirMail);
        Asunto=(EditText)v.findViewById(R.id.subject);
        Enviar=(Button)v.findViewById(R.id.btn_send_mail);
        builder.setTitle("Complete la dirección de correo, donde se enviara el backup.");
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB) {
            v.setBackgroundColor(getResources().getColor(R.color.white));
        }
        Enviar_OnClick();
        return builder.create();
    }

    private void Enviar_OnClick()
    {
        Enviar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Neither field is checked, so an empty address or subject is passed through as
                // is.
                String address=direccionCorreo.getText().toString();
                String subject=Asunto.getText().toString();
                // SEND_MULTIPLE takes its attachments as a list under EXTRA_STREAM, which here
                // holds only the backup file.
                Intent Correo = new Intent(Intent.ACTION_SEND_MULTIPLE);
                Correo.setType("text/plain");
                ArrayList<Uri> fileURI=new ArrayList<Uri>();
                // EXTRA_EMAIL expects an array of addresses, so the single address is wrapped in
                // one.
                Correo.putExtra(Intent.EXTRA_EMAIL, new String[] { address});
                Correo.putExtra(Intent.EXTRA_SUBJECT, subject);
                // The file name matches the name passed to DB_Backup in the key and PIN dialogs.
                String backupPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        "/DATABASE_AUTOS";
                File backupFile = new File(backupPath);
                // A content URI from the app's FileProvider, since newer Android refuses to hand a
                // file URI to another app; the mail app gets read access to it.
                fileURI.add(FileProvider.getUriForFile(getActivity(), "com.obvoria.fileprovider", backupFile));
                Correo.putParcelableArrayListExtra(Intent.EXTRA_STREAM,fileURI);
                // Without this flag the receiving app could not open the content URI.
                Correo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // Wrapping the intent in a chooser lets the user pick the app each time.
                    startActivity(Intent.createChooser(Correo, "Seleccione el medio que quiere utilizar."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "No hay clientes de correo instalados.", Toast.LENGTH_SHORT)
                            .show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(getActivity(), "Se a producido un error la operación se a interrumpido.", Toast.LENGTH_SHORT).show();
                }
                finally
                {
                    // Runs on success and after either caught error, so the dialog closes after
                    // every launch attempt.
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
