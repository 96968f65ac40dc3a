/*
 * Collects four contact details (email, name, locality, province), validates them, and writes them
 * both under a child node of the Firebase database and through Poll. Without an "Update" extra it
 * creates a record under a fresh random hex key. With that extra, FillData first loads the stored
 * row, and the key it read into ran is reused for the update. The _return flag decides whether
 * back navigation works, so the screen can only be left once it was opened for editing or a new
 * record was saved.
 */
package com.obvoria;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.PelroDex.Poll;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PollActivity extends AppCompatActivity {

    TextView title, body;
    EditText email,nombre_apellido,localidad, provincia;
    Button actualizar;
    private DatabaseReference refRoot = FirebaseDatabase.getInstance().getReference();
    /**
     * Every record is written as a child of this node, keyed by the generated or loaded id, with
     * four string children.
     */
    private DatabaseReference condition = refRoot.child("X-28 Autos");
    /**
     * Gates onBackPressed: it is false on a first-time entry, so back does nothing until a save
     * succeeds.
     */
    private boolean _return = false;
    /**
     * Update holds the extra exactly as given; ran holds the key read by FillData and stays empty
     * otherwise.
     */
    String Update = "", ran = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_poll);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        title = (TextView) findViewById(R.id.title);
        body = (TextView) findViewById(R.id.datos_body);
        email = (EditText) findViewById(R.id.email);
        nombre_apellido = (EditText) findViewById(R.id.nombre_apellido);
        localidad = (EditText) findViewById(R.id.localidad);
        provincia = (EditText) findViewById(R.id.provincia);
        actualizar =(Button) findViewById(R.id.enviar);

        // Only the presence of the key switches to edit mode here; its value is checked later in
        // Enviar_OnCLick, where only "true" triggers an update.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("Update")) {
            Update = getIntent().getExtras().getString("Update");
            _return = true;
            FillData();
            actualizar.setText("Actualizar");
            title.setText("Mis Datos");
            body.setText("Mantenga sus datos actualizados");
        }
    }

    @Override
    public void onBackPressed() {
        if (_return) {
            super.onBackPressed();
            overridePendingTransition(0, R.anim.slide_out_down);
        }
    }

    /**
     * Fields are checked in screen order and only the first failure gets an error mark. After
     * that, an empty Update creates a new record, "true" updates the loaded one, and any other
     * value does nothing.
     */
    public void Enviar_OnCLick(View v){
        String correo = email.getText().toString().trim(),nombre = nombre_apellido.getText().toString().trim(),
                ciudad = localidad.getText().toString().trim(),prov = provincia.getText().toString().trim() ;

        if(correo.matches("")){
            email.setError("Requerido");
        }else if(nombre.matches("")){
            nombre_apellido.setError("Requerido");
        }else if(ciudad.matches("")){
            localidad.setError("Requerido");
        }else if(prov.matches("")){
            provincia.setError("Requerido");
        }else if(!isValidEmail(correo)){
            email.setError("El email no es válido");
        }else if(Update.matches("")) {
            String key = GenerateRandom();
            if(!key.matches("")){
                DatabaseReference idCar = condition.child(key);

                idCar.child("Email").setValue(correo);
                idCar.child("Nombre y Apellido").setValue(nombre);
                idCar.child("Localidad").setValue(ciudad);
                idCar.child("Provincia").setValue(prov);
                Poll poll = new Poll(this);
                poll.InsertValue(key,correo, nombre, ciudad, prov);
                // Set before onBackPressed so that the call actually closes the screen after a
                // first-time save.
                _return = true;
                onBackPressed();
                Toast.makeText(this, "Guardado", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, "Error, intentelo nuevamente", Toast.LENGTH_SHORT).show();
            }
        }else if(Update.equals("true")){
            // ran comes from column 0 of the last row FillData read.
            DatabaseReference idCar = condition.child(ran);
            idCar.child("Email").setValue(correo);
            idCar.child("Nombre y Apellido").setValue(nombre);
            idCar.child("Localidad").setValue(ciudad);
            idCar.child("Provincia").setValue(prov);
            Poll poll = new Poll(this);
            poll.UpdateData(ran ,correo, nombre, ciudad, prov);
            onBackPressed();
            Toast.makeText(this, "Actualizado", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isValidEmail(String dato) {
        String Patron = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        Matcher matcher = Pattern.compile(Patron).matcher(dato);
        return matcher.matches();
    }

    private String GenerateRandom(){
        String key = "";
        SecureRandom randomno = new SecureRandom();
        // Produces 256 random bits as a hex string without leading zeros, which is then hashed so
        // the key is always 40 hex characters.
        String ranString = new BigInteger(256, randomno).toString(16);
        try {
            key = makeSHA1Hash(ranString);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returns "" when hashing throws; the caller treats that as a failure and shows the error
        // toast.
        return key;
    }

    public String makeSHA1Hash(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("SHA1");
        md.reset();
        byte[] buffer = input.getBytes("UTF-8");
        md.update(buffer);
        byte[] digest = md.digest();

        String hexStr = "";
        for (int i = 0; i < digest.length; i++) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so each
            // byte yields exactly two digits: 0x0a becomes 266, then "10a", then "0a".
            hexStr += Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1);
        }
        return hexStr;
    }

    private void FillData(){
        Poll poll = new Poll(this);
        Cursor cursor = poll.GetData();
        // Each row overwrites the fields, so when there are several rows the last one wins.
        if(cursor.moveToFirst()){
            do{
                ran = cursor.getString(0);
                email.setText(cursor.getString(1));
                nombre_apellido.setText(cursor.getString(2));
                localidad.setText(cursor.getString(3));
                provincia.setText(cursor.getString(4));
            }while(cursor.moveToNext());
        }
        cursor.close();
    }
}
