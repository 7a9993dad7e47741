/*
 * Each page is built with newInstance, which puts the path, title, caption and caption visibility
 * into the arguments bundle so they survive recreation. onCreateView fills the views from that
 * bundle and loads the photo through PhotoSettings. It tags the image view with the path, so a
 * late load is applied only if the view still waits for that path. showCaptions records the choice
 * in the arguments and applies it to the panel while a view exists.
 */
package com.mivorio.dev623844.app737038;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private PhotoSettings photoSettings;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, PhotoSettings photoSettings) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // Not stored in the bundle, so it is null after the fragment is recreated.
        fragment.photoSettings = photoSettings;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (photoSettings == null) {
            // Recreated by the pager from saved state.
            photoSettings = PhotoSettings.getInstance(getActivity());
        }
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.captionPanel);
        showCaptions(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);

        ImageView photo = view.findViewById(R.id.photo);
        String path = args.getString(ARG_PATH);
        // The tag marks the view as waiting for this path; ThumbnailCallback sets the image only
        // while the tag still matches.
        photo.setTag(path);
        BitmapDrawable drawable = photoSettings.loadImage(path, new ThumbnailCallback(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // On a cache hit no load was started, so the waiting mark is cleared here.
            photo.setTag(null);
        }
        // The activity builds the menu: a Fragment hands the context menu on to it.
        registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a showCaptions call after the view is gone only updates the arguments.
        captionPanel = null;
    }

    public void showCaptions(final boolean visible, boolean animate) {
        // Stored first, so a view created later starts in this state.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionPanel == null) {
            return;
        }
        final View panel = captionPanel;
        // Stops any fade still running, so it cannot keep changing the alpha after this call.
        panel.animate().cancel();
        if (animate) {
            // Made visible first so a fade-in can be seen. When hiding, GONE is set only after the
            // fade ends: alpha goes from 1 to 0, then the panel is GONE.
            panel.setVisibility(View.VISIBLE);
            panel.animate().alpha(visible ? 1f : 0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    panel.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // The alpha is set as well, so a later animated call starts from a consistent value.
            panel.setAlpha(visible ? 1f : 0f);
            panel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
