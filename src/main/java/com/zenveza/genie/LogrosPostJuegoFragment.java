/*
 * Shows the achievements just unlocked, taken from Globales.logros_superados, as a run of cards
 * with one visible at a time. A tap on a card or its continue button hides that card and shows the
 * next one. After the last card, go_proximo_nivel switches the game mode and replaces the screen
 * with the next level stored in Globales. The share button on each card hides the buttons,
 * recolors the name, draws the card into a bitmap, then restores the card and shares the image as
 * a JPEG through a chooser. The llLogros list maps each card position to its view, and that
 * position travels in the tags.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Relies on MainActivity as host, since onCreateView casts getActivity() to it for the action bar.
 */
public class LogrosPostJuegoFragment extends Fragment {
    public LogrosPostJuegoFragment() {
        // Requires empty public constructor
    }

    //Elementos del fragment
    private ArrayList<ConstraintLayout> llLogros = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        final View rootView = inflater.inflate(R.layout.layout_logros_post_juego, container, false);

        // A view rebuilt from the back stack gets new cards, so the old ones are dropped.
        llLogros.clear();

        LinearLayout llLogrosDesbloqueados = (LinearLayout) rootView.findViewById(R.id.container_logrados);

        // Same mode colors as the full achievements screen: normal mode gets one, every other mode
        // the other.
        String color_modo = (Globales.MODO_JUEGO!=TypeModoJuego.MODO_NORMAL)? "#6ad107":"#f43e31";

        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(color_modo)));

        // Runs by position, so card order and tag numbers follow Globales.logros_superados
        // exactly.
        for(int i=0;i<Globales.logros_superados.size();i++) {

            Logro logro = Globales.logros_superados.get(i);
            int logro_id  =logro.id;

            // Null parent, as on the achievements screen, so the XML root layout params give way
            // to the container's defaults.
            ConstraintLayout item = (ConstraintLayout)inflater.inflate(R.layout.layout_item_logro, null);
            // Tags here hold the list position as a String, not the achievement id; the click
            // handlers parse it back to index llLogros and logros_superados.
            item.setTag(Integer.toString(i));

            ImageView imgView = ((ImageView)item.findViewById(R.id.logro_img));
            imgView.setImageResource(LogrosHelper.get_logro_img(logro_id,getContext()));
            ((TextView) item.findViewById(R.id.nombre)).setText(logro.nombre);
            ((TextView) item.findViewById(R.id.logro_texto)).setText(logro.titulo);

            Button boton_share = (Button) item.findViewById(R.id.botonShare);
            boton_share.setTag(Integer.toString(i));
            boton_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    // The share area is looked up inside the card at this position, so the image
                    // shows that card's own content.
                    final LinearLayout container_share_dialog= (LinearLayout) llLogros.get(position).findViewById(R.id.container_share_dialog);
                    compartir_logro(container_share_dialog,Globales.logros_superados.get(position).id);
                }
            });

            Button boton_continuar = (Button) item.findViewById(R.id.botonContinuar);
            boton_continuar.setTag(Integer.toString(i));
            boton_continuar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    // With three achievements, position 2 gives next_position 3, which is not
                    // below the size 3, so the flow moves on to the next level instead of showing
                    // another card.
                    int next_position = Integer.parseInt(v.getTag().toString())+1;
                    if(next_position<Globales.logros_superados.size()) {
                        llLogros.get(position).setVisibility(View.GONE);
                        llLogros.get(next_position).setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        //Proximo nivel o menu de niveles o menu principal
                        go_proximo_nivel();
                    }
                }
            });

            // A tap anywhere on the card does exactly what the continue button does.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    int position = Integer.parseInt(view.getTag().toString());
                    int next_position = Integer.parseInt(view.getTag().toString())+1;
                    if(next_position<Globales.logros_superados.size()) {
                        llLogros.get(position).setVisibility(View.GONE);
                        llLogros.get(next_position).setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        //Proximo nivel o menu de niveles o menu principal
                        go_proximo_nivel();
                    }
                }
            });

            llLogrosDesbloqueados.addView(item);
            // Every card starts hidden and only the first is revealed after the loop, so an empty
            // list shows no card.
            item.setVisibility(View.GONE);

            // Added in loop order, so index i in llLogros matches tag i and
            // logros_superados.get(i).
            llLogros.add(item);
        }

        if(llLogros.size()>0) llLogros.get(0).setVisibility(View.VISIBLE);
        return rootView;
    }

    private void go_proximo_nivel()
    {
        // The mode is switched before the next fragment is created, so anything it reads from
        // Globales.MODO_JUEGO already sees the new mode.
        Globales.MODO_JUEGO = Globales.proximo_modo;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // On the back stack, so pressing back returns to this screen, whose onCreateView then
        // rebuilds the cards.
        fragmentTransaction.addToBackStack(null);
        // The target comes from proximo_seccion, proximo_nivel_id and proximo_subnivel_id in
        // Globales, which have to be set before this runs.
        fragmentTransaction.replace(R.id.container,MainActivity.PlaceholderFragment.newInstance(Globales.proximo_seccion, Globales.proximo_nivel_id,Globales.proximo_subnivel_id));
        // commitAllowingStateLoss lets the switch run even after the activity saved its state, at
        // the risk that the transaction is lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /* Dialog para modo compartir */
    public static Dialog dialog;

    private void mostrar_detalle_logro(View view) {

        int logro_id = Integer.parseInt(view.getTag().toString());

        dialog = new Dialog(getContext());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.layout_logro_compartir);

        final Logro logro = LogrosHelper.logros.get(logro_id-1);

        ((ImageView) dialog.findViewById(R.id.logro_img)).setImageResource(LogrosHelper.get_logro_img(logro_id,getContext()));
        ((TextView) dialog.findViewById(R.id.nombre)).setText(logro.nombre);
        ((TextView) dialog.findViewById(R.id.logro_texto)).setText(logro.titulo);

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

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.BLACK));
        dialog.show();

    }

    /* Compartir */
    private void compartir_logro(View _view,int logro_id)
    {
        /* obtiene el layout a compartir */
        //se oculta boton para que no salga en la imagen
        Button boton_share = (Button) _view.findViewById(R.id.botonShare);
        // Both buttons are hidden only for the capture and shown again right after drawing, since
        // the card stays on screen.
        boton_share.setVisibility(View.GONE);

        //se oculta boton para que no salga en la imagen
        Button boton_continuar = (Button) _view.findViewById(R.id.botonContinuar);
        boton_continuar.setVisibility(View.GONE);

        //cambiamos color al texto
        TextView text_nombre = ((TextView) _view.findViewById(R.id.nombre));
        // The name gets this color only in the image; it is set to "#222222" once the bitmap is
        // drawn, whatever color the layout gave it.
        text_nombre.setTextColor(Color.parseColor("#00dddd"));

        //se crea el bitmap
        Bitmap bitmap;
        // Sized from the card's last measure pass; a visible, laid-out card is needed, since a
        // zero size makes createBitmap throw.
        bitmap = Bitmap.createBitmap(_view.getMeasuredWidth(), _view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        _view.draw(canvas);

        //se muestra el boton de compartir de nuevo
        boton_share.setVisibility(View.VISIBLE);
        boton_continuar.setVisibility(View.VISIBLE);

        text_nombre.setTextColor(Color.parseColor("#222222"));

        File mediaStorageDir = new File(getContext().getFilesDir(), "images");
        // Depends only on id and mode, so sharing the same achievement in the same mode overwrites
        // the earlier file.
        File outFile = getOutputMediaFile("logro_"+logro_id+"_modo_"+Globales.MODO_JUEGO+".jpg");

        // Null means the folder could not be created; the card is already restored, so the screen
        // looks unchanged.
        if (outFile == null) {
            System.out.println("ERROR 1");
            return;
        }

        // Write failures are only printed, and then nothing is shared.
        try {
            FileOutputStream fop = new FileOutputStream(outFile);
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
        // The authority must match a FileProvider declared for the app and the file must sit in
        // one of its paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(getContext(), "com.zenveza.genie.fileprovider", outFile);
        Intent share = new Intent(Intent.ACTION_SEND);
        // The read grant lets the receiving app open the content URI.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, uri);

        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_puntos_logros));

        // The wildcard type lets every ACTION_SEND handler appear in the chooser.
        share.setType("*/*");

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
            // Returns null only when the folder is missing and mkdirs fails.
            if (! mediaStorageDir.mkdirs()){
                return null;
            }
        }

        // Create a media file name
        File mediaFile;


        // Only builds the path; the FileOutputStream in compartir_logro creates or truncates the
        // file.
        mediaFile = new File(mediaStorageDir.getPath() + File.separator +nombre_archivo);

        return mediaFile;
    }
}
