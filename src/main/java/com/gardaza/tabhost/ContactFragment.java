/*
 * Shows the contact layout, where tapping the problem image opens the help screen.
 */
package com.gardaza.tabhost;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gardaza.k12.MenuHelpActivity;
import com.gardaza.k12.R;

public class ContactFragment extends Fragment {

	
	private ImageView ivproblem;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		View messageLayout = inflater.inflate(R.layout.contact_fragment, container,
				false);
		
		ivproblem = (ImageView) messageLayout.findViewById(R.id.iv_problem);
		ivproblem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The host activity serves as context, so the help screen opens over it while the
				// fragment stays as it is.
				Intent intent = new Intent(getActivity(), MenuHelpActivity.class);
				startActivity(intent);
			}
		});
		
		return messageLayout;
	}

}
