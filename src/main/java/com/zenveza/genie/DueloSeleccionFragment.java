package com.zenveza.genie;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lists every nivel for a duel; tapping one replaces the container with
 * MainActivity.PlaceholderFragment.newInstance(10, nivel_id, 0).
 */
public class DueloSeleccionFragment extends Fragment {
	
    public DueloSeleccionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        

        // The host activity must be MainActivity, or this cast throws.
        ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff0d8c")));
        
        // Records the current screen in shared Globales state.
        Globales.donde_app = "duelos";
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.app_name));
        
        View rootView = inflater.inflate(R.layout.layout_level_selector, container, false);
        LinearLayout level_selector_container = (LinearLayout) rootView.findViewById(R.id.level_selector_container);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);
        
        for (int n=0; n<Globales.niveles.size(); n++) {
        	final String nivel_titulo = Globales.niveles.get(n).titulo;
        	
        	// Inflated with a null parent, so the margins come from the params passed to addView.
        	final LinearLayout level_item_seleccion = (LinearLayout) inflater.inflate(R.layout.layout_seleccion_duelo, null);
        	
        	level_item_seleccion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag set below holds the nivel id, which is read back through toString
					// and parsed.
					int nivel_id  = Integer.parseInt(v.getTag().toString());

					FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		            ft.addToBackStack(null);
		            ft.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(10, nivel_id, 0));
		            // commitAllowingStateLoss avoids an exception when the click arrives after
		            // state was saved, but the transaction can then be lost on restore.
		            ft.commitAllowingStateLoss();
                    
				}
			});
        	
        	TextView titulo = (TextView) level_item_seleccion.findViewById(R.id.titulo);
        	titulo.setText(nivel_titulo);
        	level_item_seleccion.setTag(Globales.niveles.get(n).id);
        
        	level_selector_container.addView(level_item_seleccion, params);
        }
        
        return rootView;
    }
        
}
