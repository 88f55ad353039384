/*
 * Long-press handler for a level cell. ACTION_DOWN stores the time in Globales.last_touch. An
 * ACTION_UP at least 3000 ms later marks the level tagged on the view as hacked, persists that in
 * shared preferences and opens section 2 for it. The press start lives in a global, so it is
 * shared by every view using this listener.
 */
package com.zenveza.genie;

import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import java.util.Date;

class NivelHackListener implements View.OnTouchListener {

    final LevelSelectorFragment fragment;

    NivelHackListener(LevelSelectorFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Globales.last_touch = new Date().getTime();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

            // Pulsación larga de al menos 3 segundos
            if ((new Date().getTime() - Globales.last_touch) >= 3000) {
                int nivelCeldilla = Integer.parseInt(view.getTag().toString());

                // Tags hold 1-based level ids, so level 4 is list index 3.
                Globales.niveles.get(nivelCeldilla - 1).hack = true;

                SharedPreferences.Editor editor = Globales.sharedPref.edit();
                // Level 4 is stored under the key NIVEL_4_HACK with value 1.
                editor.putInt("NIVEL_" + nivelCeldilla + "_HACK", 1);
                editor.commit();
                editor.apply();

                // fragment manager
                FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(2, nivelCeldilla, 0));
                fragmentTransaction.commitAllowingStateLoss();
            }
        }

        // Returning true consumes every touch event, including a short press.
        return true;
    }
}
