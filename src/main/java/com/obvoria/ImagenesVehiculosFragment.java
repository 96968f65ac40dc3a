/*
 * Lets the user choose the picture for a new vehicle from a grid of bundled images or from a
 * photo. A tap on any tile except position 14 decodes the bundled drawable at that index of
 * R.array.imgsArrays. Position 14 instead requests storage permission if needed and offers a
 * camera capture or a gallery pick, whose result arrives in onActivityResult under request code
 * 101 or 100. Each successful path stores the bitmap through carModel.setImage, puts
 * AgregarVehiculoFragment into fragmentAjustes, and updates MainActivity.flagAjus and
 * NuevoVehiculoActivity.position.
 */
package com.obvoria;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.Model.CarModel;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImagenesVehiculosFragment extends Fragment {

    /**
     * Resource id of the last bundled image chosen; it is 0 if the typed array has no resource at
     * that position.
     */
    int id;
    /**
     * Receives the chosen bitmap before AgregarVehiculoFragment is shown.
     */
    CarModel carModel = new CarModel();

    // Storage Permissions variables
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.img_vehiculos, container, false);
        GridView gridView = (GridView) rootView.findViewById(R.id.gridviewprop);

        gridView.setAdapter(new GridViewAdapterImg(getActivity()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {

                // Position 14 is the tile that opens the photo dialog; every other position must
                // have a matching entry in R.array.imgsArrays.
                if (position == 14)
                {
                    // Ask for the storage permissions when they are not granted yet.
                    boolean missingPermission = (ActivityCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED);
                    if (missingPermission)
                    {
                        // The request is asynchronous and its result is not awaited here: the
                        // dialog below is shown whether or not access is granted.
                        ActivityCompat.requestPermissions(
                                getActivity(),
                                PERMISSIONS_STORAGE,
                                REQUEST_EXTERNAL_STORAGE
                        );
                    }

                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle("Seleccione una imagen");

                    alert.setPositiveButton("Tomar nueva foto", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                            // The capture intent is started only if some activity can handle it;
                            // otherwise the dialog just closes.
                            if (intent.resolveActivity(getActivity().getPackageManager()) != null)
                            {
                                startActivityForResult(intent, 101);
                            }
                            // The flag is set by both buttons, including when no capture activity
                            // was found.
                            MainActivity.autorizacion = true;
                        }
                    });

                    alert.setNegativeButton("Elegir imagen", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            startActivityForResult(intent, 100);
                            MainActivity.autorizacion = true;
                        }
                    });

                    alert.create().show();


                }
                else{
                    AgregarVehiculoFragment newAgregarVehiculo = new AgregarVehiculoFragment();
                    TypedArray imgs = getResources().obtainTypedArray(R.array.imgsArrays);
                    // getResourceId returns the given default 0 when the entry is not a resource.
                    // The typed array is recycled right after, as required once its values have
                    // been read.
                    id = imgs.getResourceId(position,0);
                    imgs.recycle();
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
                    carModel.setImage(bitmap);
                    getFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
                            .replace(R.id.fragmentAjustes, newAgregarVehiculo).commit();
                    MainActivity.flagAjus = "NuevoVehiculo";
                    NuevoVehiculoActivity.position = "";
                }
            }
        });
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 matches the gallery pick and 101 matches the camera capture started
        // from the dialog. Cancelled results fall through and change nothing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK)
        {
            Uri imageUri = data.getData();
            InputStream inputStream;

            // If the stream can't be opened, a toast is shown and the method returns before any
            // bitmap or navigation change.
            try {
                inputStream = getActivity().getContentResolver().openInputStream(imageUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Nothing was picked: the picker stays open.
                Toast.makeText(getActivity(), "No se ha podido abrir la imagen", Toast.LENGTH_SHORT).show();
                return;
            }
            Bitmap BitmapImg = BitmapFactory.decodeStream(inputStream);
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bitmap scaledBitmap;

            // Only a height strictly greater than the width counts as portrait. For example,
            // 600x800 becomes 100x120, while 800x600 and a square 500x500 both become 130x100.
            // Both sides are set directly, so the aspect ratio is not kept, and filter false means
            // unfiltered scaling.
            if (BitmapImg.getHeight() > BitmapImg.getWidth())
            {
                scaledBitmap = Bitmap.createScaledBitmap(BitmapImg, 100, 120, false);
            }
            else {
                scaledBitmap = Bitmap.createScaledBitmap(BitmapImg, 130, 100, false);
            }

            carModel.setImage(scaledBitmap);
            FragmentManager fragmentManager = getFragmentManager();
            AgregarVehiculoFragment agregarVehiculoFragment = new AgregarVehiculoFragment();
            fragmentManager.beginTransaction().replace(R.id.fragmentAjustes, agregarVehiculoFragment).commit();
            MainActivity.flagAjus = "NuevoVehiculo";
            NuevoVehiculoActivity.position = "";
        }
        else if (requestCode == 101 && resultCode == Activity.RESULT_OK)
        {
            // The camera result, started without an output location, carries its image as a Bitmap
            // under the "data" extra. It then goes through the same scaling as a picked image.
            Bitmap BitmapImg = (Bitmap) data.getExtras().get("data");
            Bitmap scaledBitmap;

            if (BitmapImg.getHeight() > BitmapImg.getWidth())
            {
                scaledBitmap = Bitmap.createScaledBitmap(BitmapImg, 100, 120, false);
            }
            else {
                scaledBitmap = Bitmap.createScaledBitmap(BitmapImg, 130, 100, false);
            }

            carModel.setImage(scaledBitmap);
            FragmentManager fragmentManager = getFragmentManager();
            AgregarVehiculoFragment agregarVehiculoFragment = new AgregarVehiculoFragment();
            fragmentManager.beginTransaction().replace(R.id.fragmentAjustes, agregarVehiculoFragment).commit();
            MainActivity.flagAjus = "NuevoVehiculo";
            NuevoVehiculoActivity.position = "";
        }
    }
}
