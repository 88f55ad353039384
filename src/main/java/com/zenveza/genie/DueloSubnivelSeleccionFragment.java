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
 * Lists the subniveles of DuelosFragment.nivel_seleccionado, which is 1-based and therefore
 * indexed as nivel_seleccionado - 1.
 */
public class DueloSubnivelSeleccionFragment extends Fragment {
	
    public DueloSubnivelSeleccionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        
    	Globales.donde_app = "duelos";
        ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff0d8c")));
        
    	((MainActivity) getActivity()).setActionBarTitle(getString(R.string.app_name));
        
        View rootView = inflater.inflate(R.layout.layout_level_selector, container, false);
        LinearLayout level_selector_container = (LinearLayout) rootView.findViewById(R.id.level_selector_container);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);
        
        // nivel_seleccionado must lie between 1 and niveles.size(), or get throws.
        for (int n=0; n < Globales.niveles.get(DuelosFragment.nivel_seleccionado - 1).subnivels.size(); n++) {
        	final String nivel_titulo = Globales.niveles.get(DuelosFragment.nivel_seleccionado - 1).subnivels.get(n).titulo;
        	
        	// Inflated with a null parent, so the margins come from the params passed to addView.
        	final LinearLayout level_item_seleccion = (LinearLayout) inflater.inflate(R.layout.layout_seleccion_duelo, null);
        	
        	level_item_seleccion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The item's tag is parsed as an integer and passed as the subnivel id
					// together with the selected nivel.
					int subnivel_id  = Integer.parseInt(v.getTag().toString());
					
					FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		            ft.addToBackStack(null);
		            ft.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(7, DuelosFragment.nivel_seleccionado, subnivel_id));
		            // commitAllowingStateLoss avoids an exception when the click arrives after
		            // state was saved, but the transaction can then be lost on restore.
		            ft.commitAllowingStateLoss();
                    
				}
			});
        	
        	TextView titulo = (TextView) level_item_seleccion.findViewById(R.id.titulo);
        	titulo.setText(nivel_titulo);
        	level_item_seleccion.setTag(Globales.niveles.get(DuelosFragment.nivel_seleccionado - 1).subnivels.get(n).id);
        
        	level_selector_container.addView(level_item_seleccion, params);
        }
        
        return rootView;
    }
        
}
