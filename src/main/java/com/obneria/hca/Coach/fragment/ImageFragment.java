/*
 * Shows one image from a URL with Glide and, when built from a portfolio list, opens
 * CouchProfileImageActivity with that list on tap. Each constructor that takes values writes them
 * into the fragment arguments, and onCreate reads them back, so they survive the system recreating
 * the fragment. The fit-screen flag switches to FIT_CENTER and turns the tap off.
 */
package com.obneria.hca.Coach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.obneria.hca.Coach.Activities.CouchProfileImageActivity;
import com.obneria.hca.Coach.model.profileResponse.PortfoliosItem;
import com.obneria.hca.R;

import java.util.ArrayList;
import java.util.List;

public class ImageFragment extends Fragment {
    View mainView;
    ImageView imageView;
    String url;
    boolean fitScreen = false;
    List<PortfoliosItem> trainerProfileResponse;

    /**
     * Used by the system to recreate the fragment; the values come back from the arguments that
     * the other constructors keep.
     */
    public ImageFragment() {
    }

    public ImageFragment(String url) {

        this.url = url;
        keepArguments();
    }

    public ImageFragment(String url, boolean b) {

        this.url = url;
        this.fitScreen = b;
        keepArguments();
    }

    /**
     * The URL comes from the item at position, which must be a valid index; the gallery later gets
     * the whole list but not the position.
     */
    public ImageFragment(List<PortfoliosItem> trainerProfileResponse, int position) {
        this.trainerProfileResponse = trainerProfileResponse;

        url = trainerProfileResponse.get(position).getImageUrl();
        keepArguments();

    }

    /**
     * Constructors call this after setting fields. The list is copied because
     * putParcelableArrayList takes only an ArrayList.
     */
    private void keepArguments() {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putBoolean("fit_screen", fitScreen);
        // URL-only fragments leave the key out, so onCreate reads null and no tap handler is set.
        if (trainerProfileResponse != null) {
            arguments.putParcelableArrayList("data", new ArrayList<>(trainerProfileResponse));
        }
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to be present; the argument-keeping constructors set them.
        url = getArguments().getString("url");
        fitScreen = getArguments().getBoolean("fit_screen");
        trainerProfileResponse = getArguments().getParcelableArrayList("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_image, null);
        init();
        return mainView;
    }

    private void init() {
        imageView = (ImageView) mainView.findViewById(R.id.image);


        // Both branches load the same URL; only this one changes the scale type, and the other
        // keeps the layout's.
        if (fitScreen) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            Glide.with(getContext())
                    .load(url)
                    .into(imageView);
        } else {

            Glide.with(getContext())
                    .load(url)
                    .into(imageView);

        }

        // Only a fragment built from a portfolio list can open the full gallery
        if (!fitScreen && trainerProfileResponse != null) {
            mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), CouchProfileImageActivity.class);
                    // Passes the list under the same "data" key that the arguments use.
                    intent.putParcelableArrayListExtra("data", new ArrayList<>(trainerProfileResponse));

                    startActivity(intent);

                }
            });
        }

    }


}
