/*
 * Lists the backup entries passed in the fragment arguments and turns gestures on them into
 * actions on the hosting MainActivity. A tap asks to restore the chosen backup through
 * DB_Restore_Execute, and a long press asks to delete it through DeleteFile. Both paths derive the
 * same key from the row text and act only after the user confirms in an AlertDialog.
 */
package com.obvoria;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.ListFragment;

import java.util.ArrayList;
import java.util.List;

public class ListBackUpFragment extends ListFragment {
	/**
	 * Must be assigned by the code that creates the fragment before any row is tapped or
	 * long-pressed, since both confirmation handlers call through it.
	 */
	public MainActivity activity;
	String codigo;
	List<String> lista = new ArrayList<String>();
	ListView listaBackup;

	@Override
	public void onCreate(Bundle savedInstanceState) {		
	    super.onCreate(savedInstanceState);
	    // The arguments bundle must carry "lista"; that list replaces the empty default and is the
	    // list the adapter and both click handlers index into.
	    lista = getArguments().getStringArrayList("lista");
	    codigo = getArguments().getString("codigo");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.list_file_backup, container, false);

		listaBackup = (ListView) view.findViewById(R.id.lista);
		
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, lista));
		
		listaBackup.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Drops the first six characters of the row and trims, so a row "abcdefname "
				// yields "name"; rows shorter than six characters would throw here.
				final String Seleccionado = lista.get(position).substring(6).trim();
				
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		        builder.setTitle("Eliminar Backup!");
				builder.setMessage("¿Desea eliminar el backup: " + Seleccionado + "?");
					builder.setPositiveButton("Eliminar", new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							activity.DeleteFile(Seleccionado);
							dialog.dismiss();
						}
					});
					
					AlertDialog dialogo = builder.create();
					dialogo.show();
				// Returning true consumes the long press, so onListItemClick does not also open
				// the restore dialog for the same row.
				return true;
			}
			
		});
			
		return view;
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		final String Seleccionado = lista.get(position).substring(6).trim();
			
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Restablecer base de datos");
		builder.setMessage("¿Desea restablecer el backup realizado el: " + Seleccionado + "?");
		builder.setPositiveButton("Aceptar", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					activity.DB_Restore_Execute(Seleccionado);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "No se ha podido restablecer la base de datos", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		builder.setNegativeButton("Cancelar", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		AlertDialog dialogo = builder.create();
		dialogo.show();
	}

}
