/*
 * Builds the achievements screen. It tints the action bar by game mode, loads a banner ad and adds
 * one card per entry of LogrosHelper.logros to a vertical container. Achieved entries show a check
 * mark and open a detail dialog on tap, while the others may show a progress percentage. The
 * dialog's share button draws the dialog content into a bitmap and writes it as a JPEG under the
 * app's folder on external storage. It then hands the file to a system share chooser through a
 * FileProvider URI, and the dialog field links the open, share and dismiss steps.
 */
package com.zenveza.genie;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Needs its host to be MainActivity, since onCreateView casts getActivity() to it to reach the
 * action bar.
 */
public class LogrosFragment extends Fragment {
    public LogrosFragment() {
        // Requires empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.layout_logros, container, false);

        // Normal mode gets one action bar color and every other mode, learning mode included, gets
        // the other; LogrosPostJuegoFragment uses the same pair.
        String color_modo = (Globales.MODO_JUEGO!=TypeModoJuego.MODO_NORMAL)? "#6ad107":"#f43e31";

        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(color_modo)));

        LinearLayout llLogros = (LinearLayout) rootView.findViewById(R.id.container_logros);

        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // A new ad request goes out each time the view is created, so coming back to this screen
        // loads a fresh banner.
        mAdView.loadAd(adRequest);

        // The loop runs by list position, so cards appear in list order; only the id, not the
        // position, is kept in the tag for the dialog.
        for(int i=0;i<LogrosHelper.logros.size();i++) {
            boolean cumplido=LogrosHelper.logros.get(i).superado;


            // Inflated with a null parent, so the root's layout width and height from the XML are
            // ignored and addView later gives the card the container's default layout params.
            ConstraintLayout item = (ConstraintLayout)inflater.inflate(R.layout.layout_logro_detail, null);

            ImageView imgView = ((ImageView)item.findViewById(R.id.logro_img));
            imgView.setImageResource(LogrosHelper.get_logro_img(LogrosHelper.logros.get(i).id,getContext()));

            ((TextView) item.findViewById(R.id.nombre)).setText(LogrosHelper.logros.get(i).titulo);

            // On the card, R.id.nombre holds titulo and logro_texto holds nombre; the detail
            // dialog fills the same ids the other way round.
            TextView ltEstado = (TextView)item.findViewById(R.id.logro_texto);

            ltEstado.setText(LogrosHelper.logros.get(i).nombre);

            // Only learning mode labels the card; in other modes the modotexto view keeps whatever
            // text the layout gives it.
            if(Globales.MODO_JUEGO == TypeModoJuego.MODO_APRENDIZAJE){
                TextView modoTexto = (TextView)item.findViewById(R.id.modotexto);
                modoTexto.setText(getString(R.string.enmodoaprendizaje));
            }
            // Only achieved cards get a tag and a click listener, so tapping a card not yet
            // achieved does nothing.
            if(cumplido){

                ((ImageView) item.findViewById(R.id.correcto)).setVisibility(View.VISIBLE);

                // The tag holds the achievement id as an Integer; mostrar_detalle_logro reads it
                // back through toString and parseInt.
                item.setTag(LogrosHelper.logros.get(i).id);

                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        mostrar_detalle_logro(view);
                    }
                });
            }
            else
            {
                //se agrega aviso de porcentaje de progreso de logros
                String[] arrPercent = LogrosHelper.get_percent_logro(LogrosHelper.logros.get(i).id ,getContext()).split("@");

                // The result is split on "@", and the first part is shown only when there are two
                // or more parts: "40@x" displays "40 %", while text without "@" leaves the percent
                // view hidden.
                if(arrPercent.length>1) {
                    TextView pTexto = (TextView) item.findViewById(R.id.percent);
                    pTexto.setVisibility(View.VISIBLE);
                    pTexto.setText(arrPercent[0] + " %");

                    ltEstado.setText(LogrosHelper.logros.get(i).nombre);
                }
            }

            llLogros.addView(item);

        }//Fin del for

        return rootView;
    }

    /* Dialog para modo compartir */
    public Dialog dialog;

    /**
     * Opens a full-screen, title-less dialog for one achieved item. The field keeps the last
     * dialog this screen opened, so the share handler and a tap on the background dismiss that one.
     */
    private void mostrar_detalle_logro(View view) {

        // The id comes from the tag set in onCreateView, which only achieved cards carry.
        int logro_id = Integer.parseInt(view.getTag().toString());

        dialog = new Dialog(getContext());

        // A window feature has to be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.layout_logro_compartir);

        // Ids are treated as 1-based positions: achievement 3 is read from index 2, so this relies
        // on LogrosHelper.logros being ordered by id with no gaps.
        final Logro logro = LogrosHelper.logros.get(logro_id-1);

        ((ImageView) dialog.findViewById(R.id.logro_img)).setImageResource(LogrosHelper.get_logro_img(logro_id,getContext()));
        ((TextView) dialog.findViewById(R.id.nombre)).setText(logro.nombre);
        ((TextView) dialog.findViewById(R.id.logro_texto)).setText(logro.titulo);

        // The same container is the area captured into the shared image and the tap target that
        // closes the dialog.
        final LinearLayout container_share_dialog= (LinearLayout) dialog.findViewById(R.id.container_share_dialog);

        ((Button) dialog.findViewById(R.id.botonShare)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                compartir_logro(container_share_dialog,logro_id);
            }
        });

        container_share_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The window is stretched to the full screen and its default background is replaced by a
        // transparent one, so only the layout itself is drawn over the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

    }

    /* Compartir */
    private void compartir_logro(View _view,int logro_id)
    {
        /* obtiene el layout a compartir */
        //se oculta boton para que no salga en la imagen
        Button boton_share = (Button) _view.findViewById(R.id.botonShare);
        // The button is hidden so the capture leaves it out; it is not shown again because the
        // dialog is dismissed right after the capture.
        boton_share.setVisibility(View.GONE);

        //se crea el bitmap
        Bitmap bitmap;
        // The size comes from the view's last measure pass, so the dialog must already be laid out
        // on screen; a width or height of zero makes createBitmap throw IllegalArgumentException.
        bitmap = Bitmap.createBitmap(_view.getMeasuredWidth(), _view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw renders the container and its visible children into the bitmap through the canvas.
        _view.draw(canvas);

        //saca el dialogo
        dialog.dismiss();

        File mediaStorageDir = new File(getContext().getFilesDir(), "images");
        // The name depends only on id and mode, so sharing achievement 5 again in the same mode
        // overwrites the earlier logro_5_modo_ file.
        File outFile = getOutputMediaFile("logro_"+logro_id+"_modo_"+Globales.MODO_JUEGO+".jpg");

        // Null means the storage folder was missing and could not be created; the dialog is
        // already closed and nothing is shared.
        if (outFile == null) {
            System.out.println("ERROR 1");
            return;
        }

        // Write failures are only printed, and then nothing is shared.
        try {
            FileOutputStream fop = new FileOutputStream(outFile);
            // Quality 90 on the 0 to 100 scale; JPEG stores no alpha channel, so transparent
            // pixels are flattened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fop);
            fop.close();
            System.out.println("ARCHIVO CREADO EN "+outFile.getPath());
        } catch (FileNotFoundException e) {
            System.out.println("ERROR 2");
            return;
        } catch (IOException e) {
            System.out.println("ERROR 3");
            return;
        }


        Intent intent = new Intent();
        // getUriForFile needs this authority to match a FileProvider declared for the app, and
        // outFile must lie inside one of its configured paths, or it throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(getContext(), "com.zenveza.genie.fileprovider", outFile);
        Intent share = new Intent(Intent.ACTION_SEND);
        // The read grant lets the app that receives the share open the content URI.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, uri);

        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_puntos_logros));

        // The wildcard type lets any app that accepts ACTION_SEND appear in the chooser, not only
        // image handlers.
        share.setType("*/*");

        // The chooser is titled with the app name; the receiver gets the image stream plus the
        // subject and text extras.
        getContext().startActivity(Intent.createChooser(share,getContext().getString(R.string.app_name)));

    }

    /* Obtiene la ruta para la imagen a compartir */

    private File getOutputMediaFile(String nombre_archivo){
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                + "/Android/data/"
                + getContext().getPackageName()
                + "/Files");

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            // Returns null only when the folder is missing and mkdirs fails; an existing folder is
            // reused.
            if (! mediaStorageDir.mkdirs()){
                return null;
            }
        }

        // Create a media file name
        File mediaFile;


        // Only builds the path; the file itself is created, or truncated, by the FileOutputStream
        // in compartir_logro.
        mediaFile = new File(mediaStorageDir.getPath() + File.separator +nombre_archivo);

        return mediaFile;
    }
}
