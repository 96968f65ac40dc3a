/*
 * Stores and restores the app's database in Dropbox through the v2 files API. Each public method
 * builds a fresh client from the static requestor and token. Upload, download and delete each run
 * on a new thread and report by toast. ConstructListBackup instead posts its list to the
 * MainActivity it is given. ifPathExist is the only blocking call: its caller waits up to 25
 * seconds for the answer or an exception.
 */
package com.DropBox;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.http.StandardHttpRequestor;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.GetMetadataErrorException;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.WriteMode;
import com.obvoria.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the backups of the vehicle database in Dropbox, each under "/<code>/<date>/". Every
 * network call runs off the main thread, and its answer comes back on it.
 */
public class mainDropBox extends AppCompatActivity {
    /**
     * Transport and access token of the Dropbox client.
     */
    public static HttpRequestor requestor = new StandardHttpRequestor(StandardHttpRequestor.Config.DEFAULT_INSTANCE);
    public static String accessToken = "";

    private ProgressDialog progress;

    /**
     * A new client is made on every call, so replacing requestor or accessToken takes effect on
     * the next request without rebuilding anything.
     */
    private DbxClientV2 client() {
        return new DbxClientV2(DbxRequestConfig.newBuilder("obvoria").withHttpRequestor(requestor).build(), accessToken);
    }

    /**
     * Runs the task on its own thread and waits for it at most wait milliseconds.
     */
    private static <T> T within(Callable<T> task, int wait) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // get throws a TimeoutException once wait milliseconds pass, and rethrows the task's
            // own failure wrapped in an ExecutionException.
            return executor.submit(task).get(wait, TimeUnit.MILLISECONDS);
        } finally {
            // shutdownNow runs on success, failure and timeout alike, interrupting a task still
            // running so no executor thread is left behind.
            executor.shutdownNow();
        }
    }

    /**
     * Toasts must be shown from the main thread, so background threads hand the message to it
     * here.
     */
    private void tell(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(mainDropBox.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void startDialog() {
        // Sets progress, which ConstructListBackup later dismisses; if this was never called,
        // progress stays null and the dismiss is skipped.
        progress = ProgressDialog.show(this, "Backup", "Cargando los backups...", true);
    }

    /**
     * Hands the code's backups to CallList, each as "Fecha:" and its folder name, or calls
     * ErrorList when the code has no folder or no answer came in tries attempts of wait ms.
     */
    public void ConstructListBackup(final String code, final MainActivity activity, final int wait, final int tries) {
        new Thread(new Runnable() {
            public void run() {
                ArrayList<String> found = null;
                // The loop stops at the first attempt that returns a list, even an empty one. With
                // tries 3, three failures leave found null, and with tries 0 no attempt is made at
                // all.
                for (int i = 0; i < tries && found == null; i++) {
                    try {
                        found = within(new Callable<ArrayList<String>>() {
                            public ArrayList<String> call() throws Exception {
                                ArrayList<String> lista = new ArrayList<String>();
                                for (Metadata m : client().files().listFolder("/" + code).getEntries())
                                    lista.add("Fecha: " + m.getName());
                                return lista;
                            }
                        }, wait);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final ArrayList<String> resultados = found;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The progress dialog is closed on both outcomes, before the activity is
                        // told which one happened.
                        if (progress != null)
                            progress.dismiss();
                        // A folder with no backups yields an empty, non-null list, so CallList
                        // receives it rather than ErrorList.
                        if (resultados != null)
                            activity.CallList(resultados);
                        else
                            activity.ErrorList();
                    }
                });
            }
        }).start();
    }

    public void UploadToDropboxFromPath(final String localPath, final String dropboxPath, final Boolean overwrite, final MainActivity activity) {
        new Thread(new Runnable() {
            public void run() {
                try (InputStream in = new FileInputStream(localPath)) {
                    client().files().uploadBuilder("/" + dropboxPath)
                            .withMode(overwrite ? WriteMode.OVERWRITE : WriteMode.ADD)
                            .uploadAndFinish(in);
                    tell("Backup guardado en línea");
                } catch (Exception e) {
                    e.printStackTrace();
                    tell("No se ha podido guardar el backup");
                }
            }
        }).start();
    }

    /**
     * The whole backup is fetched before the local file is overwritten, so a failed download
     * leaves the database as it was.
     */
    public void DownloadFromDropboxFromPath(final String localPath, final String dropboxPath) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    ByteArrayOutputStream backup = new ByteArrayOutputStream();
                    client().files().download("/" + dropboxPath).download(backup);
                    // The local file is opened, and so emptied, only after the download into
                    // memory has finished without an exception.
                    try (OutputStream out = new FileOutputStream(localPath)) {
                        backup.writeTo(out);
                    }
                    tell("Base de datos restablecida");
                } catch (Exception e) {
                    e.printStackTrace();
                    tell("No se ha podido restablecer la base de datos");
                }
            }
        }).start();
    }

    public void DeleteFileDropBox(final String path) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    client().files().deleteV2("/" + path);
                    tell("Backup eliminado");
                } catch (Exception e) {
                    e.printStackTrace();
                    tell("No se ha podido eliminar el backup");
                }
            }
        }).start();
    }

    /**
     * Whether the code's folder exists. The caller waits for the answer.
     */
    public Boolean ifPathExist(final String code) throws Exception {
        return within(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                try {
                    client().files().getMetadata("/" + code);
                    return true;
                } catch (GetMetadataErrorException e) {
                    // Only a path-not-found error means false; every other Dropbox error, and a
                    // timeout from within, reaches the caller as an exception.
                    if (e.errorValue.isPath() && e.errorValue.getPathValue().isNotFound())
                        return false;
                    throw e;
                }
            }
        }, 25000);
    }
}
