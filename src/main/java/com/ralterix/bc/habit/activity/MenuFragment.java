/*
 * Builds the menu screen. It inflates the mine layout and connects four rows, each of which opens
 * its own activity when tapped. The today card row sends the bytes last given to setImageBytes as
 * the "image" extra, so they reach TodayCard only if they were set before the tap. Callers share
 * one MenuFragment through getInstance.
 */
package com.ralterix.bc.habit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.habit.R;

public class MenuFragment extends Fragment {
    /**
     * Filled by setImageBytes and sent with the TodayCard intent; null until it is set.
     */
    private byte[] imageBytes;

    private static MenuFragment instance = null;
    /**
     * Creates one shared fragment on the first call and returns that same object on every later
     * call.
     */
    public static MenuFragment getInstance() {
        if (instance == null) {
            instance = new MenuFragment();
        }
        return instance;
    }


    public MenuFragment() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself.
        View root = inflater.inflate(R.layout.mine, container, false);

        LinearLayout todayCard = root.findViewById(R.id.constraintLayout7);
        todayCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(requireContext(),TodayCard.class);
                // imageBytes is read at click time, so bytes set after the view was built are
                // still sent.
                intent.putExtra("image",imageBytes);
                startActivity(intent);
            }
        });


        LinearLayout aboutUs = root.findViewById(R.id.constraintLayout9);
        aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(requireContext(),AboutUs.class);
                startActivity(intent);
            }
        });

        LinearLayout overHabit = root.findViewById(R.id.constraintLayout6);
        overHabit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(requireContext(), OverHabit.class);
                startActivity(intent);
            }
        });
        LinearLayout help=root.findViewById(R.id.constraintLayout8);
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(requireContext(), HelpLayout.class);
                startActivity(intent);
            }
        });
        TextView textView=root.findViewById(R.id.textView19);
        textView.setText("版本：");

        return root;
    }

    /**
     * Keeps the caller's array by reference and replaces any earlier value.
     */
    public void setImageBytes(byte[] b){
        imageBytes=b;
    }
}
