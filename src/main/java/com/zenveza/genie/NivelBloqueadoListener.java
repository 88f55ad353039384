/*
 * Click handler for a level that may not be opened yet: it plays the error sound at volume 0.99
 * through the given player, then shows an alert titled with the app name and carrying the
 * debes_superar_nivel message.
 */
package com.zenveza.genie;

import android.app.AlertDialog;
import android.view.View;

class NivelBloqueadoListener implements View.OnClickListener {

    final LevelSelectorFragment fragment;
    final SoundPoolPlayer soundPoolPlayer;

    NivelBloqueadoListener(LevelSelectorFragment fragment, SoundPoolPlayer sound) {
        this.fragment = fragment;
        this.soundPoolPlayer = sound;
    }

    @Override
    public void onClick(View view) {

        soundPoolPlayer.playShortResource(R.raw.error, 0.99f);

        AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getActivity());

        // A null listener makes this button only dismiss the dialog.
        dialog.setNegativeButton(fragment.getString(R.string.entendido), null);
        dialog.setMessage(fragment.getString(R.string.debes_superar_nivel));
        dialog.setTitle(fragment.getString(R.string.app_name));
        dialog.show();
    }
}
